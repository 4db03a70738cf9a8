/*
 * Shows the signed-in user's friends, read from FriendProvider, as a sorted list with a letter
 * index bar and a name search, and returns the chosen contact's jid as the "phone_no" extra with
 * RESULT_OK. initData registers a content observer and loads the list on a background thread. Each
 * later provider change reloads it through setAdapterOrNotify, which swaps mContacts on the UI
 * thread. Typing a keyword swaps the full list for a filtered copy in mSearchContacts. A tap there
 * returns at once, while a tap in the full list first asks for confirmation in a dialog.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ContactApdater;
import com.elmebex.zhilubaby.adapter.ContactSearchApdater;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.util.AccountUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 选择联系人
 */
public class ChooseContactActivity4 extends BaseActivity {

    private static final String TAG = "--------ChooseContactActivity--------";

    // 联系人集合
    private ArrayList<ContactItem> mContacts = new ArrayList<ContactItem>();
    // 搜索联系人集合
    private ArrayList<ContactItem> mSearchContacts = new ArrayList<ContactItem>();

    private static final int MSG_REFRESH_DATA = 0;
    Context mContext;
    ContactApdater mApdater;
    ContactSearchApdater mSearchApdater;

    private TitleLayout5 tl_layout;
    private RelativeLayout rl_all_container;
    private EditText et_search_key_word;
    private QuickIndexBar quickIndexBar;
    private TextView currentWord;
    private ListView listview;
    private ListView listview_search;

    /**
     * Adapter position of the last tapped row in the full list, read by the dialog's OK button; it
     * stays -1 until a row is tapped and keeps its last value after a cancel.
     */
    private int currentClickPosition = -1;

    /**
     * Handles MSG_REFRESH_DATA by replacing mContacts with the list carried in msg.obj, leaving
     * the current list untouched when that object is null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DATA: {
                    ArrayList<ContactItem> contacts = (ArrayList<ContactItem>) msg.obj;
                    if (contacts != null) {
                        mContacts.clear();
                        mContacts.addAll(contacts);
                        mApdater.notifyDataSetChanged();
                    }
                    LogUtil.e(TAG, "contacts = " + contacts);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_choose_contact1);
        tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
        tl_layout.setTitle("选择联系人");
        tl_layout.setRightText("确定");
        // The right-hand confirm text is hidden, so picking happens only through row taps.
        tl_layout.getRightTextView().setVisibility(View.GONE);
        rl_all_container = (RelativeLayout) findViewById(R.id.rl_all_container);
        et_search_key_word = (EditText) findViewById(R.id.et_search_key_word);
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        currentWord = (TextView) findViewById(R.id.currentWord);
        listview = (ListView) findViewById(R.id.listview);
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
        listview.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));
        listview_search = (ListView) findViewById(R.id.listview_search);
        listview_search.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
        listview_search.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));
    }

    @Override
    protected void initData() {
        // mContext must be set before the observer is registered and before setAdapterOrNotify,
        // which uses it both directly and from its worker thread.
        mContext = this;
        // Passing true also reports changes on URIs below FRIEND_URI; each report triggers a full
        // reload.
        mContext.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI, true,
                mMyObserver);
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {

            @Override
            public void onTouchUp() {
                quickIndexBar.setBackgroundColor(getResources().getColor(
                        R.color.bg_quick_index_bar_normal));
                currentWord.setVisibility(View.GONE);
            }

            @Override
            public void onTouchLetter(String word) {
                quickIndexBar.setBackgroundColor(getResources().getColor(
                        R.color.bg_quick_index_bar_pressed));
                // Linear scan for the first contact whose pinyin begins with the touched letter,
                // compared without case; for example, letter "B" with pinyins ["an", "bo"] stops
                // at i = 1.
                for (int i = 0; i < mContacts.size(); i++) {
                    String currentFirtWord = "Z";
                    // A null or empty pinyin throws here and is caught, so that contact keeps the
                    // "Z" default and is matched only by the letter Z.
                    try {
                        currentFirtWord = mContacts.get(i).getPinyin().charAt(0) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (currentFirtWord.equalsIgnoreCase(word)) {
                        // The selection is one row past the contact's index in mContacts, so the
                        // example above selects row 2.
                        listview.setSelection(i + 1);
                        break;
                    }
                }
                showWord(word);
            }
        });

        mSearchApdater = new ContactSearchApdater(mContext, mSearchContacts, "");
        listview_search.setAdapter(mSearchApdater);
        setAdapterOrNotify();
    }

    /**
     * Builds the full-list adapter once, then on every call reloads the friends table in the
     * background. The result is published on the UI thread, so mContacts is only changed on the
     * thread the adapter reads it from.
     */
    private void setAdapterOrNotify() {
        LogUtil.e(TAG, "-----------------setAdapterOrNotify()方法执行啦啦啦-----------------");
        // Only the first call attaches the adapter and the click listener; later calls, such as
        // those from the observer, just refresh the data.
        if (mApdater == null) {
            mApdater = new ContactApdater(mContext, mContacts);
            listview.setAdapter(mApdater);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    currentClickPosition = position;

                    showOkToSendDialog();
                }
            });
        }

        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
                // Selects rows owned by the current user's phone whose delete flag is 0; if the
                // query returns null, an empty list is published and the display is cleared.
                Cursor cursor = mContext.getContentResolver().query(FriendProvider.FRIEND_URI,
                        null, "user_phone=? and Friend.USER_PHONE_DELETE = 0",
                        new String[]{MyApp.getUserPhone()}, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String nick = cursor.getString(cursor
                                .getColumnIndex("friend_phone_remark_name"));
                        String account = cursor.getString(cursor
                                .getColumnIndex("friend_phone"));
                        String belong_account = cursor.getString(cursor
                                .getColumnIndex("user_phone"));

                        //头像(服务器返回的原始数据)
                        String headPic = cursor.getString(cursor
                                .getColumnIndex("head_pic"));

                        //去掉头像数据中不必要的东西(得到头像的url)
                        String headUrl = AccountUtil.getHeadUrlFromHeadPic(headPic);

                        contacts.add(new ContactItem(nick, account, belong_account, headUrl));
                    }
                    cursor.close();
                }
                // Orders the list by ContactItem's own comparison, which the index bar's
                // first-match scan depends on to land on the first contact of each letter.
                Collections.sort(contacts);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mContacts.clear();
                        mContacts.addAll(contacts); // 用来填充数据的集合在这儿
                        mApdater.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Shows the touched letter in an overlay; onTouchUp hides it again.
     */
    private void showWord(String word) {
        currentWord.setVisibility(View.VISIBLE);
        currentWord.setText(word);
    }

    @Override
    protected void initListener() {

        listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 返回所选联系人的号码
                ContactItem contactItem = mSearchContacts.get(position);
                if (contactItem != null) {
                    Intent data = new Intent();
                    data.putExtra("phone_no", contactItem.getJid());
                    ChooseContactActivity4.this.setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        et_search_key_word.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A trimmed empty keyword shows the full list container, and anything else shows
                // the search list.
                String searchKeyWord = s.toString().trim();
                if (TextUtils.isEmpty(searchKeyWord)) {
                    rl_all_container.setVisibility(View.VISIBLE);
                    listview_search.setVisibility(View.GONE);
                } else {
                    rl_all_container.setVisibility(View.GONE);
                    listview_search.setVisibility(View.VISIBLE);
                }

                // Rebuilds the matches from scratch on each edit; an empty keyword matches every
                // contact, because any string contains "".
                mSearchContacts.clear();
                for (ContactItem contactItem : mContacts) {
                    LogUtil.e(TAG, "contactItem.getName() = " + contactItem.getName());
                    // Plain substring match on the display name, case-sensitive, and not on
                    // pinyin.
                    if (contactItem.getName().contains(searchKeyWord)) {
                        mSearchContacts.add(contactItem);
                    }
                }
                // The keyword is passed to the search adapter along with the new matches before it
                // redraws.
                mSearchApdater.setKeyword(searchKeyWord);
                mSearchApdater.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, provider changes would keep calling setAdapterOrNotify on a destroyed
        // activity.
        mContext.getContentResolver().unregisterContentObserver(mMyObserver);
    }

    /**
     * Reloads the contact list whenever the friend provider reports a change; both onChange forms
     * do the same, so either dispatch path works.
     */
    private class MyObserver extends ContentObserver {

        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            setAdapterOrNotify();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            setAdapterOrNotify();
        }
    }

    /**
     * new Handler() binds to the looper of the thread that builds the activity, so onChange calls
     * are delivered on that thread.
     */
    private MyObserver mMyObserver = new MyObserver(new Handler());

    /**
     * Caches a row's avatar and name views in the row's tag.
     */
    static class ViewHolder {
        //头像
        ImageView head;
        //昵称
        TextView nick;

        public ViewHolder(View convertView) {
            head = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
            nick = (TextView) convertView.findViewById(R.id.name);
        }

        /**
         * Creates and stores a holder the first time a row view is seen, and reuses it from the
         * tag afterwards.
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

    /**
     * Asks the user to confirm the contact at currentClickPosition before returning it.
     */
    private void showOkToSendDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced with the custom layout.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,social_alertdialog.xml文件中定义view内容
        window.setContentView(R.layout.social_alertdialog);
        // 清除FLAG后才能起作用
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 为确认按钮添加事件,返回结果并关闭界面
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        // Returns the tapped contact's jid and closes both dialog and activity; if the adapter
        // yields null for the stored position, nothing happens and the dialog stays open.
        ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            public void onClick(View v) {
                ContactItem contactItem = mApdater.getItem(currentClickPosition);
                if (contactItem != null) {
                    Intent data = new Intent();
                    data.putExtra("phone_no", contactItem.getJid());
                    ChooseContactActivity4.this.setResult(RESULT_OK, data);
                    dlg.dismiss();
                    finish();
                }
            }
        });
        // 关闭alert对话框架
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling only closes the dialog, so the user can tap another row.
                dlg.cancel();
            }
        });
    }
}
