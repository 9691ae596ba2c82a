package com.alviria.qmj.util;

import android.content.Context;

/**
 * Preferences of the app, one instance made from the context it was given.
 */
public class OneComAppPrefs {

	private static Context context;
	private static OneComAppPrefs singleInstance;

	private final Context appContext;

	private OneComAppPrefs( Context context ) {
		this.appContext = context;
	}

	public static void setContext( Context context ) {
		OneComAppPrefs.context = context;
	}

	public static synchronized OneComAppPrefs getSingleInstance( ) {

		if( null == singleInstance ) {

			singleInstance = new OneComAppPrefs( context );
		}

		return singleInstance;
	}
}
