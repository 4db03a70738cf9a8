/*
 * Shows phone contacts as a list with pinyin letter headers, an avatar, a name, the phone-book
 * name and an add button. The list shows either every contact or, when isAllShowed is false, only
 * the contacts whose nickname contains the trimmed filter text. getCount rebuilds that filtered
 * list on every call, and getItem and getView read from it, so they rely on getCount having run
 * since the last change to the filter or the contact list. Pressing the add button sends a
 * FRIENDREQUESTSEND text message through the Easemob chat SDK. When the send succeeds, the
 * contact's friend status is set to "1" on the UI thread and the list is redrawn.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.AddMobileContactEntity;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.util.TextUtil;

import java.util.ArrayList;

public class AddMobileContactApdater extends BaseAdapter {
    private Context mContext;
    /**
     * The full contact list, shown in order when isAllShowed is true; setmContacts replaces the
     * reference without calling notifyDataSetChanged.
     */
    private ArrayList<AddMobileContactEntity> mContacts;
    private static final String TAG = "ContactApdater";
    private String filter;
    /**
     * Rows shown in filtered mode; getCount clears and refills it on each call.
     */
    private ArrayList<AddMobileContactEntity> mContactsFilter = new ArrayList<>();
    /**
     * Fixed at construction; it chooses both the row source (mContacts or mContactsFilter) and the
     * branch getView takes.
     */
    private boolean isAllShowed;
    Handler handler;
    int count = 0;

    public AddMobileContactApdater(Context context, ArrayList<AddMobileContactEntity> contacts, boolean isAllShowed, String filter, Handler handler) {
        this.mContext = context;
        this.mContacts = contacts;
        this.filter = filter;
        this.isAllShowed = isAllShowed;
        this.handler = handler;
    }

    public void setmContacts(ArrayList<AddMobileContactEntity> mContacts) {
        this.mContacts = mContacts;
    }

    @Override
    public int getCount() {
        // Clearing first means a list left over from an earlier filter never survives; if
        // filtering is skipped, the count is 0.
        mContactsFilter.clear();
        int count = 0;
        if (mContacts != null) {
            if (isAllShowed) {
                count = mContacts.size();
            } else {
                // An empty or all-space filter matches nothing, so filtered mode shows zero rows
                // until there is some text. The match is a case-sensitive substring test on the
                // trimmed filter: for example, filter " li " becomes "li", which matches the
                // nickname "Alice" but not "LIN".
                if (!TextUtils.isEmpty(filter.trim())) {
                    for (AddMobileContactEntity contactItem : mContacts) {
                        if (contactItem.getNickName().contains(filter.trim())) {
                            mContactsFilter.add(contactItem);
                        }
                    }
                }
                count = mContactsFilter.size();
            }
        }
        return count;
    }

    /**
     * Only stores the new text; the rows change at the next getCount, which happens after
     * notifyDataSetChanged or a fresh setAdapter.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public AddMobileContactEntity getItem(int position) {
        // Must use the same source as getCount, so a position indexes the same list the count was
        // taken from.
        return isAllShowed ? mContacts.get(position) : mContactsFilter.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (isAllShowed) {
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_adapter_add_mobile_contact, null);
            }
            ViewHolder holder = ViewHolder.getHolder(view);
            AddMobileContactEntity friend = mContacts.get(i);
            // "Z" is the fallback header letter when the contact has no usable pinyin: a null or
            // empty pinyin makes charAt throw, and the exception is caught.
            String firstWord = "Z";
            try {
                firstWord = friend.getPinyin().charAt(0) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A letter header is shown only where the first pinyin letter differs from the
            // previous row's, ignoring case. Example: rows "wang", "wu", "zhao" show "W" above
            // "wang", nothing above "wu", and "Z" above "zhao"; row 0 always shows its letter.
            if (i > 0) {
                String prePinyin = mContacts.get(i - 1).getPinyin();
                // A previous row without pinyin counts as "Z", the same fallback as the current
                // row, so several rows without pinyin in a row share a single "Z" header.
                String preFirstWord = TextUtils.isEmpty(prePinyin) ? "Z" : prePinyin.charAt(0) + "";
                if (firstWord.equalsIgnoreCase(preFirstWord)) {
                    holder.letter.setVisibility(View.GONE);
                } else {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(firstWord.toUpperCase());
                }
            } else {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(firstWord.toUpperCase());
            }
            // Falls back to the phone number when there is no nickname; the "" + concatenation
            // turns the number into text.
            if (!TextUtils.isEmpty(friend.getNickName())) {
                holder.name.setText(friend.getNickName());
            } else {
                holder.name.setText("" + friend.getPhoneNo());
            }
            String headUrl = "";
            String headPic = friend.getHeadPic();
            if (!TextUtils.isEmpty(headPic)) {
                // headPic may hold several URLs separated by ";", and only the first is used:
                // "a.jpg;b.jpg" gives "a.jpg". With no picture the URL stays "", which leaves the
                // choice of what to show to the ImageLoader display options.
                headUrl = headPic.split(";")[0];
            }
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(headUrl, holder.iv_user_avatar, ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
            // The friend status must be a decimal string, or parseInt throws. Statuses 1, 3 and 5
            // disable the button (3 and 5 say "已添加", 1 says "添加"), while 4 and 6 enable it as
            // "添加". Any other value leaves the button as the recycled view last had it.
            switch (Integer.parseInt(friend.getFriendStatus())) {
                case 1:
                    holder.btn_add.setEnabled(false);
                    holder.btn_add.setText("添加");
                    break;
                case 3:
                    holder.btn_add.setEnabled(false);
                    holder.btn_add.setText("已添加");
                    break;
                case 4:
                    holder.btn_add.setEnabled(true);
                    holder.btn_add.setText("添加");
                    break;
                case 5:
                    holder.btn_add.setEnabled(false);
                    holder.btn_add.setText("已添加");
                    break;
                case 6:
                    holder.btn_add.setEnabled(true);
                    holder.btn_add.setText("添加");
                    break;
            }
            holder.phoneName.setText(friend.getPhoneName());
            // The listener is set again on every bind, so a recycled button always acts on the
            // contact now at this position.
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // The conversation and the message receipt are both keyed by the contact's
                        // phone number as text.
                        EMConversation conversation = EMChatManager.getInstance().getConversation(friend.getPhoneNo() + "");
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                        message.setAttribute("SMSUSERTYPE", 4);
                        TextMessageBody txtBody;
                        if (MyApp.getAccountInfo() != null) {
                            // The body carries the current account as JSON, or an empty body when
                            // there is no account info.
                            txtBody = new TextMessageBody(MyApp.getAccountInfo().toJson());
                        } else {
                            txtBody = new TextMessageBody("");
                        }
                        message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
                        message.setAttribute("from_name", MyApp.getNick());
                        // The "type" attribute marks the message as a friend request; from_name
                        // carries the sender's nickname.
                        message.setAttribute("type", "FRIENDREQUESTSEND");
                        message.addBody(txtBody);
                        message.setReceipt(friend.getPhoneNo() + "");
                        // The message is added to the local conversation before sending, so it is
                        // recorded there whether or not the send succeeds.
                        conversation.addMessage(message);
                        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // The contact is marked as asked only when the send succeeds, and
                                // the rows are drawn again from that; this goes through the UI
                                // thread because views may only be touched there.
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        friend.setFriendStatus("1");
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Filtered mode binds rows the same way as the full list, with three differences: it
            // reads mContactsFilter, it highlights the filter text in the name, and it does not
            // fall back to the phone number.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_adapter_add_mobile_contact, null);
            }
            ViewHolder holder = ViewHolder.getHolder(view);
            AddMobileContactEntity friend = mContactsFilter.get(i);
            String firstWord = "Z";
            try {
                firstWord = friend.getPinyin().charAt(0) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (i > 0) {
                // Headers are compared between neighbouring rows of the filtered list, so a letter
                // can reappear as a header when the filter keeps only some of a group.
                String prePinyin = mContactsFilter.get(i - 1).getPinyin();
                String preFirstWord = TextUtils.isEmpty(prePinyin) ? "Z" : prePinyin.charAt(0) + "";
                if (firstWord.equalsIgnoreCase(preFirstWord)) {
                    holder.letter.setVisibility(View.GONE);
                } else {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(firstWord.toUpperCase());
                }
            } else {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(firstWord.toUpperCase());
            }
            // TextUtil.getSpannableString receives the untrimmed filter, while matching in
            // getCount used the trimmed one.
            holder.name.setText(TextUtil.getSpannableString(friend.getNickName(), filter));
            String headUrl = "";
            String headPic = friend.getHeadPic();
            if (!TextUtils.isEmpty(headPic)) {
                headUrl = headPic.split(";")[0];
            }
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(headUrl, holder.iv_user_avatar, ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
            switch (Integer.parseInt(friend.getFriendStatus())) {
                case 1:
                    holder.btn_add.setEnabled(false);
                    holder.btn_add.setText("添加");
                    break;
                case 3:
                    holder.btn_add.setEnabled(false);
                    holder.btn_add.setText("已添加");
                    break;
                case 4:
                    holder.btn_add.setEnabled(true);
                    holder.btn_add.setText("添加");
                    break;
                case 5:
                    holder.btn_add.setEnabled(false);
                    holder.btn_add.setText("已添加");
                    break;
                case 6:
                    holder.btn_add.setEnabled(true);
                    holder.btn_add.setText("添加");
                    break;
            }
            holder.phoneName.setText(friend.getPhoneName());
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        EMConversation conversation = EMChatManager.getInstance().getConversation(friend.getPhoneNo() + "");
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                        message.setAttribute("SMSUSERTYPE", 4);
                        TextMessageBody txtBody;
                        if (MyApp.getAccountInfo() != null) {
                            txtBody = new TextMessageBody(MyApp.getAccountInfo().toJson());
                        } else {
                            txtBody = new TextMessageBody("");
                        }
                        message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
                        message.setAttribute("from_name", MyApp.getNick());
                        message.setAttribute("type", "FRIENDREQUESTSEND");
                        message.addBody(txtBody);
                        message.setReceipt(friend.getPhoneNo() + "");
                        conversation.addMessage(message);
                        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Status "1" is one of the disabled cases in the switch,
                                        // so after the redraw this row's button can no longer be
                                        // pressed.
                                        friend.setFriendStatus("1");
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs once per inflated view
     * and not on every bind.
     */
    static class ViewHolder {
        TextView letter;
        TextView name;
        ImageView iv_user_avatar;
        LinearLayout ll_container;
        Button btn_add;
        TextView phoneName;
        TextView tv_user_type;

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            letter = (TextView) convertView.findViewById(R.id.letter);
            tv_user_type = (TextView) convertView.findViewById(R.id.tv_user_type);
            phoneName = (TextView) convertView.findViewById(R.id.phoneName);
            ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            iv_user_avatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
            btn_add = (Button) convertView.findViewById(R.id.btn_add);
        }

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
