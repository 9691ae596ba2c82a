package com.alviria.qmj.activity;

import android.app.Activity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The magazine viewer screen. Only the members that the util package uses are part of this project.
 */
public class CustomPDFViewerActivity extends Activity {

	public static Logger LOG = LoggerFactory.getLogger( CustomPDFViewerActivity.class );

	public static boolean isAddDisplayed;
}
