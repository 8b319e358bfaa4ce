/*
 * Builds the app's HTTP calls as static factories: each takes a fresh post() or get() builder
 * inherited from CommApi, sets a URL (most are api.do actions under AppConfig.BASE_URL, a few use
 * other hosts or paths), adds parameters, a JSON body or files, and returns an rx Observable typed
 * as a raw String, one model object or a list of models. Nearly every call attaches
 * CommInterceptorRep, and several subclass it to reshape an unusual reply into a top-level
 * retCode/data form before handing it to the base proceed. Methods share no state beyond reading
 * AppConfig, and none depends on another having been called first.
 */
package com.lantatia.video.data.api;

import android.text.TextUtils;

import com.lantatia.video.log.LogUtil;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.model.AddressInfo;
import com.lantatia.video.model.BlacklistInfo;
import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.DeviceGroupInfo;
import com.lantatia.video.model.DeviceInfo;
import com.lantatia.video.model.EventInfo;
import com.lantatia.video.model.FeedbackInfo;
import com.lantatia.video.model.HistoryChatInfo;
import com.lantatia.video.model.HomeInfo;
import com.lantatia.video.model.MeetingInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.MerchantInfo;
import com.lantatia.video.model.NewEventInfo;
import com.lantatia.video.model.NewTaskInfo;
import com.lantatia.video.model.OrganizeTeamInfo;
import com.lantatia.video.model.ProfessionModel;
import com.lantatia.video.model.QfqzTaskInfo;
import com.lantatia.video.model.QfqzUserInfo;
import com.lantatia.video.model.ResourcesInfo;
import com.lantatia.video.model.TaskDetailsInfo;
import com.lantatia.video.model.TaskEventInfo;
import com.lantatia.video.model.TaskInfo;
import com.lantatia.video.model.TaskStatisticsInfo;
import com.lantatia.video.model.TeamTypeInfo;
import com.lantatia.video.model.TypeGroupInfo;
import com.lantatia.video.model.VersionInfo;

import ralritix.janusclientapi.model.ConfigInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Contains only static methods and no instance fields. AppConfig.BASE_URL is read each time a
 * method runs, so a change to it affects later calls but not Observables already built.
 */
public class HomeApi extends CommApi {

    private static final String TAG = "HomeApi";

    /**
     * Every argument is prefixed with an empty string before addParam, so a null argument is sent
     * as the four-letter text null rather than being dropped. The reply is returned as a raw
     * String after CommInterceptorRep.
     */
    public static Observable<String> requesAKeyHelper(String userId, String rywz, String busId, String busType, String roomId) {
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?qzgl"))
                .addParam("userId", "" + userId)
                .addParam("rywz", "" + rywz)
                .addParam("busId", "" + busId)
                .addParam("busType", "" + busType)
                .addParam("roomId", "" + roomId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 应用列表
     * @param userId
     * @return
     */
    public static Observable<List<HomeInfo>> requesAppfunctionList(String userId) {
        // A GET with only userId; toListObservable maps the intercepted reply into a list of
        // HomeInfo.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?appfunctionlist"))
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(HomeInfo.class);
    }

    /**
     *  车号登记
     * @return
     */
    public static Observable<String> requesCarRegist(String carType, String isSelf, String carNumber, String loadType
            , String tyreNumber, String realName, String citizenNo, String mobilePhone, String color) {
        // The nine fields travel in a JSON body instead of as parameters. A put with a literal key
        // and a String value does not throw here, and a null value removes its key, so null
        // arguments are simply absent from the body rather than sent as JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carType", carType);
            jsonObject.put("isSelf", isSelf);
            jsonObject.put("carNumber", carNumber);
            jsonObject.put("loadType", loadType);
            jsonObject.put("tyreNumber", tyreNumber);
            jsonObject.put("realName", realName);
            jsonObject.put("citizenNo", citizenNo);
            jsonObject.put("mobilePhone", mobilePhone);
            jsonObject.put("color", color);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The serialized object is passed to setJsonBody, and the reply stays an unparsed String.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?carRegist"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 获取群聊索引
     * @param userId
     * @return
     */
    public static Observable<String> requesChatIndex(String userId) {
        // userId is passed to addParam without the empty-string prefix used elsewhere, so how a
        // null is sent depends on addParam.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getChatindexByUserId"))
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 请求指定地址的配置
     *
     * @param url
     * @return
     */
    public static Observable<String> requesConfig(String url) {
        // Uses the caller's URL verbatim and sets no interceptor, so the reply reaches
        // toObservable without the CommInterceptorRep step that most calls here add.
        return post()
                .setUrl(url)
                .build().toObservable(String.class);
    }

    /**
     *  事件录入 临时案件
     * @return
     */
    public static Observable<String> requesCreateTempEvent(String userId, String lan, String lon, String address) {

        // lan and lon are sent as the strings given; the empty-string prefix turns a null location
        // or address into the text null.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?createtempevent"))
                .addParam("userId", "" + userId)
                .addParam("lan", "" + lan)
                .addParam("lon", "" + lon)
                .addParam("address", "" + address)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 设备分组列表
     * @return
     */
    public static Observable<List<DeviceGroupInfo>> requesDeviceGroupList(String userId) {
        // The server nests the list under data.groupList, so the anonymous interceptor lifts that
        // array up to the top-level data before delegating, and toListObservable then sees data as
        // an array.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?devicegrouplist"))
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep() {
                    @Override
                    public String proceed(String result) throws JSONException {
                        // Example: {"retCode":1000,"data":{"groupList":[{...}]}} becomes
                        // {"retCode":1000,"data":[{...}]}. A result that is not JSON object text
                        // makes this constructor throw JSONException out of proceed.
                        JSONObject jsonObject= new JSONObject(result);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing or non-object data yields an empty array. If data is an object
                        // without a groupList array, optJSONArray returns null, and the put below
                        // then removes the data key entirely instead of writing an empty list.
                        JSONArray array = data == null ? new JSONArray() : data.optJSONArray("groupList");
                        jsonObject.put("data", array);

                        // Only data is replaced; every other top-level key of the reply is passed
                        // on unchanged.
                        return super.proceed(jsonObject.toString());
                    }
                })
                .build().toListObservable(DeviceGroupInfo.class);
    }

    /**
     * 设备列表
     * @param userId
     * @param groupId
     * @return
     */
    public static Observable<List<DeviceInfo>> requesDeviceList(String userId, String groupId) {
        // Same unwrapping as the device group call, but the array is read from data.deviceList;
        // groupId is sent alongside userId.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?devicelist"))
                .addParam("userId", userId)
                .addParam("groupId", groupId)
                .setInterceptor(new CommInterceptorRep() {
                    @Override
                    public String proceed(String result) throws JSONException {
                        JSONObject jsonObject= new JSONObject(result);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // As in the group list, data missing or not an object gives an empty
                        // array, while an object lacking deviceList leaves data removed by the put
                        // below.
                        JSONArray array = data == null ? new JSONArray() : data.optJSONArray("deviceList");
                        jsonObject.put("data", array);

                        return super.proceed(jsonObject.toString());
                    }
                })
                .build().toListObservable(DeviceInfo.class);
    }

    /**
     * Posts a team edit as a JSON body to updateTeam. removeUserIds and addUserIds are single
     * strings passed through unchanged, so any joining of several ids is up to the caller.
     */
    public static Observable<String> requesEditTeamInfo(String id, String removeUserIds, String addUserIds, String captainId, String updateBy) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("removeUserIds", removeUserIds);
            jsonObject.put("addUserIds", addUserIds);
            jsonObject.put("captainId", captainId);
            jsonObject.put("updateBy", updateBy);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is kept as a raw String; a null argument is absent from the body, as with the
        // other JSON-body calls.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?updateTeam"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 事件详情
     * @return
     */
    public static Observable<EventInfo> requesEventdetail(String userId, String eventId) {
        // Parses the reply into a single EventInfo rather than a list.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?eventdetail"))
                .addParam("userId", userId)
                .addParam("eventId", eventId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(EventInfo.class);
    }

    public static Observable<List<MemberInfo>> requesGetUserListNew(String userId, String pageNo, String pageSize) {
        // Paging values are strings chosen by the caller; compare requesUserList, which fixes page
        // one with ten entries.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getUserListNew"))
                .addParam("userId", userId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(MemberInfo.class);
    }

    public static Observable<String> requesHasConfigIPC(String chatIndex) {
        // chatIndex gets the empty-string prefix, so a null index is sent as the text null.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?hasConfigIPC"))
                .addParam("chatIndex", "" + chatIndex)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    public static Observable<List<HistoryChatInfo>> requesHistoryMessage(String from, String to, String type, String pageNo, String pageSize) {
        // The path is appended to BASE_URL with its own leading slash, joining the two strings as
        // they are. This reply signals success with a boolean and carries its list under obj, so
        // the interceptor below rewrites it before the base proceed sees it.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "/chat/chatMessageHistory.do?getHistoryMessage"))
                .addParam("from", "" + from)
                .addParam("to", "" + to)
                .addParam("type", "" + type)
                .addParam("pageNo", "" + pageNo)
                .addParam("pageSize", "" + pageSize)
                .setInterceptor(new CommInterceptorRep() {
                    @Override
                    public String proceed(String result) throws JSONException {
                        // 将历史消息响应转换为通用的 retCode/data 格式
                        JSONObject json = new JSONObject(result);
                        // optBoolean gives false when success is missing, so such a reply takes
                        // the failure branch.
                        boolean success = json.optBoolean("success");
                        if(success){
                            // retCode is written here as the string 1000, and data starts as the
                            // string [] so that a success reply without an obj array still carries
                            // a data value.
                            json.put("retCode", "1000");
                            json.put("data", "[]");
                            JSONArray obj = json.optJSONArray("obj");
                            if (obj != null) {
                                // obj is overwritten with the text [] and its array is moved to
                                // data, so the messages appear only under data afterwards.
                                json.put("obj", "[]");
                                json.put("data", obj);

                                // Each message keeps its payload as JSON text in its own data
                                // field; a non-empty one is parsed and stored as the object
                                // webSocketInfo while data is blanked. Example: an element whose
                                // data is the text {"a":1} ends with data "" and webSocketInfo
                                // {"a":1}.
                                for(int i = 0; i < obj.length(); i++){
                                    // getJSONObject throws JSONException when an element is not an
                                    // object, and the parse below throws when data is not object
                                    // text; either aborts the whole conversion out of proceed.
                                    JSONObject jsonObject = obj.getJSONObject(i);
                                    if (jsonObject != null) {
                                        String data = jsonObject.optString("data");
                                        if (!TextUtils.isEmpty(data)) {
                                            JSONObject webSocketInfo = new JSONObject(data);

                                            jsonObject.put("data", "");
                                            jsonObject.put("webSocketInfo", webSocketInfo);
                                        }

                                    }
                                }
                            }
                        }else {
                            // A failed reply gets retCode 500 and an empty data string; its other
                            // fields, including obj, are left in place.
                            json.put("retCode", "500");
                            json.put("data", "");
                        }

                        return super.proceed(json.toString());
                    }
                })
                .build().toListObservable(HistoryChatInfo.class);
    }

    /**
     * 获取ip配置
     * @return
     */
    public static Observable<ConfigInfo> requesIpConfig() {
        // Both the base URL and belongOrg come from AppConfig at call time; the overload below
        // takes the two as arguments and builds the same request.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getIpConfig"))
                .addParam("belongOrg", "" + AppConfig.belongOrg)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(ConfigInfo.class);
    }

    /**
     * 获取ip配置
     * @return
     */
    public static Observable<ConfigInfo> requesIpConfig(String baseUrl, String belongOrg) {
        return post()
                .setUrl(String.format("%s%s", baseUrl, "api.do?getIpConfig"))
                .addParam("belongOrg", "" + belongOrg)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(ConfigInfo.class);
    }

    public static Observable<List<MeetingInfo>> requesMeetingList(String userId, String meetingName, String meetingStatus) {
        // Name and status filters are sent with userId, and the reply is mapped to a list of
        // MeetingInfo after the interceptor below.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?meetinglist"))
                .addParam("userId", userId)
                .addParam("meetingName", meetingName)
                .addParam("meetingStatus", meetingStatus)
                .setInterceptor(new CommInterceptorRep() {
                    @Override
                    public String proceed(String result) throws JSONException {
                        JSONObject jsonObject= new JSONObject(result);
                        // isNull is true both when data is absent and when it is JSON null, and
                        // either case is replaced by an empty array. Example:
                        // {"retCode":1000,"data":null} becomes {"retCode":1000,"data":[]}.
                        if (jsonObject.isNull("data")) {
                            jsonObject.put("data", new JSONArray());
                        }

                        return super.proceed(jsonObject.toString());
                    }
                })
                .build().toListObservable(MeetingInfo.class);
    }

    public static Observable<String> requesMeetingMasterByRoomId(String roomId) {
        // roomId is sent as text with the empty-string prefix, and the reply is returned as a raw
        // String.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getMeetingMasterByRoomId"))
                .addParam("roomId", "" + roomId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    public static Observable<MeetingInfo> requesMeetingStatus(String userId, String meetingId) {
        // A GET that parses the reply into one MeetingInfo rather than a list.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getmeetingstatus"))
                .addParam("userId", userId)
                .addParam("meetingId", meetingId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(MeetingInfo.class);
    }

    public static Observable<String> requesNewCreateTempEvent(String userId, String lan, String lon, String address) {

        // Sends the same four parameters, with the same null-to-text conversion, as
        // requesCreateTempEvent, but to the createEvent action instead of createtempevent.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?createEvent"))
                .addParam("userId", "" + userId)
                .addParam("lan", "" + lan)
                .addParam("lon", "" + lon)
                .addParam("address", "" + address)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     *
     * @param realName 姓名
     * @param citizenNo 身份证号
     * @param mobilePhone 手机号
     * @param serviceType 服务类型
     * @param departCode
     * @param departName
     * @param address
     */
    public static Observable<String> requesPersonRegist(String realName, String citizenNo, String mobilePhone
            , String serviceType, String departCode, String departName, String address, File file) {
        // Unlike the JSON-body registration in requesCarRegist, this call uses asForm and attaches
        // the file under the name upload alongside seven text parameters passed without the
        // empty-string prefix.
        return post().asForm()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?personRegist"))
                .addFile("upload",file)
                .addParam("realName", realName)
                .addParam("citizenNo", citizenNo)
                .addParam("mobilePhone", mobilePhone)
                .addParam("serviceType", serviceType)
                .addParam("departCode", departCode)
                .addParam("departName", departName)
                .addParam("address", address)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    public static Observable<String> requesRoomId(String userId, String busId) {

        // No interceptor is set, so the reply goes to toObservable without passing through
        // CommInterceptorRep.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getRoomId"))
                .addParam("userId", "" + userId)
                .addParam("busId", "" + busId)
                .build().toObservable(String.class);
    }

    /**
     * Sends a full user record as a JSON body and attaches any files under the name upload in the
     * same request.
     */
    public static Observable<String> requesSaveorupdateuser(
            String operateFlag,
            String userId,
            String userName,
            String realName,
            String policeNo,
            String mobilePhone,
            String company,
            String companyCode,
            String portrait,
            String citizenNo,
            String post,
            String postCode,
            String depart,
            String departCode,
            String password,
            Map<String, File> files) {

        // Fifteen text fields are collected here; a null one is left out of the body rather than
        // sent as JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operateFlag", operateFlag);
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("realName", realName);

            jsonObject.put("policeNo", policeNo);
            jsonObject.put("mobilePhone", mobilePhone);
            jsonObject.put("company", company);
            jsonObject.put("companyCode", companyCode);

            jsonObject.put("portrait", portrait);
            jsonObject.put("citizenNo", citizenNo);
            jsonObject.put("post", post);
            jsonObject.put("postCode", postCode);

            jsonObject.put("depart", depart);
            jsonObject.put("departCode", departCode);
            jsonObject.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The String parameter named post does not hide this post() call, because Java keeps
        // method names and variable names apart.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?saveorupdateuser"))
                .addFiles("upload", files)
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 更新用户头像
     * @param userId
     * @param files
     * @return
     */
    public static Observable<String> requesSaveorupdateuser(String userId, Map<String, File> files) {

        // Two-argument overload with the same name as the full update, but it targets
        // saveorupdateuserportrait, uses asForm, and sends userId as a parameter instead of a JSON
        // body.
        return post().asForm()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?saveorupdateuserportrait"))
                .addFiles("upload", files)
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 采集开始或结束
     * @return
     */
    public static Observable<String> requesStartOrEndGather(String userId, String status
            , String teId, String teType, String roomId) {
        // A GET with five parameters passed unchanged, without the empty-string prefix, so null
        // handling is left to addParam.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?cjzt"))
                .addParam("userId", userId)
                .addParam("status", status)
                .addParam("teId", teId)
                .addParam("teType", teType)
                .addParam("roomId", roomId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 任务或事件列表
     * @param userId
     * @return
     */
    public static Observable<List<TaskEventInfo>> requesTaskOrEventList(String userId) {
        // Posts userId and maps the reply into a list of TaskEventInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?telist"))
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(TaskEventInfo.class);
    }

    /**
     *  任务统计
     * @return
     */
    public static Observable<TaskStatisticsInfo> requesTaskStatistics(String userId) {
        // The single userId goes into a JSON body rather than a parameter; a null userId leaves
        // the body as an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is parsed into one TaskStatisticsInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?taskstatistics"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(TaskStatisticsInfo.class);
    }

    /**
     * 任务详情
     * @return
     */
    public static Observable<TaskInfo> requesTaskdetail(String userId, String taskId) {
        // A GET that parses the reply into a single TaskInfo.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?taskdetail"))
                .addParam("userId", userId)
                .addParam("taskId", taskId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(TaskInfo.class);
    }

    /**
     * 任务列表
     * @return
     */
    public static Observable<List<TaskInfo>> requesTasklist(String userId, String taskName, String taskStatus) {
        // Posts the name and status filters as parameters and maps the reply into a list of
        // TaskInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?tasklist"))
                .addParam("userId", userId)
                .addParam("taskName", taskName)
                .addParam("taskStatus", taskStatus)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(TaskInfo.class);
    }

    /**
     *  更新事件状态
     * @return
     */
    public static Observable<String> requesUpEventStatus(String userId, String eventId, String eventStatus) {
        // A GET with three parameters whose raw String reply is returned after CommInterceptorRep.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?upeventstatus"))
                .addParam("userId", userId)
                .addParam("eventId", eventId)
                .addParam("eventStatus", eventStatus)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 更新会议状态
     */
    public static Observable<String> requesUpMeetingStatus(String userId, String meetingId, String meetingStatus) {
        // Same shape as the event status update: three parameters on a GET, with a raw String
        // reply.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?upmeetingstatus"))
                .addParam("userId", userId)
                .addParam("meetingId", meetingId)
                .addParam("meetingStatus", meetingStatus)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 事件备注录入
     * @return
     */
    public static Observable<String> requesUpeventdetail(String userId, String eventId, String remark, String sjmc) {
        // Posts to the upeventremark action, sending sjmc together with the remark.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?upeventremark"))
                .addParam("userId", userId)
                .addParam("eventId", eventId)
                .addParam("remark", remark)
                .addParam("sjmc", sjmc)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 聊天图片上传
     * @param file
     * @return
     */
    public static Observable<String> requesUploadChatImg(File file) {
        // The image goes under the part name file, and the URL sits under chat/ rather than an
        // api.do action, so the reply is adapted by the interceptor below.
        return post()
                .addFile("file", file)
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "chat/jsImController.do?uploadImage"))
                .setInterceptor(new CommInterceptorRep() {
                    @Override
                    public String proceed(String result) throws JSONException {
                        // A null or empty body short-circuits to an empty string without calling
                        // the base proceed.
                        if (TextUtils.isEmpty(result)) {
                            return "";
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt falls back to 0 when code is absent, so a reply with no code is
                        // treated like code 0 and gains an empty retMsg and retCode 1000; any
                        // other code is passed on unchanged. Example: {"code":0,"url":"u"} becomes
                        // {"code":0,"url":"u","retMsg":"","retCode":1000}.
                        int code = jsonObject.optInt("code", 0);
                        if (code == 0) {
                            jsonObject.put("retMsg","");
                            jsonObject.put("retCode", 1000);
                        }
                        return super.proceed(jsonObject.toString());
                    }
                })
                .build().toObservable(String.class);
    }

    /**
     * 文件上传
     * @param attType
     * @param relType
     * @param bh
     * @return
     */
    public static Observable<String> requesUploadFile(String userId, String attType, String relType, String bh, String url, String type, Map<String, File> map) {
        // Logs every request argument before the request is built.
        LogUtil.logError("requesUploadFile", "请求上传文件 userId=" + userId + "，attType=" + attType + "，relType=" + relType + "，bh=" + bh + "，url=" + url + "，type=" + type);

        return post()
                .setFiles(map)
                .setUrl(String.format("%s%s?userId=%s&attType=%s&relType=%s&bh=%s&fileType=%s", AppConfig.BASE_URL.substring(0 , AppConfig.BASE_URL.length() - 1), url, userId, attType, relType, bh, type))
                .setInterceptor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);

    }

    /**
     * 获取上传url
     * @param userId
     * @param sign
     * @return
     */
    public static Observable<String> requesUploadUrl(String userId, String sign) {

        // A GET carrying userId and sign; the reply is returned as a raw String.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getuploadurl"))
                .addParam("userId", userId)
                .addParam("sign", sign)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     *  更新任务状态
     * @return
     */
    public static Observable<String> requesUptaskStatus(String userId, String taskId, String taskStatus) {
        // A GET with taskId and the new taskStatus, returning the raw String reply.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?uptaskstatus"))
                .addParam("userId", userId)
                .addParam("taskId", taskId)
                .addParam("taskStatus", taskStatus)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 任务备注录入
     * @return
     */
    public static Observable<String> requesUptaskdetail(String taskId, String remark, String attachment, String taskStatus, String userId) {
        // attachment is a single string posted unchanged next to the remark, status and userId.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?uptaskdetail"))
                .addParam("taskId", taskId)
                .addParam("remark", remark)
                .addParam("attachment", attachment)
                .addParam("taskStatus", taskStatus)
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 通过chatIndex 获取用户信息
     *
     * @param chatIndex
     * @return
     */
    public static Observable<List<MemberInfo>> requesUserByChatindex(String chatIndex) {
        // chatIndex gets the empty-string prefix, and the reply is mapped into a list of
        // MemberInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getUserByChatindex"))
                .addParam("chatIndex", "" + chatIndex)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(MemberInfo.class);
    }

    public static Observable<List<MemberInfo>> requesUserList(String userId) {
        // Always asks for the first page of ten users; the numbers become strings through the
        // empty-string prefix.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getUserList"))
                .addParam("userId", userId)
                .addParam("pageSize", "" + 10)
                .addParam("pageNo", "" + 1)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(MemberInfo.class);
    }

    public static Observable<String> requesUsercurroom(String userId) {
        // A GET with only userId; the reply is kept as a raw String.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getusercurroom"))
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }

    /**
     * 版本升级
     * @return
     */
    public static Observable<VersionInfo> requesVersionUpload(String userId, String curVer, String softId) {
        // Posts the current version and softId, and parses the reply into one VersionInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?chkupdate"))
                .addParam("userId", userId)
                .addParam("curVer", curVer)
                .addParam("softId", softId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(VersionInfo.class);
    }

    /**
     * 查询房间信息
     * @param roomId
     * @return
     */
    public static Observable<String> requesqueryRoomInfo(String roomId) {
        // The original reply is not passed on; the interceptor builds a new object holding only
        // retMsg, data and retCode, taken from plugindata.data.error_code.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?queryRoomInfo"))
                .addParam("roomId", "" + roomId)
                .setInterceptor(new CommInterceptorRep() {
                    @Override
                    public String proceed(String result) throws JSONException {
                        // A result that is not JSON object text throws JSONException out of
                        // proceed here.
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonResult = new JSONObject();
                        jsonResult.put("retMsg","");
                        JSONObject plugindata = json.optJSONObject("plugindata");
                        // A missing plugindata or a plugindata without a data object both fall to
                        // the retCode 500 branch below.
                        JSONObject data = plugindata == null ? null : plugindata.optJSONObject("data");
                        if (data != null) {
                            String error_code = data.optString("error_code", "");
                            // Only an error_code equal to AppConfig.ROOM_CREATE_FAIL gives empty
                            // data; any other value gives data Succeed. Example: a matching code
                            // yields {"retMsg":"","data":"","retCode":1000}.
                            if (AppConfig.ROOM_CREATE_FAIL.equals(error_code)) {
                                jsonResult.put("data", "");
                            } else {
                                jsonResult.put("data", "Succeed");
                            }
                            // retCode 1000 is set whenever plugindata.data exists, even for the
                            // failure code, so callers tell the two cases apart by data being
                            // empty or Succeed.
                            jsonResult.put("retCode", 1000);
                        } else {
                            jsonResult.put("data", "");
                            jsonResult.put("retCode", 500);
                        }

                        return super.proceed(jsonResult.toString());
                    }
                })
                .build().toObservable(String.class);
    }

    public static Observable<String> requestBaiduAddress(String latAndLng) {
        // Calls the Baidu geocoder directly rather than BASE_URL; latAndLng is sent as the
        // location parameter exactly as given, and CommInterceptorRep1 handles this reply instead
        // of CommInterceptorRep.
        return get()
                .setUrl("http://api.map.baidu.com/geocoder")
                .addParam("location", latAndLng)
                .addParam("output", "json")
                .addParam("key", "YOUR_BAIDU_MAP_KEY")
                .setInterceptor(new CommInterceptorRep1())
                .build().toObservable(String.class);
    }

    public static Observable<List<AddressInfo>> requestBaiduAddressList(String address, String location) {
        // Searches Baidu places within a fixed radius of 20000 around location, and uses
        // CommInterceptorRep2 before mapping the reply into a list of AddressInfo.
        return get()
                .setUrl("http://api.map.baidu.com/place/search")
                .addParam("query", address)
                .addParam("radius", "20000")
                .addParam("location", location)
                .addParam("output", "json")
                .addParam("key", "YOUR_BAIDU_MAP_KEY")
                .setInterceptor(new CommInterceptorRep2())
                .build().toListObservable(AddressInfo.class);
    }

    /**
     *
     * @param depaCode 上级部门code
     * @return
     */
    public static Observable<List<DepartInfo>> requestDepartinfo(String depaCode) {
        // The department code argument is sent under the JSON key parentId; a null code leaves the
        // body empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId", depaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getdepartinfo"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(DepartInfo.class);
    }

    /**
     *
     * @param userId
     * @param sjmc
     * @param sjzt 事件状态
     * @return
     */
    public static Observable<List<EventInfo>> requestEventList(String userId, String sjmc, String sjzt) {
        // Posts the name and status filters with userId and maps the reply into a list of
        // EventInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?eventlist"))
                .addParam("userId", userId)
                .addParam("sjmc", sjmc)
                .addParam("sjzt", sjzt)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(EventInfo.class);
    }

    /**
     * 服务商列表选择
     *
     * @return
     */
    public static Observable<List<MerchantInfo>> requestGetCustomerList() {
        // Sends no parameters; the reply is mapped into a list of MerchantInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getCustomerList"))
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(MerchantInfo.class);
    }


    /**
     * 事件汇报现场
     *
     * @param userId
     * @param eventId
     * @return
     */
    public static Observable<ResourcesInfo> requestGetSubordinateEventInfo(String userId, String eventId) {
        // Posts userId and eventId and parses the reply into one ResourcesInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getSubordinateEventInfo"))
                .addParam("userId", userId)
                .addParam("eventId", eventId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(ResourcesInfo.class);
    }

    /**
     * 获取事件列表
     * @param userId
     * @param designation
     * @return
     */
    public static Observable<List<NewEventInfo>> requestGetSubordinateEventList(String userId, String designation) {
        // designation is posted with userId, and the reply is mapped into a list of NewEventInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getSubordinateEventList"))
                .addParam("userId", userId)
                .addParam("designation", designation)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(NewEventInfo.class);
    }

    /**
     * 任务汇报现场
     * @param userId
     * @return
     */
    public static Observable<ResourcesInfo> requestGetSubordinateTaskInfo(String userId, String taskId) {
        // Task counterpart of the subordinate event call: taskId replaces eventId and the reply is
        // again one ResourcesInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getSubordinateTaskInfo"))
                .addParam("userId", userId)
                .addParam("taskId", taskId)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(ResourcesInfo.class);
    }

    /**
     * 获取任务列表
     * @return
     */
    public static Observable<List<NewTaskInfo>> requestGetSubordinateTaskList(String userId, String designation) {
        // Task counterpart of the subordinate event list, mapped into a list of NewTaskInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getSubordinateTaskList"))
                .addParam("userId", userId)
                .addParam("designation", designation)
                .setInterceptor(new CommInterceptorRep())
                .build().toListObservable(NewTaskInfo.class);
    }
    /**
     * 获取队伍信息
     * @param id
     * @param teamName
     * @param createBy
     * @param teamType
     * @return
     */
    public static Observable<List<OrganizeTeamInfo>> requestGetTeams(String id, String teamName, String createBy, String teamType) {

        // All four filters go into a JSON body; any filter passed as null is absent rather than
        // sent as JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("teamName", teamName);
            jsonObject.put("createBy", createBy);
            jsonObject.put("teamType", teamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getteams"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toListObservable(OrganizeTeamInfo.class);

    }

    public static Observable<List<TeamTypeInfo>> requestGetselectType(String typegroup) {
        // Uses the same getselecttype action and typegroup parameter as requestTypeGroup, but maps
        // the reply into TeamTypeInfo instead of TypeGroupInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getselecttype"))
                .addParam("typegroup", typegroup)
                .setInterceptor(new CommInterceptorRep() )
                .build().toListObservable(TeamTypeInfo.class);

    }

    public static Observable<List<ProfessionModel>> requestProfessions() {
        // Sends no parameters and maps the reply into a list of ProfessionModel.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getprofessions"))
                .setInterceptor(new CommInterceptorRep() )
                .build().toListObservable(ProfessionModel.class);

    }

    /**
     * 任务发布
     *
     */
    public static Observable<QfqzTaskInfo> requestPublishTask(String taskType, String taskCategory, String taskTitle, String taskCont, String publishType,
                                                              String teamId, String tasklvl, String createBy, String lon, String lan, String address) {
        // Eleven fields, including the lon/lan position and address, are placed in the JSON body;
        // null ones are left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskType", taskType);
            jsonObject.put("taskCategory", taskCategory);
            jsonObject.put("taskTitle", taskTitle);
            jsonObject.put("taskCont", taskCont);
            jsonObject.put("publishType", publishType);
            jsonObject.put("teamId", teamId);
            jsonObject.put("tasklvl", tasklvl);
            jsonObject.put("createBy", createBy);
            jsonObject.put("lon", lon);
            jsonObject.put("lan", lan);
            jsonObject.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed into a single QfqzTaskInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?taskpublish"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toObservable(QfqzTaskInfo.class);

    }

    /**
     * 查询黑名单
     * @param requestId
     * @param userId
     * @return
     */
    public static Observable<BlacklistInfo> requestQfqzBlacklist(String requestId, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("requestId", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs only the action URL, without the userId and requestId that the request adds.
        LogUtil.logInfoConsole("HomeApi_lixp", "requestQfqzBlacklist: " + String.format("%s%s", AppConfig.BASE_URL, "api.do?getBlacklistByUserId"));
        // userId and requestId are joined into the query after getBlacklistByUserId with
        // ampersands, inserted as-is; a null value becomes the text null.
        return get().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getBlacklistByUserId&userId=" + userId + "&requestId=" + requestId))
                .setInterceptor(new CommInterceptorRep() )
                .build().toObservable(BlacklistInfo.class);
     }

    /**
     * 查询任务列表
     * @param taskType
     * @param taskCategory
     * @param taskTitle
     * @param teamId
     * @param tasklvl
     * @param createBy
     * @return
     */
    public static Observable<List<QfqzTaskInfo>> requestQfqzTaskList(String taskType, String taskCategory
            , String taskTitle, String teamId, String tasklvl, String createBy) {
        // Six filters go into a JSON body; null ones are left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskType", taskType);
            jsonObject.put("taskCategory", taskCategory);
            jsonObject.put("taskTitle", taskTitle);
            jsonObject.put("teamId", teamId);
            jsonObject.put("tasklvl", tasklvl);
            jsonObject.put("createBy", createBy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is mapped into a list of QfqzTaskInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?showtasklist"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toListObservable(QfqzTaskInfo.class);
    }

    /**
     * 任务详情列表查询
     * @param taskId
     * @param userId
     * @return
     */
    public static Observable<List<TaskDetailsInfo>> requestQfqzTaskQueryDetails(String taskId, String userId) {
        // taskId and userId go into the JSON body, and the reply is mapped into a list of
        // TaskDetailsInfo rather than one object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?showtaskinfo"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toListObservable(TaskDetailsInfo.class);
    }

    /**
     * 反馈信息查询
     * @param id
     * @param userId
     * @return
     */
    public static Observable<FeedbackInfo> requestShowfeedbackinfo(String id, String userId, String taskId) {
        // id, taskId and userId are sent in the JSON body, and the reply is parsed into one
        // FeedbackInfo.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("taskId", taskId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?showfeedbackinfo"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toObservable(FeedbackInfo.class);
    }

    /**
     * 成员详情
     * @param teamId
     * @param userId
     * @return
     */
    public static Observable<QfqzUserInfo> requestShowmemberdetail(String teamId, String userId) {
        // userId and teamId are sent in the JSON body, and the reply is parsed into one
        // QfqzUserInfo.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("teamId", teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?showmemberdetail"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toObservable(QfqzUserInfo.class);
     }

    /**
     * 任务反馈
     * @param taskId
     * @param userId
     * @param feedbackTaskCate
     * @param feedbackCont
     * @param lon
     * @param lan
     * @param address
     * @return
     */
    public static Observable<FeedbackInfo> requestTaskfeedback(String taskId, String userId, String feedbackTaskCate, String feedbackCont
            , String lon, String lan, String address) {
        // Seven fields, including the lon/lan position and address, go into the JSON body; the
        // reply is parsed into one FeedbackInfo.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("userId", userId);
            jsonObject.put("feedbackTaskCate", feedbackTaskCate);
            jsonObject.put("feedbackCont", feedbackCont);
            jsonObject.put("lon", lon);
            jsonObject.put("lan", lan);
            jsonObject.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?taskfeedback"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toObservable(FeedbackInfo.class);
    }

    /**
     * 获取枚举值
     * @param typegroup
     * @return
     */
    public static Observable<List<TypeGroupInfo>> requestTypeGroup(String typegroup) {
        // Same action and parameter as requestGetselectType, but the reply is mapped into
        // TypeGroupInfo.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getselecttype"))
                .addParam("typegroup", typegroup)
                .setInterceptor(new CommInterceptorRep() )
                .build().toListObservable(TypeGroupInfo.class);
    }

    /**
     * 用户审核状态更新
     * @param userId
     * @param authStatus
     * @return
     */
    public static Observable<String> requestUpdatefeedbackstatus(String userId, String authStatus) {
        // Two-argument overload of requestUpdatefeedbackstatus: despite the shared name, it posts
        // userId and authStatus to updateuserauthstatus.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("authStatus", authStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?updateuserauthstatus"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toObservable(String.class);
    }

    /**
     * 反馈审批状态更新
     * @param taskId
     * @param userId
     * @param feedbackStatus
     * @return
     */
    public static Observable<String> requestUpdatefeedbackstatus(String taskId, String userId, String feedbackStatus) {
        // Three-argument overload, posting taskId, userId and feedbackStatus to
        // updatefeedbackstatus.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("userId", userId);
            jsonObject.put("feedbackStatus", feedbackStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?updatefeedbackstatus"))
                .setJsonBody(jsonObject.toString())
                .setInterceptor(new CommInterceptorRep() )
                .build().toObservable(String.class);
    }

    /**
     * 文件上传
     * @param taskId 任务编号
     * @param userId 用户编号
     * @param map 文件列表
     * @return
     */
    public static Observable<String> requestUploadtaskfile(String taskId, String userId, Map<String, File> map) {
        // Attaches the files under the name upload with taskId and userId as parameters; unlike
        // the portrait upload, asForm is not called.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?uploadtaskfile"))
                .addFiles("upload", map)
                .addParam("taskId", taskId)
                .addParam("userId", userId)
                .setInterceptor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    public static Observable<String> updateEventTitle(String eventId, String eventName) {
        // Posts the event id and the new name as parameters, returning the raw String reply.
        return post().setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?updateEventName"))
                .addParam("eventId", eventId)
                .addParam("eventName", eventName)
                .setInterceptor(new CommInterceptorRep())
                .build().toObservable(String.class);
    }
}
