/*
 * Builds a unique local File path for saving an IM message attachment, with the name prefix and
 * extension chosen by the message type. Each name joins the current time in milliseconds with a
 * random UUID, so two calls in the same millisecond still get different names.
 */
package com.elmebex.zhilubaby.util;

import android.content.Context;

import com.elmebex.zhilubaby.common.util.LogUtil;

import java.io.File;
import java.util.UUID;

public class IMFileUtil {

    private static final String TAG = "IMFileUtil";

    /**
     * Returns null for any type other than IMG, AUDIO or VIDEO, including a null type. Only a File
     * object is made; nothing is created on disk.
     */
    public static File getLocalFileToStore(Context context, String msgBody, String smsType) {

        File localFile = null;
        if ("IMG".equals(smsType)) {
            // All three types use the same directory from FileUtil.getDownPathImageDir, giving for
            // example local_img_<millis>_<uuid>.jpg.
            String path = FileUtil.getDownPathImageDir(context) + "/" + "local_img_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg";
            LogUtil.e(TAG, "本地要存储的路径是path = " + path);
            localFile = new File(path);
        } else if ("AUDIO".equals(smsType)) {
            String path = FileUtil.getDownPathImageDir(context) + "/" + "local_audio_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".amr";
            LogUtil.e(TAG, "本地要存储的路径是path = " + path);
            localFile = new File(path);
        } else if ("VIDEO".equals(smsType)) {
            String path = FileUtil.getDownPathImageDir(context) + "/" + "local_video_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".mp4";
            LogUtil.e(TAG, "本地要存储的路径是path = " + path);
            localFile = new File(path);
        }


        return localFile;
    }


}
