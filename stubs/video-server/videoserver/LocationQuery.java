/*
 * Stand-in for the coordinate lookup service the video app asks for the administrative division of
 * a GPS point (GET /jzGpsQuery/zbcx/query?zb=<lon>,<lat>). It answers
 * {"code":"00","message":"","data":[{zbx,zby,xzqhmc,xzqhdm}]} with the divisions of data.json
 * ("districts": xzqhdm, xzqhmc and a lon/lat box) that contain the point, or code "01" for a
 * malformed query.
 */
package videoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class LocationQuery {
    public static final String PATH = "/jzGpsQuery/zbcx/query";
    private final JsonArray districts;

    public LocationQuery(VideoServer server, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        districts = data.has("districts") ? data.getAsJsonArray("districts") : new JsonArray();
        server.addContext(PATH, this::query);
    }

    private void query(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String zb = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("zb=")) {
                    zb = URLDecoder.decode(pair.substring(3), "UTF-8");
                }
            }
            String[] point = zb.split(",");
            double lon = Double.parseDouble(point[0]);
            double lat = Double.parseDouble(point[1]);
            JsonArray found = new JsonArray();
            for (JsonElement element : districts) {
                JsonObject district = element.getAsJsonObject();
                if (lon >= district.get("minLon").getAsDouble() && lon <= district.get("maxLon").getAsDouble()
                        && lat >= district.get("minLat").getAsDouble() && lat <= district.get("maxLat").getAsDouble()) {
                    JsonObject info = new JsonObject();
                    info.addProperty("zbx", String.valueOf(lon));
                    info.addProperty("zby", String.valueOf(lat));
                    info.add("xzqhmc", district.get("xzqhmc"));
                    info.add("xzqhdm", district.get("xzqhdm"));
                    found.add(info);
                }
            }
            reply.addProperty("code", "00");
            reply.addProperty("message", "");
            reply.add("data", found);
        } catch (RuntimeException e) {
            reply.addProperty("code", "01");
            reply.addProperty("message", "坐标格式错误");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
