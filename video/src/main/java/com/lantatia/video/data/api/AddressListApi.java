/*
 * Wraps the contacts, group and organisation endpoints as static methods that each return an rx
 * Observable. Every method takes a builder from CommApi's get() or post(), points it at
 * AppConfig.BASE_URL plus an "api.do?action" suffix, adds its arguments as named parameters,
 * attaches a CommInterceptorRep processor and builds it. The processed text is then converted into
 * one object, a list or a String. The processor checks retCode and passes on only the data
 * payload, so a few methods subclass it to patch missing arrays or codes in the raw JSON before
 * that check runs. requestCreateTeam sends a JSON body instead of parameters.
 */
package com.lantatia.video.data.api;

import static com.lantatia.video.data.ParameterStr.REQUEST_TYPE;
import static com.lantatia.video.data.ParameterStr.USERID;

import com.lantatia.video.config.AppConfig;
import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.DomainInfo;
import com.lantatia.video.model.ExecutorInfo;
import com.lantatia.video.model.GroupChatInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.model.NewMemberInfo;
import com.lantatia.video.model.UserGroupInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class AddressListApi extends CommApi {

    //获取联系人列表
    public static Observable<List<MemberInfo>> requestContactsList(String userId) {
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?contactslist"))
                .addParam(USERID, userId)
                .setProcessor(
                        new CommInterceptorRep() {
                            @Override
                            public String proceed(String response) throws JSONException {
                                JSONObject baseJson = new JSONObject(response);
                                // optJSONArray yields null both when data is missing and when it
                                // is not an array, for example JSON null, and either case is
                                // replaced with an empty array. Trace: {"retCode":1000} becomes
                                // {"retCode":1000,"data":[]}, and super.proceed then returns "[]"
                                // to the list converter instead of an empty string.
                                JSONArray data = baseJson.optJSONArray("data");
                                if (data == null) {
                                    baseJson.put("data", new JSONArray());
                                }
                                String json = baseJson.toString();
                                // The retCode check still runs in super.proceed, so a failing code
                                // throws even after the patch.
                                return super.proceed(json);
                            }
                        }
                )
                .build()
                .toObservableList(MemberInfo.class);
    }

    //获取新好友列表
    public static Observable<NewMemberInfo> requestNewContactsList(String userId) {
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?newcontactslist"))
                .addParam(USERID, userId)
                .setProcessor(
                        new CommInterceptorRep() {
                            @Override
                            public String proceed(String response) throws JSONException {
                                JSONObject baseJson = new JSONObject(response);

                                // Patching happens only inside an existing data object; if data
                                // itself is absent, nothing is added and super.proceed returns an
                                // empty string for the NewMemberInfo conversion.
                                JSONObject dataJson = baseJson.optJSONObject("data");

                                if (dataJson != null) {
                                    JSONArray fromList = dataJson.optJSONArray("fromList");
                                    JSONArray toList = dataJson.optJSONArray("toList");

                                    // Each list that is missing or not an array is filled with an
                                    // empty array on its own, so a reply carrying only fromList
                                    // still ends up with both keys.
                                    if (fromList == null) {
                                        dataJson.put("fromList", new JSONArray());
                                    }
                                    if (toList == null) {
                                        dataJson.put("toList", new JSONArray());
                                    }
                                }
                                String json = baseJson.toString();
                                return super.proceed(json);
                            }
                        }
                )
                .build()
                .toObservable(NewMemberInfo.class);
    }

    //直接添加
    public static Observable<String> requestAddContacts(String userId, String addUserId, String requestType) {
        // String results like this one receive the data text exactly as CommInterceptorRep returns
        // it, which is an empty string when data is missing or JSON null.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?addcontacts"))
                .addParam(USERID, userId)
                .addParam("addUserId", addUserId)
                .addParam(REQUEST_TYPE, requestType)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //接受、拒绝通讯录列表
    public static Observable<String> requestDoAddContacts(String userId, String status, String fromUserId) {
        // status and fromUserId are forwarded unchanged; no value checks happen on this side.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?doaddcontacts"))
                .addParam(USERID, userId)
                .addParam("status", status)
                .addParam("fromUserId", fromUserId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }


    //删除联系人
    public static Observable<String> requestDoDelContacts(String userId, String toId) {
        // The contact to remove goes out under the key "toUserId".
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?dodelcontacts"))
                .addParam(USERID, userId)
                .addParam("toUserId", toId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //搜索用户或群列表
    public static Observable<UserGroupInfo> requestUserOrGroup(String userId, String teId, String queryText) {
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getuserorgroup"))
                .addParam(USERID, userId)
                .addParam("teId", teId)
                .addParam("queryText", queryText)
                .setProcessor(new CommInterceptorRep() {

                    @Override
                    public String proceed(String response) throws JSONException {
                        JSONObject baseJson = new JSONObject(response);
                        // optJSONObject returns null for a missing or non-object data. That branch
                        // substitutes an empty object, so super.proceed passes on "{}" rather than
                        // an empty string. An existing object gets an empty groupList or userList
                        // wherever either is absent.
                        JSONObject dataJson = baseJson.optJSONObject("data");

                        if (dataJson != null) {
                            JSONArray groupList = dataJson.optJSONArray("groupList");
                            JSONArray userList = dataJson.optJSONArray("userList");

                            if (groupList == null) {
                                dataJson.put("groupList", new JSONArray());
                            }
                            if (userList == null) {
                                dataJson.put("userList", new JSONArray());
                            }
                        } else {
                            baseJson.put("data", new JSONObject());
                        }

                        String json = baseJson.toString();
                        return super.proceed(json);
                    }
                })
                .build()
                .toObservable(UserGroupInfo.class);
    }

    //搜索个人
    public static Observable<MemberInfo> requestSearchUser(String userId, String departId, String queryText) {
        // The literal "departId" equals ParameterStr.AD_CODE; the reply is converted to a single
        // MemberInfo, not a list.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?searchuser"))
                .addParam(USERID, userId)
                .addParam("departId", departId)
                .addParam("queryText", queryText)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(MemberInfo.class);
    }

    //获取我的群
    public static Observable<List<GroupInfo>> requestMyGroupList(String userId) {
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?mygrouplist"))
                .addParam(USERID, userId)
                .setProcessor(new CommInterceptorRep() {
                    @Override
                    public String proceed(String response) throws JSONException {
                        JSONObject baseJson = new JSONObject(response);
                        // optInt falls back to 0 when retCode is missing or not a number. Together
                        // with the check below, such replies, and replies with an explicit 0, are
                        // rewritten to 1000 so the parent's check accepts them.
                        int retCode = baseJson.optInt("retCode", 0);

                        JSONArray data = baseJson.optJSONArray("data");
                        if (data == null) {
                            baseJson.put("data", new JSONArray());
                        }

                        // Example: {"retCode":0,"data":null} becomes {"retCode":1000,"data":[]}
                        // and yields an empty list. A code such as 500 is left alone, and
                        // super.proceed throws with retMsg.
                        if (retCode == 0) {
                            baseJson.put("retCode", 1000);
                        }
                        String json = baseJson.toString();
                        return super.proceed(json);
                    }
                })
                .build()
                .toObservableList(GroupInfo.class);
    }

    //根据群ID获取群信息
    public static Observable<GroupChatInfo> requestGroupInfoByGroupId(String userId, String groupId) {
        // The plain processor is used here, so unlike requestMyGroupList a missing retCode or 0
        // fails. The data converts to one GroupChatInfo.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getgroupinfo"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(GroupChatInfo.class);
    }

    //根据用户ID获取群用户列表
    public static Observable<List<MemberInfo>> requestGroupUserList(String userId, String groupId) {
        // No patching is done here, so a missing or null data reaches the list converter as an
        // empty string rather than "[]".
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getgroupuserlist"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservableList(MemberInfo.class);
    }

    //创建群聊
    public static Observable<GroupChatInfo> requestCreateGroup(String userId, String memberIds, String groupName) {
        // memberIds is sent as one string value, with no splitting or joining here; the created
        // group comes back as a GroupChatInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?creategroup"))
                .addParam(USERID, userId)
                .addParam("memberIds", memberIds)
                .addParam("groupName", groupName)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(GroupChatInfo.class);
    }

    //退出群
    public static Observable<String> requestOutGroup(String userId, String groupId) {
        // Sent through the GET builder with the user and group ids; the reply data is returned as
        // a String.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?outgroup"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //删除群成员
    public static Observable<String> requestDelGroupUser(String userId, String groupId, String delUserIds) {
        // delUserIds is forwarded as a single string under its own key.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?delgroupuser"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .addParam("delUserIds", delUserIds)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }


    //添加群成员
    public static Observable<String> requestAddGroupUser(String userId, String groupId, String addUserIds) {
        // Uses the GET builder, unlike the POST used for deleting members; addUserIds is one
        // string value.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?addgroupuser"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .addParam("addUserIds", addUserIds)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }


    //获取当前单位
    public static Observable<DepartInfo> requestBaseDepart(String userId) {
        // Takes only the user id and converts the data into a single DepartInfo.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getbasedepart"))
                .addParam(USERID, userId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(DepartInfo.class);
    }

    //获取下级单位或用户
    public static Observable<List<DepartInfo>> requestDepartOrUser(String userId, String parentId) {
        // parentId selects the level to list, and every entry of the returned data converts to
        // DepartInfo.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getdepartoruser"))
                .addParam(USERID, userId)
                .addParam("parentId", parentId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservableList(DepartInfo.class);
    }

    //根据单位或用户ID查询用户
    public static Observable<List<MemberInfo>> requestUserInfoByUserId(String loginUserId, String userId) {
        // The caller's id goes as loginUserId, while userId carries the department or user being
        // looked up. The result is a list of MemberInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?userinfo"))
                .addParam("loginUserId", loginUserId)
                .addParam(USERID, userId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservableList(MemberInfo.class);
    }

    //用户添加用户到群
    public static Observable<String> requestUserAddGroup(String userId, String groupId) {
        // Posts to the same "userinfo" action as requestUserInfoByUserId, but sends groupId in
        // place of loginUserId and reads the reply data as a String.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?userinfo"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //获取一线用户列表(状态)
    public static Observable<List<MemberInfo>> requestGetSubordinateUserList(String userId, String status) {
        // The status argument is sent under the key "designation".
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getSubordinateUserList"))
                .addParam(USERID, userId)
                .addParam("designation", status)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservableList(MemberInfo.class);
    }

    //获取栈室列表
    public static Observable<List<DomainInfo>> requestGetSubordinateOrg(String userId) {
        // Takes only the user id; each entry of data converts to DomainInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getSubordinateOrg"))
                .addParam(USERID, userId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservableList(DomainInfo.class);
    }

    //根据栈室ID获取用户信息
    public static Observable<List<ExecutorInfo>> requestgetUserByTEID(String teId) {
        // Sends teId alone, with no user id, and converts each returned entry to ExecutorInfo.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getUserByTEID"))
                .addParam("teId", teId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservableList(ExecutorInfo.class);
    }

    //解散群
    public static Observable<String> requestDissolveGroup(String userId, String groupId) {
        // Sent through the GET builder with the user and group ids; the result is the data text.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?dissolvegroup"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //修改群名称
    public static Observable<String> requestUpGroupTitle(String userId, String groupId, String groupTitle) {
        // The new name goes under "groupTitle" beside the user and group ids.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?upgrouptitle"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .addParam("groupTitle", groupTitle)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //转让群
    public static Observable<String> requestTransferGroup(String
                                                                  userId, String groupId, String transferId) {
        // transferId is sent alongside the user and group ids; the reply data is returned as a
        // String.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?transfergroup"))
                .addParam(USERID, userId)
                .addParam("groupId", groupId)
                .addParam("transferId", transferId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //创建战术小组
    public static Observable<String> requestCreateTeam(String
                                                               teamType, String teamName, String teamUsers, String createBy, String captainId) {

        // Builds a JSON body instead of form parameters. In Android's org.json a null argument
        // leaves its key out, and teamUsers is sent as "teamUserIds".
        JSONObject jsonObject = new JSONObject();// 首先创建一个JSONObject对象
        try {
            // 往jsonObject中添加数据，put方法是以key-value的形式添加
            jsonObject.put("teamType", teamType);
            jsonObject.put("teamName", teamName);
            jsonObject.put("teamUserIds", teamUsers);
            jsonObject.put("createBy", createBy);
            jsonObject.put("captainId", captainId);

        } catch (JSONException e) {
            // A JSONException here is only printed, so the request is still sent with whatever
            // keys were put before the failure.
            e.printStackTrace();
        }

        // setBody carries the JSON text, and no addParam call follows, so this request has no
        // separate userId parameter.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?createteam"))
                .setBody(jsonObject.toString())
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }


}
