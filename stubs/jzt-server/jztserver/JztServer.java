// Stand-in for the web-shell app's server (the app reads its address from Config's service
// fields). A small HTTP server on a localhost port, answering from the data file app-data.json:
// sign-in (OAuth token with the password, mobile-code and refresh grants), the user's details,
// the push mapping and the agreement texts; and, from map-data.json, the organisation map's search,
// categories, hot keywords and weather (MapHandlers); and the page's device jobs (face compare,
// real-name auth, file uploads, ratings/likes/collections, version check: DeviceHandlers).
// Sign-in is a plain stand-in: a known user with any non-empty password (or code) gets a token.
// Run: java -cp <gson.jar>:<classes> jztserver.JztServer [port] [data folder]
package jztserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JztServer {

    private static final Map<HttpServer, AccountHandlers> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<HttpServer, DeviceHandlers> DEVICES = new ConcurrentHashMap<>();

    /** Starts the server on 127.0.0.1:port (0 picks a free port), with the data files in dataDir. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AccountHandlers accounts = new AccountHandlers(dataDir.resolve("app-data.json"));
        accounts.register(server);
        ACCOUNTS.put(server, accounts);
        new MapHandlers(dataDir.resolve("map-data.json")).register(server);
        DeviceHandlers devices = new DeviceHandlers(accounts, accounts.data, dataDir);
        devices.register(server);
        DEVICES.put(server, devices);
        server.start();
        return server;
    }

    /** The account endpoints of a started server (their push mappings and devices). */
    public static AccountHandlers accounts(HttpServer server) {
        return ACCOUNTS.get(server);
    }

    /** The device-job endpoints of a started server (their files, ratings, likes and collections). */
    public static DeviceHandlers devices(HttpServer server) {
        return DEVICES.get(server);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/jzt-server");
        HttpServer server = start(port, dir);
        System.out.println("jzt-server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
