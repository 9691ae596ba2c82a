/*
 * Runs Utility's server calls against a local HTTP server that serves a temporary folder: the
 * issue existence check and download, and the masthead logo download through its AsyncTask. Each
 * test places the expected file at the path the app requests and compares the saved copy byte for
 * byte.
 */
package com.alviria.qmj.util;


import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.PublisherServer;

import static org.junit.Assert.*;

/** Jobs 4 and 5 against the publisher stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublisherTest {

    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port. The proxy properties then send the app's plain
        // http URLs to it, and the server answers by request path alone.
        server = PublisherServer.start(served.getRoot(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopStandIn() {
        server.stop(0);
    }

    private byte[] serve(String path, int size) throws Exception {
        File file = new File(served.getRoot(), path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // A repeating but non-uniform pattern: byte 9 holds 279 truncated to 23, so a shifted
            // or partial copy fails the comparison.
            bytes[i] = (byte) (i * 31);
        }
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    @Test
    public void issueFileExistsAndDownloads() throws Exception {
        byte[] issue = serve("version5/pdf/a3e8dabfb1a9fa151ab78c163317e334/uploads/2042alviria.ser", 12000);
        File saved = new File("/data/data/com.alviria.qmj/pdfReader/a3e8dabfb1a9fa151ab78c163317e334/alviria.ser");
        saved.delete();

        assertTrue(Utility.isFileExistsOnServer("2042"));
        // Nothing is served for 2043, so the server's 404 must read as false.
        assertFalse(Utility.isFileExistsOnServer("2043"));
        Utility.DownloadFromUrl("2042");
        assertArrayEquals(issue, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void mastheadDownloadsThroughAsyncTask() throws Exception {
        byte[] logo = serve("version5/mastheadImages/a3e8dabfb1a9fa151ab78c163317e334/ipad/masthead.png", 3000);
        File saved = new File("/data/data/com.alviria.qmj/pdfReader/a3e8dabfb1a9fa151ab78c163317e334/pdf/Masthead/masthead.png");
        saved.delete();

        new Utility.DownloadMastheadLogo().execute().get();

        assertArrayEquals(logo, Files.readAllBytes(saved.toPath()));

        // Removing the served logo makes the next request get 404; the saved logo must survive
        // that failed download unchanged.
        new File(served.getRoot(), "version5/mastheadImages/a3e8dabfb1a9fa151ab78c163317e334/ipad/masthead.png").delete();
        new Utility.DownloadMastheadLogo().execute().get();
        assertArrayEquals("a failed download keeps the logo", logo, Files.readAllBytes(saved.toPath()));
        assertTrue(Utility.getDataFolder(RuntimeEnvironment.getApplication()).isDirectory());
    }
}
