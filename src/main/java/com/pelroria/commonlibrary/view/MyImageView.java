package com.pelroria.commonlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.dropview.MyViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyImageView extends ImageView implements ForResultUtil.OnResultListener{
    private Context mContext;
    private MyViewAdapter adapter;
    private ForResultUtil mForResultUtil;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called lazily from forResult rather than from a constructor, so mContext and mForResultUtil
     * stay null until the first result arrives. The cast requires the view to sit in an Activity
     * context, otherwise it throws ClassCastException.
     */
    private void init(Context context) {
        mContext = context;
        mForResultUtil = ForResultUtil.newInstance((Activity) context).setOnResultListener(this);
    }

    public MyImageView setImgUrl(String urls) {
        ImgLoadUtils.setImage(this, urls, R.drawable.icon_useravatar,
                R.drawable.icon_useravatar);
        return this;
    }

    /**
     * A null drawId falls back to the avatar drawable, which then serves as both the placeholder
     * and the error image.
     */
    public MyImageView setImgUrl(String urls, Integer drawId) {
        if (drawId == null)
            drawId = R.drawable.icon_useravatar;
        ImgLoadUtils.setImage(this, urls, drawId, drawId);
        return this;
    }

    public MyImageView setImgUrl(List<String> urls) {
        ImgLoadUtils.setImage(this, urls, R.drawable.icon_useravatar,
                R.drawable.icon_useravatar);
        return this;
    }

    /**
     * key works as a sentinel: if url is empty, or equals key (for example url "none" and key
     * "none"), drawId is shown without any loading. Any other url goes to the one-argument
     * overload, which uses the avatar drawable as its placeholder rather than drawId.
     */
    public MyImageView setImgUrl(String url, String key, int drawId) {
        if (!BaseUtils.isNotEmpty(url)) {
            setImageResource(drawId);
        } else {
            if (url.equals(key)) {
                setImageResource(drawId);
            } else {
                setImgUrl(url);
            }
        }
        return this;
    }

    public MyImageView setImageHead(String url) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the avatar
        // directly without calling ImgLoadUtils.
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.icon_useravatar);
        } else {
            ImgLoadUtils.setImageHead(this, url, R.drawable.icon_useravatar,
                    R.drawable.icon_useravatar);
        }
        return this;
    }

    /**
     * Same as the four-argument form with isStartZoom set to false.
     */
    public void forResult(int requestCode, int resultCode, Intent data) {
        if (mForResultUtil == null)
            init(getContext());
        mForResultUtil.onActivityResult(requestCode, resultCode, data, false);
    }

    public void forResult(int requestCode, int resultCode, Intent data, boolean isStartZoom) {
        if (mForResultUtil == null)
            init(getContext());
        mForResultUtil.onActivityResult(requestCode, resultCode, data, isStartZoom);
    }

    @Override
    public void onForResultListener(String fileName) {
        ArrayList<String> files = new ArrayList<String>();
        // With an adapter present, the new path is appended to the adapter's own item list;
        // otherwise a fresh one-element list is used.
        List<String> urls = adapter != null ? adapter.getList_items() : files;
        urls.add("file://" + fileName);
        setImgUrl(urls);
    }

    @Override
    public void onForResultListener(List<String> fileNames) {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            String item = "file://" + fileNames.get(i);
            files.add(item);
        }
        List<String> urls = new ArrayList<String>();
        urls = adapter != null ? adapter.getList_items() : urls;
        urls.addAll(files);
        setImgUrl(urls);
    }
}
