/*
 * Represents one contact with a display name, identifier, owning account and avatar URL, plus a
 * checked flag for selection and a pinyin key derived from the name at construction. compareTo
 * orders contacts by the first letter of that key only, so a sorted list groups contacts by
 * initial.
 */
package com.elmebex.zhilubaby.bean;

import android.text.TextUtils;

import com.elmebex.zhilubaby.util.PinYinUtil;

/**
 * 描述:好友信息
 *
 */
public class ContactItem implements Comparable<ContactItem>
{

    private String name, jid, belongaccount, headUrl;

    private boolean isChecked = false;

    public String getHeadUrl()
    {
        return headUrl;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    private String pinyin;

    /**
     * @param jid           好友 jid
     * @param name          好友名称
     * @param belongaccount 所属账号
     * @param headPic       头像地址
     */
    public ContactItem(String name, String jid,
                       String belongaccount, String headPic)
    {
        super();
        this.name = name;
        this.jid = jid;
        this.belongaccount = belongaccount;
        this.headUrl = headPic;

        // setPinyin replaces a null or empty conversion result with Z, so the key always has at
        // least one character and compareTo can take its first letter.
        setPinyin(PinYinUtil.getPinYin(name));
    }

    @Override
    public int compareTo(ContactItem another)
    {
        String strMyPinyin = this.getPinyin();
        String strAnotherPinyin = another.getPinyin();
        // Only the first character counts, ignoring case. For keys li and Wang it compares l with
        // w and returns -11, while zhang and Zhou return 0 and keep their input order under a
        // stable sort such as Collections.sort.
        return strMyPinyin.substring(0, 1).compareToIgnoreCase(
                strAnotherPinyin.substring(0, 1));
    }


    public String getBelongaccount()
    {
        return belongaccount;
    }

    public String getJid()
    {
        return jid;
    }

    public String getName()
    {
        return name;
    }


    public String getPinyin()
    {
        return pinyin;
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setBelongaccount(String belongaccount)
    {
        this.belongaccount = belongaccount;
    }

    public void setChecked(boolean isChecked)
    {
        this.isChecked = isChecked;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public void setName(String name)
    {
        // The pinyin key is not recomputed here, so sorting keeps using the earlier name's key
        // until setPinyin is called as well.
        this.name = name;
    }

    public void setPinyin(String pinyin)
    {
        if (TextUtils.isEmpty(pinyin))
        {
            this.pinyin = "Z";
        } else
        {
            this.pinyin = pinyin;
        }
    }

    @Override
    public String toString()
    {
        return "Friend [nickName=" + name + ", pinyin=" + pinyin + "]";
    }

}
