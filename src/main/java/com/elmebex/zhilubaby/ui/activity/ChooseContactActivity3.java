/*
 * Lists the current user's friends who are not yet in a given group as a checkable, letter-indexed
 * list with a search view, then adds the checked ones to that group. initData reads the group id
 * and member ids from the launch intent, registers a content observer and calls
 * setAdapterOrNotify. That method queries the friend provider on a worker thread, sorts the rows,
 * and swaps them into mContacts on the UI thread. Both adapters wrap that one list, so a check
 * made in either view shows in both. The title's right text shows the checked count and, when
 * tapped, submits the checked ids.
 */
package com.elmebex.zhilubaby.ui.activity;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ContactApdater2;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.ui.fragment.ContactFragment;
import com.elmebex.zhilubaby.util.AccountUtil;
import com.elmebex.zhilubaby.util.MsgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class ChooseContactActivity3 extends BaseActivity {
    /**
     * Message code for mHandler whose obj is an Integer count of checked contacts; the handler
     * turns it into the title's right text.
     */
    public static final int MSG_SET_CHECKED_COUNT = 1;
    private static final String TAG = "--------ChooseContactActivity--------";
    /**
     * Message code whose obj is an ArrayList of ContactItem that replaces the contents of
     * mContacts.
     */
    private static final int MSG_REFRESH_DATA = 0;

    private TitleLayout5 tl_layout;

    private EditText et_search_key_word;
    private RelativeLayout rl_all_container;

    private QuickIndexBar quickIndexBar;
    private ListView listview, listview_search;
    private TextView currentWord, tv_no_result;
    ContactApdater2 mApdater, mSearchApdater;
    Context mContext;
    /**
     * The single list behind both adapters and every reload; it is cleared and refilled in place
     * rather than reassigned, so the adapters keep seeing the same object.
     */
    private ArrayList<ContactItem> mContacts = new ArrayList<ContactItem>();
    private String groupId;
    /**
     * Ids of users already in the group; every reload removes them from the list and iterates this
     * array, so it must not be null.
     */
    private String[] mGroupMembers;

    /**
     * @param context
     * @param groupId 群组id
     */
    public static void actionStart(Context context, String groupId, String[] groupMembers) {
        Intent intent = new Intent(context, ChooseContactActivity3.class);
        intent.putExtra("groupMembers", groupMembers);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The right title text starts without a count; the handler adds one once something is
        // checked.
        setContentView(R.layout.activity_choose_contact2);
        tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
        tl_layout.setTitle("选择联系人");
        tl_layout.setRightText("确定");
        rl_all_container = (RelativeLayout) findViewById(R.id.rl_all_container);
        et_search_key_word = (EditText) findViewById(R.id.et_search_key_word);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);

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
        mContext = this;
        Intent intent = getIntent();
        // Reads the member array under the same key actionStart wrote it to.
        mGroupMembers = (String[]) intent.getCharSequenceArrayExtra("groupMembers");
        groupId = intent.getStringExtra("groupId");
        // With notifyForDescendants set to true, changes to URIs below FRIEND_URI also trigger a
        // reload; onDestroy unregisters the observer.
        mContext.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI, true,
                mMyObserver);
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchUp() {
                // 当手指抬起时,设置背景颜色
                quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_normal));
                currentWord.setVisibility(View.GONE);
            }

            @Override
            public void onTouchLetter(String word) {
                // 当手指按下时,顺便也看一下当前手指按下的是哪一个字母,从而将集合中的位置找出来,跳到指定的列表位置
                // 设置当前背景颜色
                quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_pressed));
                // Scans the list in order and stops at the first contact whose pinyin initial
                // matches the touched letter; if none match, the list does not move but the letter
                // is still shown.
                for (int i = 0; i < mContacts.size(); i++) {
                    String currentFirtWord = "Z";
                    try {
                        // A null or empty pinyin throws here; the exception is caught and the
                        // default "Z" remains, so such contacts match only the letter Z.
                        currentFirtWord = mContacts.get(i).getPinyin().charAt(0) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (currentFirtWord.equalsIgnoreCase(word)) {// 两个字符串无视大小写进行比较
                        // 获取到文字开头第一个字符,同时也是当前选中的字符,将开头第一个字符进行比较,如果相同,跳到对应的列表地方
                        listview.setSelection(i + 1);// 使用该方法可以使得指定的条目在listview的最顶端显示
                        break;
                    }
                }
                showWord(word);
            }
        });
        // The search adapter shares mContacts with the main one; its filter starts empty and is
        // replaced by the search text in afterTextChanged.
        mSearchApdater = new ContactApdater2(mContext, mContacts, false, "", mHandler);
        listview_search.setAdapter(mSearchApdater);
        setAdapterOrNotify();
    }

    /**
     * The first call builds the main adapter and its click listener; every call, including each
     * one from the observer, starts a fresh reload.
     */
    private void setAdapterOrNotify() {
        if (mApdater == null) {
            mApdater = new ContactApdater2(mContext, mContacts, true, "", mHandler);
            listview.setAdapter(mApdater);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.e(TAG, "convertView onClick()");
                    ContactItem item = mApdater.getItem(position);
                    // Toggles the flag on the shared item, so the search list sees the same state.
                    item.setChecked(!item.isChecked());
                    // The count is rebuilt over the whole list rather than adjusted by one, so it
                    // stays right after reloads; e.g. with two contacts checked, checking a third
                    // gives 3.
                    int checkCount = 0;
                    for (ContactItem contactItem : mContacts) {
                        if (contactItem.isChecked()) {
                            checkCount++;
                        }
                    }
                    LogUtil.e(TAG, "checkCount = " + checkCount);
                    // The count goes through mHandler, so the title updates when the main looper
                    // processes the message, after this click returns.
                    Message msg = new Message();
                    msg.what = MSG_SET_CHECKED_COUNT;
                    msg.obj = checkCount;
                    mHandler.sendMessage(msg);
                    mApdater.notifyDataSetChanged();
                    mSearchApdater.notifyDataSetChanged();
                }
            });
        }
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                // The query and sort run while holding the ContactFragment class lock, so only one
                // thread at a time builds a list under it; the UI-thread swap is posted and runs
                // after the lock is released.
                synchronized (ContactFragment.class) {
                    final ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
                    // A null projection returns all columns and there is no sort order; rows are
                    // limited to the logged-in phone and to rows whose delete flag is 0, and
                    // ordering is done in memory below.
                    Cursor c = mContext.getContentResolver().query(
                            FriendProvider.FRIEND_URI,
                            null,
                            "user_phone=? and Friend.USER_PHONE_DELETE = 0",
                            new String[]{MyApp.getUserPhone()}, null);
                    // A null cursor leaves the list empty, and the UI step then clears mContacts.
                    if (c != null) {
                        while (c.moveToNext()) {
                            String nick = c.getString(c
                                    .getColumnIndex("friend_phone_remark_name"));
                            String account = c.getString(c
                                    .getColumnIndex("friend_phone"));
                            String belong_account = c.getString(c
                                    .getColumnIndex("user_phone"));
                            String headPic = c.getString(c
                                    .getColumnIndex("head_pic"));
                            String headUrl = AccountUtil.getHeadUrlFromHeadPic(headPic);
                            contacts.add(new ContactItem(nick, account, belong_account, headUrl));
                        }
                        c.close();
                    }
                    // Sorting uses ContactItem's natural order, which the index bar's first-match
                    // scan depends on to land at the start of a letter's run.
                    Collections.sort(contacts);
                    // mContacts is only swapped on the UI thread because the adapters read it
                    // while drawing.
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checks made before the reload are carried over by jid.
                            ArrayList<String> checkedJids = new ArrayList<String>();
                            // The rows are new ContactItem objects, so the old check flags are
                            // collected by jid before the old list is cleared; contacts that no
                            // longer exist drop their checks, and the count can fall.
                            for (ContactItem old : mContacts) {
                                if (old.isChecked()) {
                                    checkedJids.add(old.getJid());
                                }
                            }
                            mContacts.clear();
                            mContacts.addAll(contacts);
                            // For each member, at most the first contact with that jid is removed,
                            // and members not in the list are ignored; removal runs before checks
                            // are restored, so existing members never count as checked.
                            for (String groupMember : mGroupMembers) {
                                for (int i = 0; i < mContacts.size(); i++) {
                                    if (groupMember.equals(mContacts.get(i).getJid())) {
                                        mContacts.remove(mContacts.get(i));
                                        break;
                                    }
                                }
                            }
                            // The count is rebuilt from the restored checks and sent as on a
                            // click, so the title matches the reloaded list.
                            int checkCount = 0;
                            for (ContactItem item : mContacts) {
                                if (checkedJids.contains(item.getJid())) {
                                    item.setChecked(true);
                                    checkCount++;
                                }
                            }
                            Message msg = new Message();
                            msg.what = MSG_SET_CHECKED_COUNT;
                            msg.obj = checkCount;
                            mHandler.sendMessage(msg);
                            mApdater.notifyDataSetChanged();
                            mSearchApdater.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The handler is created on the thread that constructs the activity, so messages are
            // handled on the main looper.
            switch (msg.what) {
                case MSG_REFRESH_DATA:// 更新成员
                    ArrayList<ContactItem> contacts = (ArrayList<ContactItem>) msg.obj;
                    if (contacts != null) {
                        mContacts.clear();
                        mContacts.addAll(contacts);
                        mApdater.notifyDataSetChanged();
                    }
                    LogUtil.e(TAG, "contacts = " + contacts);
                    break;
                case MSG_SET_CHECKED_COUNT:
                    Integer count = (Integer) msg.obj;
                    // A count of 0 restores the bare text; otherwise the count is appended, e.g. 3
                    // gives "确定(3)".
                    if (count == 0) {
                        tl_layout.setRightText("确定");
                        return;
                    }
                    tl_layout.setRightText("确定(" + count + ")");
                    break;
            }
        }
    };

    /**
     * Shows the touched letter in the overlay; onTouchUp hides it again.
     */
    private void showWord(String word) {
        currentWord.setVisibility(View.VISIBLE);
        currentWord.setText(word);
    }

    @Override
    protected void initListener() {
        tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                // toArray fills this empty array only when nothing is checked; otherwise it
                // returns a new array sized to the list, e.g. two checked contacts give a length-2
                // array.
                String[] members = new String[]{};
                ArrayList<String> memberList = new ArrayList<String>();
                for (ContactItem contactItem : mContacts) {
                    if (contactItem.isChecked()) {
                        memberList.add(contactItem.getJid());
                    }
                }
                members = memberList.toArray(members);
                // The change message goes to the group only if adding the users did not throw. If
                // it did throw, the error is printed and shown, and the screen stays open.
                try {
                    EMGroupManager.getInstance().addUsersToGroup(groupId, members);
                    MsgUtils.sendGroupMsg(groupId, "", "GROUPCHANGE");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "添加成员失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
            }
        });
        // The position refers to the search adapter's rows, so the item comes from that adapter;
        // the count is still taken over all of mContacts, including contacts hidden by the filter.
        listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e(TAG, "convertView onClick()");
                ContactItem item = mSearchApdater.getItem(position);
                item.setChecked(!item.isChecked());
                int checkCount = 0;
                for (ContactItem contactItem : mContacts) {
                    if (contactItem.isChecked()) {
                        checkCount++;
                    }
                }
                LogUtil.e(TAG, "checkCount = " + checkCount);
                Message msg = new Message();
                msg.what = MSG_SET_CHECKED_COUNT;
                msg.obj = checkCount;
                mHandler.sendMessage(msg);
                mApdater.notifyDataSetChanged();
                mSearchApdater.notifyDataSetChanged();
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
                // Trimming means text made only of spaces counts as empty and brings back the full
                // list.
                String searchKeyWord = s.toString().trim();
                if (!TextUtils.isEmpty(searchKeyWord)) {
                    rl_all_container.setVisibility(View.GONE);
                    int showedCount = 0;
                    // This case-sensitive substring count on getName only decides whether the
                    // no-result text or the search list is shown; the rows themselves are filtered
                    // by the adapter through setFilter.
                    for (ContactItem contactItem : mContacts) {
                        if (contactItem.getName().contains(searchKeyWord)) {
                            showedCount++;
                        }
                    }
                    if (showedCount < 1) {
                        tv_no_result.setVisibility(View.VISIBLE);
                        listview_search.setVisibility(View.GONE);
                    } else {
                        tv_no_result.setVisibility(View.GONE);
                        listview_search.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_all_container.setVisibility(View.VISIBLE);
                    listview_search.setVisibility(View.GONE);
                    tv_no_result.setVisibility(View.GONE);
                }
                // The main adapter is refreshed too, so checks made while searching show when the
                // full list returns.
                mApdater.notifyDataSetChanged();
                mSearchApdater.setFilter(searchKeyWord);
                mSearchApdater.notifyDataSetChanged();
            }
        });
    }

    /**
     * 好友数据变化时重新加载列表
     */
    private MyObserver mMyObserver = new MyObserver(new Handler());

    /**
     * Both onChange overloads reload the list, whether or not a URI is passed.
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
     * Left empty, like processClick below: this screen makes no request through the base class,
     * and its clicks go through the listeners set in initListener.
     */
    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        // Returns null because there are no request parameters to build.
        return null;
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Holds the avatar and name views of one row so they are looked up only once per view.
     */
    static class ViewHolder {
        TextView nick;
        ImageView head;

        public ViewHolder(View convertView) {
            head = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
            nick = (TextView) convertView.findViewById(R.id.name);
        }

        /**
         * The holder is cached in the view's tag, so a recycled view reuses the holder it got the
         * first time.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in initData, so later friend changes no longer call
        // setAdapterOrNotify on this screen.
        mContext.getContentResolver().unregisterContentObserver(mMyObserver);
    }
}
