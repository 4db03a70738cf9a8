/*
 * Downloads the current user's friend list once when the service is created and mirrors each entry
 * into the friend content provider. onCreate issues a GET keyed by the user's phone number. The
 * callback parses the reply as a list of FriendInfo and hands every item to
 * saveOrUpdateFriendsInfo, which updates the matching row or inserts a new one. Binding is not
 * supported, so the service is only started.
 */
package com.elmebex.zhilubaby.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.bean.FriendInfo;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

public class FriendService extends Service {

    private static final String TAG = "FriendService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Map<String, String> paramters = new HashMap<>();
        paramters.put("phoneNum", MyApp.getUserPhone());
        // The TypeToken carries the full generic type, so the callback can deserialize the reply
        // into ArrayList<FriendInfo> rather than raw maps.
        ObjectCallback<ArrayList<FriendInfo>> callback = new ObjectCallback<ArrayList<FriendInfo>>(new TypeToken<ArrayList<FriendInfo>>() {
        }.getType()) {
            @Override
            public void onSuccess(ArrayList<FriendInfo> data) {
                for (FriendInfo friendInfo : data) {
                    saveOrUpdateFriendsInfo(friendInfo);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                LogUtil.e(TAG, "errorDesc = " + errorDesc);
            }
        };
        HttpUtil.getInstance(this).sendRequest(RequestMethod.GET, "http://api.example/webapp/friend/findFriendsInfoToApp", paramters, callback);
    }

    /**
     * Builds the sort key from a remark name by converting Chinese characters to toneless pinyin
     * with no separator and then uppercasing, so 李雷 becomes lilei and then LILEI.
     */
    private String getPinYinUpCase(String nick) {
        String pinyin = PinyinHelper.convertToPinyinString(nick, "", PinyinFormat.WITHOUT_TONE);
        pinyin = pinyin.toUpperCase();
        return pinyin;
    }

    /**
     * Upserts one friend row keyed by user phone plus friend phone; it is synchronized so two
     * callbacks on this instance cannot both see zero updated rows and insert duplicates.
     */
    private synchronized void saveOrUpdateFriendsInfo(FriendInfo friendsInfo) {
        ContentValues recorder = new ContentValues();
        recorder.put("user_phone", friendsInfo.getUserPhone());
        recorder.put("user_phone_remark_name", friendsInfo.getUserPhoneRemarkName());
        recorder.put("friend_phone", friendsInfo.getFriendPhone());
        recorder.put("friend_phone_remark_name", friendsInfo.getFriendPhoneRemarkName());
        recorder.put("user_phone_delete", friendsInfo.getUserPhoneDelete());
        recorder.put("friend_phone_delete", friendsInfo.getFriendPhoneDelete());
        recorder.put("head_pic", friendsInfo.getHeadPic());
        recorder.put("avatar", 0);
        recorder.put("sort", getPinYinUpCase(friendsInfo.getFriendPhoneRemarkName()));
        int count = this.getContentResolver().update(FriendProvider.FRIEND_URI, recorder, "user_phone=? and friend_phone=?", new String[]{friendsInfo.getUserPhone(), friendsInfo.getFriendPhone()});
        LogUtil.e(TAG, "count = " + count);
        // No row matched the key pair, so the same values are inserted as a new row.
        if (count < 1) {
            this.getContentResolver().insert(FriendProvider.FRIEND_URI, recorder);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy()");
    }
}
