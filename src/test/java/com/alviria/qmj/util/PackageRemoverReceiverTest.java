/*
 * Checks that a package-removed broadcast makes the app's receiver delete the whole data folder.
 */
package com.alviria.qmj.util;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageRemoverReceiverTest {

    @Test
    public void packageBroadcastDeletesDataFolder() throws Exception {
        File folder = new File("/data/data/com.alviria.qmj/pdfReader/a3e8dabfb1a9fa151ab78c163317e334");
        // A nested folder and two files mean the folder can only vanish if the deletion goes into
        // subfolders and removes the files first.
        new File(folder, "pdf/Masthead").mkdirs();
        new File(folder, "pdf/Masthead/masthead.png").createNewFile();
        new File(folder, "alviria.ser").createNewFile();
        Context context = RuntimeEnvironment.getApplication();

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        // Delivers the queued broadcast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(folder.exists());
    }
}
