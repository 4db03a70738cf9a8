/*
 * Reads contacts that have a phone number from the device contacts provider and from the SIM card
 * provider, using the application's ContentResolver, and turns each cursor row into a ContactsMsg
 * with a name, a number and a photo string. getContacts merges the two lists, with device rows
 * first and SIM rows appended after them. Both readers use one shared projection, so the index
 * constants must stay in step with its column order. isPhone separately checks whether a string
 * parses as a long.
 */
package com.pelroria.commonlibrary.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.entity.ContactsMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人工具类
 * 
 */
public class PhoneUtils {

    /**
     * Taken once when the class loads; both contact readers get their ContentResolver from it.
     */
    public static final CommonApplcation mApplcation = CommonApplcation.getInstance_2();

    // 联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    // 头像地址
    private static final int PHONES_PHOTO_ID_INDEX = 2;

    // 联系人的ID
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * 联系人查询的列
     **/
    private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME,//
            Phone.NUMBER,//
            Phone.PHOTO_URI,//
            Phone.CONTACT_ID//
    };

    /**
     * 得到联系人
     * 
     * @return
     */
    public static List<ContactsMsg> getContacts() {
        // getPhoneContacts as shown never returns null, so the list from its second call is the
        // one kept, and SIM contacts are appended to it.
        List<ContactsMsg> msgs = getPhoneContacts() == null ? new ArrayList<ContactsMsg>() : getPhoneContacts();
        msgs.addAll(getSIMContacts() == null ? new ArrayList<ContactsMsg>() : getSIMContacts());
        return msgs;
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    public static List<ContactsMsg> getPhoneContacts() {
        List<ContactsMsg> msgs = new ArrayList<ContactsMsg>();
        ContentResolver resolver = mApplcation.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        // A null cursor, for example when the provider refuses the query, gives an empty list
        // rather than null.
        if (phoneCursor != null) {
            int count = phoneCursor.getCount();
            // Rows with an empty number are dropped before a name is read, so every returned
            // contact has a non-empty phone number.
            while (phoneCursor.moveToNext()) {
                ContactsMsg contactsMsg = new ContactsMsg();
                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // 得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                // 得到联系人头像地址
                String photoId = phoneCursor.getString(PHONES_PHOTO_ID_INDEX);
                // Starts as an empty string, so a contact without a photo URI stores "" rather
                // than null.
                String contactPhoto = "";
                if (BaseUtils.isNotEmpty(photoId)) {
                    contactPhoto = photoId;
                }
                contactsMsg.setContactName(contactName);
                contactsMsg.setContactPhoto(contactPhoto);
                contactsMsg.setPhoneNumber(phoneNumber);
                msgs.add(contactsMsg);
            }// end while
            phoneCursor.close();
        }
        return msgs;
    }

    /**
     * 得到手机SIM卡联系人人信息
     **/
    public static List<ContactsMsg> getSIMContacts() {
        List<ContactsMsg> msgs = new ArrayList<ContactsMsg>();
        ContentResolver resolver = mApplcation.getContentResolver();
        // 获取Sims卡联系人
        Uri uri = Uri.parse("content://icc/adn");
        // The SIM provider is queried with the same projection, so the name and number indices
        // assume it returns columns in that order.
        Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                ContactsMsg contactsMsg = new ContactsMsg();
                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // Sim卡中没有联系人头像
                String contactPhoto = "";
                contactsMsg.setContactName(contactName);
                contactsMsg.setContactPhoto(contactPhoto);
                contactsMsg.setPhoneNumber(phoneNumber);
                msgs.add(contactsMsg);
            }
            phoneCursor.close();
        }
        return msgs;
    }

    /**
     * Returns true only when the whole string parses as a signed decimal long: "13800138000" gives
     * true, while "138-0013", an empty string, null, or a number too large for a long all give
     * false.
     */
    public static boolean isPhone(String phoneNumber) {
        try {
            Long.valueOf(Long.parseLong(phoneNumber));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
