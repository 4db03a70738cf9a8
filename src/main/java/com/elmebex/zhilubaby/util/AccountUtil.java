/*
 * Maps Account objects to and from rows of the accounts content provider, keyed by phone_no, and
 * pulls the first entry out of a semicolon-separated head_pic string, given directly or read from
 * the friend provider by friend_phone. saveAccount and updateAccount write the same nineteen
 * columns. updateAccount and deleteAccount pick rows by phone_no, and queryAccount reads one such
 * row back column by column into a new Account. Every method except getHeadUrlFromHeadPic and
 * getHeadUrlFromAccount is static synchronized, so within one process those calls run one at a
 * time on the class lock.
 */
package com.elmebex.zhilubaby.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.provider.AccountProvider;
import com.elmebex.zhilubaby.provider.FriendProvider;

import java.util.ArrayList;

public class AccountUtil {
    // 添加一个account到accounts表中
    public static synchronized int saveAccount(Context context, Account account) {
        ContentValues values = new ContentValues();
        values.put("market_no", account.getMarketNO());
        values.put("phone_no", account.getPhoneNO());
        values.put("nickname", account.getNickName());
        values.put("head_pic", account.getHeadPic());
        values.put("sex", account.getSex());
        values.put("marital_status", account.getMaritalStatus());
        values.put("position_id", account.getPositionId());
        values.put("position", account.getPosition());
        values.put("birthday", account.getBirthday());
        values.put("id_card", account.getIdCard());
        values.put("groups_no", account.getGroupsNO());
        values.put("star_level", account.getStarLevel());
        values.put("sheng_xiao", account.getShengXiao());
        values.put("xing_zuo", account.getXingZuo());
        values.put("p_signat", account.getpSignat());
        values.put("p_hobby", account.getpHobby());
        values.put("create_time", account.getCreateTime());
        values.put("qr_code", account.getQrCode());
        values.put("closely_num", account.getCloselyNum());

        Uri uri = context.getContentResolver().insert(
                AccountProvider.ACCOUNT_URI, values);
        int insertID = 0;
        if (uri != null) {
            // The new row id is taken from the second path segment of the returned uri. For a uri
            // whose path is /x/7 the segments are [x, 7], so 7 is returned. A null uri leaves the
            // result at 0.
            insertID = Integer.parseInt(uri.getPathSegments().get(1));
        }
        return insertID;
    }

    // 更新account到accounts表中
    public static synchronized int updateAccount(Context context,
            Account account) {
        ContentValues values = new ContentValues();
        values.put("market_no", account.getMarketNO());
        values.put("phone_no", account.getPhoneNO());
        values.put("nickname", account.getNickName());
        values.put("head_pic", account.getHeadPic());
        values.put("sex", account.getSex());
        values.put("marital_status", account.getMaritalStatus());
        values.put("position_id", account.getPositionId());
        values.put("position", account.getPosition());
        values.put("birthday", account.getBirthday());
        values.put("id_card", account.getIdCard());
        values.put("groups_no", account.getGroupsNO());
        values.put("star_level", account.getStarLevel());
        values.put("sheng_xiao", account.getShengXiao());
        values.put("xing_zuo", account.getXingZuo());
        values.put("p_signat", account.getpSignat());
        values.put("p_hobby", account.getpHobby());
        values.put("create_time", account.getCreateTime());
        values.put("qr_code", account.getQrCode());
        values.put("closely_num", account.getCloselyNum());
        // The row is matched by the account's own phone_no, which is also written back, so this
        // call cannot change a stored phone number. The result is the number of rows changed, and
        // 0 when no row has that phone.
        int updatedNum = context.getContentResolver().update(
                AccountProvider.ACCOUNT_URI, values, "phone_no=?",
                new String[] { account.getPhoneNO() });
        return updatedNum;
    }

    // 删除一个account
    public static synchronized int deleteAccount(Context context, String phoneNO) {
        // Returns how many rows had this phone_no; 0 means nothing matched.
        int deletedNum = context.getContentResolver().delete(
                AccountProvider.ACCOUNT_URI, "phone_no=?",
                new String[] { phoneNO });
        return deletedNum;
    }

    /**
     * Collects only the phone_no column of every row, in the provider's default order because
     * sortOrder is null.
     */
    public static synchronized ArrayList<String> queryAllAccount(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = context.getContentResolver().query(
                AccountProvider.ACCOUNT_URI, new String[] { "phone_no" },
                null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    // 查询一个account
    public static synchronized Account queryAccount(Context context,
            String phoneNO) {
        Cursor cursor = context.getContentResolver().query(
                AccountProvider.ACCOUNT_URI, null, "phone_no=?",
                new String[] { phoneNO }, null);
        Account account = null;
        // Only the first matching row is read; any further rows with the same phone are ignored,
        // and null is returned when none match.
        if (cursor.moveToFirst()) {
            account = new Account();

            // Numeric columns are read with getInt and the rest with getString, including
            // closely_num, mirroring the types the getters supply in saveAccount.
            account.setMarketNO(cursor.getInt(cursor
                    .getColumnIndex("market_no")));
            account.setPhoneNO(cursor.getString(cursor
                    .getColumnIndex("phone_no")));
            account.setNickName(cursor.getString(cursor
                    .getColumnIndex("nickname")));
            account.setHeadPic(cursor.getString(cursor
                    .getColumnIndex("head_pic")));
            account.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            account.setMaritalStatus(cursor.getInt(cursor
                    .getColumnIndex("marital_status")));
            account.setPositionId(cursor.getInt(cursor
                    .getColumnIndex("position_id")));
            account.setPosition(cursor.getString(cursor
                    .getColumnIndex("position")));
            account.setBirthday(cursor.getString(cursor
                    .getColumnIndex("birthday")));
            account.setIdCard(cursor.getString(cursor.getColumnIndex("id_card")));
            account.setGroupsNO(cursor.getInt(cursor.getColumnIndex("groups_no")));
            account.setStarLevel(cursor.getInt(cursor
                    .getColumnIndex("star_level")));
            account.setShengXiao(cursor.getString(cursor
                    .getColumnIndex("sheng_xiao")));
            account.setXingZuo(cursor.getString(cursor
                    .getColumnIndex("xing_zuo")));
            account.setpSignat(cursor.getString(cursor
                    .getColumnIndex("p_signat")));
            account.setpHobby(cursor.getString(cursor
                    .getColumnIndex("p_hobby")));
            account.setCreateTime(cursor.getString(cursor
                    .getColumnIndex("create_time")));
            account.setQrCode(cursor.getString(cursor.getColumnIndex("qr_code")));
            account.setCloselyNum(cursor.getString(cursor
                    .getColumnIndex("closely_num")));
        }
        cursor.close();
        return account;
    }

    public static String getHeadUrlFromHeadPic(String headPic) {
        String headUrl = null;
        // Returns the part before the first semicolon. For "a.jpg;b.jpg" it gives "a.jpg". An
        // empty string splits to [""] and gives "". A string of only ";" splits to an empty array
        // because trailing empty parts are dropped, so null is returned.
        if (headPic.split(";").length > 0) {
            headUrl = headPic.split(";")[0];
        }
        return headUrl;
    }

    /**
     * The phone is looked up in the friend provider, not in the accounts table, and the same
     * first-part rule as getHeadUrlFromHeadPic applies. A null head_pic or no matching friend
     * returns null.
     */
    public static String getHeadUrlFromAccount(Context context, String account) {
        Cursor cursor = context.getContentResolver().query(
                FriendProvider.FRIEND_URI, new String[] { "head_pic" },
                "friend_phone=?", new String[] { account }, null);
        if (cursor.moveToFirst()) {
            String headPic = cursor.getString(0);
            // The cursor is closed on both branches before returning, since the early return
            // inside the if would otherwise skip a single close at the end.
            cursor.close();
            if (headPic != null && headPic.split(";").length > 0) {
                return headPic.split(";")[0];
            }
        } else {
            cursor.close();
        }
        return null;
    }

}
