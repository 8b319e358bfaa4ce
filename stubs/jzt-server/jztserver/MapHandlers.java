// Stand-in for the web-shell app's server: the endpoints of the organisation map (com.quanodor),
// answered from the data file map-data.json. Organisation search filters, sorts and pages the
// organisations for real; the category, hot-keyword and weather endpoints read their parts of it.
package jztserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapHandlers {
    static final int PAGE_SIZE = 10;

    private final JsonObject data;
    /** Every category by id, for matching a keyword against an organisation's category names. */
    private final Map<String, JsonObject> categories = new HashMap<>();

    public MapHandlers(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        index(data.getAsJsonArray("categories"));
    }

    private void index(JsonArray nodes) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            categories.put(node.get("id").getAsString(), node);
            if (node.has("children")) {
                index(node.getAsJsonArray("children"));
            }
        }
    }

    public void register(HttpServer server) {
        server.createContext("/search/org/search", handler(this::search));
        server.createContext("/search/category/getTreeList", handler(q -> ok(data.get("categories"))));
        server.createContext("/search/category/childList", handler(this::childList));
        server.createContext("/search/org_hotKeywords/search", handler(q -> ok(data.get("hotKeywords"))));
        server.createContext("/usual/weather/day7", handler(this::weather));
    }

    interface Answer {
        /** The reply body for the query, or null for an unknown item (404). */
        JsonObject answer(Map<String, String> query);
    }

    private static HttpHandler handler(Answer answer) {
        return exchange -> {
            JsonObject body = answer.answer(AccountHandlers.query(exchange));
            AccountHandlers.send(exchange, body == null ? 404 : 200, body == null ? "{\"code\":404,\"msg\":\"not found\"}" : body);
        };
    }

    static JsonObject ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", data);
        return body;
    }

    private JsonObject childList(Map<String, String> query) {
        String pid = query.getOrDefault("pid", "0");
        if (pid.equals("0")) {
            return ok(withoutChildren(data.getAsJsonArray("categories")));
        }
        JsonObject parent = categories.get(pid);
        return parent == null ? null : ok(withoutChildren(parent.getAsJsonArray("children")));
    }

    private static JsonArray withoutChildren(JsonArray nodes) {
        JsonArray list = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.remove("children");
            list.add(copy);
        }
        return list;
    }

    private JsonObject weather(Map<String, String> query) {
        JsonObject city = data.getAsJsonObject("weather").getAsJsonObject(query.getOrDefault("city_code", ""));
        return city == null ? null : ok(city);
    }

    /**
     * Organisations within distance metres of (lat, lon), narrowed by area code prefix, category
     * ids and keyword (in the name, a tag or a category name), sorted by orderType (1 as listed,
     * 2 score descending, 3 category ascending, 99 distance ascending), page current of 10.
     */
    private JsonObject search(Map<String, String> query) {
        double lat = number(query.get("lat"), 0), lon = number(query.get("lon"), 0);
        double distance = number(query.get("distance"), Double.MAX_VALUE);
        String keyword = query.getOrDefault("keyword", "");
        String areaCode = query.getOrDefault("areaCode", "");
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> metres = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("organisations")) {
            JsonObject org = e.getAsJsonObject();
            JsonObject geo = org.getAsJsonObject("geo");
            double m = metres(lat, lon, geo.get("lat").getAsDouble(), geo.get("lon").getAsDouble());
            if (m > distance
                    || !org.get("areaCode").getAsString().startsWith(areaCode)
                    || !matches(org, "catId1", query) || !matches(org, "catId2", query) || !matches(org, "catId3", query)
                    || !keyword.isEmpty() && !mentions(org, keyword)) {
                continue;
            }
            metres.put(org, m);
            found.add(org);
        }
        switch (query.getOrDefault("orderType", "1")) {
            case "2":
                found.sort(Comparator.comparingDouble((JsonObject o) -> o.get("score").getAsDouble()).reversed());
                break;
            case "3":
                found.sort(Comparator.comparing((JsonObject o) -> o.get("catId1").getAsString())
                        .thenComparing(o -> o.get("catId2").getAsString())
                        .thenComparing(o -> o.get("catId3").getAsString()));
                break;
            case "99":
                found.sort(Comparator.comparingDouble(metres::get));
                break;
            default:
                break;
        }
        int current = (int) number(query.get("current"), 1);
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < current * PAGE_SIZE; i++) {
            JsonObject record = found.get(i).deepCopy();
            record.addProperty("distance", Math.round(metres.get(found.get(i))));
            records.add(record);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        page.addProperty("size", PAGE_SIZE);
        page.addProperty("current", current);
        page.addProperty("pages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return ok(page);
    }

    private static boolean matches(JsonObject org, String key, Map<String, String> query) {
        String wanted = query.getOrDefault(key, "");
        return wanted.isEmpty() || wanted.equals(org.get(key).getAsString());
    }

    private boolean mentions(JsonObject org, String keyword) {
        if (org.get("name").getAsString().contains(keyword)) {
            return true;
        }
        for (JsonElement tag : org.getAsJsonArray("tags")) {
            if (tag.getAsString().contains(keyword)) {
                return true;
            }
        }
        for (String key : new String[]{"catId1", "catId2", "catId3"}) {
            JsonObject category = categories.get(org.get(key).getAsString());
            if (category != null && category.get("name").getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static double number(String text, double otherwise) {
        try {
            return text == null || text.isEmpty() ? otherwise : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
