/*
 * Stores the session in the SharePreUtil settings under fixed keys: the account as a fastjson
 * string, the phone and the user type each on its own, and each group picture under a key that
 * ends with the group id. getAccountInfo parses the stored string again on every call, and
 * getNick, getUserHead and getIsVip go through it, so each of them reads the last saved account.
 * queryGroupById syncs a group from the chat server, then asynchronously asks the web service for
 * the members' accounts and saves up to nine of their heads as the group picture.
 */
package com.elmebex.zhilubaby.constant;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.google.gson.reflect.TypeToken;
import com.pelroria.commonlibrary.CommonApplcation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The session of the legacy screens: the signed-in account, its phone number and user type
 * (1 person, 2 enterprise), kept in the app's settings so that they outlive the process, and
 * the pictures of the chat groups.
 */
public class MyApp {
    /**
     * The keys of the settings store. GROUP is a prefix, so the picture of group g1 is stored
     * under MyApp.group.g1.
     */
    private static final String ACCOUNT = "MyApp.account";
    private static final String PHONE = "MyApp.phone";
    private static final String TYPE = "MyApp.userType";
    private static final String GROUP = "MyApp.group.";

    /**
     * Held only in memory: set by setAccountInfo, cleared by logout, and null after a process
     * restart until an account is saved again.
     */
    public static String current_nick;

    private static SharePreUtil prefs() {
        return SharePreUtil.getInstance();
    }

    public static Account getAccountInfo() {
        // The "" default stands for no saved account.
        String json = (String) prefs().get(ACCOUNT, "");
        Account account = json.length() == 0 ? null : JSON.parseObject(json, Account.class);
        // Never returns null. When nothing is stored, or parsing yields null, a blank Account
        // comes back, so getNick and the like return null fields instead of throwing.
        return account == null ? new Account() : account;
    }

    public static void setAccountInfo(Account account) {
        // account must not be null: its getters are called right after it is stored.
        prefs().put(ACCOUNT, JSON.toJSONString(account));
        current_nick = account.getNickName();
        // The phone is updated only when the account carries one, so saving an account without a
        // phone keeps the phone stored before.
        if (account.getPhoneNO() != null) {
            setUserPhone(account.getPhoneNO());
        }
    }

    public static String getUserPhone() {
        return (String) prefs().get(PHONE, "");
    }

    public static void setUserPhone(String phone) {
        prefs().put(PHONE, phone);
    }

    public static int getUserType() {
        // Defaults to 1, person, when no type is saved, for example right after logout.
        return (Integer) prefs().get(TYPE, 1);
    }

    public static void setUserType(int userType) {
        prefs().put(TYPE, userType);
    }

    public static String getNick() {
        return getAccountInfo().getNickName();
    }

    public static String getUserHead() {
        return getAccountInfo().getHeadPic();
    }

    public static Integer getIsVip() {
        return getAccountInfo().getIsVip();
    }

    /**
     * Only the session keys are removed; group pictures stay in the store.
     */
    public static void logout() {
        prefs().remove(ACCOUNT);
        prefs().remove(PHONE);
        prefs().remove(TYPE);
        current_nick = null;
    }

    /** The group's picture: the JSON list of up to nine member heads, or "" when not known. */
    public static String getGroupUrl(String groupId) {
        return (String) prefs().get(GROUP + groupId, "");
    }

    /** Keeps the group's picture; an existing one is replaced only when replace is set. */
    public static void setGroupUrl(String heads, String groupId, boolean replace) {
        // With replace false, the first stored picture wins: a later call for the same group is
        // ignored unless the current value is empty.
        if (replace || getGroupUrl(groupId).length() == 0) {
            prefs().put(GROUP + groupId, heads);
        }
    }

    /** Fetches the group from the chat server, keeps it locally and makes its picture from its members' heads. */
    public static void queryGroupById(final String groupId) throws EaseMobException {
        // Blocks on the network and may throw EaseMobException, which goes to the caller before
        // anything is changed locally.
        EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupId);
        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
        StringBuilder phones = new StringBuilder();
        // Members are joined with a trailing comma; for example, members a and b become "a,b,".
        for (String member : group.getMembers()) {
            phones.append(member).append(",");
        }
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNOArrays", phones.toString());
        // The request runs asynchronously, so this method returns before the picture is saved.
        HttpUtil.getInstance(CommonApplcation.getInstance_2()).sendRequest(null,
                "http://app.example/com.elmebex.uba.webapp/userNetworkInfo/findUserNetworkInfoByPhones", paramters,
                new ObjectCallback<ArrayList<Account>>(new TypeToken<ArrayList<Account>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(ArrayList<Account> datas) {
                        List<String> heads = new ArrayList<String>();
                        // Takes at most the first nine accounts in the order the server sent them.
                        // A null or empty list saves "[]", which overwrites any earlier picture
                        // because replace is true.
                        for (int i = 0; datas != null && i < datas.size() && i < 9; i++) {
                            heads.add(datas.get(i).getHeadPic0());
                        }
                        setGroupUrl(JSON.toJSONString(heads), groupId, true);
                    }

                    // On failure nothing is stored, so any earlier picture stays.
                    @Override
                    public void onFailure(String resMsg) {
                    }
                });
    }
}
