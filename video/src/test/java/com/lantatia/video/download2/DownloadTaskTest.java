/*
 * Checks that DownloadManager2 saves a file served over HTTP into a target file, and that it
 * resumes from a partial ".downloading" file beside the target by asking for the remaining bytes
 * with a Range header. Before each test a fresh local HttpServer is started, and after each test
 * it is stopped. The server's handler records every Range header it receives in ranges, so tests
 * can check what the client asked for. The download helper waits until the listener reports
 * downcomplete or error, or until 10 seconds pass.
 */
package com.lantatia.video.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private final byte[] apk = new byte[20000];
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // The pattern varies from byte to byte, so a resumed download that writes data at the
            // wrong offset fails the array comparison.
            apk[i] = (byte) (i * 31);
        }
        // Serves the file and honours "Range: bytes=N-" with a 206 reply of the rest.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Every non-digit is stripped from the header, so "bytes=5000-" gives 5000. A missing
            // header gives 0, which serves the whole file.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // The reply carries a fixed length of the rest of the file. For example, from 5000 the
            // reply is 206 with 20000 - 5000 = 15000 bytes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, apk.length - from);
            }
        });
        server.start();
        // Port 0 lets the system pick a free port, so the URL is built from the port actually
        // bound.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Downloads as SettingIpPresenter does and returns the states the listener saw. */
    private List<TaskState> download(String id, File target) throws Exception {
        List<TaskState> states = new ArrayList<>();
        // The listener only collects states, and the loop below inspects them.
        DownloadManager2.getInstance().download(id, url, target, (info, file) -> states.add(info.state));
        long deadline = System.currentTimeMillis() + 10000;
        while (!states.contains(TaskState.downcomplete) && !states.contains(TaskState.error)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Idling the Robolectric main looper runs anything the download has posted to the main
            // thread. Without it, those tasks never run inside the test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return states;
    }

    @Test
    public void downloadsTheFileAndResumesFromItsTempFile() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        File target = new File(dir, "JSUI_Android.apk");

        List<TaskState> states = download("apk", target);
        assertEquals(TaskState.downcomplete, states.get(states.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        // The first request has no Range because no partial file existed yet.
        assertNull(ranges.get(0));

        // An interrupted earlier download left its first 5000 bytes in the temp file.
        target.delete();
        // The partial file is the target's name plus ".downloading", as the final assertion of
        // this test also expects.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "JSUI_Android.apk.downloading"))) {
            out.write(Arrays.copyOf(apk, 5000));
        }
        states = download("apk2", target);
        // The second recorded request must start at the partial file's length. JUnit makes a new
        // instance per test, so ranges holds only this test's requests.
        assertEquals("bytes=5000-", ranges.get(1));
        assertEquals(TaskState.downcomplete, states.get(states.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        // A completed download leaves no partial file behind.
        assertFalse(new File(dir, "JSUI_Android.apk.downloading").exists());
    }

    @Test
    public void downloadsTheWholeFileFromAServerThatIgnoresTheRangeAndSendsNoLength() throws Exception {
        // This server replies 200 with the whole file, chunked, whatever the Range asks for.
        server.createContext("/whole.apk", exchange -> {
            // A length of 0 makes the server send a chunked body with no length. The 200 status,
            // instead of 206, tells the client the body starts at byte 0.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        url = url.replace("/app.apk", "/whole.apk");
        File dir = Files.createTempDirectory("apk").toFile();
        File target = new File(dir, "JSUI_Android.apk");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "JSUI_Android.apk.downloading"))) {
            out.write(Arrays.copyOf(apk, 5000));
        }

        List<TaskState> states = download("whole", target);
        assertEquals(TaskState.downcomplete, states.get(states.size() - 1));
        // The file must equal the served bytes exactly. This means the 5000 bytes already in the
        // partial file were not kept in front of the full body.
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
