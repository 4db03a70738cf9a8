/*
 * Lets the user pick several friends of the current account from a sorted list, then opens the
 * group-naming screen with their jids. Friend rows are read from FriendProvider on a worker
 * thread, sorted, and swapped into mContacts on the UI thread. A content observer reloads them
 * whenever that provider changes. Both the full list and the search list are built over mContacts
 * and the check flag lives on each ContactItem, so toggling a row in either list, or reloading,
 * recomputes the count sent to the handler, which updates the title's confirm text.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 选择联系人
 */
public class ChooseContactActivity5 extends BaseActivity {

    /**
     * Full alphabetical list shown inside rl_all_container; its adapter is created lazily by
     * setAdapterOrNotify.
     */
    private ListView listview;
    private TitleLayout5 tl_layout;
    Context mContext;

    /**
     * Read from the "do_what" intent extra in initData.
     */
    private String mDoWhat;

    /**
     * Single backing list for both adapters; it is only cleared and refilled on the UI thread, so
     * the adapters never see a half-built list.
     */
    private ArrayList<ContactItem> mContacts = new ArrayList<ContactItem>();
    private QuickIndexBar quickIndexBar;
    /**
     * Large letter overlay shown while a finger is on the index bar and hidden on touch up.
     */
    private TextView currentWord;

    /**
     * Holds the full list and index bar; hidden while a search keyword is entered so only the
     * search results or the empty message show.
     */
    private RelativeLayout rl_all_container;

    private ListView listview_search;
    private EditText et_search_key_word;

    private TextView tv_no_result;

    /**
     * Message code carrying the number of checked contacts as an Integer in msg.obj.
     */
    public static final int MSG_SET_CHECKED_COUNT = 1;
    private static final int MSG_REFRESH_DATA = 0;

    /**
     * Created when the activity is constructed, so its messages are handled on the main thread and
     * can touch the title view directly.
     */
    Handler handler = new Handler(){

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_CHECKED_COUNT:
                    Integer count = (Integer) msg.obj;
                    // No selection shows the plain label; with 3 checked the label becomes
                    // "确定(3)".
                    if (count == 0) {
                        tl_layout.setRightText("确定");
                    } else {
                        tl_layout.setRightText("确定(" + count + ")");
                    }
                    break;

                case MSG_REFRESH_DATA:
                    ArrayList<ContactItem> contacts = (ArrayList<ContactItem>) msg
                            .obj;
                    if (contacts != null) {
                        mContacts.clear();
                        mContacts.addAll(contacts);
                        mApdater.notifyDataSetChanged();
                    }
                    LogUtil.e(TAG, "contacts = " + contacts);
                    break;
            }
        }

    };

    /**
     * The Handler passed here makes onChange callbacks arrive on the main thread, where
     * setAdapterOrNotify may safely touch the adapters.
     */
    private MyObserver mMyObserver = new MyObserver(new Handler());

    ContactApdater2 mApdater;
    ContactApdater2 mSearchApdater;

    /**
     * Reloads the contact list whenever data under FriendProvider.FRIEND_URI changes; both
     * onChange overloads are overridden so the reload happens whichever one the platform calls.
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
     * Starts the screen without a "do_what" extra, so mDoWhat is null when launched this way.
     */
    public static void actionStart(Context context){
        context.startActivity(new Intent(context,ChooseContactActivity5.class));
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    /**
     * Only looks up and styles views; the fields found here must be set before initData and
     * initListener use them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_choose_contact5);
        tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
        tl_layout.setTitle("选择联系人");
        tl_layout.setRightText("确定");
        rl_all_container = (RelativeLayout) findViewById(R.id.rl_all_container);

        et_search_key_word = (EditText) findViewById(R.id.et_search_key_word);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);

        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        currentWord = (TextView) findViewById(R.id.currentWord);

        listview = (ListView) findViewById(R.id.listview);
        // Both lists get the same divider colour and height from resources so the search results
        // look like the full list.
        listview.setDivider(new ColorDrawable(getResources().getColor(
                R.color.list_divider)));
        listview.setDividerHeight((int) getResources().getDimension(
                R.dimen.list_divider_height));

        listview_search = (ListView) findViewById(R.id.listview_search);
        listview_search.setDivider(new ColorDrawable(getResources().getColor(
                R.color.list_divider)));
        listview_search.setDividerHeight((int) getResources().getDimension(
                R.dimen.list_divider_height));


    }

    /**
     * Needs initView to have run, since it uses quickIndexBar and listview_search; it also creates
     * mApdater, which initListener later relies on.
     */
    @Override
    protected void initData() {
        mContext = this;
        mDoWhat = getIntent().getStringExtra("do_what");

        // Registered with notifyForDescendants set, so changes to child URIs of FRIEND_URI also
        // trigger a reload; onDestroy unregisters it.
        mContext.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI,
                true, mMyObserver);

        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String word) {
                quickIndexBar.setBackgroundColor(getResources().getColor(
                        R.color.bg_quick_index_bar_pressed));
                // 根据当前触摸字母,定位具体的某一个联系人
                for (int i = 0; i < mContacts.size(); i++) {
                    // Fallback used when getPinyin() throws, for example on a null or empty
                    // pinyin, so such contacts are treated as starting with "Z".
                    String currentFirtWord = "Z";
                    try {
                        currentFirtWord = mContacts.get(i).getPinyin()
                                .charAt(0)
                                + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (currentFirtWord.equalsIgnoreCase(word)) {
                        // The list position is one more than the index in mContacts.
                        listview.setSelection(i + 1);
                        break;
                    }
                }
                showWord(word);
            }

            @Override
            public void onTouchUp() {
                quickIndexBar.setBackgroundColor(getResources().getColor(
                        R.color.bg_quick_index_bar_normal));
                currentWord.setVisibility(View.GONE);
            }
        });

        // The search adapter starts with an empty filter; afterTextChanged later sets the keyword
        // on it.
        mSearchApdater = new ContactApdater2(mContext, mContacts, false, "", handler);
        listview_search.setAdapter(mSearchApdater);

        setAdapterOrNotify();
    }


    /**
     * The first call creates the main adapter and its click handling; every call, including those
     * from the observer, starts a fresh reload of mContacts in the background.
     */
    private void setAdapterOrNotify() {

            if (mApdater == null) {
                mApdater = new ContactApdater2(mContext, mContacts,true,"", handler);
                listview.setAdapter(mApdater);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        LogUtil.e(TAG,"convertView onClick()");

                        // Toggles the tapped contact, then counts checks across the whole of
                        // mContacts rather than adjusting a running total, so the title stays
                        // right even after reloads.
                        ContactItem item = mApdater.getItem(i);
                        item.setChecked(!item.isChecked());

                        int checkCount = 0;
                        for (ContactItem contactItem1 : mContacts) {
                            if (contactItem1.isChecked()) {
                                ++checkCount;
                            }
                        }
                        LogUtil.e(TAG, "checkCount = " + checkCount);

                        Message msg = new Message();
                        msg.what = MSG_SET_CHECKED_COUNT;
                        msg.obj = checkCount;
                        handler.sendMessage(msg);

                        // Both adapters are refreshed because a check made here must also show in
                        // the search list.
                        mApdater.notifyDataSetChanged();
                        mSearchApdater.notifyDataSetChanged();
                    }
                });
            }


            ThreadUtil.runInThread(new Runnable() {
                @Override
                public void run() {
                    // Locks on the ContactFragment class object, so this reload never runs at the
                    // same time as any other code that holds the same lock.
                    synchronized (ContactFragment.class) {

                        final ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();

                        // Selects only the current user's friends that are not marked deleted; the
                        // user phone is bound as a parameter instead of being concatenated into
                        // the SQL.
                        Cursor cursor = mContext.getContentResolver().query(
                                FriendProvider.FRIEND_URI,
                                null,
                                "user_phone=? and Friend.USER_PHONE_DELETE = 0",
                                new String[] {MyApp.getUserPhone() },
                                null);

                        // A null cursor leaves contacts empty, and the UI step below then clears
                        // mContacts.
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String nick = cursor
                                        .getString(cursor
                                                .getColumnIndex("friend_phone_remark_name"));
                                String account = cursor
                                        .getString(cursor
                                                .getColumnIndex("friend_phone"));

                                String belong_account = cursor.getString(cursor
                                        .getColumnIndex("user_phone"));

                                String headPic = cursor
                                        .getString(cursor
                                                .getColumnIndex("head_pic"));
                                // The stored head_pic value is turned into a display URL before
                                // the item is built.
                                String headUrl = AccountUtil.getHeadUrlFromHeadPic(headPic);
                                contacts.add(new ContactItem(nick, account,belong_account, headUrl));
                            }
                            cursor.close();
                        }

                        // 对集合进行排序,放在子线程中
                        Collections.sort(contacts);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // mContacts is backing both adapters, so it is only replaced on
                                // the UI thread, after the query and sort have finished on the
                                // worker thread. Checks made before the reload are carried
                                // over by jid.
                                ArrayList<String> checkedJids = new ArrayList<String>();
                                for (ContactItem old : mContacts) {
                                    if (old.isChecked()) {
                                        checkedJids.add(old.getJid());
                                    }
                                }
                                // A contact removed from the provider is dropped here and its
                                // check is lost, so the count sent below can go down after a
                                // reload.
                                mContacts.clear();
                                mContacts.addAll(contacts);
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
                                handler.sendMessage(msg);
                                mApdater.notifyDataSetChanged();
                                mSearchApdater.notifyDataSetChanged();
                            }
                        });
                    }

                }
            });

    }

    private void showWord(String word) {
        currentWord.setVisibility(View.VISIBLE);
        currentWord.setText(word);
    }


    /**
     * Needs initData to have run, since the search click handler and text watcher use mApdater.
     */
    @Override
    protected void initListener() {

        tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                // Collects the jids of all checked contacts in list order; with nothing checked an
                // empty array is still passed on and this screen still closes.
                String[] members = new String[0];
                ArrayList<String> memberList = new ArrayList<String>();
                for (ContactItem contactItem : mContacts) {
                    if (contactItem.isChecked()) {
                        memberList.add(contactItem.getJid());
                    }
                }
                members = memberList.toArray(members);
                SetGroupNameActivity.actionStart(ChooseContactActivity5.this,members);
                finish();
            }
        });

        listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.e(TAG,"convertView onClick()");

                // Positions here are taken from the search adapter, so the item is looked up there
                // instead of in mContacts by index.
                ContactItem item = mSearchApdater.getItem(i);
                item.setChecked(!item.isChecked());

                int checkCount = 0;
                for (ContactItem contactItem1 : mContacts) {
                    if (contactItem1.isChecked()) {
                        ++checkCount;
                    }
                }
                LogUtil.e(TAG, "checkCount = " + checkCount);

                Message msg = new Message();
                msg.what = MSG_SET_CHECKED_COUNT;
                msg.obj = checkCount;
                handler.sendMessage(msg);

                mApdater.notifyDataSetChanged();
                mSearchApdater.notifyDataSetChanged();
            }
        });

        et_search_key_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so input made only of spaces counts as empty and brings
                // back the full list.
                String searchKeyWord = s.toString().trim();
                if (!TextUtils.isEmpty(searchKeyWord)) {
                    rl_all_container.setVisibility(View.GONE);
                    int showedCount = 0;
                    // Counts case-sensitive substring matches on the display name only; for the
                    // keyword "王", a list with no name containing it shows tv_no_result and hides
                    // listview_search.
                    for (ContactItem contactItem : mContacts) {
                        if (contactItem.getName().contains(searchKeyWord)) {
                            ++showedCount;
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

                mApdater.notifyDataSetChanged();
                // The filter is set before notifying, so the search list redraws with the new
                // keyword applied.
                mSearchApdater.setFilter(searchKeyWord);
                mSearchApdater.notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches the avatar and name views of a row so they are looked up only once per row view.
     */
    static class ViewHolder {
        ImageView head;
        TextView nick;

        public ViewHolder(View convertView) {
            head = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
            nick = (TextView) convertView.findViewById(R.id.name);
        }

        /**
         * Reuses the holder stored in the view's tag, creating and attaching one on first use.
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
    protected void processClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the observer stops calling into this activity
        // after it is destroyed.
        mContext.getContentResolver().unregisterContentObserver(mMyObserver);
    }
}
