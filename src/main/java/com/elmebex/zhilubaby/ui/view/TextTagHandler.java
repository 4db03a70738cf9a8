/*
 * Turns nickName tags met while Html parses markup into styled, clickable spans. The opening tag
 * records the current output length. The closing tag styles the text between that point and the
 * new end. Tag names are matched without regard to case.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.elmebex.zhilubaby.R;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class TextTagHandler implements Html.TagHandler {
    public static final String TAG_NICKNAME = "nickName";
    public static final int KEY_NICKNAME = 1;
    /**
     * Map key under which the opening tag's start offset is kept.
     */
    public static final int KEY_NICKNAME_START = 1;


    /**
     * Click span attached to the latest nickName range. Its onClick is empty, so taps have no
     * effect.
     */
    private ClickableSpan mNickNameSpan;

    /**
     * Holds one start offset. A second opening tag before a closing one overwrites it, so nested
     * nickName tags are not supported.
     */
    private Map<Integer, Integer> mMaps;
    private Context mContext;

    public TextTagHandler(Context context) {
        mMaps = new HashMap<Integer, Integer>();
        this.mContext = context;
        initSpan();
    }

    private void initSpan() {
        mNickNameSpan = new BaseClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader reader) {

        // nickName处理
        if (tag.equalsIgnoreCase(TAG_NICKNAME)) {
            if (opening) {
                int mStart = output.length();
                if (tag.equalsIgnoreCase(TAG_NICKNAME)) {
                    mMaps.put(KEY_NICKNAME_START, mStart);
                }
            } else {
                // A fresh mNickNameSpan is created for each closing tag, so every nickName range
                // stays clickable.
                int mEnd = output.length();
                if (tag.equalsIgnoreCase(TAG_NICKNAME)) {
                    // Requires an earlier opening tag. For <nickName>Ann</nickName> liked, start 0
                    // and end 3 style only Ann. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                    // either edge out of both spans.
                    int mStart = mMaps.get(KEY_NICKNAME_START);
                    // 设置普通属性
                    output.setSpan(new TextAppearanceSpan(mContext,
                                    R.style.NickName), mStart, mEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置特殊属性
                    initSpan();
                    output.setSpan(mNickNameSpan, mStart, mEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

    }

    abstract class BaseClickableSpan extends ClickableSpan {
        /**
         * Draws the span in the paint's link color and turns off the underline that ClickableSpan
         * applies by default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public abstract void onClick(View view);
    }

}
