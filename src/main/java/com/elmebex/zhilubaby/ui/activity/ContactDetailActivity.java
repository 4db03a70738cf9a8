/*
 * Contact detail screen that shows one contact's profile, header pictures and personal dynamic
 * pictures, and lets the user message, view a QR code for, or delete that contact. initView binds
 * the views, then initData reads the intent extras, parses a bundled JSON resource into lookup
 * data, and starts three HTTP requests. Those requests fill a profile Account, a single-row header
 * grid and a single-row dynamic-picture grid. Deletion runs as a chain: a confirm dialog, then a
 * spinner posted through the handler, then the server call, then local session and friend-row
 * cleanup, then a delayed finish. EventBus String events keep the title and nickname in sync.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration7;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.ContactDetailPopWindow;
import com.elmebex.zhilubaby.widget.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;

/**
 * 联系人详情页
 *
 */
public class ContactDetailActivity extends BaseActivity {

    private static final String TAG = "ContactDetailActivity";

    private LinearLayout contactdetail_personalactive;

    private HorizontalListView hsv_listlView;

    private GridView gv_grid_view;

    private Button btn_send_msg;
    /**
     * Message codes for the handler below: MSG_DELETE_FRIEND shows the progress spinner,
     * MSG_DELETE_FRIEND_SUCCESS dismisses it and closes the screen, and MSG_OK_TO_DELETE_FRIEND
     * opens the confirm dialog.
     */
    public static final int MSG_DELETE_FRIEND = 0;
    public static final int MSG_DELETE_FRIEND_SUCCESS = 1;
    public static final int MSG_OK_TO_DELETE_FRIEND = 2;

    /**
     * Contact identifier from the intent extras; it is sent as the friend's phone in every request
     * this screen makes and in the local delete selections.
     */
    private String jid;
    private String nick;
    /**
     * Defaults to true when the extra is absent; false hides the send-message layout at the end of
     * initData.
     */
    private boolean isShowSend;

    private TitleLayout1 tl_title;

    private TextView tv_nick_name;  //昵称
    private TextView tv_group_name; //族群名称
    private TextView tv_sheng_xiao;//生肖
    private TextView tv_xing_zuo;  //星座
    private TextView tv_marriage_status; //婚姻状况
    private TextView tv_market_no; //脚印号
    private TextView tv_sex; //性别
    private TextView tv_position; //所在位置
    private TextView tv_pSignat; //个性签名

    private RatingBar ratingbar;

    private TagView gv_edage; //个人标签
    private GridView image_grid_view;
    private LinearLayout ll_active_pic;
    private HorizontalScrollView image_grid_view_container;

    /**
     * Created in initView and shared by the handler and the delete failure callback, so it must
     * exist before any delete message arrives.
     */
    ProgressDialog dialog;
    /**
     * Created lazily on the first title edit-button click and reused afterwards; the delete
     * dialog's buttons dismiss it, so they assume it has already been created.
     */
    private ContactDetailPopWindow mPopWindow;

    private Context mContext;
    /**
     * Two instances of the same adapter class: one drives the header grid with only the first
     * header URL, the other drives the dynamic-picture grid with the full list.
     */
    private GridViewAdapter mGridViewAdapter;

    private GridViewAdapter mPersonalDynamicPicsAdapter;
    /**
     * Whole parsed list from the raw resource; groupDataBase holds only the items of the entry
     * with code "1015", which the group-name lookup searches.
     */
    private List<DataBase> dataBases;
    private List<DataBase> groupDataBase;

    /**
     * Holds the first URL of the last header list received, which is also the only URL given to
     * the header adapter.
     */
    private String headUrls = "";
    /**
     * Stays null until the profile request returns a non-null Account; the send button and onEvent
     * both check it to decide what to show.
     */
    private Account mData = null;

    /**
     * All of the delete flow's UI steps go through this handler. The same handler is passed to
     * ContactDetailPopWindow, so messages can arrive from the pop window as well as from this
     * class.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELETE_FRIEND:
                    dialog.setMessage("正在删除好友，请稍候...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.show();
                    break;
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
    protected void initView() {
        setContentView(R.layout.activity_contact_detail);

        // Registers for onEvent(String); onDestroy unregisters, and the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        dialog = new ProgressDialog(this);
        mContext = this;

        tl_title = (TitleLayout1) findViewById(R.id.tl_title);
        // The title's edit button shows this image and opens the pop window set up in
        // initListener.
        tl_title.setEditBtnImage(R.drawable.threepoint);
        btn_send_msg = (Button) findViewById(R.id.btn_send_msg);

        contactdetail_personalactive = (LinearLayout) findViewById(R.id.contactdetail_personalactive);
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

        gv_edage = (TagView) findViewById(R.id.gv_edage);
        image_grid_view = (GridView) findViewById(R.id.image_grid_view);
        gv_grid_view = (GridView) findViewById(R.id.gv_grid_view);
        ll_active_pic = (LinearLayout) findViewById(R.id.ll_active_pic);
        image_grid_view_container = (HorizontalScrollView) findViewById(R.id.image_grid_view_container);
    }

    /**
     * Builds the delete confirmation from a custom layout. OK closes the pop window, shows the
     * spinner, and starts the server delete. Cancel only closes the pop window and this dialog.
     */
    private void showDeleteFriendDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is set, so that the custom layout replaces the
        // default AlertDialog content rather than being overwritten by it.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.ok_to_delete_friend);
        // Clearing this flag lets the dialog window interact with the soft input method.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            public void onClick(View v) {
                mPopWindow.dismiss();
                dlg.cancel();
                // The spinner message is posted before the request is sent, so progress is visible
                // while the request runs.
                handler.sendEmptyMessage(MSG_DELETE_FRIEND);
                deleteFriend();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopWindow.dismiss();
                dlg.cancel();
            }
        });
    }

    /**
     * EventBus subscriber for String events, treated as a new contact name. The title always takes
     * the new name. The nickname view shows the server nickname once a profile is loaded, and the
     * event text only before that.
     */
    public void onEvent(String contactName) {
        tl_title.setTitle(contactName);
        nick = contactName;
        if (mData != null) {
            tv_nick_name.setText(mData.getNickName() != null ? mData.getNickName() : "暂无昵称");
        } else {
            tv_nick_name.setText(contactName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current title is posted before unregistering, so String subscribers receive the name
        // this screen last showed.
        EventBus.getDefault().post(tl_title.getTitleName());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server to remove the friendship between the logged-in user's phone and jid. Success
     * triggers local cleanup and a delayed close. Failure only hides the spinner and shows a
     * toast, leaving local data untouched.
     */
    public void deleteFriend() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("userPhone", MyApp.getUserPhone());
        paramters.put("friendsPhone", jid);
        ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
        }.getType()) {
            public void onSuccess(String data) {
                ToastUtil.showToast(ContactDetailActivity.this, "删除成功");
                // Local broadcast with this action, so in-process receivers of that action can
                // react to the removal.
                Intent intent = new Intent("com.elmebex.zhilubaby:delete_friend_success");
                LocalBroadcastManager.getInstance(ContactDetailActivity.this).sendBroadcast(intent);
                // Local cleanup happens only after the server confirms: chat rows are deleted
                // first, then the friend row is flagged.
                deleteSession();
                deleteContact();
                // The 1500 ms delay keeps the success toast visible before the handler dismisses
                // the spinner and finishes the activity.
                handler.sendEmptyMessageDelayed(MSG_DELETE_FRIEND_SUCCESS, 1500);
            }

            public void onFailure(String errorDesc) {
                dialog.dismiss();
                ToastUtil.showToast(ContactDetailActivity.this, "删除好友失败");
            }
        };
        HttpUtil.getInstance(this).sendRequest(RequestMethod.GET,
                "http://app.example/com.elmebex.uba.webapp/friend/deleteFriendsInfoToApp", paramters,
                callback);
    }


    /**
     * Deletes every SMS-provider row for this user and contact (session_id equals jid). Provider
     * exceptions are printed and swallowed, so the delete flow still continues.
     */
    public void deleteSession() {
        try {
            getContentResolver().delete(SmsProvider.URI_SMS_DIR,
                    "user_account=? and session_id=?",
                    new String[]{MyApp.getUserPhone(), jid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the friend row by setting user_phone_delete to 1 instead of deleting it, matched on
     * both the user's and the friend's phone. Exceptions are swallowed here as well.
     */
    public void deleteContact() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_phone_delete", 1);
        try {
            getContentResolver().update(FriendProvider.FRIEND_URI, contentValues,
                    "user_phone=? and friend_phone=?",
                    new String[]{MyApp.getUserPhone(), jid});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives the header adapter only the first URL of the list, but sizes the single-row grid from
     * the full list size.
     */
    private void refreshUserHeaderGridview(List<String> images) {
        int rowNum = 1;
        int imageSize = images.size();

        if (images != null && !images.isEmpty()) {
            headUrls = images.get(0);
            List<String> image = new ArrayList<>();
            image.add(headUrls);
            mGridViewAdapter.setBitmaps(image);
        }


        int gridItemWidth = getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_height);
        int gridItemHeight = getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_width);
        int gap = getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_gap);

        // With rowNum fixed at 1, the remainder is always 0, so columnNum is simply the image
        // count.
        int columnNum = imageSize / rowNum;
        if (columnNum % rowNum != 0) {
            columnNum++;
        }

        // For example, 3 images with item width 80 px and gap 10 px give a width of (80+10)*3 =
        // 270 px and a height of one item plus one gap.
        int gridViewWidth = (gridItemWidth + gap) * columnNum;
        int gridViewHeight = (gridItemHeight + gap) * rowNum;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth,
                gridViewHeight);

        image_grid_view.setLayoutParams(params);
        image_grid_view.setColumnWidth(gridItemWidth);
        image_grid_view.setHorizontalSpacing(gap);
        image_grid_view.setVerticalSpacing(gap);
        // NO_STRETCH keeps each column at its fixed width, so the explicit grid width decides the
        // row length inside the horizontal scroll container.
        image_grid_view.setStretchMode(GridView.NO_STRETCH);
        image_grid_view.setNumColumns(columnNum);

    }

    /**
     * Reveals the dynamic-picture section and lays out every picture in one row. Column count and
     * width follow the same single-row arithmetic as the header grid.
     */
    private void refreshPersonalDynamicPicGridview(List<String> images) {
        ll_active_pic.setVisibility(View.VISIBLE);
        int rowNum = 1;
        int imageSize = images.size();

        // The adapter keeps this list reference, and the image browser later receives a copy of
        // it.
        mPersonalDynamicPicsAdapter.setBitmaps(images);

        int gridItemWidth = getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_height);
        int gridItemHeight = getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_width);
        int gap = getResources().getDimensionPixelSize(R.dimen.contact_detail_user_header_gap);

        int columnNum = imageSize / rowNum;
        if (columnNum % rowNum != 0) {
            columnNum++;
        }

        int gridViewWidth = (gridItemWidth + gap) * columnNum;
        int gridViewHeight = (gridItemHeight + gap) * rowNum;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth,
                gridViewHeight);

        gv_grid_view.setLayoutParams(params);
        gv_grid_view.setColumnWidth(gridItemWidth);
        gv_grid_view.setHorizontalSpacing(gap);
        gv_grid_view.setVerticalSpacing(gap);
        gv_grid_view.setStretchMode(GridView.NO_STRETCH);
        gv_grid_view.setNumColumns(columnNum);

    }


    /**
     * Order matters here. Title and extras come first, then the lookup data (which may finish the
     * activity), then the profile request. Both adapters are attached before the picture request
     * is sent.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            jid = intent.getStringExtra("jid");
            nick = intent.getStringExtra("nick");
            isShowSend = intent.getBooleanExtra("isShowSend", true);
        }

        // Reads the nick extra again through the intent, so the title shows it even if the earlier
        // null check skipped the assignments.
        setActivityTitle(intent);

        // The local lookup data must be parsed before any profile is displayed, because the group
        // name is looked up in groupDataBase.
        initDataBase();

        loadContactDataFromServer();

        mGridViewAdapter = new GridViewAdapter();
        image_grid_view.setAdapter(mGridViewAdapter);

        mPersonalDynamicPicsAdapter = new GridViewAdapter();
        gv_grid_view.setAdapter(mPersonalDynamicPicsAdapter);
        loadPersonalDynamicPicsFromServer();

        if (!isShowSend) {
            findViewById(R.id.id_sendMsg_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Requests the contact's dynamic picture URLs by phone. The section only becomes visible when
     * a non-empty list comes back, so it stays hidden on empty or null results.
     */
    private void loadPersonalDynamicPicsFromServer() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", jid);
        ObjectCallback<ArrayList<String>> callback = new ObjectCallback<ArrayList<String>>(new TypeToken<ArrayList<String>>() {
        }.getType()) {
            @Override
            public void onSuccess(ArrayList<String> data) {
                if (data != null && !data.isEmpty()) {
                    refreshPersonalDynamicPicGridview(data);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                ToastUtil.showToast(ContactDetailActivity.this, "获取个人动态图片失败");
            }
        };
        HttpUtil.getInstance(this).sendRequest(
                null,
                "http://app.example/com.elmebex.uba.webapp/life/findCeanzaImgInfo", paramters,
                callback);
    }

    /**
     * Sets nick from the intent and shows it as the title; later onEvent calls or activity results
     * may replace the title.
     */
    private void setActivityTitle(Intent intent) {
        nick = intent.getStringExtra("nick");
        tl_title.setTitle(nick);
    }

    @Override
    protected void initListener() {
        // Keeps a single pop window: the first click creates it with jid, nick and the handler,
        // and later clicks only refresh its values before showing it under the edit button.
        tl_title.setOnEditBtnClickListener(new TitleLayout1.OnEditBtnClickListener() {
            @Override
            public void OnEditBtnClick() {
                if (null == mPopWindow) {
                    mPopWindow = new ContactDetailPopWindow(ContactDetailActivity.this, jid, nick, handler);
                } else {
                    mPopWindow.setValue(jid, nick);
                }
                mPopWindow.showPopupWindow(tl_title.getEditButton());
            }
        });

        // Opens the contact's personal activity screen for jid.
        contactdetail_personalactive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersonalActiveActivity.actionStart(mContext, jid);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, a returned contactName extra replaces the title. The nick field and
        // nickname view are left unchanged.
        if (RESULT_OK == resultCode) {
            String contactName = data.getStringExtra("contactName");
            tl_title.setTitle(contactName);
        }
    }

    @Override
    protected void processClick(View v) {
        // Click dispatch for the QR code row and the send-message button.
        switch (v.getId()) {
            case R.id.ll_qr_code:
                TwoDimCodeActivity.start(this, jid);
                break;
            case R.id.btn_send_msg:
                // Sending needs the loaded profile for the head picture and user type. Before the
                // profile arrives, the click only shows a toast.
                if (null == mData) {
                    Utils.showToast("查询不到这个用户啊!");
                    return;
                }
                // Opens the chat and closes this screen, so back from the chat does not return
                // here.
                ChatActivity.actionStart(this, nick, jid, mData.getHeadPic0(), mData.getUserType(), false);
                finish();
                break;
        }
    }


    //从服务器中拉取
    public void loadContactDataFromServer() {
        // Fetches the contact's Account by phone. The result fills the profile views, and its
        // semicolon-separated headPic string feeds the header grid.
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNO", jid);
        ObjectCallback<Account> callback = new ObjectCallback<Account>(new TypeToken<Account>() {
        }.getType()) {
            @Override
            public void onSuccess(Account data) {
                // Called before the null check on purpose: displayContactData handles a null
                // Account by showing a toast and finishing.
                displayContactData(data);
                if (null == data) {
                    return;
                }
                String headPic = data.getHeadPic();
                if (null == headPic) {
                    return;
                }
                // For example, "a.jpg;b.jpg" becomes two URLs. The header grid then shows a.jpg in
                // a two-column-wide row.
                String[] headPics = headPic.split(";");
                List<String> headList = Arrays.asList(headPics);
                refreshUserHeaderGridview(headList);

            }

            @Override
            public void onFailure(String errorDesc) {
                ToastUtil.showToast(ContactDetailActivity.this, "亲，您可能还未注册成功");
            }
        };
        HttpUtil.getInstance(this).sendRequest(
                null,
                "http://app.example/com.elmebex.uba.webapp/userNetworkInfo/findUserNetworkInfoByPhone", paramters,
                callback);
    }

    /**
     * Copies each Account field into its view, using a fixed placeholder text when the field is
     * null. A null Account closes the screen instead.
     */
    public void displayContactData(Account data) {
        if (null == data) {
            ToastUtil.showToast(this, "获取联系人信息失败");
            finish();
            return;
        }
        mData = data;
        tv_pSignat.setText(data.getpSignat() != null ? data.getpSignat() : "暂无个性签名");
        tv_nick_name.setText(data.getNickName() != null ? data.getNickName() : "暂无昵称");

        // Only a sex value of 0 shows male; any other value shows female with the matching icon.
        if (0 == data.getSex()) {
            tv_sex.setText("男");
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.iv_male_big), null, null, null);
        } else {
            tv_sex.setText("女");
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.iv_female_big), null, null, null);
        }

        // Group name comes from the local lookup data by the numeric group number. It is null when
        // no item's code matches.
        tv_group_name.setText(data.getGroupsNO() != null ? findGroupNameByGroupNo(data.getGroupsNO())
                : "族群名称未知");
        ratingbar.setRating(data.getStarLevel() != null ? data.getStarLevel() : 0);
        tv_sheng_xiao.setText(data.getShengXiao() != null ? data.getShengXiao() : "生肖未知");
        tv_xing_zuo.setText(data.getXingZuo() != null ? data.getXingZuo() : "星座未知");
        tv_market_no.setText(TextUtils.isEmpty(data.getMarketNO()+"") ? "脚印号未知" : data.getMarketNO()+"");
        tv_position.setText(data.getPosition() != null ? data.getPosition() : "所在位置未知");

        // A null marital status leaves the view unchanged. 0 means unmarried, and any other value
        // means married.
        if (null != data.getMaritalStatus()) {
            if (0 == data.getMaritalStatus()) {
                tv_marriage_status.setText("未婚");
            } else {
                tv_marriage_status.setText("已婚");
            }
        }

        // Hobbies are semicolon-separated. Each becomes a non-deletable tag with white fill and
        // blue text and border, added to whatever tags the view already holds.
        if(!StringUtils.isEmpty(data.getpHobby())) {
            String[] hobbies = data.getpHobby().split(";");
            for (String hobby : hobbies) {
                Tag tag = new Tag(hobby, "#ffffff");
                tag.isDeletable = false;
                tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                tag.tagTextColor = Color.parseColor("#008BE6");
                tag.radius = 5f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor = Color.parseColor("#008BE6");
                gv_edage.addTag(tag);
            }
        }
    }

    //init database
    private void initDataBase() {
        // Parses the bundled raw JSON and takes the array under "responseBody" as the lookup list.
        InputStream in = getResources().openRawResource(R.raw.database);
        String str = StreamUtil.readStreamAsStr(in);
        JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(str);
        JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");

        try {
            dataBases = new Gson().fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // If parsing failed or gave an empty list, the screen cannot resolve group names, so it
        // shows a toast and finishes.
        if (null != dataBases && !dataBases.isEmpty()) {
            groupDataBase = findDataBaseByCode("1015");

        } else {
            ToastUtil.showToast(ContactDetailActivity.this, "初始化基础数据失败！");
            finish();
        }
    }


    /**
     * Linear search of groupDataBase comparing each item's string code with the number's text (3
     * matches "3"). Returns the first match's name, or null.
     */
    public String findGroupNameByGroupNo(Integer groupsNO) {
        String groupName = null;
        for (DataBase dataBase : groupDataBase) {
            if (dataBase.getCode().equals(groupsNO + "")) {
                groupName = dataBase.getName();
                break;
            }
        }
        return groupName;
    }


    /**
     * Returns a new list holding the sub-items of the first top-level entry whose code equals the
     * argument. It is empty when nothing matches, and never null.
     */
    public List<DataBase> findDataBaseByCode(String code) {
        List<DataBase> dataBases = new ArrayList<DataBase>();
        if (null != this.dataBases && !this.dataBases.isEmpty()) {
            for (DataBase dataBase : this.dataBases) {
                if (code.equals(dataBase.getCode())) {
                    // The local list shadows the field, which is why the loop reads
                    // this.dataBases; only the first matching entry's items are copied.
                    dataBases.addAll(dataBase.getItemes());
                    break;
                }
            }
        } else {
            ToastUtil.showToast(ContactDetailActivity.this, "获取基础数据出错！");
        }
        LogUtil.i(TAG, "code:" + code + ";dataBases'size:" + dataBases.size());
        return dataBases;
    }

    /**
     * Overload that keeps the send-message layout visible.
     */
    public static void actionStart(Context context, String jid, String nick, String belongaccount) {
        actionStart(context, jid, nick, belongaccount, true);
    }

    /**
     * Packs the extras that initData reads back under the same keys.
     */
    public static void actionStart(Context context, String jid, String nick, String belongaccount, boolean isShowSend) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("jid", jid);
        intent.putExtra("nick", nick);
        intent.putExtra("belongaccount", belongaccount);
        intent.putExtra("isShowSend", isShowSend);
        context.startActivity(intent);
    }

    /**
     * Adapter shared by both picture grids. Each cell loads a URL through ImageLoader and, on
     * click, opens the image browser at that position.
     */
    private class GridViewAdapter extends BaseAdapter {

        private List<String> mBitmaps = new ArrayList<String>();
        private ViewHolder mViewHolder;

        public GridViewAdapter() {
        }

        /**
         * Stores the caller's list reference as-is and triggers a refresh; a null list yields zero
         * items.
         */
        public void setBitmaps(List<String> images) {
            mBitmaps = images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new cell is inflated and tagged with its holder, and a
            // recycled cell gets its holder back from the tag. The shared mViewHolder field is
            // reassigned before each use.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContactDetailActivity.this).inflate(
                        R.layout.contact_detail_user_header_item, parent, false);

                mViewHolder = new ViewHolder();
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.image_view);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();

            }
            ImageLoader imageLoader = ImageLoader.getInstance();
            // A recycled cell's image view is re-bound to this position's URL, replacing whatever
            // it showed before.
            imageLoader.displayImage(mBitmaps.get(position), mViewHolder.mImageView, ImageLoaderConfiguration7.getDisplayImageOptions(ContactDetailActivity.this));
            mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click listener captures this cell's position, so the browser opens on
                    // the tapped image.
                    Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                    intent.putExtra("position", position);
                    ArrayList<String> bitMaps = new ArrayList<String>();
                    // The list is copied into an ArrayList because putStringArrayListExtra needs
                    // that type, while the adapter may hold a list from Arrays.asList.
                    bitMaps.addAll(mBitmaps);
                    intent.putStringArrayListExtra("photos", bitMaps);
                    mContext.startActivity(intent);

                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView mImageView;
        }
    }
}
