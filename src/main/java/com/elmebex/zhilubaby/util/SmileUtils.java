package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.text.Spannable;

import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.utils.FaceUtils;

/**
 * Emoticons of the legacy chat and comments: the library's emoticon table ("[name]" keys).
 */
public class SmileUtils {

    /** The text with each known "[name]" shown as its emoticon. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return FaceUtils.toSpannablePng(context, text.toString());
    }

    public static boolean containsKey(String key) {
        return CommonApplcation.getInstance_2().getEmoMap().containsKey(key);
    }
}
