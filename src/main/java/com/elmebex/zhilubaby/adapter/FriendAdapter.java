/*
 * Binds each friend record (a JSON object) to one list row and wires the row's two click targets.
 * The row shows an avatar, a sex icon, an optional group name, a nickname and a signature. The row
 * is hidden when the record's phone number matches the logged-in user's. The action button is
 * labelled "添加" or "发送" depending on whether ChatMsgUtil finds a stored name for that phone. Its
 * click handler reads the label back to choose between the friend-verification screen and the chat
 * screen. Tapping the row itself opens the contact detail screen.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.ChatActivity;
import com.elmebex.zhilubaby.ui.activity.ContactDetailActivity;
import com.elmebex.zhilubaby.ui.activity.VerifyFriendActivity;
import com.elmebex.zhilubaby.util.ChatMsgUtil;
import com.elmebex.zhilubaby.widget.MyImageView;

import java.util.List;

public class FriendAdapter extends CommonAdapter<JSONObject> {


    public FriendAdapter(Context context, List<JSONObject> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void conver(BaseViewHolder holder, View convertView, int position, int viewType, final JSONObject data) {

        // The phone is kept as a long and turned back into a string for every comparison and
        // screen launch below.
        final long phone = data.getLongValue("phoneNO");
        // Resetting to visible first matters because a reused row could otherwise keep GONE from
        // an earlier record that was the user's own.
        holder.setVisibility(R.id.id_layout, View.VISIBLE);

        if (MyApp.getUserPhone().equals(String.valueOf(phone))) {
            holder.setVisibility(R.id.id_layout, View.GONE);
        }
        String headPic = data.getString("headPic");
        if (TextUtils.isEmpty(headPic)){
            headPic = "";
        }else {
            // headPic may hold several images separated by ';', and only the first is shown; for
            // example "a.jpg;b.jpg" becomes "a.jpg".
            headPic = headPic.split(";")[0];
        }

        ((MyImageView)holder.getView(R.id.iv_avatar)).setImgHead(headPic);
        // A sex value of 0 shows the male icon, and any other value shows the female icon.
        int sex = data.getIntValue("sex");
        if(sex == 0){
            ((ImageView)holder.getView(R.id.id_sex)).setImageResource(R.drawable.ic_male);
        }else {
            ((ImageView)holder.getView(R.id.id_sex)).setImageResource(R.drawable.ic_female);
        }
        // This is the same reset-then-hide pattern, so a recycled row does not keep its group
        // label hidden.
        holder.setVisibility(R.id.tv_group_name, View.VISIBLE);
        if (TextUtils.isEmpty(data.getString("groupsName"))) {
            holder.setVisibility(R.id.tv_group_name, View.GONE);

        }

        // The label defaults to "添加" and becomes "发送" only when a friend name is found for this
        // phone.
        holder.setText(R.id.tv_add, "添加");
        String friendName = ChatMsgUtil.getFriendName(mContext, String.valueOf(phone), null);
        if (friendName != null) {
            holder.setText(R.id.tv_add, "发送");
        }


        holder.setText(R.id.tv_name, data.getString("nickName"))
                .setText(R.id.tv_group_name, data.getString("groupsName"))
                .setText(R.id.tv_where_from, data.getString("signat"))
                .setClick(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branch compares against the label text set above, so both literals
                        // must stay identical to those strings.
                        if (((TextView) view).getText().equals("添加")) {
                            VerifyFriendActivity.actionStart(mContext, String.valueOf(phone));
                        } else {
                            // The full headPic string is passed here, not the first-image value
                            // used for the avatar.
                            ChatActivity.actionStart(mContext, data.getString("nickName"), String.valueOf(phone), data.getString("headPic"), data.getIntValue("userType"),false);
                        }

                    }
                });
        holder.setClick(R.id.id_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument is passed as an empty string.
                ContactDetailActivity.actionStart(mContext, String.valueOf(phone), data.getString("nickName"), "");
            }
        });
    }
}
