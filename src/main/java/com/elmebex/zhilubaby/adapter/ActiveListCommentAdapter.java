/*
 * Shows an activity's comments as a list, one TextView row per ActivityCommentModel. getView
 * builds each row's text from a SpannableStringBuilder: for a plain comment it is the commenter's
 * nickname, a full-width colon and the comment text; for a reply it also has "回复" and the nickname
 * being replied to. Each nickname is a blue, non-underlined ClickableSpan whose click shows that
 * name in a toast. update swaps in a new list and redraws the rows, and ViewHolder caches the
 * row's TextView in the row view's tag.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveListCommentAdapter extends BaseAdapter {
    /**
     * Never null: the constructor and update both turn a null argument into an empty list, so
     * getCount returns 0 instead of throwing.
     */
    private List<ActivityCommentModel> activityCommentModels;      //动态列表评论集合
    private LayoutInflater inflater;
    private Context mContext;

    public ActiveListCommentAdapter(Context mContext, List<ActivityCommentModel> activityCommentModels) {
        this.mContext = mContext;
        this.activityCommentModels = activityCommentModels == null ? new ArrayList<ActivityCommentModel>() : activityCommentModels;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then calls notifyDataSetChanged
     * so the ListView asks getCount and getView again.
     */
    public void update(List<ActivityCommentModel> activityCommentModels) {
        this.activityCommentModels = activityCommentModels == null ? new ArrayList<ActivityCommentModel>() : activityCommentModels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activityCommentModels.size();
    }

    @Override
    public Object getItem(int position) {
        return activityCommentModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view; a reused view keeps its cached
            // ViewHolder in its tag.
            convertView = inflater.inflate(R.layout.item_adaper_active_comment, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        final ActivityCommentModel activityCommentModel = activityCommentModels.get(position);
        // The TextView carries the model it is showing, so code that holds only the view can get
        // back to its comment.
        viewHolder.tv_comment.setTag(activityCommentModel);
        int type = activityCommentModel.getCommentType();
        // Only types 0 and 1 set the text; for any other type a recycled row keeps the text it
        // showed for its earlier position.
        switch (type) {
            case 0://假如是评论
                // Example: nickname "Ann" and comment "hi" give "Ann：hi", where only "Ann" is
                // clickable.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                final String nickName;
                nickName = activityCommentModel.getNickName();
                SpannableString spannableString = new SpannableString(nickName);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ToastUtil.showToast(mContext, nickName);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#008be6"));              //设置文字颜色
                        ds.setUnderlineText(false);                 //去掉下划线
                    }
                };
                // The span covers the whole nickname, from index 0 to its length; with
                // INCLUSIVE_EXCLUSIVE, text inserted at the start would join the span but text
                // added at the end would not.
                spannableString.setSpan(clickableSpan, 0, nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append("：");
                viewHolder.tv_comment.setText(spannableStringBuilder);
                // The comment text is appended after the styled prefix as plain text, so it
                // carries no span and cannot be clicked.
                viewHolder.tv_comment.append(activityCommentModel.getCommentInfo());
                break;
            case 1://假如是回复
                // Example: nickname "Ann", replied-to name "Bob" and comment "hi" give
                // "Ann回复Bob：hi", where "Ann" and "Bob" are each clickable and each toasts its own
                // name.
                SpannableStringBuilder spannableStringBuilderReply = new SpannableStringBuilder();
                final String nickNameReply = activityCommentModel.getNickName();
                SpannableString spannableStringReply = new SpannableString(nickNameReply);
                ClickableSpan clickableSpanReply = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ToastUtil.showToast(mContext, nickNameReply);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#008be6"));              //设置文字颜色
                        ds.setUnderlineText(false);                 //去掉下划线
                    }
                };
                spannableStringReply.setSpan(clickableSpanReply, 0, nickNameReply.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilderReply.append(spannableStringReply);
                // Built the same way as the replier's name, but with its own span, so a click
                // toasts the person being replied to.
                final String backNickName = activityCommentModel.getBackNickName();
                SpannableString backSpannableString = new SpannableString(backNickName);
                ClickableSpan backClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ToastUtil.showToast(mContext, backNickName);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#008be6"));              //设置文字颜色
                        ds.setUnderlineText(false);                 //去掉下划线
                    }
                };
                backSpannableString.setSpan(backClickableSpan, 0, backNickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilderReply.append("回复");
                spannableStringBuilderReply.append(backSpannableString);
                spannableStringBuilderReply.append("：");
                viewHolder.tv_comment.setText(spannableStringBuilderReply);
                viewHolder.tv_comment.append(activityCommentModel.getCommentInfo());
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_comment;

        public ViewHolder(View convertView) {
            tv_comment = (TextView) convertView.findViewById(R.id.tv_comment_item);
        }

        /**
         * Makes the TextView lookup happen only once per row view: the first call stores a new
         * holder in the view's tag, and later calls on the recycled view read it back.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
