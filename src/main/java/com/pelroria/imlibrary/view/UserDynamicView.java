/*
 * Displays one user's most recent dynamic post as a compact row that stays blank until data
 * arrives. The constructors inflate a layout into this LinearLayout and bind tagged child views
 * and the tag-click handler. queryDync records the user ID and posts it to a server, registering
 * this view as the listener. onSuccess then shows the separator and fills one of two layouts
 * according to the message type. onDyncTag needs that same recorded ID to open the full list, so
 * queryDync should be called first.
 */
package com.pelroria.imlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.view.EmoTextView;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.imlibrary.R;

/**
 * 用户动态View展示 更方便的展示用户最后一条View
 */
@SuppressLint("NewApi")
public class UserDynamicView extends LinearLayout implements OnHttpListener {

    /**
     * Shown whenever onSuccess receives a JSONObject and hidden otherwise, so the separator
     * appears only when there is something to show.
     */
    @GetTag("line_view")
    private View lineView;

    /**
     * Container for the single-image-plus-text layout, used by two message types and hidden for
     * the image-strip type.
     */
    @GetTag("pic_wen_layout")
    private View picTextLayout;

    @GetTag(value = "pic_view")
    private MyImageView picView;

    @GetTag("mainBody")
    private EmoTextView mainBody;

    @GetTag("createTime")
    private TextView createTimeView;

    /**
     * Container for the image-strip layout, whose images are looked up by tag at render time
     * rather than bound to fields.
     */
    @GetTag("pic_layout")
    private View picLayout;

    @GetTag("pic_create_view")
    private TextView picCreateView;

    /**
     * Null until queryDync runs; onDyncTag uses that null to detect a missing user ID.
     */
    private Integer userId;

    public UserDynamicView(Context context) {
        this(context, null);
    }

    public UserDynamicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflation runs before the binding below, so the tagged children already exist when the
        // annotated fields and click handler are attached.
        BaseUtils.inflate(getContext(), R.layout.view_new_dync, this);
        Inject.init(this).initTagView(this).initTagClick(this);
    }

    /**
     * 查询用户最新一条动态
     */
    public void queryDync(int userId) {
        // Stored before the request goes out, so the click handler has the ID even if the response
        // never arrives.
        this.userId = userId;
        JSONObject param = new JSONObject();
        param.put("userInfoId", userId);
        // The reply comes back through this view's own onSuccess or onError.
        HttpUtils.getInstance("http://203.0.113.10/webapp/dyna/searchLastDynamic", JSONObject.class)
                .postJSON(param.toJSONString()).setOnHttpListener(this);
    }


    @OnTagClick(value = "dync_tag")
    public void onDyncTag() {
        // A toast is shown instead of navigating when no ID has been set yet.
        if (userId == null) {
            BaseUtils.showToast("请传入用户ID");
        } else {
            // Passes page "10", the signed-in user's ID, the ID being viewed and a raw resource ID
            // looked up by name to the list activity.
            ActivityUtils
                    .init(getContext(), ListModelActivity.class)
                    .putIntent("page", "10")
                    .putIntent("otherUserInfoId", TbUserInfo.getUserId())
                    .putIntent("userInfoId", userId)
                    .putIntent("FILENAMEMODE", BaseUtils.getIdByName("my_dynamic_listmodel", "raw"))
                    .start();
        }

    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {
        // When data is null or not a JSONObject, only the separator is hidden; the two layouts
        // keep whatever the previous response put in them.
        if (data != null && data instanceof JSONObject) {
            lineView.setVisibility(VISIBLE);
            JSONObject dynamicMessage = ((JSONObject) data).getJSONObject("dynamicMessage");
            String msgType = dynamicMessage.getString("msgType");
            // The time is reduced to month, day, hour and minute, in the form "03-07 14:05", with
            // no year.
            String createTime = DateUtil.longToString(dynamicMessage.getLongValue("createTime"), "MM-dd HH:mm");
            String resourceUrl = dynamicMessage.getString("resourceUrl");
            String[] resourceUrls = null;
            // resourceUrl holds URLs separated by semicolons, so "a.jpg;b.jpg;c.jpg" yields three
            // entries; when it is empty, resourceUrls stays null.
            if (BaseUtils.isNotEmpty(resourceUrl)) {
                resourceUrls = resourceUrl.split(";");
            }

            if ("104702".equals(msgType)) {
                picLayout.setVisibility(VISIBLE);
                picTextLayout.setVisibility(GONE);
                if (resourceUrls != null) {
                    // Only indices 0 and 1 are shown, so with three URLs pic_view_0 and pic_view_1
                    // are filled and the third is skipped; image views whose index is not reached
                    // keep their earlier visibility.
                    for (int i = 0; i < resourceUrls.length; i++) {
                        if (i < 2) {
                            MyImageView imageView = (MyImageView) findViewWithTag("pic_view_" + i);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImgUrl(resourceUrls[i], R.drawable.default_image);
                        }
                    }
                }
                picCreateView.setText(createTime);
            } else if ("104703".equals(msgType)) {
                picLayout.setVisibility(GONE);
                picTextLayout.setVisibility(VISIBLE);
                // Only the first URL is used, and the image is hidden when there is none, so an
                // earlier image cannot linger.
                if (resourceUrls != null && resourceUrls.length > 0) {
                    picView.setVisibility(VISIBLE);
                    picView.setImgUrl(resourceUrls[0], R.drawable.default_image);
                } else {
                    picView.setVisibility(GONE);
                }
                mainBody.setEmoText(dynamicMessage.getString("mainBody"));
                createTimeView.setText(createTime);
            } else if ("104701".equals(msgType)) {
                //文字
                picView.setVisibility(GONE);
                picLayout.setVisibility(GONE);

                picTextLayout.setVisibility(VISIBLE);
                mainBody.setEmoText(dynamicMessage.getString("mainBody"));
                createTimeView.setText(createTime);
            }
        } else {
            lineView.setVisibility(GONE);
        }
    }

    /**
     * Failures leave every view exactly as it was.
     */
    @Override
    public void onError(String funName, int code, String msg) {

    }
}
