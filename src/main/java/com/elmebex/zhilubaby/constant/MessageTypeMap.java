/*
 * Maps bracketed message tags to integer codes, for example [img] to 2, through a table filled
 * once at class load.
 */
package com.elmebex.zhilubaby.constant;

import java.util.HashMap;

public class MessageTypeMap {
    private static HashMap<String,Integer> hashMap = new HashMap<String,Integer>();

    static {
        hashMap.put("[text]",1);
        hashMap.put("[img]",2);
        hashMap.put("[video]",3);
        hashMap.put("[audio]",4);
        hashMap.put("[emoticon]",5);
        hashMap.put("[file]",6);
    }
    /**
     * An unknown or differently cased tag returns null, which throws if unboxed to int.
     */
    public static Integer getMessageTypeInt(String type){
        return  hashMap.get(type);
    }
}
