/*
 * Shows and edits the signed-in user's network profile: nickname, sex, zodiac and constellation
 * derived from a birthday, signature, hobbies, marital status, city, group, star level and a
 * draggable grid of uploaded photos. initData shows the locally cached model, or else sends a POST
 * whose parsed result reaches setViews through the handler; a second request fills a horizontal
 * preview strip. Edits go through dialogs and child activities whose results land in
 * onActivityResult, and the on-screen text is the working copy. onStop reads the views back into a
 * model, writes the photo list to shared preferences and, through updataInfo, saves the cache file
 * and posts the model on EventBus.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.GridViewAdapter;
import com.elmebex.zhilubaby.adapter.SelectImageAdapter;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.NetWorkUserModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.parse.NetWorldInfoParse;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DateUtil;
import com.elmebex.zhilubaby.util.NetUtils;
import com.elmebex.zhilubaby.util.OnSelPicListener;
import com.elmebex.zhilubaby.util.SDCardUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.CustomPopWindow5;
import com.elmebex.zhilubaby.widget.DateDialog;
import com.elmebex.zhilubaby.widget.DragGridView;
import com.elmebex.zhilubaby.widget.HorizontalListView;
import com.elmebex.zhilubaby.widget.IndicatorTabs;
import com.elmebex.zhilubaby.widget.SelectPhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;

/**
 * 描述:网络星世界
 */
@SuppressLint("NewApi")
public class NetWorldActivity extends BaseActivity implements View.OnClickListener, OnSelPicListener {
    private static final String TAG = NetWorldActivity.class.getSimpleName();
    /**
     * Request code for the city picker; it shares the onActivityResult switch with
     * REQUESTCODE_QIANMING (101) and the literal codes 1, 2, 3, 4 and 6, so a new request code
     * must differ from all of them.
     */
    public static final short REQUEST_CODE_SELECT_CITY = 5;
    private LinearLayout ll_sex;
    private LinearLayout ll_birthday;
    private LinearLayout ll_signature;
    private LinearLayout ll_hobby;
    private LinearLayout ll_marital_status;
    private LinearLayout ll_select_city;
    private LinearLayout ll_qr_card;
    private LinearLayout ll_groupsNo;
    private TextView tv_zodic;
    private TextView tv_constellation;
    private TextView tv_marital_status;
    private TextView tv_foot_numer;
    private TextView tv_city;
    private TextView tv_groupsNo;
    private TextView tv_nick_name;
    private RatingBar rb_star_level;
    private TextView tv_signature;
    private TextView tv_sex;
    private TagView tv_hobby;
    private ImageView iv_sex;
    private LinearLayout ll_active;
    private DragGridView mDv_active;
    private LinearLayout ll_nick_name;
    private Dialog dialogGroup;
    private List<DataBase> groupDataBases;
    private Dialog dialogMarital;
    private List<DataBase> maritalDataBases;
    private Dialog dialogSex;
    private List<DataBase> sexDataBases;
    private TitleLayout3 tl_title;//头标题
    private DateDialog dialogBirthday;
    private IndicatorTabs indicator_tabs;
    /**
     * Handler message code; together with HTTP_NETWORTINFO_FAILURE (2),
     * HTTP_PERSONAL_DYNAMIC_PICS_NETWORK (11), PIC_UPLOAD_SUCCESS (0) and PIC_UPLOAD_FAILURE (-1)
     * it is matched in one switch, so the five values must stay distinct.
     */
    public static final short HTTP_NETWORTINFO_SUCCESS = 102;// 请求网络星面板信息
    public static final short HTTP_NETWORTINFO_FAILURE = 2;// 请求网络星面板信息
    public static final byte REQUESTCODE_QIANMING = 101;
    public NetWorkUserModel currentData;
    /**
     * Model parsed from the last server response; it is assigned in the request callback before
     * the success message is posted, and updataInfo compares against it. It stays null when
     * initData shows the cached model and makes no request.
     */
    public NetWorkUserModel data;
    private LinearLayout ll_married;
    private LinearLayout ll_not_married;
    public static final short HTTP_PERSONAL_DYNAMIC_PICS_NETWORK = 11;//网络星的动态图片(所有的)

    private LinearLayout ll_image_grid_view;
    private LinearLayout ll_image_grid_view_container;
    private GridViewAdapter mGridViewAdapter;
    private HorizontalListView image_grid_view_container;
    private Context mContext;
    /**
     * Preview URLs for the horizontal strip; setImageList refills it with at most four entries and
     * refreshImageGridview hands it to mGridViewAdapter.
     */
    private List<String> imageBody = new ArrayList<>();
    /**
     * Static, so shared by every instance. Value 1 (set when the tile after the last image is
     * tapped) makes a finished upload append to the grid; value 2 (set by the photo dialog and the
     * camera path) makes it replace the tile at GRIDVIEWPOSITION.
     */
    private static int IMAGE_SELECT_STATE;
    /**
     * Index of the grid tile last tapped; read only when an upload succeeds while
     * IMAGE_SELECT_STATE is 2.
     */
    private static int GRIDVIEWPOSITION;
    private Button but_delete;
    private Button btn_take_photo;
    private SelectImageAdapter selectImageAdapter;
    private Button btn_cancel;
    /**
     * Local file URIs of uploaded pictures; onUploadSuccess adds one entry each time it also
     * increments picCount.
     */
    private List<Uri> selectImages = new ArrayList<>();
    private static final int PIC_UPLOAD_FAILURE = -1;
    private static final int PIC_UPLOAD_SUCCESS = 0;
    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views; the network and upload callbacks post messages here and leave view updates to this
     * switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //点击查看动态照片显示相应的界面
                case HTTP_NETWORTINFO_SUCCESS:
                    // The cached model is read under a key built from the user's phone, with an
                    // empty model when none exists, so the fetched data is drawn only when
                    // NetWorkUserModel.equals finds it different from the cache.
                    NetWorkUserModel cache = (NetWorkUserModel) CacheUtils.getData
                            (NetWorldActivity.this, "after_register_fill_network_info.data" + MyApp.getUserPhone
                                    () +
                                    ".data");
                    if (cache == null) {
                        cache = new NetWorkUserModel();
                    }
                    if (!cache.equals(data)) {
                        setViews(data);
                    }
                    break;
                case HTTP_NETWORTINFO_FAILURE:
                    ToastUtil.showToast(mContext, "请检查网络状态");
                    break;
                case HTTP_PERSONAL_DYNAMIC_PICS_NETWORK:

                    refreshImageGridview();
                    break;
                case PIC_UPLOAD_SUCCESS:
                    // picCount and selectImages both grow inside onUploadSuccess before this
                    // message is posted, so the two counts match and the toast appears after each
                    // successful upload.
                    if (picCount == selectImages.size()) {
                        ToastUtil.showToast(mContext, "图片上传成功！");
                    }
                    // msg.obj carries the uploaded URL. State 1 appends a tile, state 2 overwrites
                    // the tile the user tapped, and any other value leaves the grid unchanged.
                    if (IMAGE_SELECT_STATE == 1) {
                        selectImageAdapter.add((String) msg.obj);
                    } else if (IMAGE_SELECT_STATE == 2) {
                        selectImageAdapter.setListForPosition(GRIDVIEWPOSITION, (String) msg.obj);
                    }
                    break;
                case PIC_UPLOAD_FAILURE:
                    ToastUtil.showToast(mContext, "图片上传失败！");
                    break;
            }
        }
    };

    private SharePreUtil mSdUtil = SharePreUtil.getInstance();
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;


    /**
     * Shows the preview strip and passes the current imageBody list to its adapter. With rowNum
     * fixed at 1 the column count equals the image count: three images give three columns and a
     * width of 3 × (item width + gap).
     */
    private void refreshImageGridview() {
        image_grid_view_container.setVisibility(View.VISIBLE);
        int imageSize = imageBody.size();
        mGridViewAdapter.setBitmaps(imageBody);
        int rowNum = 1;
        int gridItemWidth = getResources().getDimensionPixelSize(R.dimen.image_gridview_width);
        int gridItemHeight = getResources().getDimensionPixelSize(R.dimen.image_gridview_height);
        int gap = getResources().getDimensionPixelSize(R.dimen.image_gridview_gap);
        int columnNum = imageSize / rowNum;
        if (columnNum % rowNum != 0) {
            columnNum += 1;
        }
        int gridViewWidth = (gridItemWidth + gap) * columnNum;
        int gridViewHeight = (gridItemHeight + gap) * rowNum;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(gridViewWidth, gridViewHeight);
    }

    /**
     * Fills every profile view from a model, treating null, the empty string and the literal text
     * "null" as missing and showing blank or 未知 for them. Photo URLs come from the model's
     * semicolon list; when that yields none, the string saved under "pics" plus the phone is split
     * instead, with the model's head-pic string as the default.
     */
    protected void setViews(NetWorkUserModel data) {
        String pics = (String) SharePreUtil.getInstance().get("pics" + MyApp.getUserPhone(), data.getHeadPic());
        List<String> uri = StringUtil.splitSemicolon(data.getHeadPic());
        if (uri.size() == 0) {
            uri = StringUtil.splitSemicolon(pics);
        }
        selectImageAdapter.update(uri);//更新动态图片
        // The title falls back to the phone number only when the nickname is null; an empty
        // nickname is shown as is.
        tl_title.setTitle(data.getNickName() == null ? MyApp.getUserPhone() : data.getNickName());
        if (data.getPsignat() == null || "".equals(data.getPsignat()) || "null".equals(data.getPsignat())) {
            tv_signature.setText("");
        } else {
            tv_signature.setText(data.getPsignat());
        }
        if (data.getNickName() == null || "".equals(data.getNickName()) || "null".equals(data.getNickName())) {
            tv_nick_name.setText("");
        } else {
            tv_nick_name.setText(data.getNickName());
        }
        // Code 1 means female, and any other value, including 0, is shown as male; onStop maps the
        // text back the same way.
        if (data.getSex() == 1) {
            iv_sex.setImageResource(R.drawable.ic_female);
            tv_sex.setText("女");
        } else {
            iv_sex.setImageResource(R.drawable.ic_male);
            tv_sex.setText("男");
        }
        if (data.getShengXiao() == null || "".equals(data.getShengXiao()) || "null".equals(data.getShengXiao())) {
            tv_zodic.setText("未知");
        } else {
            tv_zodic.setText(data.getShengXiao());
        }
        if (data.getXingZuo() == null || "".equals(data.getXingZuo()) || "null".equals(data.getXingZuo())) {
            tv_constellation.setText("未知");
        } else {
            tv_constellation.setText(data.getXingZuo());
        }
        // Shown as plain digits or blank because onStop parses this text back into an Integer.
        tv_foot_numer.setText(data.getMarketNo() == null ? "" : data.getMarketNo() + "");
        if (data.getPosition() == null || "".equals(data.getPosition()) || "null".equals(data.getPosition())) {
            tv_city.setText("未知");
        } else {
            tv_city.setText(data.getPosition());
        }
        // 0 is shown as unmarried and any other value as married; onStop turns the text back into
        // 0 or 1.
        tv_marital_status.setText(data.getMaritalStatus() == 0 ? "未婚" : "已婚");
        // Hobbies arrive as a semicolon list. When the field is missing, the tag view keeps what
        // it already shows. A list that starts with an empty item, such as ";a" splitting into
        // ["", "a"], hides the view.
        if (data.getPhobby() != null && !"null".equals(data.getPhobby()) && !"".equals(data.getPhobby())) {
            String[] hobbys = data.getPhobby().split(";");
            if ("".equals(hobbys[0])) {
                tv_hobby.setVisibility(View.GONE);
            } else {
                setHobby(hobbys);
            }
        }
        // A null group number is passed as 0, and ParseGroupId turns the number into display text;
        // onStop reverses this with parseGroupName.
        tv_groupsNo.setText(ParseGroupId.parseId(data.getGroupsNo() == null ? 0 : data.getGroupsNo()));
        // A null star level shows as 0 progress.
        rb_star_level.setProgress(data.getStarLevel() != null ? data.getStarLevel() : 0);
    }


    /**
     * Inflates the layout and binds the view fields; initListener and initData dereference these
     * fields, so they need this method to have run first.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_net_world);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        ll_nick_name = (LinearLayout) findViewById(R.id.ll_nick_name);
        ll_active = (LinearLayout) findViewById(R.id.ll_active);
        mDv_active = (DragGridView) findViewById(R.id.gv_active);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
        ll_signature = (LinearLayout) findViewById(R.id.ll_signature);
        ll_hobby = (LinearLayout) findViewById(R.id.ll_hobby);
        ll_marital_status = (LinearLayout) findViewById(R.id.ll_marital_status);
        ll_select_city = (LinearLayout) findViewById(R.id.ll_select_city);
        ll_qr_card = (LinearLayout) findViewById(R.id.ll_qr_card);
        ll_groupsNo = (LinearLayout) findViewById(R.id.ll_groupsNo);

        tv_zodic = (TextView) findViewById(R.id.tv_zodic);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_hobby = (TagView) findViewById(R.id.tv_hobby);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_marital_status = (TextView) findViewById(R.id.tv_marital_status);
        tv_foot_numer = (TextView) findViewById(R.id.tv_foot_numer);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_groupsNo = (TextView) findViewById(R.id.tv_groupsNo);
        rb_star_level = (RatingBar) findViewById(R.id.rb_star_level);
        image_grid_view_container = (HorizontalListView) findViewById(R.id.image_grid_view_container);
        ll_image_grid_view = (LinearLayout) findViewById(R.id.ll_image_grid_view);
        ll_image_grid_view_container = (LinearLayout) findViewById(R.id.ll_image_grid_view_container);
        sv_body = (ScrollView) findViewById(R.id.sv_body);
    }

    /**
     * 加载动态图片
     */
    private void loadEditingBitmaps() {
        // Posts the phone number to fetch the user's photo URLs. A successful response goes to
        // setImageList; the failure callback does nothing, so the strip keeps its previous
        // content.
        HttpUtils utils = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNo", MyApp.getAccountInfo().getPhoneNO());
        utils.send(HttpRequest.HttpMethod.POST, "http://app.example/com.example.uba.webapp/life/findCeanzaImgInfo",
                params, new
                RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String info = responseInfo.result;
                        setImageList(info);
                    }
                });
    }

    /***
     * 设置主页图片
     * @param mInfo
     */
    private void setImageList(String mInfo) {
        // Changes the strip only when responseCode is "0". Up to three URLs are kept in server
        // order. With more, the last four are taken from the end backwards: six entries give
        // indexes 5, 4, 3 and 2. A JSON error is printed, and no redraw message is sent.
        try {
            JSONObject json = new JSONObject(mInfo);
            if (json.getString("responseCode").equals("0")) {
                JSONArray responseBody = json.getJSONArray("responseBody");
                Random random = new Random();
                if (responseBody.length() <= 3) {
                    imageBody.clear();
                    for (int i = 0; i < responseBody.length(); i++) {
                        imageBody.add(responseBody.get(i).toString());
                    }
                } else {
                    imageBody.clear();
                    for (int i = 0; i < 4; i++) {
                        imageBody.add(responseBody.get(responseBody.length() - i - 1).toString());
                    }
                }
                // Container visibility follows whether any URL was kept; the handler message then
                // redraws the strip on the main thread.
                if (imageBody.size() == 0) {
                    ll_image_grid_view_container.setVisibility(View.GONE);
                } else {
                    ll_image_grid_view_container.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessage(HTTP_PERSONAL_DYNAMIC_PICS_NETWORK);

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // Moves a dragged tile by adjacent swaps. From 1 to 3 swaps (1,2) then (2,3), shifting the
        // tiles in between one place left. Dragging forward swaps both uri and the adapter's list;
        // dragging backward swaps the adapter's list alone.
        mDv_active.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(uri, i, i + 1);
                        selectImageAdapter.swapList(i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        selectImageAdapter.swapList(i, i - 1);
                    }
                }
            }
        });
        mDv_active.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the image count is the tile after the last image; it starts
                // SelectPhotoModel in append mode. Any other tile opens the replace/delete dialog
                // for that index.
                if (position == selectImageAdapter.getImagesList().size()) {
                    new SelectPhotoModel(mContext, 1);
                    IMAGE_SELECT_STATE = 1;
                } else {
                    GRIDVIEWPOSITION = position;
                    publishActivityDialog(position);
                }
            }
        });
        /*查看我的动态照片*/
        image_grid_view_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tile in the preview strip opens the same personal activity page; the
                // position is not used.
                PersonalActiveActivity.actionStart(mContext, String.valueOf(MyApp.getUserPhone()));
            }
        });
        ll_active.setOnClickListener(this);
        ll_nick_name.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_signature.setOnClickListener(this);
        ll_hobby.setOnClickListener(this);
        ll_marital_status.setOnClickListener(this);
        ll_select_city.setOnClickListener(this);
        ll_groupsNo.setOnClickListener(this);
        ll_qr_card.setOnClickListener(this);

    }

    /**
     * Requests a square crop of 120×120 pixels, returned inline as a Bitmap under "data". It uses
     * request code 6, which onActivityResult handles by saving and uploading the crop.
     */
    public void startPhotoZoom(Activity context, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("crop", "true");
        // 裁剪后是否保留图片的比例
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // 返回数据
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early only when there is no intent and the result is not RESULT_OK; the cases
        // below read from data, except case 1, which finds its file through preferences.
        if (data == null && resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The camera wrote to the path stored by selectImageFromCamera; a missing or
                // zero-length file is reported instead of cropped.
                String fileName = (String) mSdUtil.get("crem_imag_file", "");
                if (fileName == null) {
                    Utils.showToast("图片已经损坏,请重新选择!");
                }
                File file = new File(fileName);
                if (file.exists() && file.length() > 0) {
                    Uri uri = Uri.fromFile(file);
                    startPhotoZoom((Activity) mContext, uri);
                } else {
                    Utils.showToast("图片已经损坏,请重新选择!");
                }
                break;
            case 6: // 调用系统裁剪图片
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // 取得SDCard图片路径做显示
                        Bitmap photo = extras.getParcelable("data");
                        // The cropped Bitmap is written to external storage and that path is
                        // uploaded; the bitmap is recycled right after, so it must not be used
                        // past this point.
                        String fileUrl = SDCardUtils.saveToSdCardByBitMap(photo);
                        onImageChange(fileUrl);
                        photo.recycle();
                    }
                }
                break;
            case 4:
                // Result from ImageSelectActivity, started with a limit of one photo; only the
                // first path is cropped.
                List<String> list = data.getStringArrayListExtra("photolist");
                if (list != null && !list.isEmpty()) {
                    File files = new File(list.get(0));
                    if (files.exists() && files.length() > 0) {
                        Uri uri = Uri.fromFile(files);
                        startPhotoZoom((Activity) mContext, uri);
                    } else {
                        Utils.showToast("图片已经损坏,请重新选择!");
                    }
                }
                break;
            // The signature editor returns its text under "result".
            case REQUESTCODE_QIANMING:
                String from = data.getStringExtra("result");
                tv_signature.setText(from);
                break;
            case 2:
                // An empty or missing nickname leaves both the field and the title unchanged.
                String nickName = data.getStringExtra("result");
                if (nickName == null || "".equals(nickName)) {
                    return;
                }
                tv_nick_name.setText(nickName);
                tl_title.setTitle(nickName);
                break;
            case 3:
                // The hobby editor returns the full array; setHobby stores it as the view tag, and
                // getHobbyText rebuilds it from there for the next edit and for onStop.
                String[] hobby = data.getStringArrayExtra("result");
                setHobby(hobby);

                break;
            case REQUEST_CODE_SELECT_CITY:
                // The city picker returns its choice under "from".
                String city = data.getStringExtra("from");
                tv_city.setText(city);
                break;
        }

    }

    @Override
    public boolean onItemClick(int position, Object item, List list) {
        // Moves the chosen item to the front by swapping it with index 0, so choosing 3 in [a, b,
        // c, d] gives [d, b, c, a]; returning true reports the click as handled.
        Collections.swap(list, 0, position);
        return true;
    }

    @Override
    public boolean onItemDelete(int position, Object item, List list) {
        // Declines every deletion by returning false.
        return false;
    }

    @Override
    public int onInsertClick(int position, Object item, List list) {
        // Returns 0 when the list holds exactly 8 items and 1 otherwise.
        return list.size() == 8 ? 0 : 1;
    }

    /**
     * Fetches the profile by phone. The parsed model is assigned to data before the success
     * message is posted, because the handler reads that field rather than the message. A failure
     * posts the message that shows the network toast.
     */
    protected void sendRequestAndHandleMsg() {
        HttpUtils utils = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNO", MyApp.getAccountInfo().getPhoneNO());
        utils.send(HttpRequest.HttpMethod.POST,
                "http://app.example/com.example.uba.webapp/userNetworkInfo/findUserNetworkInfoByPhone", params, new
                RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        handler.sendEmptyMessage(HTTP_NETWORTINFO_FAILURE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        NetWorkUserModel data = NetWorldInfoParse.parse(json);
                        NetWorldActivity.this.data = data;
                        LogUtil.i("info", data.toString());
                        handler.sendEmptyMessage(NetWorldActivity.HTTP_NETWORTINFO_SUCCESS);
                    }
                });
    }


    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, NetWorldActivity.class);
        mContext.startActivity(intent);
    }

    private Dialog dialogPublish;
    private ScrollView sv_body;

    /**
     * 动态照片的拍照或选择
     *
     * @param i
     */
    private void publishActivityDialog(int i) {
        // Builds a full-width bottom dialog with four buttons that share one SelectPicListener
        // holding the tapped index. Setting y to the display height places the window at the
        // bottom edge.
        View inflate = View.inflate(mContext, R.layout.dialog_upload_pic, null);
        dialogPublish = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialogPublish.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogPublish.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        SelectPicListener selectPicListener = new SelectPicListener(i);
        but_delete = (Button) inflate.findViewById(R.id.but_delete);
        but_delete.setOnClickListener(selectPicListener);
        btn_take_photo = (Button) inflate.findViewById(R.id.btn_photo);
        btn_take_photo.setOnClickListener(selectPicListener);
        btn_take_video = (Button) inflate.findViewById(R.id.btn_video);
        btn_take_video.setOnClickListener(selectPicListener);
        btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(selectPicListener);
        dialogPublish.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialogPublish.setCanceledOnTouchOutside(true);
        dialogPublish.show();
    }

    private Button btn_take_video;

    /**
     * 调用系统摄像头拍照
     */
    public void selectImageFromCamera() {
        // Sets replace mode and creates the picture folder under external storage when it is
        // missing. It names the file with the current millisecond time and stores the absolute
        // path under "crem_imag_file", because case 1 of onActivityResult reads the file from that
        // path and does not take it from the returned intent.
        IMAGE_SELECT_STATE = 2;
        // 调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置系统相机拍照后的输出路径
        String directoryPath = Environment.getExternalStorageDirectory()
                + Utils.getString(R.string.PICTURE_PATH);
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, String.valueOf(System.currentTimeMillis()) + ".jpg");
        SharePreUtil.getInstance().put("crem_imag_file", file.getAbsolutePath());
        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }


    private class SelectPicListener implements View.OnClickListener {
        /**
         * Grid index the dialog was opened for; used by the delete button.
         */
        int position;

        public SelectPicListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            // Every button, cancel and delete included, sets replace mode and then dismisses the
            // dialog. btn_photo opens ImageSelectActivity with request code 4, and btn_video
            // starts the camera flow.
            IMAGE_SELECT_STATE = 2;
            switch (v.getId()) {
                case R.id.btn_photo:
                    Intent intent = new Intent(mContext, ImageSelectActivity.class);
                    intent.putExtra("maxphotonumkey", 1);
                    ((Activity) mContext).startActivityForResult(intent, 4);

                    break;
                case R.id.btn_video:
                    selectImageFromCamera();
                    break;
                case R.id.but_delete:
                    // Deletes the tile directly from the adapter; the change reaches preferences
                    // only when onStop saves the adapter's list.
                    selectImageAdapter.removeImageListPosition(position);
                    break;
            }
            dialogPublish.dismiss();
        }
    }

    private void showGroupDialog() {
        // Rebuilds the seven group choices each time the dialog opens. Only the chosen name
        // reaches the view; onStop converts that text back to a number with
        // ParseGroupId.parseGroupName, so the codes listed here are not stored.
        groupDataBases = new ArrayList<>();
        groupDataBases.add(new DataBase("101501", "金领族", "lookupitem", 0, 0, 0, "", null));
        groupDataBases.add(new DataBase("101502", "白领族", "lookupitem", 0, 0, 0, "", null));
        groupDataBases.add(new DataBase("101503", "灰领族", "lookupitem", 0, 0, 0, "", null));
        groupDataBases.add(new DataBase("101504", "蓝领族", "lookupitem", 0, 0, 0, "", null));
        groupDataBases.add(new DataBase("101505", "粉领族", "lookupitem", 0, 0, 0, "", null));
        groupDataBases.add(new DataBase("101506", "绿领族", "lookupitem", 0, 0, 0, "", null));
        groupDataBases.add(new DataBase("101507", "黑领族", "lookupitem", 0, 0, 0, "", null));
        CustomPopWindow5 cp = new CustomPopWindow5(this, groupDataBases, "族群", null, new CustomPopWindow5
                .onSelectListener() {
            @Override
            public void select(DataBase data) {
                tv_groupsNo.setText(data.getName());
            }
        });
        cp.show();
    }

    private void showMaritalDialog() {
        maritalDataBases = new ArrayList<>();
        // Selection writes only the label. onStop saves 0 for 未婚 and 1 for any other text, so the
        // codes given here play no part.
        maritalDataBases.add(new DataBase("101502", "未婚", "lookupitem", 0, 0, 0, "", null));
        maritalDataBases.add(new DataBase("101403", "已婚", "lookupitem", 0, 0, 0, "", null));
        CustomPopWindow5 cp = new CustomPopWindow5(this, maritalDataBases, "婚姻状态", null, new CustomPopWindow5
                .onSelectListener() {
            @Override
            public void select(DataBase data) {
                tv_marital_status.setText(data.getName());
            }
        });
        cp.show();
    }

    /**
     * 选择性别
     */
    private void showSexDialog() {
        sexDataBases = new ArrayList<>();
        // The code is parsed only to pick the icon, 0 for male and otherwise female; onStop saves
        // from the text, mapping 女 to 1.
        sexDataBases.add(new DataBase("1", "女", "lookupitem", 0, 0, 0, "", null));
        sexDataBases.add(new DataBase("0", "男", "lookupitem", 0, 0, 0, "", null));
        CustomPopWindow5 cp = new CustomPopWindow5(this, sexDataBases, "性别", null, new CustomPopWindow5
                .onSelectListener() {
            @Override
            public void select(DataBase data) {
                tv_sex.setText(data.getName());
                iv_sex.setImageResource(Integer.parseInt(data.getCode()) == 0 ? R.drawable.ic_male : R.drawable
                        .ic_female);
            }
        });
        cp.show();
    }


    private void showDateDialog() {
        // A fixed default date is used the first time. Later openings take the last values from
        // the previous dialog, so the picker reopens where the user left it. Integer.valueOf needs
        // all three strings to be digits.
        String lastYear = "2015";
        String lastMouth = "03";
        String lastDay = "29";
        if (dialogBirthday != null) {
            lastYear = dialogBirthday.getLastYear();
            lastMouth = dialogBirthday.getLastMouth();
            lastDay = dialogBirthday.getLastDay();
        }
        dialogBirthday = new DateDialog(mContext);
        dialogBirthday.setDate(Integer.valueOf(lastYear), Integer.valueOf(lastMouth), Integer.valueOf(lastDay));
        dialogBirthday.setBirthdayListener(new DateDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // The date is joined as year-month-day only to derive zodiac and constellation;
                // just those two texts are shown and later saved by onStop.
                String birth = year + "-" + month + "-" + day;
                //获取星座与属相
                String zodic = DateUtil.getZodica(birth);
                String constellation = DateUtil.getConstellation(birth);
                tv_zodic.setText(zodic);
                tv_constellation.setText(constellation);
            }
        });
        dialogBirthday.setCanceledOnTouchOutside(true);
        dialogBirthday.show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData; the receiver reloads photos and must not
        // outlive the activity.
        localBroadcastManager.unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    /**
     * Joins the full hobby array kept in the view tag with semicolons and no trailing separator:
     * [a, b, c] gives "a;b;c". With no tag the result is an empty string.
     */
    private String getHobbyText() {
        StringBuilder builder = new StringBuilder();
        if (tv_hobby.getTag() != null) {
            String[] hobby = (String[]) tv_hobby.getTag();//获取实际数据
            for (int j = 0; j < hobby.length; j++) {
                if (j + 1 == hobby.length) {
                    builder.append(hobby[j]);
                } else {
                    builder.append(hobby[j] + ";");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Copies count items starting at begin; begin + count must not exceed src.length, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    static String[] subString(String[] src, int begin, int count) {

        String[] bs = new String[count];
        for (int i = begin; i < begin + count; i++)
            bs[i - begin] = src[i];
        return bs;
    }

    /*设置爱好*/
    public void setHobby(String[] hobby) {
        // A null array leaves the view untouched. Otherwise the full array becomes the tag for
        // getHobbyText before the display copy is cut to two items. The loop then stops at the
        // second item, so one tag is drawn: [read, run, swim] shows read.
        if (hobby != null) {
            tv_hobby.setTag(hobby);
            if (hobby.length > 2) {
                hobby = subString(hobby, 0, 2);
            }
            tv_hobby.setVisibility(View.VISIBLE);
            tv_hobby.removeAllTags();
            int index = 0;
            for (String s1 : hobby) {
                index++;
                if (index > 1) {
                    break;
                }
                Tag tag = new Tag(s1, "#ffffff");
                tag.isDeletable = false;
                tag.deleteIndicatorColor = Color.parseColor("#cccccc");
                tag.tagTextColor = Color.parseColor("#c4c4c4");
                tag.radius = 5f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor = Color.parseColor("#c4c4c4");
                tv_hobby.addTag(tag);
            }

        }
    }

    private void updataInfo(NetWorkUserModel data2) {
        // The nickname and city go into the in-memory account first, whether or not the model
        // changed.
        if (MyApp.getAccountInfo() != null) {
            Account account = MyApp.getAccountInfo();
            account.setPosition(data2.getPosition());
            account.setNickName(data2.getNickName());
            MyApp.setAccountInfo(account);
        }
        // The model is saved to the cache file and posted on EventBus only when it differs from
        // data. Since equals with a null argument returns false, a profile that came from the
        // cache, where data is null, is saved and posted on every stop.
        if (!data2.equals(data)) {
            CacheUtils.setData(this, data2, "after_register_fill_network_info.data" + MyApp.getUserPhone() + "" +
                    ".data");
            EventBus.getDefault().post(data2);
        }
    }

    @Override
    protected void processClick(View v) {
        // Each row opens a dialog or a child activity. Results come back through onActivityResult
        // under codes 3 (hobby) and 101 (signature), and under the city picker's result handled as
        // REQUEST_CODE_SELECT_CITY.
        switch (v.getId()) {
            case R.id.ll_qr_card:
                TwoDimCodeActivity.start(mContext, MyApp.getAccountInfo().getPhoneNO());
                break;
            /*选择婚姻状况*/
            case R.id.ll_marital_status:
                showMaritalDialog();
                break;
            case R.id.ll_hobby:
                Intent intent2 = new Intent(this, ModifyHobbyActivity.class);
                intent2.putExtra("hobby", getHobbyText());
                startActivityForResult(intent2, 3);
                break;
            case R.id.ll_married:
                tv_marital_status.setText(R.string.text_married);
                dialogMarital.cancel();
                break;
            case R.id.ll_not_married:
                tv_marital_status.setText(R.string.text_not_married);
                dialogMarital.cancel();
                break;
            case R.id.ll_birthday:
              /*点击星座与属相*/
                showDateDialog();
                break;
            case R.id.ll_sex:
                showSexDialog();
                /*点击性别*/
                break;
            case R.id.ll_active:
                PersonalActiveActivity.actionStart(mContext, String.valueOf(MyApp.getUserPhone()));
                break;
            case R.id.ll_select_city:
                SelectCityActivity.actionStartNew1(this);
                break;
            case R.id.ll_groupsNo:
                //点击族群
                showGroupDialog();
                break;
            case R.id.ll_signature:
                Intent intent3 = new Intent(this, EditSignatureActivity.class);
                intent3.putExtra("from", tv_signature.getText().toString());
                startActivityForResult(intent3, REQUESTCODE_QIANMING);
                break;
            case R.id.ll_nick_name:
                ModifyNickNameActivity.actionStart(mContext, tv_nick_name.getText().toString());
                break;
        }
    }

    public void onImageChange(List<String> fileNames) {
    }

    public void onImageChange(final String fileName) {
        // Uploads the cropped file with UploadFileUtil. On success the URL is added to uri and the
        // local file to selectImages, and "url;" is appended to the preference string under "pics"
        // plus the phone. The URL is then posted to the handler, so the grid changes on the main
        // thread.
        UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE).uploadPicture(fileName).setOnUploadFileEvent(new UploadFileUtil
                .OnUploadFileEvent() {
            @Override
            public void onUploadFailure(int position) {
                handler.sendEmptyMessage(PIC_UPLOAD_FAILURE);
            }

            @Override
            public void onUploadSuccess(String url) {
                // uri is normally set in initData; it is created here if it is still null, so the
                // add below has a list to write to.
                if (uri == null) {
                    uri = new ArrayList<>();
                }
                uri.add(url);
                selectImages.add(Uri.fromFile(new File(fileName)));
                picCount++;
                LogUtil.i(TAG, picCount + "--" + url + "上传成功！");
                android.os.Message msg = new android.os.Message();
                msg.what = PIC_UPLOAD_SUCCESS;
                msg.obj = url;
                // pics holds just the latest URL and its separator; the running list is the
                // preference string it is appended to.
                pics = url + ";";
                LogUtil.i("pics", "图片的路径是=" + pics);
                //在本地存储以便切换版面获取
                String pic = (String) SharePreUtil.getInstance().get("pics" + MyApp.getUserPhone(), "");
                String currentPic = pic + pics;
                SharePreUtil.getInstance().put("pics" + MyApp.getUserPhone(), currentPic);
                // The toast and the grid update run in the handler because this callback may run
                // off the main thread.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Latest uploaded URL with a trailing semicolon, rewritten on each success.
     */
    private String pics = "";
    /**
     * Number of successful uploads; the handler compares it with selectImages.size().
     */
    private int picCount = 0;

    @Override
    protected void onStop() {
        super.onStop();
        // Saves only while the network is available; when offline this method writes nothing,
        // neither preferences nor cache.
        boolean networkAvailable = NetUtils.isNetworkAvailable();
        try {
            if (networkAvailable) {
                NetWorkUserModel cache = (NetWorkUserModel) CacheUtils.getData(this, "after_register_fill_network_info.data"
                        + MyApp.getUserPhone() + ".data");
                if (cache == null) {
                    cache = new NetWorkUserModel();
                }
                // Photo order comes from the adapter, so drags, replacements and deletions are
                // kept. Each URL gets a trailing semicolon: two images give "u1;u2;".
                List<String> uri = selectImageAdapter.getImagesList();
                String images = "";
                //超过8个时只保留前7个
                if (uri.size() > 8) {
                    // Nine images keep the first seven; exactly eight are all kept.
                    uri = uri.subList(0, 7);
                    for (String u : uri) {
                        images += u + ";";
                    }
                } else {
                    for (String u : uri) {
                        images += u + ";";
                    }
                }

                // This preference string is what initData splits to rebuild the grid on the next
                // start.
                SharePreUtil.getInstance().put("pics" + MyApp.getUserPhone(), images);
                LogUtil.i("images", "mGv_active中的图片集合是" + images);
                // The group text is converted back to its number; the label must match what
                // ParseGroupId produces.
                int groupName = ParseGroupId.parseGroupName(tv_groupsNo.getText().toString());
                // The star level is taken from the cached model, not from the rating bar, so
                // on-screen changes to the bar are not saved.
                int level = cache.getStarLevel() == null ? 0 : cache.getStarLevel();
                String signature = tv_signature.getText().toString();
                String nickName = tv_nick_name.getText().toString();
                String hobbyName = getHobbyText();
                String maritalStatus = tv_marital_status.getText().toString();
                String sex = tv_sex.getText().toString();
                String zodic = tv_zodic.getText().toString();
                String constellation = tv_constellation.getText().toString();
                String footNumber = tv_foot_numer.getText().toString();
                String city = tv_city.getText().toString();
                cache.setStarLevel(level);
                cache.setGroupsNo(groupName);
                cache.setHeadPic(images);
                cache.setPsignat(signature);
                cache.setNickName(nickName);
                cache.setPhobby(hobbyName);
                // Text is mapped back by exact match: anything other than 未婚 saves 1, and anything
                // other than 女 saves 0.
                cache.setMaritalStatus(maritalStatus.equals("未婚") ? 0 : 1);
                cache.setSex(sex.equals("女") ? 1 : 0);
                cache.setShengXiao(zodic);
                cache.setXingZuo(constellation);
                cache.setPosition(city);
                // An empty foot number keeps the cached value. A non-numeric one makes
                // Integer.valueOf throw. The catch below then ends the method before updataInfo,
                // so nothing is saved on that stop.
                cache.setMarketNo("".equals(footNumber) ? cache.getMarketNo() : Integer.valueOf(footNumber));
                // A missing VIP flag is stored as 0.
                cache.setIsVip(cache.getIsVip() == null ? 0 : cache.getIsVip());
                updataInfo(cache);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Set first, because the adapters, dialogs and upload calls below all use mContext.
        mContext = this;
        //初始化网络星
        mGridViewAdapter = new GridViewAdapter(getApplicationContext());
        image_grid_view_container.setAdapter(mGridViewAdapter);
        // Starts the preview request; its reply arrives later through setImageList and the
        // handler.
        loadEditingBitmaps();
        //图片成员的排列顺序
        String images = (String) SharePreUtil.getInstance().get("pics" + MyApp.getUserPhone(), "");
        // The grid starts from the preference string written by onStop and onImageChange, not from
        // the server.
        uri = StringUtil.splitSemicolon(images);
        selectImageAdapter = new SelectImageAdapter(mContext, uri);
        mDv_active.setAdapter(selectImageAdapter);
        //注册广播接收者
        /*构造意图过滤器*/
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elmebex.zhilubaby:action_delect_and_update_active_image");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        //如果本地已经缓存数据则不必请求数据
        NetWorkUserModel cache = (NetWorkUserModel) CacheUtils.getData(this, "after_register_fill_network_info.data"
                + MyApp.getUserPhone() + ".data");
        // A cached model that has a market number is shown without a request. Otherwise the
        // profile is requested only when online; with neither, the views keep the values from the
        // layout.
        if (cache != null && cache.getMarketNo() != null) {
            setViews(cache);
        } else if (NetUtils.isNetworkAvailable()) {
            sendRequestAndHandleMsg();
        }
    }

    /**
     * Working photo URL list, built in initData from preferences and given to SelectImageAdapter;
     * forward drags swap its entries and successful uploads append to it.
     */
    private List<String> uri;

    /**
     * Receives a local broadcast from another screen and reloads the preview strip, so deleted or
     * updated photos appear without reopening this activity.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.elmebex.zhilubaby:action_delect_and_update_active_image".equals(action)) {
                //重新加载动态图片
                loadEditingBitmaps();
            }
        }
    }

}
