package com.alviria.qmj.util;

import android.content.Context;

/**
 * Preferences of the app, kept as one instance; setContext gives it the app's context.
 */
public class OneComAppPrefs {

	private static Context context;
	private static OneComAppPrefs singleInstance;

	private OneComAppPrefs( ) {
	}

	public static void setContext( Context context ) {
		OneComAppPrefs.context = context;
	}

	public static synchronized OneComAppPrefs getSingleInstance( ) {

		if( null == singleInstance ) {

			singleInstance = new OneComAppPrefs( );
		}

		return singleInstance;
	}
}
