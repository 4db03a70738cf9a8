/*
 * Fetches the current user's friend list from the server and mirrors each friend into the local
 * friend table through a content provider. queryFriend posts the user's phone number; on success
 * each returned FriendInfo goes to saveOrUpdateFriendsInfo. That method updates the row matching
 * the user and friend phone pair, inserts one when none matched, and stores an uppercase, toneless
 * pinyin sort key. It then updates the friend's SMS session and notifies SMS observers. A failed
 * request is only logged, and no rows change.
 */
package com.elmebex.zhilubaby.util;

import android.content.ContentValues;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.bean.FriendInfo;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

public class FriendUtils {

    //获取好友列表
    public static void queryFriend(){
        Map<String, String> paramters = new HashMap<String ,String>();
        paramters.put("phoneNum", MyApp.getUserPhone());
        ObjectCallback<ArrayList<FriendInfo>> callback=new ObjectCallback<ArrayList<FriendInfo>>(new TypeToken<ArrayList<FriendInfo>>() {
        }.getType()
        ) {
            @Override
            public void onSuccess(ArrayList<FriendInfo> data) {
                // Each friend is written separately, and each write also triggers its own SMS
                // session update and change notification.
                for(FriendInfo friendInfo:data){
                    saveOrUpdateFriendsInfo(friendInfo);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                LogUtil.e("获取好友列表失败","errorDesc = " +errorDesc);
            }
        };
        HttpUtil.getInstance(DemoApplication.getInstance()).sendRequest(RequestMethod.POST, "http://api.example/webapp/friend/findFriendsInfoToApp", paramters,callback);
    }


    //将名称转成不带声调的大写拼音
    private static String getPinYinUpCase(String nick) {
        // Joins the syllables with no separator and uppercases the result, giving a Latin-letter
        // sort key for names written in Chinese.
        return PinyinHelper.convertToPinyinString(nick,"", PinyinFormat.WITHOUT_TONE).toUpperCase();
    }


    /**
     * 保存或者更新 朋友信息到数据库
     */
    private synchronized static void saveOrUpdateFriendsInfo(FriendInfo friendsInfo) {
        // Synchronized on the class so concurrent callbacks cannot interleave the
        // update-then-insert pair for the same friend.
        ContentValues recorder = new ContentValues();
        recorder.put("user_phone", friendsInfo.getUserPhone());
        recorder.put("user_phone_remark_name", friendsInfo.getUserPhoneRemarkName());
        recorder.put("friend_phone", friendsInfo.getFriendPhone());
        recorder.put("friend_phone_remark_name", friendsInfo.getFriendPhoneRemarkName());
        recorder.put("user_phone_delete", friendsInfo.getUserPhoneDelete());
        recorder.put("friend_phone_delete", friendsInfo.getFriendPhoneDelete());
        recorder.put("head_pic", friendsInfo.getHeadPic());
        recorder.put("avatar",0);//加载本地头像
        // The sort key comes from the friend's remark name, so ordering follows what the user
        // named the friend.
        recorder.put("sort", getPinYinUpCase(friendsInfo.getFriendPhoneRemarkName()));
        int count = DemoApplication.getInstance().getContentResolver().update(FriendProvider.FRIEND_URI, recorder, "user_phone=? and friend_phone=?", new String[]{friendsInfo.getUserPhone(), friendsInfo.getFriendPhone()});
        LogUtil.e("添加好友", "count = " + count);
        // Zero updated rows means no row matched the user and friend pair, so the same values are
        // inserted as a new row.
        if (count < 1) {
            DemoApplication.getInstance().getContentResolver().insert(FriendProvider.FRIEND_URI, recorder);
        }
        // Runs after the row is saved, whether it was updated or inserted; observers of the SMS
        // directory URI are then told to refresh.
        new SmsProvider().updateStrangerSession(friendsInfo.getFriendPhone());
        DemoApplication.getInstance().getContentResolver().notifyChange(SmsProvider.URI_SMS_DIR, null);
    }
}
