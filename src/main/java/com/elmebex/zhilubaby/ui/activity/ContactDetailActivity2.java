/*
 * Shows one contact's profile and the actions on it. The contact comes from the launching Intent,
 * either as a whole Account or as a phone number only. Fixed reference data is loaded from a raw
 * JSON resource. The profile, the header pictures and the personal dynamic pictures are fetched
 * from the server. The friend provider decides whether a send-message or an add-contact button
 * shows. Deleting runs through the handler: the confirm dialog, a progress spinner and a server
 * request, then local session and contact cleanup, and finally finish(). initView must run before
 * initData, because initData uses the views it finds.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.ContactDetailPopWindow;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;

/**
 * Callbacks, EventBus events and the handler all touch the views and fields, and all run on the
 * thread that owns this activity's handler and views.
 */
public class ContactDetailActivity2 extends BaseActivity {
    private static final String TAG = "ContactDetailActivity";
    /**
     * Values of Message.what for handler; the same handler is passed to ContactDetailPopWindow, so
     * it can post these codes.
     */
    public static final int MSG_DELETE_FRIEND = 0;
    public static final int MSG_DELETE_FRIEND_SUCCESS = 1;
    public static final int MSG_OK_TO_DELETE_FRIEND = 2;
    private TextView tv_nick_name, tv_sex, tv_group_name, tv_sheng_xiao, tv_xing_zuo, tv_market_no,
            tv_position, tv_marriage_status, tv_hobby,tv_pSignat;
    private RatingBar ratingbar;
    /**
     * The whole parsed reference list; groupDataBase holds only the items under the entry with
     * code "1015".
     */
    private List<DataBase> dataBases;
    private List<DataBase> groupDataBase;
    private TitleLayout1 tl_title;
    /**
     * Both refresh methods overwrite this, so it holds the first URL of whichever list arrived
     * last.
     */
    private String headUrls;
    private GridView image_grid_view;
    private GridViewAdapter mGridViewAdapter;
    /**
     * Built on the first tap of the title's edit button and reused after that; both delete-dialog
     * buttons dismiss it, so that dialog expects it to exist.
     */
    private ContactDetailPopWindow mPopWindow;
    private Account accountInfo;
    /**
     * One spinner for the whole delete flow: MSG_DELETE_FRIEND shows it, and
     * MSG_DELETE_FRIEND_SUCCESS or a failed request dismisses it.
     */
    ProgressDialog dialog;
    private Button btn_send_msg;
    private Button btn_add_contact;
    private GridView gv_personal_dynamic_pics;
    private GridViewAdapter mPersonalDynamicPicsAdapter;
    /**
     * Hidden only when set; refreshPersonalDynamicPicGridview checks it for null first.
     */
    private HorizontalScrollView hsv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contact_detail2);
        // Registered here and unregistered in onDestroy, so onEvent(String) gets posts only while
        // the activity lives.
        EventBus.getDefault().register(this);
        dialog = new ProgressDialog(this);
        tl_title = (TitleLayout1) findViewById(R.id.tl_title);
        // 设置右上方布局
        tl_title.setTitle("");
        tl_title.getEditButton().setVisibility(View.GONE);
        tl_title.setEditBtnImage(R.drawable.threepoint);

        btn_send_msg = (Button) findViewById(R.id.btn_send_msg);
        btn_add_contact = (Button) findViewById(R.id.btn_add_contact);

        tv_pSignat = (TextView) findViewById(R.id.tv_pSignat);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        tv_sheng_xiao = (TextView) findViewById(R.id.tv_sheng_xiao);
        tv_xing_zuo = (TextView) findViewById(R.id.tv_xing_zuo);
        tv_market_no = (TextView) findViewById(R.id.tv_market_no);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_marriage_status = (TextView) findViewById(R.id.tv_marriage_status);
        tv_hobby = (TextView) findViewById(R.id.tv_hobby);
        image_grid_view = (GridView) findViewById(R.id.image_grid_view);
        gv_personal_dynamic_pics = (GridView) findViewById(R.id.gv_personal_dynamic_pics);

    }
    //Dialog 删除好友
    private void showDeleteFriendDialog() {

        //创建显示dialog对象
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        //对话框显示出来
        dlg.show();
        Window window = dlg.getWindow();

        //设置窗口内容
        window.setContentView(R.layout.ok_to_delete_friend);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the soft keyboard; it is
        // done after show() because the window content is set then.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 确定按钮
        Button ok = (Button)window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SuppressLint("ShowToast")
            public void onClick(View v) {
                //cancel()方法表示取消对话框显示
                mPopWindow.dismiss();
                dlg.cancel();
                // The spinner message is queued before the request is sent; the handler shows it
                // after this click handler returns.
                handler.sendEmptyMessage(MSG_DELETE_FRIEND);
                deleteFriend();

            }
        });

        // 取消按钮
        Button cancel = (Button)window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                dlg.cancel();

            }
        });

    }
    /**
     * EventBus calls this for any String posted on the default bus, by default on the posting
     * thread; it renames the title and the nick-name field.
     */
    public void onEvent(String contactName) {
        tl_title.setTitle(contactName);
        tv_nick_name.setText(contactName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the current user's phone and the contact's phone. On success it broadcasts locally,
     * clears the chat session, marks the friend row deleted, then posts MSG_DELETE_FRIEND_SUCCESS
     * 1500 ms later, which dismisses the spinner and finishes.
     */
    public void deleteFriend() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("userPhone", MyApp.getUserPhone());
        paramters.put("friendsPhone", accountInfo.getPhoneNO());

        ObjectCallback<String> callback = new ObjectCallback<String>(
                new TypeToken<String>() {
                }.getType()) {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(ContactDetailActivity2.this, "删除成功");
                Intent intent = new Intent("com.elmebex.zhilubaby:delete_friend_success");
                LocalBroadcastManager.getInstance(ContactDetailActivity2.this).sendBroadcast(intent);
                deleteSession();
                deleteContact();
                handler.sendEmptyMessageDelayed(MSG_DELETE_FRIEND_SUCCESS, 1500);
            }

            @Override
            public void onFailure(String errorDesc) {
                dialog.dismiss();
                ToastUtil.showToast(ContactDetailActivity2.this, "删除好友失败");
            }
        };

        HttpUtil.getInstance(this).sendRequest(RequestMethod.GET, "http://app.example/uba.webapp/friend/deleteFriendsInfoToApp", paramters, callback);
    }
    public void deleteSession() {
        try {
            // Removes every message row where the current user owns the session with this contact;
            // a failure is only printed, so the success path goes on.
            getContentResolver().delete(SmsProvider.URI_SMS_DIR,
                    "user_account=? and session_id=?",
                    new String[]{MyApp.getUserPhone(), accountInfo.getPhoneNO()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  void deleteContact() {
        ContentValues values = new ContentValues();
        // A soft delete: the friend row stays and only gets user_phone_delete set to 1.
        values.put("user_phone_delete", 1);
        try {
            getContentResolver().update(FriendProvider.FRIEND_URI,
                    values,
                    "user_phone=? and friend_phone=?",
                    new String[]{MyApp.getUserPhone(), accountInfo.getPhoneNO()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //GirdView 设置宽度
    private void refreshUserHeaderGridview(List<String> images) {
        //数据长度
        int imageSize = images.size();

        // headUrls changes only for a non-empty list; an empty list still goes to the adapter and
        // gives a zero-width grid.
        if (images != null && !images.isEmpty()) {
            headUrls = images.get(0);
        }

        // The adapter keeps this list reference and redraws.
        mGridViewAdapter.setBitmaps(images);
        int rowNum = 1; //行数
        int gridItemWidth = this.getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_height);
        int gridItemHeight = this.getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_width);
        int gap = this.getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_gap);
        //列数
        int columnNum = imageSize / rowNum;
        if (columnNum % rowNum != 0) {
            columnNum++;
        }
        //设置长度 宽度
        int gridViewWidth = (gridItemWidth + gap) * columnNum;
        int gridViewHeight = (gridItemHeight + gap) * rowNum;

        LinearLayout.LayoutParams params = new LinearLayout.
                LayoutParams(gridViewWidth, gridViewHeight);
        image_grid_view.setLayoutParams(params);
        image_grid_view.setColumnWidth(gridItemWidth);
        image_grid_view.setHorizontalSpacing(gap);
        image_grid_view.setVerticalSpacing(gap);
        // NO_STRETCH keeps each column at gridItemWidth, so the computed width matches the content
        // exactly.
        image_grid_view.setStretchMode(GridView.NO_STRETCH);
        image_grid_view.setNumColumns(columnNum);

    }


    //GirdView 设置宽度
    private void refreshPersonalDynamicPicGridview(List<String> images) {
        //数据长度
        int imageSize = images.size();

        if (images != null && !images.isEmpty()) {
            headUrls = images.get(0);
        }
        if (hsv != null) {
            hsv.setVisibility(View.GONE);
        }
        mPersonalDynamicPicsAdapter.setBitmaps(images);
        int rowNum = 1; //行数
        int gridItemWidth = this.getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_height);
        int gridItemHeight = this.getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_width);
        int gap = this.getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_gap);
        //列数
        int columnNum = imageSize / rowNum;
        if (columnNum % rowNum != 0) {
            columnNum++;
        }
        //设置长度 宽度
        int gridViewWidth = (gridItemWidth + gap) * columnNum;
        int gridViewHeight = (gridItemHeight + gap) * rowNum;

        LinearLayout.LayoutParams params = new LinearLayout.
                LayoutParams(gridViewWidth, gridViewHeight);
        gv_personal_dynamic_pics.setLayoutParams(params);
        gv_personal_dynamic_pics.setColumnWidth(gridItemWidth);
        gv_personal_dynamic_pics.setHorizontalSpacing(gap);
        gv_personal_dynamic_pics.setVerticalSpacing(gap);
        gv_personal_dynamic_pics.setStretchMode(GridView.NO_STRETCH);
        gv_personal_dynamic_pics.setNumColumns(columnNum);
        gv_personal_dynamic_pics.setOverScrollMode(View.OVER_SCROLL_NEVER);


    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        if (intent != null) {

            // A full Account wins; otherwise an Account is built holding only the "jid" extra as
            // its phone number, which is all the requests below need.
            accountInfo = (Account) intent.getSerializableExtra("accountInfo");
            if (accountInfo == null) {
                accountInfo = new Account();
                accountInfo.setPhoneNO(intent.getStringExtra("jid"));
            }
        }
        // Reference data is loaded first; if it fails, initDataBase calls finish(), but the rest
        // of this method still runs.
        initDataBase();

        loadContactDataFromServer();
        // Both adapters are created in this method, and the two request callbacks feed them
        // through the refresh methods.
        mGridViewAdapter = new GridViewAdapter();
        image_grid_view.setAdapter(mGridViewAdapter);
        mPersonalDynamicPicsAdapter = new GridViewAdapter();
        gv_personal_dynamic_pics.setAdapter(mPersonalDynamicPicsAdapter);
        loadPersonalDynamicPicsFromServer();

        Cursor cursor = getContentResolver().query(FriendProvider.FRIEND_URI, null,
                "user_phone= ? AND  friend_phone = ? ",
                new String[]{MyApp.getUserPhone(), accountInfo.getPhoneNO()}, null);
        // Any matching friend row means the contact is a friend: show send-message and hide
        // add-contact, else the reverse.
        if (cursor.moveToNext()) {

            btn_send_msg.setVisibility(View.VISIBLE);
            btn_add_contact.setVisibility(View.GONE);
        } else {
            btn_send_msg.setVisibility(View.GONE);
            btn_add_contact.setVisibility(View.VISIBLE);
        }
        cursor.close();
    }
    /**
     * Asks for the contact's dynamic-picture URLs under the key "phoneNo"; the list fills the
     * second grid.
     */
    private void loadPersonalDynamicPicsFromServer() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", accountInfo.getPhoneNO());


        ObjectCallback<ArrayList<String>> callback = new ObjectCallback<ArrayList<String>>(
                new TypeToken<ArrayList<String>>() {
                }.getType()) {
            @Override
            public void onSuccess(ArrayList<String> data) {
                // data is used without a null check, so an empty reply should come as an empty
                // list.
                LogUtil.e(TAG, "个人动态图片的数量为 = " + data.size());
                refreshPersonalDynamicPicGridview(data);

            }

            @Override
            public void onFailure(String errorDesc) {
                ToastUtil.showToast(ContactDetailActivity2.this, "获取个人动态图片失败");
            }
        };

        HttpUtil.getInstance(this).sendRequest(null, "http://app.example/uba.webapp/life/findCeanzaImgInfo", paramters, callback);


    }

    @Override
    protected void initListener() {
        //设置更多点击事件
        tl_title.setOnEditBtnClickListener(new TitleLayout1.OnEditBtnClickListener() {
            @Override
            public void OnEditBtnClick() {
                // Built lazily with the contact's phone and handler, then reused on later taps.
                if (mPopWindow == null) {
                    mPopWindow = new ContactDetailPopWindow(ContactDetailActivity2.this, accountInfo.getPhoneNO(), "", handler);
                }
                //设置位置
                mPopWindow.showPopupWindow(tl_title.getEditButton());

            }
        });
        // processClick receives this button's taps.
        btn_add_contact.setOnClickListener(this);

    }


    /**
     * The no-arg Handler binds to the looper of the thread creating the activity, so handleMessage
     * can touch views and the dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_DELETE_FRIEND:
                    dialog.setMessage("正在删除好友，请稍候...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆圈转动
                    dialog.show();
                    break;
                // Posted 1500 ms after a successful delete; it closes the spinner and leaves the
                // screen.
                case MSG_DELETE_FRIEND_SUCCESS:
                    dialog.dismiss();
                    finish();
                    break;
                case MSG_OK_TO_DELETE_FRIEND:
                    showDeleteFriendDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data must then carry "contactName" for the new title.
        if (Activity.RESULT_OK == resultCode) {
            String contactName = data.getStringExtra("contactName");
            tl_title.setTitle(contactName);
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qr_code:
                TwoDimCodeActivity.start(this, accountInfo.getPhoneNO());
                break;
            case R.id.btn_send_msg:
                // Opens the chat with this contact's phone, first head picture and user type, then
                // closes this screen.
                ChatActivity.actionStart(this, "", accountInfo.getPhoneNO(), accountInfo.getHeadPic0(), accountInfo.getUserType(), false);
                finish();
                break;
            case R.id.btn_add_contact:
                // Starts the friend-request flow for this phone number.
                VerifyFriendActivity.actionStart(this, accountInfo.getPhoneNO());
                break;

            default:

                break;
        }


    }

    /**
     * Shared by both grids; it shows URL strings through ImageLoader and caches each row's
     * ImageView in the row's tag.
     */
    private class GridViewAdapter extends BaseAdapter {

        private List<String> mBitmaps = new ArrayList<String>();
        /**
         * Reassigned on every getView call; it only carries the holder of the row being bound.
         */
        private GridViewAdapter.ViewHolder mViewHolder;

        public void setBitmaps(List<String> images) {
            mBitmaps = images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid draws nothing.
            return mBitmaps != null ? mBitmaps.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mBitmaps != null ? mBitmaps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses recycled rows; only new rows are inflated, and they get a holder stored in
            // their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContactDetailActivity2.this).inflate(R.layout.contact_detail_user_header_item, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.image_view);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            /* 显示图片 */
            imageLoader.displayImage(mBitmaps.get(position), mViewHolder.mImageView, ImageLoaderConfiguration1.getDisplayImageOptions(ContactDetailActivity2.this));

            return convertView;
        }

        public class ViewHolder {

            public ImageView mImageView;
        }

    }

    /**
     * Requests the profile under the key "phoneNO"; on success it fills the views, then splits
     * headPic into the header grid.
     */
    public void loadContactDataFromServer() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNO", accountInfo.getPhoneNO());


        ObjectCallback<Account> callback = new ObjectCallback<Account>(
                new TypeToken<Account>() {
                }.getType()) {
            @Override
            public void onSuccess(Account data) {
                // displayContactData runs first and finishes the activity on null; the return
                // below stops the split on a null account or picture string.
                displayContactData(data);
                if (null == data || null == data.getHeadPic()) {
                    return;
                }
                // Pictures come as one ';'-separated string, so "a.jpg;b.jpg" gives two URLs and a
                // two-column grid; Arrays.asList returns a fixed-size list backed by the array.
                String[] headPic = data.getHeadPic().split(";");
                List<String> headList = Arrays.asList(headPic);
                refreshUserHeaderGridview(headList);
            }

            @Override
            public void onFailure(String errorDesc) {
                ToastUtil.showToast(ContactDetailActivity2.this, "亲，您可能还未注册成功");
            }
        };

        HttpUtil.getInstance(this).sendRequest(null, "http://app.example/uba.webapp/userNetworkInfo/findUserNetworkInfoByPhone", paramters, callback);
    }

    /**
     * Fills every profile view from the account, putting placeholder text in most places where a
     * field is null.
     */
    public void displayContactData(Account data) {
        if (data == null) {
            ToastUtil.showToast(this, "获取联系人信息失败");
            finish();
            return;
        }
        // Hides add-contact when the profile is the current user's own.
        if (data.getPhoneNO().equals(MyApp.getUserPhone())) {
            btn_add_contact.setVisibility(View.GONE);
        }
        tl_title.setTitle(data.getNickName());
        tv_pSignat.setText(data.getpSignat()!=null?data.getpSignat():"暂无个性签名");
        tv_nick_name.setText(data.getNickName());
        // Sex 0 shows male text and icon; any other value shows female.
        if (data.getSex() == 0) {
            tv_sex.setText("男");
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_male_big), null, null, null);
        } else {
            tv_sex.setText("女");
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_female_big), null, null, null);
        }
        // ParseGroupId maps the group number to label text, text colour and background.
        tv_group_name.setText(ParseGroupId.parserGroupName(data.getGroupsNO()));
        tv_group_name.setTextColor(ParseGroupId.parserTextColor(data.getGroupsNO()));
        tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(data.getGroupsNO()));
        // A null star level shows 0 stars; intValue() drops any fraction.
        ratingbar.setRating(data.getStarLevel() != null ? data.getStarLevel().intValue() : 0);
        tv_sheng_xiao.setText(data.getShengXiao() != null ? data.getShengXiao() : "生肖未知");
        tv_xing_zuo.setText(data.getXingZuo() != null ? data.getXingZuo() : "星座未知");

        tv_market_no.setText(TextUtils.isEmpty("" + data.getMarketNO()) ? "脚印号未知" : ("" + data.getMarketNO()));
        tv_position.setText(data.getPosition() != null ? data.getPosition() : "所在位置未知");
        // A null status leaves the layout's text unchanged; 0 shows unmarried and any other value
        // married.
        if (data.getMaritalStatus() != null) {
            if (data.getMaritalStatus() == 0) {
                tv_marriage_status.setText("未婚");
            } else {
                tv_marriage_status.setText("已婚");
            }
        }
        tv_hobby.setText(data.getpHobby() != null ? data.getpHobby() : "兴趣爱好未知");

    }

    private void initDataBase() {

        // The raw resource must hold a JSON object with a "responseBody" array of DataBase
        // entries.
        InputStream in = this.getResources().openRawResource(R.raw.database);
        String str = StreamUtil.readStreamAsStr(in);


        // 通过JsonParser解析jsonArray，得到JsonArray对象
        JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(str);
        JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");

        try {
            // Only JsonSyntaxException from Gson is caught; dataBases then stays null, and the
            // check below handles it.
            dataBases = new Gson().fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Missing or empty data shows a toast and finishes; groupDataBase is then never set.
        if (dataBases == null || dataBases.isEmpty()) {
            ToastUtil.showToast(this, "初始化基础数据失败！");
            finish();
            return;
        }

        // Keeps only the items under the entry with code "1015".
        groupDataBase = findDataBaseByCode("1015");
    }


    /**
     * Scans groupDataBase linearly, comparing codes with the string form of groupsNO, so a null
     * argument compares as "null". It returns the first matching name, or null if none matches.
     */
    public String findGroupNameByGroupNo(Integer groupsNO) {
        String groupName = null;
        for (DataBase dataBasse : groupDataBase) {
            if (dataBasse.getCode().equals("" + groupsNO)) {
                groupName = dataBasse.getName();
                break;
            }
        }
        return groupName;
    }

    /**
     * Returns a new list holding all items of the first entry whose code equals code, or an empty
     * list if none does or the data is missing. The local list shadows the field, hence
     * this.dataBases.
     */
    public List<DataBase> findDataBaseByCode(String code) {
        List<DataBase> dataBases = new ArrayList<DataBase>();
        if (this.dataBases == null || this.dataBases.isEmpty()) {
            ToastUtil.showToast(this, "获取基础数据出错！");
        } else {
            for (DataBase dataBase : this.dataBases) {
                if (code.equals(dataBase.getCode())) {
                    dataBases.addAll(dataBase.getItemes());
                    break;
                }
            }
        }
        LogUtil.i(TAG, "code:" + code + ";dataBases'size:" + dataBases.size());
        return dataBases;
    }

    /**
     * Launch with a phone number only; initData builds an Account from the "jid" extra.
     */
    public static void actionStart(Context context, String jid) {
        Intent intent = new Intent(context, ContactDetailActivity2.class);
        intent.putExtra("jid", jid);
        context.startActivity(intent);
    }

    /**
     * Launch with a full Account, passed as a Serializable extra under "accountInfo".
     */
    public static void actionStart(Context context, Account accountInfo) {
        Intent intent = new Intent(context, ContactDetailActivity2.class);
        intent.putExtra("accountInfo", accountInfo);
        context.startActivity(intent);
    }


}
