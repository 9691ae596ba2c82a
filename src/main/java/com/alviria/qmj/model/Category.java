/*
 * Serializable category name and id; each becomes one side-drawer entry.
 */
package com.alviria.qmj.model;

import java.io.Serializable;

/**
 * Magazine category.
 */
public class Category implements Serializable {

	public String categoryName;
	public String categoryID;
}
