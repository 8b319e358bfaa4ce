// Stand-in for the web-shell app's server: the endpoints of the page's device jobs. The face
// compare checks an uploaded face against the ID photo of that person (faces/<id>.png), real-name
// auth updates the signed-in user, the file server keeps uploads in memory and serves them, the
// interact endpoints keep each user's ratings, likes and collections, and the version check
// compares with the newest version in app-data.json.
package jztserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class DeviceHandlers {

    /** The compare's thresholds (per thousand and per ten thousand, as similarity percentages). */
    static final double REF_THRES_E3 = 85;
    static final double REF_THRES_E4 = 90;

    private final AccountHandlers accounts;
    private final JsonObject data;
    private final Path faces;
    /** file name -> content, of uploads and files put there */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** ratings, likes and collections as they were posted */
    public final List<JsonObject> scores = new CopyOnWriteArrayList<>();
    public final List<JsonObject> likes = new CopyOnWriteArrayList<>();
    public final List<JsonObject> collections = new CopyOnWriteArrayList<>();

    public DeviceHandlers(AccountHandlers accounts, JsonObject data, Path dataDir) {
        this.accounts = accounts;
        this.data = data;
        this.faces = dataDir.resolve("faces");
    }

    public void register(HttpServer server) {
        server.createContext("/usual/face/jzt_id_compare", this::faceCompare);
        server.createContext("/app/user/auth", this::auth);
        server.createContext("/upload/uploadfilebase64/", this::uploadBase64);
        server.createContext("/upload/files/", this::file);
        server.createContext("/interact/servicescore/add", ex -> interact(ex, scores, "评价成功", "您已评价过"));
        server.createContext("/interact/applikes/add", ex -> interact(ex, likes, "点赞成功", "您已点过赞"));
        server.createContext("/interact/appcollect/add", ex -> interact(ex, collections, "收藏成功", "您已收藏"));
        server.createContext("/app/user/check_app_version", this::checkVersion);
    }

    private void faceCompare(HttpExchange ex) throws IOException {
        if (accounts.bearerUser(ex) == null) {
            AccountHandlers.send(ex, 401, AccountHandlers.error("未登录或登录已过期"));
            return;
        }
        JsonObject body = body(ex);
        String personId = body.has("person_id") ? body.get("person_id").getAsString() : "";
        File idPhoto = faces.resolve(personId + ".png").toFile();
        BufferedImage face = decode(body.has("file_data") ? body.get("file_data").getAsString() : "");
        if (!personId.matches("[0-9Xx]{15,18}") || !idPhoto.isFile()) {
            AccountHandlers.send(ex, 200, AccountHandlers.error("未查询到身份证照片"));
        } else if (face == null) {
            AccountHandlers.send(ex, 200, AccountHandlers.error("未检测到人脸"));
        } else {
            double similarity = similarity(ImageIO.read(idPhoto), face);
            JsonObject d = new JsonObject();
            d.addProperty("similarity", String.valueOf(similarity));
            d.addProperty("ref_thres_e3", String.valueOf(REF_THRES_E3));
            d.addProperty("ref_thres_e4", String.valueOf(REF_THRES_E4));
            JsonObject reply = AccountHandlers.ok();
            reply.addProperty("msg", similarity > REF_THRES_E4 ? "比对通过" : "人脸与身份证照片不一致");
            reply.add("data", d);
            AccountHandlers.send(ex, 200, reply);
        }
    }

    private static BufferedImage decode(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** 100 less the mean grey difference (in percent) of the two pictures at 16 x 16. */
    static double similarity(BufferedImage a, BufferedImage b) {
        double diff = 0;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                diff += Math.abs(grey(a, x, y) - grey(b, x, y));
            }
        }
        return Math.round(10000 - diff / 256 / 255 * 10000) / 100.0;
    }

    private static double grey(BufferedImage image, int x, int y) {
        int rgb = image.getRGB(x * image.getWidth() / 16 + image.getWidth() / 32, y * image.getHeight() / 16 + image.getHeight() / 32);
        return 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
    }

    private void auth(HttpExchange ex) throws IOException {
        JsonObject user = accounts.bearerUser(ex);
        if (user == null) {
            AccountHandlers.send(ex, 401, AccountHandlers.error("未登录或登录已过期"));
            return;
        }
        JsonObject body = body(ex);
        for (String key : new String[]{"realName", "cardId", "sex", "birthday", "isAuthorized", "authType"}) {
            if (body.has(key)) {
                user.add(key, body.get(key));
            }
        }
        AccountHandlers.send(ex, 200, AccountHandlers.ok());
    }

    private void uploadBase64(HttpExchange ex) throws IOException {
        if (accounts.bearerUser(ex) == null) {
            AccountHandlers.send(ex, 401, AccountHandlers.error("未登录或登录已过期"));
            return;
        }
        JsonObject body = body(ex);
        String file = body.has("file") ? body.get("file").getAsString() : "";
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(file.substring(file.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            AccountHandlers.send(ex, 200, AccountHandlers.error("文件为空"));
            return;
        }
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, bytes);
        JsonObject d = new JsonObject();
        d.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/upload/files/" + name);
        JsonObject reply = AccountHandlers.ok();
        reply.add("data", d);
        AccountHandlers.send(ex, 200, reply);
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] bytes = files.get(ex.getRequestURI().getPath().substring("/upload/files/".length()));
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void interact(HttpExchange ex, List<JsonObject> list, String done, String again) throws IOException {
        JsonObject body = body(ex);
        if (!body.has("userId") || !body.has("url")) {
            AccountHandlers.send(ex, 200, AccountHandlers.error("参数不完整"));
            return;
        }
        for (JsonObject o : list) {
            if (o.get("userId").equals(body.get("userId")) && o.get("url").equals(body.get("url"))) {
                AccountHandlers.send(ex, 200, AccountHandlers.error(again));
                return;
            }
        }
        list.add(body);
        JsonObject reply = AccountHandlers.ok();
        reply.addProperty("msg", done);
        AccountHandlers.send(ex, 200, reply);
    }

    private void checkVersion(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        JsonObject latest = data.getAsJsonObject("appVersion");
        String version = body.has("version") && !body.get("version").isJsonNull() ? body.get("version").getAsString() : "";
        JsonObject reply = AccountHandlers.ok();
        if (compare(version, latest.get("version").getAsString()) < 0) {
            JsonObject d = new JsonObject();
            d.add("type", latest.get("type"));
            d.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + latest.get("url").getAsString());
            reply.add("data", d);
        }
        AccountHandlers.send(ex, 200, reply);
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
