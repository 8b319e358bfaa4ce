package com.dorvitro.jzt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import jztserver.AccountHandlers;
import jztserver.JztServer;

/**
 * Runs the app's stand-in server (stubs/jzt-server) on a free localhost port for one test, with
 * Config's service fields pointed at it.
 */
public class StandInServer extends ExternalResource {

    public HttpServer server;
    public AccountHandlers accounts;

    @Override
    protected void before() throws Throwable {
        server = JztServer.start(0, Paths.get("../stubs/jzt-server"));
        accounts = JztServer.accounts(server);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Config.isTest = false;
        Config.TRUE_SERVICE = url;
        Config.TRUE_FILE_SERVICE = url;
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (replies come in on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
