package com.dorvitro.jzt.webview.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Test
    public void postSendsParamsAndJsonAndHandsTheReplyToTheListenerOnTheMainThread() throws Exception {
        String[] seen = new String[3];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/search", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery();
            seen[1] = exchange.getRequestHeaders().getFirst("Content-Type");
            seen[2] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String[] result = new String[2];
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/search";
            HttpApi.generalRequest(url, false, false, RuntimeEnvironment.getApplication(),
                    Collections.singletonList("name"), Arrays.asList("a b", "extra"), "{\"page\":1}",
                    new OnResponsListener() {
                        @Override
                        public void onSuccess(String message) {
                            result[0] = message;
                            result[1] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
                        }

                        @Override
                        public void onField(String message) {
                            result[0] = "failed: " + message;
                        }
                    });
            for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertEquals("{\"code\":0}", result[0]);
        assertEquals("true", result[1]);
        assertEquals("POST name=a b", seen[0]);
        assertTrue(seen[1], seen[1].startsWith("application/json"));
        assertEquals("{\"page\":1}", seen[2]);
    }
}
