/*
 * Shows the signed-in user's profile tab: avatar, nickname, sex icon, group, star rating,
 * signature, VIP badge, a strip of up to four diary images, and rows that open other screens.
 * Profile data comes either from a per-phone cache file or from a server fetch. EventBus events
 * replace the profile, or reload the images after an image is added or deleted. The profile-fetch
 * callback stores its model in the shared field data and sends a message code to the handler,
 * which then calls setViews. The EventBus registration made in initView is undone in onDestroy.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.GridViewAdapter;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.bean.EventActiveDelete;
import com.elmebex.zhilubaby.bean.NetWorkUserModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout2;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.parse.NetWorldInfoParse;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.NetUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every screen row uses the activity itself as its click listener, and processClick maps each
 * row's id to the screen it opens.
 */
public class MainTabShadowActivity extends BaseActivity {
    private Context mContext;
    private RelativeLayout rl_personal;
    private CircleImageView iv_head_pic;
    private TextView tv_dynamic;
    private TextView tv_nick_name;
    private ImageView iv_sex;
    private TextView tv_enterprise;
    private TextView tv_zuqun;
    private RatingBar ratingbar;
    private TextView tv_personalized_signature;
    private TitleLayout2 tl_main_tab_title;
    private TextView tv_is_vip;
    private LinearLayout ll_growthdiary;
    private LinearLayout ll_myfans;
    private LinearLayout ll_enterprise;
    private LinearLayout ll_personage;
    private LinearLayout ll_zhilu;
    private LinearLayout ll_my_focus;
    private LinearLayout ll_my_fans;
    private LinearLayout ll_membership;
    private LinearLayout ll_settings;


    private HorizontalListView image_grid_view_container;
    private List<String> imageBody = new ArrayList<>();
    private GridViewAdapter mGridViewAdapter;
    /**
     * Holds the latest profile model from loadDataFromServer or updateNetWorldInfo, so the handler
     * can read it after the request returns.
     */
    NetWorkUserModel data;
    /**
     * These message codes are 1, 2, 3, 110, 103 and 104, all distinct, so the handler's switch can
     * tell them apart even though some are short and some are byte.
     */
    public static final short HTTP_NETWORTINFO_SUCCESS = 1;
    public static final short HTTP_NETWORTINFO_FAILURE = 2;
    public static final short HTTP_PERSONAL_DYNAMIC_PICS = 3;
    public static final short UPDATE_EDITING_BITMAP = 110;
    public static final byte HTTP_UPDATE_NETWORTINFO_SUCCESS = 103;
    public static final byte HTTP_UPDATE_NETWORTINFO_FAILURE = 104;

    /**
     * HTTP callbacks send these codes here, so the view work that follows runs in handleMessage on
     * the thread that created this handler.
     */
    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reads the field data rather than a message payload, so the field must be set
                // before this code is sent.
                case HTTP_NETWORTINFO_SUCCESS:
                    setViews(data);
                    break;
                case HTTP_NETWORTINFO_FAILURE:
                    ToastUtil.showToast(mContext, "请检查网络状态");
                    break;
                case UPDATE_EDITING_BITMAP:
                    loadEditingBitmaps();
                    break;
                case HTTP_UPDATE_NETWORTINFO_FAILURE:
                    ToastUtil.showToast(mContext, "更新失败");
                    break;
                // A successful profile update needs no view change, because onEvent already showed
                // the new values before the request was sent.
                case HTTP_UPDATE_NETWORTINFO_SUCCESS:
                    break;
                // Sent by setImageList once imageBody holds the new image list.
                case HTTP_PERSONAL_DYNAMIC_PICS:
                    refreshImageGridview();
                    break;

            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main_tab_shadow);
        // Registering here lets the onEvent methods receive posts; onDestroy unregisters, so
        // events only reach a live activity.
        EventBus.getDefault().register(this);

        iv_head_pic = (CircleImageView) findViewById(R.id.iv_head_pic);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_zuqun = (TextView) findViewById(R.id.tv_zuqun);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        tv_personalized_signature = (TextView) findViewById(R.id.tv_personalized_signature);

        tv_enterprise = (TextView) findViewById(R.id.tv_enterprise);
        rl_personal = (RelativeLayout) findViewById(R.id.rl_personal);
        ll_growthdiary = (LinearLayout) findViewById(R.id.ll_growthdiary);
        ll_enterprise = (LinearLayout) findViewById(R.id.ll_enterprise);
        ll_zhilu = (LinearLayout) findViewById(R.id.ll_zhilu);
        ll_my_focus = (LinearLayout) findViewById(R.id.ll_my_focus);
        ll_my_fans = (LinearLayout) findViewById(R.id.ll_my_fans);
        ll_membership = (LinearLayout) findViewById(R.id.ll_membership);
        ll_personage = (LinearLayout) findViewById(R.id.ll_personage);
        ll_settings = (LinearLayout) findViewById(R.id.ll_settings);

        tv_is_vip = (TextView) findViewById(R.id.tv_is_vip);

        tv_dynamic = (TextView) findViewById(R.id.tv_dynamic);
        tl_main_tab_title = (TitleLayout2) findViewById(R.id.tl_main_tab_title);

        image_grid_view_container = (HorizontalListView) findViewById(R.id.image_grid_view_container);
    }

    /**
     * Receives an edited profile through EventBus and shows it at once, then sends it to the
     * server only when a network is available; offline it shows a toast instead.
     */
    public void onEvent(NetWorkUserModel data) {
        setViews(data);

        if (NetUtils.isNetworkAvailable()) {
            updateNetWorldInfo(data);
        } else {
            UIHelper.toast(mContext, "网络未连接，设置失败");
        }

    }

    /**
     * Both image events trigger a new fetch of the diary images rather than editing imageBody
     * locally.
     */
    public void onEvent(ActiveReloadEvenbus image) {
        loadEditingBitmaps();
    }

    public void onEvent(EventActiveDelete eventActiveDelete) {
        loadEditingBitmaps();
    }

    /**
     * Stores the model in data, then posts it together with the locally stored picture list; the
     * response only decides which message code goes to the handler.
     */
    private void updateNetWorldInfo(NetWorkUserModel data) {
        this.data = data;

        // Reads the picture list saved under "pics" plus the user's phone, as one
        // semicolon-separated string, defaulting to empty.
        String headPic = (String) SharePreUtil.getInstance().get("pics" + MyApp.getUserPhone(), "");

        // Trim the stored picture list to its first entries when it has grown too long
        List<String> strings = StringUtil.splitSemicolon(headPic);
        // Lists of up to eight entries are sent unchanged. For example, ten entries become the
        // first seven, rebuilt as "p0;p1;...;p6;" with a trailing semicolon and saved back under
        // the same key; the key is rewritten after each append, so the final write holds all
        // seven.
        int size = strings.size();
        if (size > 8) {
            List<String> strings2 = strings.subList(0, 7);
            headPic = "";
            for (String uri : strings2) {
                headPic += uri + ";";
                SharePreUtil.getInstance().put("pics" + MyApp.getUserPhone(), headPic);

            }

        }
        LogUtil.i("images", "updateNetWorldInfo" + headPic);

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The phone number comes from the stored account, not from the model; the numeric fields
        // are turned into strings by appending "".
        params.addBodyParameter("phoneNO", MyApp.getAccountInfo().getPhoneNO());
        params.addBodyParameter("nickName", data.getNickName());
        params.addBodyParameter("headPic", headPic);
        params.addBodyParameter("groupsNO", data.getGroupsNo() + "");
        params.addBodyParameter("sex", data.getSex() + "");
        params.addBodyParameter("maritalStatus", data.getMaritalStatus() + "");
        params.addBodyParameter("position", data.getPosition());

        params.addBodyParameter("shengXiao", data.getShengXiao());
        params.addBodyParameter("xingZuo", data.getXingZuo());
        params.addBodyParameter("pSignat", data.getPsignat());
        params.addBodyParameter("pHobby", data.getPhobby());

        // On success the handler does nothing; on failure it shows an update-failed toast.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://app.example/uba.webapp/userNetworkInfo/updateUserNetworkInfo", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        handler.sendEmptyMessage(HTTP_UPDATE_NETWORTINFO_SUCCESS);
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        handler.sendEmptyMessage(HTTP_UPDATE_NETWORTINFO_FAILURE);

                    }
                });
    }

    @Override
    protected void onResume() {
        // User type 1 hides the enterprise row, type 2 hides the personal row, and any other value
        // shows both. Because this runs on every resume, a type change made elsewhere is applied
        // when the user returns to this screen.
        if (MyApp.getUserType()==1){
            ll_enterprise.setVisibility(View.GONE);
            ll_personage.setVisibility(View.VISIBLE);
        }else if(MyApp.getUserType()==2){
            ll_enterprise.setVisibility(View.VISIBLE);
            ll_personage.setVisibility(View.GONE);
        }else{
            ll_enterprise.setVisibility(View.VISIBLE);
            ll_personage.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Fills every profile view from one model, and copies its head-picture string into the stored
     * account first.
     */
    private void setViews(NetWorkUserModel data) {
        try {
            // Any exception while updating the stored account is printed and ignored, so the views
            // below are still filled.
            Account accountInfo = MyApp.getAccountInfo();
            accountInfo.setHeadPic(data.getHeadPic());
            MyApp.setAccountInfo(accountInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        // Only the first semicolon-separated entry is shown as the avatar; an empty list falls
        // back to the default avatar drawable.
        List<String> head = StringUtil.splitSemicolon(data.getHeadPic());

        if (head.size() != 0) {
            ImageLoader.getInstance().displayImage(
                    head.get(0).toString(), iv_head_pic,
                    ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
        } else {
            iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }
        // A nickname that is null, empty or the literal text "null" is shown as blank; the
        // signature below follows the same rule.
        if (data.getNickName() != null && !"".equals(data.getNickName())
                && !"null".equals(data.getNickName())) {
            tv_nick_name.setText(data.getNickName());
        } else {
            tv_nick_name.setText("");
        }

        // A sex of 0 shows the male icon and any other value the female icon; null leaves the icon
        // unchanged.
        if (data.getSex() != null) {
            iv_sex.setImageResource(data.getSex() == 0 ? R.drawable.ic_male : R.drawable.ic_female);
        }

        if (data.getGroupsNo() != null) {
            tv_zuqun.setText(ParseGroupId.parseId(data.getGroupsNo()));
        }
        // A null group number is passed to setGroupView as 0, while the label text above is only
        // set when a number exists.
        ParseGroupId.setGroupView(tv_zuqun, data.getGroupsNo() == null ? 0 : data
                .getGroupsNo());

        // A null star level resets the rating bar to progress 0.
        ratingbar.setProgress(data.getStarLevel() != null ? data
                .getStarLevel() : 0);

        if (data.getPsignat() != null && !"".equals(data.getPsignat())
                && !"null".equals(data.getPsignat())) {
            tv_personalized_signature.setText(data.getPsignat());
        } else {
            tv_personalized_signature.setText("");
        }
        // The VIP badge is shown only when isVip equals 1; null and every other value hide it.
        if (data.getIsVip() != null) {
            tv_is_vip.setVisibility(1 == data.getIsVip() ? View.VISIBLE : View.GONE);
        } else {
            tv_is_vip.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The handler's toasts and the click targets use mContext, so it must be set before any
        // request can complete. The title bar and image strip used here are the views bound in
        // initView.
        mContext = this;

        tl_main_tab_title.getAdd().setVisibility(View.GONE);
        tl_main_tab_title.getSearch().setVisibility(View.GONE);
        mGridViewAdapter = new GridViewAdapter(getApplicationContext());
        image_grid_view_container.setAdapter(mGridViewAdapter);
        loadEditingBitmaps();
        // The cache key joins a fixed prefix, the user's phone and ".data". A cached model counts
        // only if its market number is set. Otherwise the server is queried, and with no network
        // nothing is loaded at this point.
        NetWorkUserModel cache = (NetWorkUserModel) CacheUtils.getData(this,
                "after_register_fill_network_info.data" + MyApp.getUserPhone() + ".data");
        if (cache != null && cache.getMarketNo() != null) {
            setViews(cache);
        } else {
            if (NetUtils.isNetworkAvailable()) {
                loadDataFromServer();
            }
        }
    }

    /**
     * Posts the phone number to fetch the diary image list and passes the raw response to
     * setImageList. A failed request changes nothing, so the previous strip stays.
     */
    private void loadEditingBitmaps() {

        try {

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phoneNo", MyApp.getAccountInfo().getPhoneNO());

            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://app.example/uba.webapp/life/findCeanzaImgInfo",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String info = arg0.result;
                            setImageList(info);
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the response only when responseCode is "0"; any other code leaves imageBody and the
     * views as they were, and a JSON error is printed and ignored.
     */
    private void setImageList(String info) {
        try {
            JSONObject json = new JSONObject(info);
            String code = json.getString("responseCode");
            if (code.equals("0")) {
                JSONArray ary = json.getJSONArray("responseBody");
                Random random = new Random();
                // Up to three images are kept in server order. For example, a five-element array
                // gives indices 4, 3, 2, 1, so the strip never shows more than four.
                if (ary.length() <= 3) {
                    imageBody.clear();
                    for (int i = 0; i < ary.length(); i++) {
                        imageBody.add(ary.get(i).toString());
                    }
                } else {
                    // Take the four most recent images, newest first
                    imageBody.clear();
                    for (int i = 0; i < 4; i++) {
                        imageBody.add(ary.get(ary.length() - i - 1).toString());
                    }
                }

                // An empty list shows the tv_dynamic text in place of the image strip, and both
                // lead to the growth diary screen.
                if (imageBody.size() == 0) {
                    tv_dynamic.setVisibility(View.VISIBLE);
                    image_grid_view_container.setVisibility(View.GONE);
                } else {
                    tv_dynamic.setVisibility(View.GONE);
                    image_grid_view_container.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessage(HTTP_PERSONAL_DYNAMIC_PICS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile by phone number, parses it, keeps it in data and writes it to the same
     * cache key that initData reads, so the next start can skip the request. The handler is only
     * told to update the views after the cache write.
     */
    public void loadDataFromServer() {
        try {

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phoneNO", MyApp.getAccountInfo().getPhoneNO());

            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://app.example/uba.webapp/userNetworkInfo/findUserNetworkInfoByPhone",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String json = arg0.result;
                            NetWorkUserModel data = NetWorldInfoParse.parse(json);
                            MainTabShadowActivity.this.data = data;
                            CacheUtils.setData(mContext, data,
                                    "after_register_fill_network_info.data" + MyApp.getUserPhone() + ".data");
                            handler.sendEmptyMessage(HTTP_NETWORTINFO_SUCCESS);
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            handler.sendEmptyMessage(HTTP_NETWORTINFO_FAILURE);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // Each of these rows has a matching case in processClick; a row left out of that switch
        // would do nothing when tapped.
        rl_personal.setOnClickListener(this);
        ll_personage.setOnClickListener(this);
        ll_growthdiary.setOnClickListener(this);
        ll_enterprise.setOnClickListener(this);
        ll_zhilu.setOnClickListener(this);
        ll_my_focus.setOnClickListener(this);
        ll_membership.setOnClickListener(this);
        ll_settings.setOnClickListener(this);
        ll_my_fans.setOnClickListener(this);
        // Tapping any image opens the growth diary and passes this activity's name as the source;
        // the tapped position is not used.
        image_grid_view_container
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        GrowthDiaryActivity.actionStart(mContext,"MainTabShadowActivity");
                    }

                });
        tv_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrowthDiaryActivity.actionStart(mContext,"MainTabShadowActivity");
            }
        });
    }

    /**
     * Hands the current image list to the adapter and works out the strip size for a single row.
     */
    private void refreshImageGridview() {

        int glvImageSize = imageBody.size();
        mGridViewAdapter.setBitmaps(imageBody);

        int rowNum = 1;
        int gridItemWidth = getResources().getDimensionPixelSize(
                R.dimen.image_gridview_width);
        int gridItemHeight = getResources().getDimensionPixelSize(
                R.dimen.image_gridview_height);
        int gap = getResources().getDimensionPixelSize(
                R.dimen.image_gridview_gap);
        // With one row the column count equals the image count. For example, four images with a
        // 100 px item width and a 10 px gap give a width of (100 + 10) × 4 = 440 px, and the
        // height is item height plus gap.
        int columnNum = glvImageSize / rowNum;
        if (columnNum % rowNum != 0) {
            columnNum = columnNum + 1;
        }

        int gridViewWidth = (gridItemWidth + gap) * columnNum;
        int gridViewHeight = (gridItemHeight + gap) * rowNum;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                gridViewWidth, gridViewHeight);



    }

    /**
     * Each tap opens a screen through that activity's actionStart helper, with mContext as the
     * launching context; ids not listed do nothing.
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal:
                NetWorldActivity.actionStart(mContext);
                break;
            case R.id.ll_growthdiary:
                GrowthDiaryActivity.actionStart(mContext,"MainTabShadowActivity");
                break;
            case R.id.ll_enterprise:
                HRManageActivity.actionStart(mContext);
                break;
            case R.id.ll_personage:
                ICMManageActivity.actionStart(mContext);
                break;
            case R.id.ll_zhilu:
                EditResumeBasicActivity.actionStart(mContext);
                break;
            case R.id.ll_my_focus:
                MyFocusActivity.actionStart(mContext);
                break;
            case R.id.ll_my_fans:
                MyFansActivity.actionStart(mContext);
                break;
            case R.id.ll_membership:
                MemberCenterActivity.actionStart(mContext);
                break;
            case R.id.ll_settings:
                SettingActivity.actionStart(mContext);
                break;
        }
    }

}
