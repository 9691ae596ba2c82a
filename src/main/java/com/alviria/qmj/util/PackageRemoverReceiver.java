package com.alviria.qmj.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 *  Receives package broadcasts and deletes the data folder of the app.
 */
public class PackageRemoverReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		ResponseParser.deleteDirectory(new File("data/data/com.alviria.qmj/pdfReader/a3e8dabfb1a9fa151ab78c163317e334/"));
	} 
}
