/*
 * Shows company feedback in two steps. The serialized EnterpriseFeedbackEntity extra supplies the
 * title and star rating, then a request by company code fetches the comments. setData sorts the
 * response by msgType into three groups: a share line, a top line and a list. A TalentEventBus
 * event reloads the comments for the code it carries, and the comment button opens
 * CommentFeedBackActivity for this company. initData depends on the views and loading dialog that
 * initView creates.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.CompanybackfeedCommentAdapter;
import com.elmebex.zhilubaby.bean.Company_backComment;
import com.elmebex.zhilubaby.bean.EnterpriseFeedbackEntity;
import com.elmebex.zhilubaby.bean.TalentEventBus;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.NoScrollListView;
import com.elmebex.zhilubaby.widget.RichTextView;
import com.elmebex.zhilubaby.widget.VerticalImageSpan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业feedback评论
 *
 */
public class EnterpriseFeedback_CommentActivity extends BaseActivity {
    private Context mContext;
    private EnterpriseFeedbackEntity FeedbackEntity;
    private RatingBar rb_star_level;
    private TextView tv_comment;
    /**
     * Null until the first non-empty response; the adapter is built before any data arrives and is
     * filled later through update.
     */
    private List<Company_backComment> Company_backComments;
    private TitleLayout3 tl_title;
    private ScrollView sv_view;
    private NoScrollListView lv_comment;
    private RichTextView tv_share;
    private RichTextView tv_top;
    private CompanybackfeedCommentAdapter talentCommentAdapter;
    private LoadDialog loadingDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_enterprisefeedback_comment);
        mContext = this;
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        sv_view = (ScrollView) findViewById(R.id.sv_view);
        lv_comment = (NoScrollListView) findViewById(R.id.lv_comment);
        tv_top = (RichTextView) findViewById(R.id.tv_top);
        tv_share = (RichTextView) findViewById(R.id.tv_share);
        rb_star_level = (RatingBar) findViewById(R.id.rb_star_level);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so TalentEventBus posts reload the list
        // while the screen exists.
        EventBus.getDefault().register(this);
        talentCommentAdapter = new CompanybackfeedCommentAdapter(mContext, Company_backComments);
        lv_comment.setAdapter(talentCommentAdapter);
        sv_view.scrollTo(10, 10);
        FeedbackEntity = (EnterpriseFeedbackEntity) getIntent().getSerializableExtra("EnterpriseFeedbackEntity");
        if (FeedbackEntity != null) {
            if (!StringUtil.isEmpty(FeedbackEntity.getCompanyName())) {
                tl_title.setTitle(FeedbackEntity.getCompanyName());
                // The rating is applied only when the company name is non-empty; otherwise the bar
                // keeps its layout default.
                rb_star_level.setRating(FeedbackEntity.getStarLevel());
            }
            // The request is sent when the code is non-null and the name is not exactly ""; a null
            // name also passes this check.
            if (FeedbackEntity.getCompanyCode() != null && !"".equals(FeedbackEntity.getCompanyName())) {
                loadComment(FeedbackEntity.getCompanyCode().toString());
            } else {
                ToastUtil.showToast(mContext, "未找到评论信息！");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        } else {
            rb_star_level.setRating(0);
            ToastUtil.showToast(mContext, "未找到评论信息！");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Without the entity there is nothing to load, so the screen closes after the toast.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        tv_comment.setOnClickListener(this);
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        // No parameters are supplied through the base-class request hook; this screen sends its
        // request from loadComment.
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }


    private void loadComment(String companyCode) {
        if (companyCode != null) {
            HttpUtil httpUtil = HttpUtil.getInstance(mContext);
            Map<String, String> paramters = new HashMap<>();
            paramters.put("companyCode", String.valueOf(companyCode));
            httpUtil.sendRequest(RequestMethod.POST,
                    "https://app.service.example/com.elmebex.uba.webapp/record/company/findCommentByCode", paramters,
                    new ObjectCallback<List<Company_backComment>>(new TypeToken<List<Company_backComment>>() {
                    }.getType()) {
                        @Override
                        public void onSuccess(List<Company_backComment> data) {
                            // A null or empty response leaves the previous list and lines
                            // untouched, but the scroll view is still shown and the dialog closed.
                            if (data != null && !data.isEmpty()) {
                                Company_backComments = data;
                                LogUtil.e("评论数据", Company_backComments.toString());
                                setData();
                            }
                            sv_view.setVisibility(View.VISIBLE);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(String errorDesc) {
                            // The error text from HttpUtil is shown as is; the scroll view's
                            // visibility is left unchanged.
                            ToastUtil.showToast(mContext, errorDesc);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(mContext, "未找到评论信息！");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // Opens the comment composer for the same company code that the list was loaded
                // with.
                CommentFeedBackActivity.actionStart(mContext, FeedbackEntity.getCompanyCode());
                break;
        }
    }

    public void onEvent(TalentEventBus talentEventBus) {
        // Reloads using the code carried by the event; a null code takes loadComment's not-found
        // branch.
        loadComment(talentEventBus.companyCode);
    }

    private void setData() {
        List<Company_backComment> tempLinks = new ArrayList<>();
        List<Company_backComment> tempTops = new ArrayList<>();
        List<Company_backComment> tempComments = new ArrayList<>();
        // Entries with a null msgType or a value other than 0, 1 or 2 are dropped. Example: types
        // [0, 2, null, 1, 2] give 1 share, 1 top and 2 list rows.
        for (Company_backComment userRecordComment : Company_backComments) {
            if (userRecordComment.getMsgType() != null) {
                if (userRecordComment.getMsgType() == 0) {
                    tempLinks.add(userRecordComment);
                }
                if (userRecordComment.getMsgType() == 1) {
                    tempTops.add(userRecordComment);
                    LogUtil.e("点赞数", "" + tempTops.size());
                }
                if (userRecordComment.getMsgType() == 2) {
                    tempComments.add(userRecordComment);
                }
            }
        }
        // Each line is hidden when its group is empty, so a reload without that type removes the
        // line shown before.
        if (!tempLinks.isEmpty()) {
            tv_share.setVisibility(View.VISIBLE);
            handlerShare(tv_share, tempLinks);
        } else {
            tv_share.setVisibility(View.GONE);
        }
        if (!tempTops.isEmpty()) {
            tv_top.setVisibility(View.VISIBLE);
            handlerTop(tv_top, tempTops);
        } else {
            tv_top.setVisibility(View.GONE);
        }
        // The adapter is updated only for a non-empty group, so a response with no type-2 entries
        // keeps the previous rows.
        if (!tempComments.isEmpty()) {
            talentCommentAdapter.update(tempComments);
        }
        sv_view.setVisibility(View.VISIBLE);
        sv_view.smoothScrollTo(0, 20);
    }

    public static void actionStart(Context context, EnterpriseFeedbackEntity feedbackEntity) {
        Intent intent = new Intent(context, EnterpriseFeedback_CommentActivity.class);
        intent.putExtra("EnterpriseFeedbackEntity", feedbackEntity);
        context.startActivity(intent);
    }

    /**
     * Builds an icon followed by clickable nicknames separated by "、", then appends the trailing
     * text. For names A, B, C the result is the icon, "A、", "B、", "C" and then the suffix.
     */
    private void handlerTop(TextView textView, List<Company_backComment> userRecordComments) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_top_small);// 需要处理的图片
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        // The single space carries the image span, so the icon takes the first character slot.
        SpannableString spanStr = new SpannableString(" ");
        spanStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanStr);
        textView.setText(spannableStringBuilder);

        for (int i = 0; i < userRecordComments.size(); i++) {
            // String concatenation turns a null nickname into "null".
            StringBuffer stringBuffer = new StringBuffer(userRecordComments.get(i).getNickName() + "、");
            if (i == userRecordComments.size() - 1) {
                // Drops the separator from the last name only, so the list never ends in "、".
                stringBuffer = stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            }
            String name = stringBuffer.toString();
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // Every name opens the same NetWorldActivity screen; the person clicked is not
                    // passed to it.
                    NetWorldActivity.actionStart(mContext);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#5479A6"));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        textView.setText(spannableStringBuilder);
        // append adds the suffix as plain text after the spans, so it is not clickable.
        textView.append("觉得很赞");
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the share line the same way as handlerTop, but with the tweet icon and for type-0
     * entries; the name layout and trailing text are identical.
     */
    private void handlerShare(RichTextView textView, List<Company_backComment> userRecordComments) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_tweet_small);// 需要处理的图片
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        SpannableString spanStr = new SpannableString(" ");
        spanStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanStr);
        textView.setText(spannableStringBuilder);

        for (int i = 0; i < userRecordComments.size(); i++) {
            StringBuffer stringBuffer = new StringBuffer(userRecordComments.get(i).getNickName() + "、");
            if (i == userRecordComments.size() - 1) {
                // As in handlerTop, only the last name loses its trailing separator.
                stringBuffer = stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            }
            String name = stringBuffer.toString();
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    NetWorldActivity.actionStart(mContext);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Names are drawn in the link colour without an underline.
                    ds.setColor(Color.parseColor("#5479A6"));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        textView.setText(spannableStringBuilder);
        textView.append("觉得很赞");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
