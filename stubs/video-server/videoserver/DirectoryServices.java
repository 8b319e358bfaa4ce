/*
 * Part of the stand-in for the video app's server: the departments of data.json ("departs": id,
 * name, parentId, belongOrg, members) for the contacts screens and the jurisdiction picker, the
 * option lists of the registration forms ("selectTypes", by typegroup), and the self-help
 * registrations of people (multipart with a photo) and vehicles, kept in memory; the users of
 * data.json's "blacklist", whose alarm requests getBlacklistByUserId answers "failed".
 */
package videoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DirectoryServices {
    private final VideoServer server;
    private final Map<String, JsonObject> departs = new LinkedHashMap<>();
    private final JsonObject selectTypes;
    private final JsonArray blacklist;
    /** Registered people and vehicles, in order. */
    public final List<JsonObject> personRegistrations = new ArrayList<>();
    public final List<JsonObject> carRegistrations = new ArrayList<>();

    public DirectoryServices(VideoServer server, Path dataFile) throws IOException {
        this.server = server;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        if (data.has("departs")) {
            for (JsonElement depart : data.getAsJsonArray("departs")) {
                departs.put(depart.getAsJsonObject().get("id").getAsString(), depart.getAsJsonObject());
            }
        }
        selectTypes = data.has("selectTypes") ? data.getAsJsonObject("selectTypes") : new JsonObject();
        blacklist = data.has("blacklist") ? data.getAsJsonArray("blacklist") : new JsonArray();
        server.addAction("getselecttype", this::selectType);
        server.addAction("getdepartinfo", this::departInfo);
        server.addAction("getbasedepart", this::baseDepart);
        server.addAction("getdepartoruser", this::departOrUser);
        server.addAction("personRegist", this::personRegist);
        server.addAction("carRegist", this::carRegist);
        server.addAction("getBlacklistByUserId", this::blacklist);
    }

    /** Whether the user may send an alarm: inBlacklist "success", or "failed" for a blacklisted one. */
    private Object blacklist(VideoServer.Request request) throws VideoServer.ApiException {
        JsonObject user = server.user(request.param("userId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("requestId", request.param("requestId"));
        reply.addProperty("inBlacklist", blacklist.contains(user.get("userId")) ? "failed" : "success");
        return reply;
    }

    private JsonArray types(String typegroup) throws VideoServer.ApiException {
        if (!selectTypes.has(typegroup)) {
            throw new VideoServer.ApiException("类型不存在");
        }
        return selectTypes.getAsJsonArray(typegroup);
    }

    private static boolean hasType(JsonArray types, String code) {
        for (JsonElement type : types) {
            if (type.getAsJsonObject().get("typecode").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    private Object selectType(VideoServer.Request request) throws VideoServer.ApiException {
        return types(request.param("typegroup"));
    }

    /** A department as DepartInfo: its id and name under both names, its parent and its members. */
    private JsonObject departInfo(JsonObject depart, boolean withMembers) throws VideoServer.ApiException {
        JsonObject info = new JsonObject();
        info.add("id", depart.get("id"));
        info.add("departId", depart.get("id"));
        info.add("code", depart.get("id"));
        info.add("departCode", depart.get("id"));
        info.add("name", depart.get("name"));
        info.add("departName", depart.get("name"));
        info.add("pId", depart.get("parentId"));
        if (withMembers) {
            JsonArray members = new JsonArray();
            for (JsonElement userId : depart.getAsJsonArray("members")) {
                members.add(server.member(server.user(userId.getAsString())));
            }
            info.add("userData", members);
        }
        return info;
    }

    private List<JsonObject> children(String parentId, String belongOrg) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject depart : departs.values()) {
            if (depart.get("parentId").getAsString().equals(parentId)
                    && (belongOrg == null || depart.get("belongOrg").getAsString().equals(belongOrg))) {
                list.add(depart);
            }
        }
        return list;
    }

    private JsonObject knownParent(String parentId) throws VideoServer.ApiException {
        JsonObject parent = departs.get(parentId);
        if (!parentId.isEmpty() && parent == null) {
            throw new VideoServer.ApiException("单位不存在");
        }
        return parent;
    }

    /** The units under parentId ("" for the top ones), for the jurisdiction picker. */
    private Object departInfo(VideoServer.Request request) throws VideoServer.ApiException {
        knownParent(request.param("parentId"));
        JsonArray list = new JsonArray();
        for (JsonObject depart : children(request.param("parentId"), null)) {
            list.add(departInfo(depart, false));
        }
        return list;
    }

    /** The top unit of the user's organisation. */
    private Object baseDepart(VideoServer.Request request) throws VideoServer.ApiException {
        String belongOrg = server.user(request.param("userId")).get("belongOrg").getAsString();
        List<JsonObject> top = children("", belongOrg);
        if (top.isEmpty()) {
            throw new VideoServer.ApiException("单位不存在");
        }
        return departInfo(top.get(0), true);
    }

    /** The units under parentId ("" for the top ones of the user's organisation), each with its members. */
    private Object departOrUser(VideoServer.Request request) throws VideoServer.ApiException {
        String belongOrg = server.user(request.param("userId")).get("belongOrg").getAsString();
        knownParent(request.param("parentId"));
        JsonArray list = new JsonArray();
        for (JsonObject depart : children(request.param("parentId"), belongOrg)) {
            list.add(departInfo(depart, true));
        }
        return list;
    }

    private static void require(VideoServer.Request request, String... names) throws VideoServer.ApiException {
        for (String name : names) {
            if (request.param(name).isEmpty()) {
                throw new VideoServer.ApiException(name + "不能为空");
            }
        }
    }

    private Object personRegist(VideoServer.Request request) throws VideoServer.ApiException {
        require(request, "realName", "citizenNo", "mobilePhone", "serviceType", "departCode", "address");
        if (!hasType(types("serviceType"), request.param("serviceType"))) {
            throw new VideoServer.ApiException("业务类型不存在");
        }
        knownParent(request.param("departCode"));
        byte[] photo = request.files.get("upload");
        if (photo == null || photo.length == 0) {
            throw new VideoServer.ApiException("人像照片不能为空");
        }
        synchronized (personRegistrations) {
            for (JsonObject known : personRegistrations) {
                if (known.get("citizenNo").getAsString().equals(request.param("citizenNo"))) {
                    throw new VideoServer.ApiException("该身份证号码已登记");
                }
            }
            JsonObject person = new JsonObject();
            for (String key : new String[]{"realName", "citizenNo", "mobilePhone", "serviceType", "departCode", "departName", "address"}) {
                person.addProperty(key, request.param(key));
            }
            person.addProperty("photoSize", photo.length);
            personRegistrations.add(person);
        }
        return "登记成功";
    }

    private Object carRegist(VideoServer.Request request) throws VideoServer.ApiException {
        require(request, "carType", "realName", "citizenNo", "mobilePhone");
        String carType = request.param("carType");
        if (!hasType(types("carType"), carType)) {
            throw new VideoServer.ApiException("车辆类型不存在");
        }
        if ("1".equals(carType)) {
            require(request, "carNumber", "isSelf");
        } else {
            require(request, "color", "tyreNumber");
        }
        synchronized (carRegistrations) {
            for (JsonObject known : carRegistrations) {
                if ("1".equals(carType) && known.get("carNumber").getAsString().equals(request.param("carNumber"))) {
                    throw new VideoServer.ApiException("该车辆号牌已登记");
                }
            }
            JsonObject car = new JsonObject();
            for (String key : new String[]{"carType", "isSelf", "carNumber", "loadType", "tyreNumber", "realName", "citizenNo", "mobilePhone", "color"}) {
                car.addProperty(key, request.param(key));
            }
            carRegistrations.add(car);
        }
        return "车辆登记成功";
    }
}
