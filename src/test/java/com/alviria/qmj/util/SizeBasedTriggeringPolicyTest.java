/*
 * Checks that the viewer's logger writes qmj.log and rolls it into numbered backups once it
 * outgrows its limit.
 */
package com.alviria.qmj.util;

import com.alviria.qmj.activity.CustomPDFViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SizeBasedTriggeringPolicyTest {

    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    @Test
    public void logFileRollsOverAtMaxSize() throws Exception {
        // The unique nanoTime suffix keeps earlier runs' logs from matching.
        String marker = "marker " + System.nanoTime();
        CustomPDFViewerActivity.LOG.debug(marker);
        File active = new File("/data/data/com.alviria.qmj/log/qmj.log");
        assertTrue(read(active).contains(marker));

        String filler = "x".repeat(100);
        // 11000 lines of 100 characters pass 1,048,576 bytes before any line layout is added,
        // forcing at least one rollover.
        for (int i = 0; i < 11000; i++) {
            CustomPDFViewerActivity.LOG.debug(filler);
        }

        assertFalse(read(active).contains(marker));
        assertTrue(active.length() < 1024 * 1024);
        // The marker may sit in the first or second backup, depending on how many rollovers
        // occurred.
        assertTrue(read(new File("/data/data/com.alviria.qmj/log/qmj.1.log")).contains(marker)
                || read(new File("/data/data/com.alviria.qmj/log/qmj.2.log")).contains(marker));
    }
}
