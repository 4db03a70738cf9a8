/*
 * Stand-in for the backend's endpoints (part of the server stand-in, see BackendServer): a table
 * maps each route (the path after the last webapp/ or /api/) to an entity of the Store and a
 * generic operation; an action that the table lacks falls back on its verb
 * (search/find → query, create/insert/add → create, update → update, remove/delete → delete).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMServerApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

final class Api {

    /** An answer with a non-zero responseCode; the message is the text the app shows. */
    static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    /** module → entity; the legacy generation's modules from "user" on. */
    private static final String[] MODULES = {
            "authen user", "userInfo user", "resume resume", "msg/resume resume", "job job", "msg/job job",
            "enterprise enterprise", "dyna dynamic", "team team", "teamResume teamResume", "tactics tactic",
            "subIndustry subIndustry", "orbit orbit", "version version", "friend friend", "annal friendReq",
            "chatGroup chatGroup", "chatGroupPeople groupPeople", "ossTokenHolder sts", "idea idea",
            "user account", "userNetworkInfo account", "userNetworkIntera report", "life life",
            "record/user userRecord", "record/company companyRecord", "jobs legacyJob", "deliver deliver",
            "friendAnnals friendAnnal"};

    /**
     * route OPERATION[:entity] args. The entity is the module's unless named. Args: key=value is a
     * fixed value (a filter for Q/G/D, a value for C/U/T/I; $now is the time; on/off for ONE), and
     * key<param reads the request's param under that key. Operations: Q query, G get one, N get with
     * the viewer's flags, C create (→ id), U update by id or idArray, D delete (by id, idArray or the
     * params), T toggle an interaction, I add an interaction, ONE set on one row and off on the
     * owner's others, ALL set on every row that matches, MINE rows the viewer has interacted with;
     * the rest are named handlers below.
     */
    private static final String[] ROUTES = {
            "authen/login LOGIN", "authen/register REG", "authen/checkRegCode REG",
            "authen/searchRegCode CODE", "authen/searchForgetPwdCode CODE", "authen/searchBindingEmailCode CODE",
            "authen/searchBindingPhoneCode CODE", "authen/forgetPwd ACCOUNT", "authen/updatePwd ACCOUNT",
            "authen/bindingEmail ACCOUNT", "authen/bindingPhone ACCOUNT",
            "userInfo/searchSingleUser G", "userInfo/searchVisiCard G", "userInfo/searchUser Q",
            "userInfo/updateUser U", "userInfo/invitationCode U", "userInfo/closInter T commentType=102804",
            "userInfo/searchClosInter MINE commentType=102804",
            "resume/searchResume TALENTS", "resume/searchSingleResume G", "resume/searchSingleResumeBeforesaverecord G",
            "resume/searchNexusSingleResume N", "resume/createResume C isPublish=102502 status=102001",
            "resume/update U", "resume/remove D",
            "resume/publishResume ONE isPublish=102501/102502 publishTime=$now", "resume/cancelResume U isPublish=102502",
            "resume/setDefaultResume ONE isDefault=1/0", "resume/topInter T commentType=102802",
            "resume/commInter I commentType=102803", "resume/relayInter I commentType=102807",
            "resume/forwardInter I commentType=102805", "resume/lookInter I commentType=102808",
            "resume/sharInter I commentType=102801", "resume/enshInter T commentType=102806",
            "resume/removeCommInter D:interaction", "resume/delInter D:interaction", "resume/searchInter Q:interaction",
            "resume/searchOwnDynamic Q:interaction noticeUserId<userInfoId",
            "msg/resume/isAllLook ALL:interaction isLook=1 noticeUserId<userInfoId",
            "job/searchJob Q", "job/searchSingleJob G", "job/searchNexusSingleJob N", "job/searchOwnDynamic Q",
            "job/searchPublishJob Q isPublish=102501", "job/publishJob U isPublish=102501 publishTime=$now",
            "job/cancelJob U isPublish=102502", "job/removeJob D", "job/defaultJob ONE isDefault=1/0",
            "job/deliverResume DELIVER:jobDeliver", "job/resumeStorage DELIVER:jobDeliver feedbackStatus=101702",
            "job/moveTointe U:jobDeliver feedbackStatus=101703", "job/moveToStor U:jobDeliver feedbackStatus=101702",
            "job/refuToEmploy U:jobDeliver feedbackStatus=101701", "job/moveTeam TEAM:jobDeliver feedbackStatus=101705",
            "job/removeDeli D:jobDeliver", "job/searchEnterDeliResu DELIVERIES:jobDeliver",
            "job/searchEnterDeliJob RECEIVED:jobDeliver", "job/searchVelocity SPEED:jobDeliver",
            "job/searchInter Q:interaction", "job/topInter T commentType=102802", "job/commInter I commentType=102803",
            "job/relayInter I commentType=102807", "job/removeCommInter D:interaction",
            "job/enshInter T commentType=102806", "job/searchEnshInter MINE commentType=102806",
            "job/sharInter I commentType=102801", "job/forwardInter I commentType=102805", "job/delInter D:interaction",
            "msg/job/isAllLook ALL:interaction isLook=1 noticeUserId<userInfoId",
            "enterprise/searchSingleEnter G", "enterprise/searchNexusSingleEnter N",
            "enterprise/topInter T commentType=102802", "enterprise/commInter I commentType=102803",
            "enterprise/relayInter I commentType=102807", "enterprise/removeCommInter D:interaction",
            "enterprise/searchInter Q:interaction", "enterprise/searchCommInter Q:interaction commentType=102803",
            "dyna/searchDynamic Q", "dyna/searchOwnDynamic Q", "dyna/searchSingleDynamic G",
            "dyna/searchSingleNexusDynamic N", "dyna/searchLastDynamic G", "dyna/searchDynamicImg IMAGES",
            "dyna/createDynaMsg C", "dyna/createActMsg C", "dyna/removeDynamic D",
            "dyna/topInter T commentType=102802", "dyna/commInter I commentType=102803",
            "dyna/relayInter I commentType=102807", "dyna/lookInter I commentType=102808",
            "dyna/sharInter I commentType=102801", "dyna/removeCommInter D:interaction", "dyna/delInter D:interaction",
            "dyna/searchCommInter Q:interaction", "dyna/searchInter Q:interaction",
            "dyna/searchInterMsg Q:interaction noticeUserId<userInfoId",
            "dyna/accuInter C:report target=dynamic", "chatGroup/accuInter C:report target=chatGroup",
            "userInfo/accuInter C:report target=user",
            "team/searchTeam TEAMS", "team/searchTeamResume TEAMS", "team/createTeam C", "team/updateTeam U",
            "team/deleteTeam DELTEAM", "teamResume/updateTeamResu U", "teamResume/deleteTeamResu D",
            "tactics/searchUserTactics TACTICS", "tactics/updateUserTactics UPSERT", "tactics/createUserTactics C",
            "tactics/removeUserTactics D",
            "subIndustry/search Q", "subIndustry/insert C", "subIndustry/remove D",
            "orbit/orbitInfo C", "orbit/searchOrbit Q", "version/searchNewlyVersion NEWEST",
            "friend/searchFriend Q ownerId<userInfoId", "friend/deleteFriend D",
            "annal/searchOwnAnnal ANNALS", "annal/addFriends C msgType=105601", "annal/agreeAddFriends AGREE",
            "annal/refuseAddFriends U msgType=105603", "annal/delAnnal D",
            "chatGroup/searchOwnChatGroup GROUPS", "chatGroup/searchSingleChatGroup G", "chatGroup/createGroup GROUP",
            "chatGroup/updateGroup U", "chatGroupPeople/createGroupPeople C userInfoId<idArray",
            "chatGroupPeople/removeGroupPeople D userInfoId<idArray",
            "friend/updateFriend U", "chatGroupPeople/updateGroupPeople U", "chatGroupPeople/exitGroup D",
            "chatGroup/removeGroup D",
            "ossTokenHolder/getOSSTenken STS", "user/modifyUserPassWord PASSWD", "life/deleteCommentInfo UNCOMMENT",
            "dataDictionary/searchAll DICT:dictionary", "dataDictionary/searchCityAll DICT:city",
            "dataDictionary/searchInduAll DICT:industry", "dataDictionary/searchPosiAll DICT:position",
            "dataDictionary/searchSchoolAll DICT:school", "dataDictionary/searchMajorAll DICT:major",
            "dataDictionary/searchAdvantageAll DICT:advantage"};

    /** Paging keys: a 0-based page index and a page size (default 10). */
    private static final List<String> PAGE = Arrays.asList("page", "pageNum", "pageNo", "currentPage", "start");
    private static final List<String> SIZE = Arrays.asList("pageSize", "rows", "size", "limit", "num");
    /** Entities that take interactions, and the counter that each commentType adds to. */
    private static final List<String> TARGETS = Arrays.asList("user", "resume", "job", "enterprise", "dynamic", "chatGroup");
    private static final String[] COUNTERS = {"102801 shareNum", "102802 topNum", "102803 commentNum", "102807 commentNum",
            "102804 closelyNum", "102805 relayNumber", "102806 enshrineNum", "102808 lookNum"};
    /** key → (entity, name under which a row embeds the row it names). */
    private static final String[] EMBEDS = {"userInfoId user userInfo", "interactUserId user interTbUserInfo",
            "replyUserId user replyUserInfo", "fromUserId user fromUserInfo", "toUserId user toUserInfo",
            "jobId job job", "resumeId resume resume", "jobDeliverId jobDeliver jobDeliver", "epId enterprise enterprise"};
    /** entity → (child entity, key of the parent, name of the list). */
    private static final String[] CHILDREN = {"team teamResume teamId teamResumes", "chatGroup groupPeople chatGroupId groupPeoples"};

    private final Store store;
    private final String server;
    private final Map<String, String> modules = new HashMap<String, String>();
    /** The older generation's modules: those from "user" on. */
    private final List<String> legacy = new ArrayList<String>();
    private final Map<String, String[]> routes = new HashMap<String, String[]>();
    private final Random random = new Random();
    private final List<String> imGroups = new ArrayList<String>();

    Api(Store store, String server) {
        this.store = store;
        this.server = server;
        for (String m : MODULES) {
            modules.put(m.split(" ")[0], m.split(" ")[1]);
            if (m.startsWith("user ") || !legacy.isEmpty()) {
                legacy.add(m.split(" ")[0]);
            }
        }
        for (String r : ROUTES) {
            String[] parts = r.split(" ");
            routes.put(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    /** Answers one request: route as the server cut it from the path, p the merged params. */
    Object call(String route, JSONObject p) {
        int slash = route == null ? -1 : route.lastIndexOf('/');
        String module = slash < 0 ? null : route.substring(0, slash);
        String home = modules.get(module);
        if (legacy.contains(module) && p.get("pageNum") != null && !"".equals(p.getString("pageNum"))) {
            // the older generation counts its pages from 1
            p.put("pageNum", p.getIntValue("pageNum") - 1);
        }
        String[] spec = routes.get(route);
        if (spec == null && home != null) {
            spec = verb(route.substring(slash + 1));
        }
        if (spec == null) {
            throw new Refused("未知接口: " + route);
        }
        String op = spec[0];
        String entity = home;
        if (op.contains(":")) {
            entity = op.substring(op.indexOf(':') + 1);
            op = op.substring(0, op.indexOf(':'));
        }
        JSONObject fixed = new JSONObject();
        for (int i = 1; i < spec.length; i++) {
            String arg = spec[i];
            if (arg.contains("<")) {
                String key = arg.substring(0, arg.indexOf('<'));
                String from = arg.substring(arg.indexOf('<') + 1);
                if (p.containsKey(from)) {
                    p.put(key, p.remove(from));
                }
            } else {
                String value = arg.substring(arg.indexOf('=') + 1);
                fixed.put(arg.substring(0, arg.indexOf('=')), "$now".equals(value) ? (Object) System.currentTimeMillis() : value);
            }
        }
        if ("interaction".equals(entity) && !"interaction".equals(home)) {
            p.put("target", home);
        }
        if (!"ONE".equals(op) && !"ALL".equals(op)) {
            p.putAll(fixed);
        }
        Object answer = run(op, entity, home, p, fixed);
        if ("chatGroup".equals(home) || "groupPeople".equals(home)) {
            imGroups();
        }
        return answer;
    }

    /** The backend keeps each circle's members in the circle's IM group (the IM service's server API). */
    private void imGroups() {
        Map<String, List<String>> groups = new HashMap<String, List<String>>();
        for (String gone : imGroups) {
            groups.put(gone, new ArrayList<String>());
        }
        for (JSONObject group : store.table("chatGroup")) {
            List<String> members = new ArrayList<String>();
            members.add(group.getString("userInfoId"));
            for (JSONObject people : store.table("groupPeople")) {
                if (group.getString("id").equals(people.getString("chatGroupId"))) {
                    members.add(people.getString("userInfoId"));
                }
            }
            groups.put(group.getString("easeMobGroupId"), members);
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            EMServerApi.setGroupMembers(group.getKey(), group.getValue());
        }
        imGroups.clear();
        imGroups.addAll(groups.keySet());
    }

    /** The operation that an action's verb names, for actions the table lacks. */
    private static String[] verb(String action) {
        String[][] prefixes = {{"searchSingle", "G"}, {"search", "Q"}, {"find", "Q"}, {"create", "C"}, {"insert", "C"},
                {"add", "C"}, {"save", "C"}, {"update", "U"}, {"modify", "U"}, {"edit", "U"}, {"remove", "D"},
                {"delete", "D"}, {"del", "D"}};
        for (String[] one : prefixes) {
            if (action.startsWith(one[0])) {
                return new String[]{one[1]};
            }
        }
        return action.endsWith("Info") ? new String[]{"C"} : null;
    }

    private Object run(String op, String e, String home, JSONObject p, JSONObject fixed) {
        switch (op) {
            case "Q":
                return page(p, renderAll(e, store.find(e, filter(p)), null));
            case "G":
                JSONObject row = one(e, p);
                return row == null ? null : render(e, row, null, 2);
            case "N":
                JSONObject seen = one(e, p);
                if (seen == null) {
                    throw new Refused("记录不存在或已被删除!");
                }
                return render(e, seen, viewer(p), 2);
            case "C":
                return create(e, p);
            case "U":
                return update(e, p, rows(e, p, false));
            case "D":
                for (JSONObject gone : rows(e, p, true)) {
                    delete(e, gone);
                }
                return "删除成功";
            case "T":
                return toggle(e, p);
            case "I":
                return interact(e, p);
            case "ONE":
                return setOne(e, p, fixed);
            case "ALL":
                for (JSONObject each : store.find(e, filter(p))) {
                    each.putAll(fixed);
                }
                return "操作成功";
            case "MINE":
                return mine(home, p);
            default:
                return special(op, e, p);
        }
    }

    private Object special(String op, String e, JSONObject p) {
        switch (op) {
            case "LOGIN":
                return login(p);
            case "REG":
                return register(p);
            case "CODE":
                return "验证码已发送: " + issueCode(address(p));
            case "ACCOUNT":
                return account(p);
            case "DELIVER":
                return deliver(p);
            case "TEAM":
                return moveToTeam(p);
            case "SPEED":
                return speed(p);
            case "TALENTS":
                return talents(p);
            case "DELIVERIES":
                return deliveries(p);
            case "RECEIVED":
                return receivedJobs(p);
            case "TEAMS":
                return teams(p);
            case "DELTEAM":
                return deleteTeam(p);
            case "TACTICS":
                return tactics(p);
            case "UPSERT":
                return upsertTactic(p);
            case "IMAGES":
                return images(p);
            case "NEWEST":
                return newestVersion(p);
            case "ANNALS":
                return annals(p);
            case "AGREE":
                return agree(p);
            case "GROUPS":
                return ownGroups(p);
            case "GROUP":
                return createGroup(p);
            case "STS":
                return sts();
            case "PASSWD":
                return password(p);
            case "UNCOMMENT":
                // the older generation's delete of a comment answers a Status (0 = done)
                run("D", e, e, p, new JSONObject());
                JSONObject done = new JSONObject();
                done.put("status", 0);
                return done;
            case "DICT":
                // a whole dictionary, in the order of the seed data
                return store.table(e);
            default:
                throw new IllegalStateException("no operation " + op);
        }
    }

    // ---- generic operations

    /** A copy of a row or of the params (new JSONObject(map) would share the map). */
    private static JSONObject copy(JSONObject from) {
        return new JSONObject(new HashMap<String, Object>(from));
    }

    /** The params that filter: all but paging, with idArray read as id. */
    private static JSONObject filter(JSONObject p) {
        JSONObject f = copy(p);
        f.keySet().removeAll(PAGE);
        f.keySet().removeAll(SIZE);
        if (f.containsKey("idArray")) {
            f.put("id", f.remove("idArray"));
        }
        return f;
    }

    /** One page of a list when a page index is given: the rest of the list is empty. */
    private static List<JSONObject> page(JSONObject p, List<JSONObject> rows) {
        Integer index = null;
        int size = 10;
        for (String key : PAGE) {
            if (index == null && p.get(key) != null && !"".equals(p.getString(key))) {
                index = p.getInteger(key);
            }
        }
        for (String key : SIZE) {
            if (p.get(key) != null && !"".equals(p.getString(key))) {
                size = p.getIntValue(key);
                break;
            }
        }
        if (index == null) {
            return rows;
        }
        int from = Math.min(rows.size(), Math.max(0, index) * size);
        return new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The row an id names, or the newest that the params match. */
    private JSONObject one(String e, JSONObject p) {
        if (p.get("id") != null) {
            return store.get(e, p.get("id"));
        }
        List<JSONObject> found = store.find(e, filter(p));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Rows named by id or idArray; else (deletes only) the rows that the params match. */
    private List<JSONObject> rows(String e, JSONObject p, boolean byParams) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        Object ids = p.get("idArray") != null ? p.get("idArray") : p.get("id");
        if (ids != null) {
            for (Object id : ids instanceof Collection ? (Collection<?>) ids : Collections.singletonList(ids)) {
                JSONObject row = store.get(e, id);
                if (row != null) {
                    found.add(row);
                }
            }
        } else if (byParams) {
            JSONObject f = filter(p);
            f.keySet().retainAll(store.fields(e));
            found = f.isEmpty() ? found : store.where(e, f);
        }
        if (found.isEmpty()) {
            throw new Refused("记录不存在或已被删除!");
        }
        return found;
    }

    private Object create(String e, JSONObject p) {
        JSONObject row = copy(p);
        row.remove("id");
        row.remove("idArray");
        row.keySet().removeAll(PAGE);
        alias(e, row);
        if ("job".equals(e) && row.get("epId") == null) {
            // a job belongs to its owner's company (the company's related positions ask by epId)
            JSONObject owner = new JSONObject();
            owner.put("userInfoId", row.get("userInfoId"));
            List<JSONObject> ep = store.where("enterprise", owner);
            row.put("epId", ep.isEmpty() ? null : ep.get(0).get("id"));
        }
        JSONObject creator = "enterprise".equals(e) ? store.get("user", row.get("userInfoId")) : null;
        if (creator != null) {
            // the creator of a company becomes an enterprise user
            creator.put("userType", "103302");
            creator.put("userTypeName", "企业用户");
        }
        for (Map.Entry<String, Object> field : row.entrySet()) {
            if (field.getValue() instanceof Collection && field.getKey().endsWith("Id")) {
                // one row for each element of a list of ids (e.g. the members added to a group)
                for (Object one : (Collection<?>) field.getValue()) {
                    JSONObject each = copy(row);
                    each.put(field.getKey(), one);
                    store.insert(e, each);
                }
                return "操作成功";
            }
        }
        store.insert(e, row);
        // a new user (the profile step of registering) and a new group are answered whole
        return "user".equals(e) || "chatGroup".equals(e) ? render(e, row, null, 2) : row.get("id");
    }

    private Object update(String e, JSONObject p, List<JSONObject> rows) {
        JSONObject set = copy(p);
        set.keySet().removeAll(Arrays.asList("id", "idArray", "userInfoId", "createTime"));
        alias(e, set);
        set.put("lastUpdateTime", System.currentTimeMillis());
        for (JSONObject row : rows) {
            row.putAll(set);
        }
        return "操作成功";
    }

    /**
     * A job is sent with the position (code and name) that it stores as jobsCode/jobsName; a user's
     * type with the name the backend gives it, whatever name is sent (registering's profile sends 个人).
     */
    private static void alias(String e, JSONObject row) {
        if ("job".equals(e)) {
            if (row.get("positionName") != null) {
                row.put("jobsName", row.get("positionName"));
            }
            if (row.get("position") != null) {
                row.put("jobsCode", row.get("position"));
            }
        } else if ("user".equals(e) && row.get("userType") != null) {
            row.put("userTypeName", "103302".equals(row.getString("userType")) ? "企业用户" : "个人用户");
        }
    }

    /** Deletes a row with the rows that name it (<entity>Id) and its interactions. */
    private void delete(String e, JSONObject row) {
        store.delete(e, row);
        Object id = row.get("id");
        for (String other : Arrays.asList("jobDeliver", "teamResume", "groupPeople", "interaction")) {
            JSONObject f = new JSONObject();
            if ("interaction".equals(other)) {
                f.put("target", e);
                f.put("foreignId", id);
            } else {
                f.put(e + "Id", id);
            }
            if (!other.equals(e)) {
                for (JSONObject child : store.where(other, f)) {
                    delete(other, child);
                }
            }
        }
        if ("friend".equals(e)) {
            JSONObject back = new JSONObject();
            back.put("ownerId", row.get("userInfoId"));
            back.put("userInfoId", row.get("ownerId"));
            for (JSONObject other : store.where("friend", back)) {
                store.delete("friend", other);
            }
        }
    }

    /** Sets the on values on the row the id names and the off values on its owner's other rows. */
    private Object setOne(String e, JSONObject p, JSONObject fixed) {
        JSONObject chosen = rows(e, p, false).get(0);
        for (JSONObject row : store.table(e)) {
            boolean on = row == chosen;
            if (on || String.valueOf(row.get("userInfoId")).equals(String.valueOf(chosen.get("userInfoId")))) {
                for (String key : fixed.keySet()) {
                    String[] values = fixed.getString(key).split("/");
                    if (on || values.length > 1) {
                        row.put(key, fixed.get(key) instanceof String ? values[on ? 0 : 1] : fixed.get(key));
                    }
                }
            }
        }
        return "操作成功";
    }

    // ---- interactions (likes, follows, collections, comments, replies, shares, views)

    private Object toggle(String e, JSONObject p) {
        if (p.get("interactUserId") == null) {
            p.put("interactUserId", p.get("userInfoId"));
        }
        JSONObject target = store.get(e, p.get("foreignId"));
        if (target == null) {
            throw new Refused("记录不存在或已被删除!");
        }
        JSONObject key = new JSONObject();
        for (String k : Arrays.asList("foreignId", "interactUserId", "commentType")) {
            key.put(k, p.get(k));
        }
        key.put("target", e);
        List<JSONObject> had = store.where("interaction", key);
        if (!had.isEmpty()) {
            store.delete("interaction", had.get(0));
            return operation(1, "已取消", had.get(0).get("id"), e, target, p.getString("commentType"));
        }
        JSONObject row = newInteraction(e, target, p);
        return operation(0, "操作成功", row.get("id"), e, target, p.getString("commentType"));
    }

    private Object interact(String e, JSONObject p) {
        if (p.get("foreignId") == null && p.get("id") != null) {
            // a reply: it goes on the object of the comment that it answers
            JSONObject parent = store.get("interaction", p.get("id"));
            if (parent == null) {
                throw new Refused("该评论已被删除!");
            }
            p.put("foreignId", parent.get("foreignId"));
            p.put("parentId", parent.get("id"));
            // the app reads a reply's interactUserId as the user it answers, its replyUserId as the author
            p.put("interactUserId", parent.get("102807".equals(parent.getString("commentType")) ? "replyUserId" : "interactUserId"));
        }
        if (p.get("interactUserId") == null) {
            p.put("interactUserId", p.get("replyUserId") != null ? p.get("replyUserId") : p.get("userInfoId"));
        }
        JSONObject target = store.get(e, p.get("foreignId"));
        if (target == null) {
            throw new Refused("记录不存在或已被删除!");
        }
        JSONObject row = newInteraction(e, target, p);
        return operation(0, "操作成功", row.get("id"), e, target, p.getString("commentType"));
    }

    private JSONObject newInteraction(String e, JSONObject target, JSONObject p) {
        JSONObject row = copy(p);
        row.remove("id");
        row.put("target", e);
        row.put("isLook", 0);
        row.put("lastUpdateTime", System.currentTimeMillis());
        if (row.get("noticeUserId") == null) {
            row.put("noticeUserId", "user".equals(e) ? target.get("id") : target.get("userInfoId"));
        }
        return store.insert("interaction", row);
    }

    /** The reply of an interaction: code 0 when on, its id, and the new count of its kind. */
    private Object operation(int code, String msg, Object id, String e, JSONObject target, String type) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("id", id);
        reply.put("total", counters(e, target).getIntValue(counter(type)));
        return reply;
    }

    private static String counter(String type) {
        for (String c : COUNTERS) {
            if (c.startsWith(type + " ")) {
                return c.split(" ")[1];
            }
        }
        return "otherNum";
    }

    private List<JSONObject> interactions(String e, Object id) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : store.table("interaction")) {
            if (e.equals(row.get("target")) && String.valueOf(id).equals(String.valueOf(row.get("foreignId")))) {
                found.add(row);
            }
        }
        Store.sortNewest(found);
        return found;
    }

    private JSONObject counters(String e, JSONObject target) {
        JSONObject counts = new JSONObject();
        for (String c : COUNTERS) {
            counts.put(c.split(" ")[1], 0);
        }
        for (JSONObject row : interactions(e, target.get("id"))) {
            String name = counter(row.getString("commentType"));
            counts.put(name, counts.getIntValue(name) + 1);
        }
        return counts;
    }

    private boolean did(Object viewer, String e, Object id, String type) {
        for (JSONObject row : interactions(e, id)) {
            if (type.equals(row.getString("commentType")) && String.valueOf(viewer).equals(row.getString("interactUserId"))) {
                return true;
            }
        }
        return false;
    }

    private static Object viewer(JSONObject p) {
        return p.get("interactUserId") != null ? p.get("interactUserId") : p.get("userInfoId");
    }

    /** The rows of the module's entity that the viewer has followed or collected. */
    private Object mine(String e, JSONObject p) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : store.table("interaction")) {
            if (e.equals(row.get("target")) && p.getString("commentType").equals(row.getString("commentType"))
                    && String.valueOf(viewer(p)).equals(row.getString("interactUserId"))) {
                JSONObject target = store.get(e, row.get("foreignId"));
                if (target != null) {
                    found.add(target);
                }
            }
        }
        return page(p, renderAll(e, found, null));
    }

    // ---- how rows are answered

    private List<JSONObject> renderAll(String e, List<JSONObject> rows, Object viewer) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            out.add(render(e, row, viewer, 2));
        }
        return out;
    }

    /**
     * A row as the app reads it: its counters, and (depth > 0) the rows it names embedded, its
     * children, its interactions; with a viewer, the viewer's flags (isTop, isEnshrine, isClosely).
     */
    private JSONObject render(String e, JSONObject row, Object viewer, int depth) {
        if (row == null) {
            return null;
        }
        JSONObject out = copy(row);
        out.remove("accountPassword");
        out.remove("verified");
        if (TARGETS.contains(e)) {
            out.putAll(counters(e, row));
            if ("job".equals(e)) {
                // what a job's cards and rows show: its shares (the link count) and the resumes delivered to it
                JSONObject delivered = new JSONObject();
                delivered.put("jobId", row.get("id"));
                out.put("linkNum", out.get("shareNum"));
                out.put("deliverNum", store.where("jobDeliver", delivered).size());
            }
            if (depth == 2) {
                out.put("interactions", renderAll("interaction", interactions(e, row.get("id")), null));
            }
            if (viewer != null) {
                Object owner = "user".equals(e) ? row.get("id") : row.get("userInfoId");
                out.put("isTop", did(viewer, e, row.get("id"), "102802") ? 1 : 0);
                out.put("isEnshrine", did(viewer, e, row.get("id"), "102806"));
                out.put("isClosely", did(viewer, "user", owner, "102804"));
            }
        }
        if (depth > 0) {
            for (String embed : EMBEDS) {
                String[] k = embed.split(" ");
                if (row.get(k[0]) != null && !("user".equals(e) && "userInfoId".equals(k[0]))) {
                    out.put(k[2], render(k[1], store.get(k[1], row.get(k[0])), null, depth - 1));
                }
            }
            for (String child : CHILDREN) {
                String[] k = child.split(" ");
                if (k[0].equals(e)) {
                    JSONObject f = new JSONObject();
                    f.put(k[2], row.get("id"));
                    out.put(k[3], renderAll(k[1], store.where(k[1], f), null));
                }
            }
            embedMore(e, row, out, depth);
        }
        return out;
    }

    /** What a few entities carry besides their embedded rows. */
    private void embedMore(String e, JSONObject row, JSONObject out, int depth) {
        JSONObject user = store.get("user", row.get("userInfoId"));
        if ("interaction".equals(e)) {
            String target = row.getString("target");
            out.put(target + "Id", row.get("foreignId"));
            out.put("dynamic".equals(target) ? "tbDynamicMessage" : "tb" + Character.toUpperCase(target.charAt(0)) + target.substring(1),
                    render(target, store.get(target, row.get("foreignId")), null, 0));
            JSONObject who = store.get("user", row.get("interactUserId"));
            JSONObject to = store.get("user", row.get("replyUserId"));
            out.put("interactNickName", who == null ? null : who.get("userName"));
            if (out.get("userInfoId") == null) {
                // the user who acted, as the interaction messages of a resume or a job name it
                out.put("userInfoId", row.get("interactUserId"));
            }
            out.put("replyNickName", to == null ? null : to.get("userName"));
        } else if ("job".equals(e) && row.get("epId") == null) {
            JSONObject f = new JSONObject();
            f.put("userInfoId", row.get("userInfoId"));
            List<JSONObject> ep = store.where("enterprise", f);
            out.put("enterprise", ep.isEmpty() ? null : render("enterprise", ep.get(0), null, 0));
        } else if ("jobDeliver".equals(e)) {
            JSONObject resume = store.get("resume", row.get("resumeId"));
            out.put("resumeUserInfo", resume == null ? null : render("user", store.get("user", resume.get("userInfoId")), null, 0));
            // the dictionary's name of the answer
            JSONObject f = new JSONObject();
            f.put("code", row.get("feedbackStatus"));
            List<JSONObject> status = store.where("dictionary", f);
            out.put("feedbackStatusName", status.isEmpty() ? null : status.get(0).get("name"));
        } else if ("resume".equals(e)) {
            JSONObject f = new JSONObject();
            f.put("userInfoId", row.get("userInfoId"));
            List<JSONObject> places = store.where("orbit", f);
            out.put("orbit", places.isEmpty() ? null : places.get(0));
        } else if ("dynamic".equals(e)) {
            JSONObject message = copy(out);
            message.put("relayNum", out.get("relayNumber"));
            out.put("dynamicMessage", message);
        } else if (("friend".equals(e) || "groupPeople".equals(e)) && user != null) {
            // a remark or a nickname in the circle, else the user's name
            if (row.get("nickName") == null || "".equals(row.get("nickName"))) {
                out.put("nickName", user.get("userName"));
            }
            out.put("picUrl", user.get("headPic"));
            out.put("lastOrgName", user.get("lastOrgName"));
            out.put("userType", user.get("userType"));
            out.put("userTypeName", user.get("userTypeName"));
        }
    }

    // ---- accounts and codes

    private JSONObject userByLogin(Object name) {
        for (JSONObject user : store.table("user")) {
            for (String key : Arrays.asList("accountLoginName", "phone", "email")) {
                if (name != null && name.toString().equals(user.getString(key))) {
                    return user;
                }
            }
        }
        return null;
    }

    private Object login(JSONObject p) {
        JSONObject user = userByLogin(p.get("accountLoginName"));
        if (user == null) {
            throw new Refused("该账号不存在!");
        }
        if (!Boolean.TRUE.equals(user.get("verified"))) {
            throw new Refused("该账号尚未完成验证!");
        }
        if (!String.valueOf(p.get("accountPassword")).equals(user.getString("accountPassword"))) {
            throw new Refused("密码错误!");
        }
        return render("user", user, null, 2);
    }

    /**
     * Without a code: stores the account (on the profile that userInfoId names, if any) unverified
     * and issues a code to it. With a code: checks it and the account can log in.
     */
    private Object register(JSONObject p) {
        String name = p.getString("accountLoginName");
        if (name == null || name.isEmpty()) {
            throw new Refused("请输入账号!");
        }
        JSONObject user = userByLogin(name);
        if (user != null && Boolean.TRUE.equals(user.get("verified"))) {
            throw new Refused("该账号已被注册!");
        }
        boolean checked = p.get("code") != null;
        if (checked) {
            checkCode(name, p.getString("code"));
        }
        if (user == null) {
            user = p.get("userInfoId") != null ? store.get("user", p.get("userInfoId")) : null;
            user = user != null ? user : store.insert("user", new JSONObject());
        }
        for (String key : Arrays.asList("accountLoginName", "accountPassword", "accountType")) {
            if (p.get(key) != null) {
                user.put(key, p.get(key));
            }
        }
        user.put("105102".equals(user.getString("accountType")) ? "email" : "phone", name);
        if (user.get("marketNo") == null) {
            // the user's number (职路号) that the me page shows
            user.put("marketNo", String.valueOf(10000000 + user.getIntValue("id")));
        }
        user.put("verified", checked);
        return checked ? "注册成功" : "验证码已发送: " + issueCode(name);
    }

    /** Password reset or change (of the IM account too), binding an e-mail or phone: checks the code or old password first. */
    private Object account(JSONObject p) {
        JSONObject user = p.get("accountLoginName") != null ? userByLogin(p.get("accountLoginName")) : store.get("user", p.get("id"));
        if (user == null) {
            throw new Refused("该账号不存在!");
        }
        if (p.get("code") != null) {
            checkCode(address(p), p.getString("code"));
        }
        if (p.get("oldAccountPassword") != null && !p.getString("oldAccountPassword").equals(user.getString("accountPassword"))) {
            throw new Refused("当前密码输入错误");
        }
        for (String key : Arrays.asList("accountPassword", "email", "phone")) {
            if (p.get(key) != null) {
                user.put(key, p.get(key));
            }
        }
        if (p.get("accountPassword") != null) {
            // the user's IM account (named by the user's id) logs in with the login password
            EMServerApi.resetPassword(user.getString("id"), p.getString("accountPassword"));
        }
        return "操作成功";
    }

    /** The older account screens: the password of phoneNO, from oldPassWord to newPassWord. */
    private Object password(JSONObject p) {
        JSONObject f = new JSONObject();
        f.put("phoneNO", p.get("phoneNO"));
        List<JSONObject> rows = store.where("account", f);
        if (rows.isEmpty() || !String.valueOf(p.get("oldPassWord")).equals(rows.get(0).getString("passWord"))) {
            throw new Refused("原密码错误");
        }
        rows.get(0).put("passWord", p.get("newPassWord"));
        return "密码修改成功";
    }

    /** Where a code goes: the e-mail or phone being bound, else the account. */
    private static String address(JSONObject p) {
        for (String key : Arrays.asList("email", "phone", "accountLoginName")) {
            if (p.getString(key) != null && !p.getString(key).isEmpty()) {
                return p.getString(key);
            }
        }
        throw new Refused("请输入账号!");
    }

    private String issueCode(String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject row = new JSONObject();
        row.put("address", address);
        row.put("code", code);
        store.insert("verifyCode", row);
        System.out.println("[BackendServer] code for " + address + ": " + code);
        return code;
    }

    /** The newest code issued to the address must match; a matched code is used up. */
    private void checkCode(String address, String code) {
        JSONObject f = new JSONObject();
        f.put("address", address);
        List<JSONObject> issued = store.where("verifyCode", f);
        if (issued.isEmpty() || !issued.get(0).getString("code").equals(code)) {
            throw new Refused("验证码错误!");
        }
        store.delete("verifyCode", issued.get(0));
    }

    // ---- deliveries and the HR team archive

    /** A seeker delivers a resume to a job (the HR user is the job's owner), or an HR user stores one. */
    private Object deliver(JSONObject p) {
        JSONObject row = copy(p);
        JSONObject job = store.get("job", p.get("jobId"));
        JSONObject resume = store.get("resume", p.get("resumeId"));
        if (resume == null || (p.get("jobId") != null && job == null)) {
            throw new Refused("记录不存在或已被删除!");
        }
        if (job != null) {
            row.put("hrUserInfoId", job.get("userInfoId"));
            row.put("jobsName", job.get("jobsName"));
        } else {
            row.put("hrUserInfoId", p.get("userInfoId"));
            row.put("userInfoId", resume.get("userInfoId"));
        }
        row.put("isLook", 0);
        store.insert("jobDeliver", row);
        return "操作成功";
    }

    private Object moveToTeam(JSONObject p) {
        for (JSONObject deliver : rows("jobDeliver", p, false)) {
            deliver.put("feedbackStatus", p.get("feedbackStatus"));
            JSONObject member = new JSONObject();
            member.put("teamId", p.get("teamId"));
            member.put("jobDeliverId", deliver.get("id"));
            member.put("entryTime", System.currentTimeMillis());
            store.insert("teamResume", member);
        }
        return "操作成功";
    }

    /**
     * Deliveries: a seeker's (userInfoId) or an HR user's (hrUserInfoId); the HR user's without a
     * feedbackStatus are the received ones, seen once listed. The resume's sex and workPosition
     * screen them, sorts orders them (delivery time, the resume's current salary or work years, the job's salary, the answer's time).
     */
    private Object deliveries(JSONObject p) {
        List<String> screens = Arrays.asList("sex", "workPosition");
        JSONObject f = filter(p);
        f.keySet().removeAll(screens);
        String status = "".equals(f.get("feedbackStatus")) ? null : f.getString("feedbackStatus");
        f.remove("feedbackStatus");
        boolean received = p.get("hrUserInfoId") != null && status == null;
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : store.find("jobDeliver", f)) {
            JSONObject resume = store.get("resume", row.get("resumeId"));
            boolean keep = status != null ? status.equals(row.getString("feedbackStatus")) : !received || row.get("feedbackStatus") == null;
            for (String key : screens) {
                keep &= p.get(key) == null || resume != null && p.getString(key).equals(resume.getString(key));
            }
            if (keep) {
                found.add(row);
            }
        }
        JSONArray sorts = p.get("sorts") instanceof JSONArray ? p.getJSONArray("sorts") : new JSONArray();
        for (int i = sorts.size() - 1; i >= 0; i--) {
            final String field = sorts.getJSONObject(i).getString("fieldName");
            final int order = "asc".equals(sorts.getJSONObject(i).getString("orderType")) ? 1 : -1;
            Collections.sort(found, (a, b) -> order * Long.compare(sortValue(a, field), sortValue(b, field)));
        }
        List<JSONObject> out = page(p, renderAll("jobDeliver", found, null));
        for (JSONObject row : received ? out : new ArrayList<JSONObject>()) {
            store.get("jobDeliver", row.get("id")).put("isLook", "102002");
        }
        return out;
    }

    private long sortValue(JSONObject deliver, String field) {
        JSONObject resume = store.get("resume", deliver.get("resumeId"));
        JSONObject job = store.get("job", deliver.get("jobId"));
        String key = "resumes_current_salary".equals(field) ? "currentSalary" : "resumes_work_years".equals(field) ? "workYears" : null;
        Object value = key == null ? deliver.get("createTime") : resume == null ? null : resume.get(key);
        if ("j_salary".equals(field)) {
            value = job == null ? null : job.get("salary");
        } else if ("d_feedback_status_update_time".equals(field)) {
            value = deliver.get("lastUpdateTime");
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Resumes as a query finds them; a talent search's jobStatus is the job status (userStatus) of their owner. */
    private Object talents(JSONObject p) {
        Object status = p.remove("jobStatus");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : store.find("resume", filter(p))) {
            JSONObject owner = store.get("user", row.get("userInfoId"));
            if (status == null || "".equals(status) || owner != null && status.toString().equals(owner.getString("userStatus"))) {
                found.add(row);
            }
        }
        return page(p, renderAll("resume", found, null));
    }

    /** The jobs that an HR user received resumes for (still unanswered), with how many are unseen. */
    private Object receivedJobs(JSONObject p) {
        Map<Object, JSONObject> jobs = new LinkedHashMap<Object, JSONObject>();
        JSONObject f = new JSONObject();
        f.put("hrUserInfoId", p.get("hrUserInfoId"));
        for (JSONObject row : store.where("jobDeliver", f)) {
            if (row.get("feedbackStatus") == null && row.get("jobId") != null) {
                JSONObject job = jobs.get(row.get("jobId"));
                if (job == null) {
                    job = new JSONObject();
                    job.put("jobId", row.get("jobId"));
                    job.put("jobsName", row.get("jobsName"));
                    job.put("resumeNum", 0);
                    job.put("unLook", 0);
                    jobs.put(row.get("jobId"), job);
                }
                job.put("resumeNum", job.getIntValue("resumeNum") + 1);
                job.put("unLook", job.getIntValue("unLook") + ("102002".equals(row.getString("isLook")) ? 0 : 1));
            }
        }
        return page(p, new ArrayList<JSONObject>(jobs.values()));
    }

    /** How many of an HR user's deliveries got an answer, and how fast on average. */
    private Object speed(JSONObject p) {
        int all = 0;
        int answered = 0;
        long time = 0;
        for (JSONObject row : store.table("jobDeliver")) {
            if (String.valueOf(p.get("userInfoId")).equals(row.getString("hrUserInfoId"))) {
                all++;
                if (row.get("lastUpdateTime") != null) {
                    answered++;
                    time += row.getLongValue("lastUpdateTime") - row.getLongValue("createTime");
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("backSpeed", (all == 0 ? 0 : answered * 100 / all) + "%");
        reply.put("backTime", (answered == 0 ? 0 : time / answered / 3600000) + "小时");
        return reply;
    }

    /** The user's teams with their members; the first call makes the default team. */
    private Object teams(JSONObject p) {
        JSONObject f = new JSONObject();
        f.put("userInfoId", p.get("userInfoId"));
        if (store.where("team", f).isEmpty()) {
            JSONObject team = copy(f);
            team.put("groupName", "默认分组");
            team.put("isDefault", 1);
            store.insert("team", team);
        }
        return page(p, renderAll("team", store.where("team", f), null));
    }

    /** Deletes a team; its members move to the owner's default team. */
    private Object deleteTeam(JSONObject p) {
        JSONObject team = rows("team", p, false).get(0);
        if ("1".equals(team.getString("isDefault"))) {
            throw new Refused("默认分组不能删除!");
        }
        JSONObject f = new JSONObject();
        f.put("userInfoId", team.get("userInfoId"));
        f.put("isDefault", 1);
        List<JSONObject> home = store.where("team", f);
        JSONObject members = new JSONObject();
        members.put("teamId", team.get("id"));
        for (JSONObject member : store.where("teamResume", members)) {
            member.put("teamId", home.isEmpty() ? null : home.get(0).get("id"));
        }
        store.delete("team", team);
        return "删除成功";
    }

    // ---- privacy settings, images, version, friends, groups, uploads

    /** The tactic definitions joined with the user's values (the app reads filterValuel). */
    private Object tactics(JSONObject p) {
        JSONArray out = new JSONArray();
        for (JSONObject def : store.table("tacticDef")) {
            JSONObject f = new JSONObject();
            f.put("userInfoId", p.get("userInfoId"));
            f.put("tacticsId", def.get("id"));
            List<JSONObject> values = store.where("tactic", f);
            if (values.isEmpty() && !def.getBooleanValue("multi")) {
                values = Collections.singletonList(def);
            }
            for (JSONObject value : values) {
                JSONObject one = new JSONObject();
                one.put("id", def.get("id"));
                one.put("filterName", def.get("filterName"));
                one.put("filterValuel", value.get("filterValue"));
                out.add(one);
            }
        }
        return out;
    }

    private Object upsertTactic(JSONObject p) {
        JSONObject f = new JSONObject();
        f.put("userInfoId", p.get("userInfoId"));
        f.put("tacticsId", p.get("tacticsId"));
        List<JSONObject> had = store.where("tactic", f);
        if (had.isEmpty()) {
            store.insert("tactic", copy(p));
        } else {
            had.get(0).put("filterValue", p.get("filterValue"));
        }
        return "操作成功";
    }

    /** The images of a user's dynamics, newest first, joined with ';'. */
    private Object images(JSONObject p) {
        StringBuilder joined = new StringBuilder();
        JSONObject f = new JSONObject();
        f.put("userInfoId", p.get("userInfoId"));
        for (JSONObject row : store.where("dynamic", f)) {
            String urls = row.getString("resourceUrl");
            if (urls != null && !urls.isEmpty() && !"104704".equals(row.getString("msgType"))) {
                joined.append(joined.length() == 0 ? "" : ";").append(urls);
            }
        }
        return joined.toString();
    }

    /** The stored version with the highest maxVersion for the device type. */
    private Object newestVersion(JSONObject p) {
        JSONObject newest = null;
        for (JSONObject row : store.find("version", filter(p))) {
            if (newest == null || row.getIntValue("maxVersion") > newest.getIntValue("maxVersion")) {
                newest = row;
            }
        }
        return newest;
    }

    /** The friend requests that the user sent or received. */
    private Object annals(JSONObject p) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : store.table("friendReq")) {
            String u = String.valueOf(p.get("userInfoId"));
            if (u.equals(row.getString("fromUserId")) || u.equals(row.getString("toUserId"))) {
                found.add(row);
            }
        }
        Store.sortNewest(found);
        return page(p, renderAll("friendReq", found, null));
    }

    /** Accepts a friend request: both users get the other as a friend. */
    private Object agree(JSONObject p) {
        JSONObject req = rows("friendReq", p, false).get(0);
        req.put("msgType", 105602);
        for (int i = 0; i < 2; i++) {
            JSONObject link = new JSONObject();
            link.put("ownerId", req.get(i == 0 ? "fromUserId" : "toUserId"));
            link.put("userInfoId", req.get(i == 0 ? "toUserId" : "fromUserId"));
            if (store.where("friend", link).isEmpty()) {
                store.insert("friend", link);
            }
        }
        return "已添加好友";
    }

    /** The groups that the user owns or belongs to. */
    private Object ownGroups(JSONObject p) {
        String u = String.valueOf(p.get("userInfoId"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject group : store.table("chatGroup")) {
            boolean member = u.equals(group.getString("userInfoId"));
            for (JSONObject people : store.table("groupPeople")) {
                member |= u.equals(people.getString("userInfoId")) && group.getString("id").equals(people.getString("chatGroupId"));
            }
            if (member) {
                found.add(group);
            }
        }
        Store.sortNewest(found);
        return page(p, renderAll("chatGroup", found, null));
    }

    /** Creates a group with a new IM group id, its owner and the users of idArray as members. */
    private Object createGroup(JSONObject p) {
        JSONObject group = copy(p);
        group.remove("idArray");
        if (group.get("easeMobGroupId") == null) {
            group.put("easeMobGroupId", String.valueOf(System.currentTimeMillis()) + random.nextInt(1000));
        }
        store.insert("chatGroup", group);
        List<Object> members = new ArrayList<Object>();
        members.add(p.get("userInfoId"));
        if (p.get("idArray") instanceof Collection) {
            members.addAll((Collection<?>) p.get("idArray"));
        }
        for (Object user : members) {
            JSONObject people = new JSONObject();
            people.put("chatGroupId", group.get("id"));
            people.put("userInfoId", user);
            store.insert("groupPeople", people);
        }
        return render("chatGroup", group, null, 2);
    }

    /** A fresh temporary credential for the OSS stand-in, valid for an hour. */
    private Object sts() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        JSONObject token = new JSONObject();
        token.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        token.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        token.put("securityToken", UUID.randomUUID().toString());
        token.put("expiration", iso.format(new Date(System.currentTimeMillis() + 3600000L)));
        token.put("uploadUrl", server + "/webapp/upload/");
        return token;
    }
}
