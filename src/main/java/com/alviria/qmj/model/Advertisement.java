package com.alviria.qmj.model;

import java.io.Serializable;

/**
 * Advertisement image kept for offline use.
 */
public class Advertisement implements Serializable {
}
