/*
 * Shows another user's public profile for a phone number passed in the launching Intent. initData
 * reads the number and, if it is present, sends two independent POST requests. The first returns
 * picture URLs, which fill a one-row horizontal GridView sized to the image count; the second
 * returns the profile model, which setData copies field by field into the views. Taps on the
 * picture strip or the activity row open that user's activity list, while the QR row and the send
 * and add buttons are routed by view id through processClick. Both static actionStart overloads
 * open the own-profile screen instead when the number belongs to the signed-in account.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.GridViewAdapter;
import com.elmebex.zhilubaby.bean.INetWorkUserModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.json.JSONArray;
import org.json.JSONException;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;

public class NetUserInfoActivity extends BaseActivity {
    private static final String TAG = NetUserInfoActivity.class.getSimpleName();
    private ImageView iv_sex;
    private TextView tv_zodic;//生肖
    private TextView tv_constellation;//星座
    private TextView tv_signature;//签名
    private TextView tv_nick_name;//昵称
    private TagView tv_hobby;//用户爱好
    private TitleLayout3 tl_title;//标题栏
    private TextView tv_sex;//性别
    private TextView tv_marital_status;//状况
    private TextView tv_foot_numer;//脚印数
    private TextView tv_city;//城市
    private TextView tv_groupsNo;//组编号
    private LinearLayout ll_qr_card;//二维码个人名片
    private LinearLayout ll_active;//动态

    /**
     * Picture URLs filled by loadActivePic and handed to the grid adapter; each successful load
     * appends to this list.
     */
    private List<String> imageBody = new ArrayList<>();//保持图片url
    private GridViewAdapter mGridViewAdapter;
    private GridView image_grid_view; //动态图片
    private HorizontalScrollView image_grid_view_container;

    private LinearLayout ll_active_pic;
    private Button bt_send;
    private Button bt_add;

    private Context mContext;
    /**
     * Number of the user being shown, read from the "phoneNo" extra as a serialized Long; null
     * makes the screen close at once.
     */
    private Long phoneNo;

    /**
     * Profile returned by loadUserInfo; it stays null until that request succeeds, and the send
     * button does nothing while it is null.
     */
    public INetWorkUserModel netWorkUserModel;



    @Override
    protected void initView() {
        setContentView(R.layout.activity_net_user);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("");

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

        image_grid_view = (GridView) findViewById(R.id.image_grid_view);
        image_grid_view_container = (HorizontalScrollView) findViewById(R.id.image_grid_view_container);

        ll_qr_card = (LinearLayout) findViewById(R.id.ll_qr_card);
        ll_active = (LinearLayout) findViewById(R.id.ll_active);
        ll_active_pic = (LinearLayout) findViewById(R.id.ll_active_pic);
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_add = (Button) findViewById(R.id.bt_add);
    }

    /**
     * "from" defaults to -1, so only callers passing 100 through the three-argument actionStart
     * hide the send button; INVISIBLE keeps its space in the layout.
     */
    @Override
    protected void initData() {
        mContext = this;
        phoneNo = (Long) getIntent().getSerializableExtra("phoneNo");
        if (getIntent().getIntExtra("from", -1) == 100) {
            bt_send.setVisibility(View.INVISIBLE);
        }

        // Without a number neither request is sent and the adapter is not created; the toast is
        // shown and the screen finishes.
        if (phoneNo == null) {
            ToastUtil.showToast(mContext, "参数异常！");
            finish();
        } else {
            mGridViewAdapter = new GridViewAdapter(getApplicationContext());
            image_grid_view.setAdapter(mGridViewAdapter);
            // The two requests are not chained, so either callback may arrive first; each one
            // updates only its own views.
            loadActivePic();
            loadUserInfo();
        }
    }

    /***
     * 从服务器获取用户动态图片
     */
    private void loadActivePic() {
        // Posts the phone number under the key "phoneNo" and expects a JSON list of strings in
        // return.
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("phoneNo", String.valueOf(phoneNo));
        Gson gson = new GsonBuilder().create();
        LogUtil.e(TAG, gson.toJson(paramters));
        httpUtil.sendRequest(
                RequestMethod.POST,
                "http://app.example/com.example.uba.webapp/life/findCeanzaImgInfo",
                paramters,
                new ObjectCallback<List<String>>(new TypeToken<List<String>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<String> data) {
                        if(data!=null&&!data.isEmpty()){
                            try {
                                // The list is wrapped in a JSONArray and each element is read back
                                // with toString, so every entry is stored in its string form; on
                                // JSONException the stack trace is printed and the refresh is
                                // skipped.
                                JSONArray ary = new JSONArray(data);
                                for(int i=0;i<ary.length();i++) {
                                    imageBody.add(ary.get(i).toString());
                                }
                            // The grid is shown and sized only once at least one URL has been
                            // collected.
                            if (imageBody.size() > 0) {
                                refreshImageGridview();
                            }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        // Failure only shows a toast; the picture row keeps the visibility set by
                        // the layout.
                        ToastUtil.showToast(mContext, "获取动态图片出错！");
                    }
                }
        );
    }

    /**
     * Shows the picture row and sizes the GridView so that every picture sits on one row inside
     * the HorizontalScrollView, which then scrolls sideways.
     */
    private void refreshImageGridview() {
        ll_active_pic.setVisibility(View.VISIBLE);
        image_grid_view_container.setVisibility(View.VISIBLE);

        int imageSize = imageBody.size();
        mGridViewAdapter.setBitmaps(imageBody);

        int row_num = 1;//一行显示
        //grid_view每一项的宽和高
        int grid_item_width = getResources().getDimensionPixelSize(R.dimen.image_gridview_width);
        int grid_item_height = getResources().getDimensionPixelSize(R.dimen.image_gridview_height);

        //间距
        int grid_item_gap = getResources().getDimensionPixelSize(R.dimen.image_gridview_gap);

        //行列数
        int column;
        int row;
        // With row_num 1, imageSize / 1 equals imageSize and imageSize % 1 is 0, so the column
        // count is simply the picture count; for example, 4 pictures give 4 columns in 1 row.
        column = imageSize / row_num;
        if ((column % row_num) != 0) column++;
        row = row_num;

        // Each cell reserves its own width plus one gap; for example, an item width of 100px, a
        // gap of 10px and 4 pictures give a grid 440px wide and 110px high.
        int width = (grid_item_width + grid_item_gap) * (column);
        int height = (grid_item_height + grid_item_gap) * (row);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                height);
        image_grid_view.setLayoutParams(params); // 设置GridView的布局大小
        image_grid_view.setColumnWidth(grid_item_width); // 设置列表项宽
        image_grid_view.setHorizontalSpacing(grid_item_gap); // 设置列表项水平间距
        image_grid_view.setVerticalSpacing(grid_item_gap); // 设置列表项垂直间距
        // NO_STRETCH together with the fixed total width keeps each column at grid_item_width, and
        // the column count matches the picture count so that all cells stay on the single row.
        image_grid_view.setStretchMode(GridView.NO_STRETCH);
        image_grid_view.setNumColumns(column); // 设置列数量=列表集合数
    }

    private void loadUserInfo() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // This endpoint receives the number under the key "phoneNO", spelled differently from the
        // key used in the picture request.
        paramters.put("phoneNO", String.valueOf(phoneNo));
        Gson gson = new GsonBuilder().create();
        LogUtil.ee(TAG, gson.toJson(paramters));
        httpUtil.sendRequest(
                RequestMethod.POST,
                "http://app.example/com.example.uba.webapp/userNetworkInfo/findUserNetworkInfoByPhone",
                paramters,
                new ObjectCallback<INetWorkUserModel>(new TypeToken<INetWorkUserModel>() {
                }.getType()) {
                    @Override
                    public void onSuccess(INetWorkUserModel data) {
                        // The model is stored before setData so that processClick can later use
                        // its nickname, head picture and user type for chat.
                        netWorkUserModel = data;
                        setData();
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        ToastUtil.showToast(mContext, "获取用户信息失败！");
                    }
                }
        );
    }

    /**
     * @param context
     * @param phoneNo 跳转至其他页面
     */
    public static void actionStart(Context context, Long phoneNo) {
        // A null number only shows a toast; no screen is started.
        if (phoneNo == null) {
            ToastUtil.showToast(context, "手机号码为空！");
        } else {
            //查看自己时跳转到 我的—我的显示信息
            if (MyApp.getAccountInfo() != null && MyApp.getAccountInfo().getPhoneNO().equals(String.valueOf(phoneNo))) {
                // The user's own profile opens NetWorldActivity without any extras.
                Intent intent = new Intent(context, NetWorldActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, NetUserInfoActivity.class);
                intent.putExtra("phoneNo", phoneNo);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Routes the same way as the two-argument version but also passes "from"; the value 100 makes
     * initData hide the send button.
     */
    public static void actionStart(Context context, Long phoneNo, int from) {
        if (phoneNo == null) {
            ToastUtil.showToast(context, "手机号码为空！");
        } else {
            //查看自己时跳转到 我的—我的显示信息
            if (MyApp.getAccountInfo() != null && MyApp.getAccountInfo().getPhoneNO().equals(String.valueOf(phoneNo))) {
                Intent intent = new Intent(context, NetWorldActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, NetUserInfoActivity.class);
                intent.putExtra("phoneNo", phoneNo);
                intent.putExtra("from", from);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void initListener() {
        // Any grid cell opens the activity list, whatever its position; phoneNo + "" yields the
        // decimal string of the Long.
        image_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PersonalActiveActivity.actionStart(mContext, phoneNo + "");
            }
        });

        ll_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActiveActivity.actionStart(mContext, phoneNo + "");
            }
        });

        // These three views share this listener, and their ids are handled in processClick.
        ll_qr_card.setOnClickListener(this);

        bt_send.setOnClickListener(this);
        bt_add.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // The add button passes the number as a string to the friend-verification screen.
                VerifyFriendActivity.actionStart(mContext, phoneNo + "");
                break;
            case R.id.ll_qr_card:
                if (phoneNo != null) {
                    TwoDimCodeActivity.start(mContext, String.valueOf(phoneNo));
                }
                break;
            case R.id.bt_send:
                // Chat needs the loaded profile for nickname, head picture and user type, so a tap
                // made before loadUserInfo succeeds does nothing.
                if (netWorkUserModel != null && phoneNo != null) {
                    ChatActivity.actionStart(mContext, netWorkUserModel.getNickName(), String.valueOf(phoneNo), netWorkUserModel.getHeadPic(), netWorkUserModel.getUserType(), false);
                }
                break;
        }

    }

    /**
     * 设置数据
     */
    private void setData() {
        // Each field is written only when the server value is non-null, so any missing value keeps
        // the layout's default text.
        if (netWorkUserModel != null) {

            if (netWorkUserModel.getNickName() != null) {
                tl_title.setTitle(netWorkUserModel.getNickName());
                tv_nick_name.setText(netWorkUserModel.getNickName());
            }

            if (netWorkUserModel.getpSignat() != null) {
                tv_signature.setText(netWorkUserModel.getpSignat());
            }
            if (netWorkUserModel.getGroupsNO() != null) {
                tv_groupsNo.setText(ParseGroupId.parseId(netWorkUserModel.getGroupsNO().intValue()));
            }

            if (netWorkUserModel.getSex() != null) {
                // Sex 0 selects the male label, blue text and male icon; any other non-null value
                // selects the female label, pink text and female icon.
                int sex = netWorkUserModel.getSex();
                if (sex == 0) {
                    tv_sex.setText("男");
                    tv_sex.setTextColor(Color.parseColor("#008BE8"));
                    iv_sex.setImageResource(R.drawable.ic_male);
                } else {
                    tv_sex.setText("女");
                    tv_sex.setTextColor(Color.parseColor("#FF3398"));
                    iv_sex.setImageResource(R.drawable.ic_female);
                }
            }
            if (netWorkUserModel.getShengXiao() != null) {
                tv_zodic.setText(netWorkUserModel.getShengXiao());
            }
            if (netWorkUserModel.getXingZuo() != null) {
                tv_constellation.setText(netWorkUserModel.getXingZuo());
            }
            if (netWorkUserModel.getMarketNO() != null) {
                tv_foot_numer.setText(String.valueOf(netWorkUserModel.getMarketNO()));
            }
            if (netWorkUserModel.getPosition() != null) {
                tv_city.setText(netWorkUserModel.getPosition());
            }
            if (netWorkUserModel.getMaritalStatus() != null) {
                // Marital status 0 shows 未婚; every other non-null value shows 已婚.
                int marital = netWorkUserModel.getMaritalStatus();
                if (marital == 0) {
                    tv_marital_status.setText("未婚");
                } else {
                    tv_marital_status.setText("已婚");
                }
            }

            if (netWorkUserModel.getpHobby() != null) {
                // Hobbies arrive as one semicolon-separated string, so "a;b" gives ["a","b"]; an
                // empty string splits to [""], which hides the tag view, and so does any string
                // that starts with ";".
                String[] hobbys = netWorkUserModel.getpHobby().split(";");
                if ("".equals(hobbys[0])) {
                    tv_hobby.setVisibility(View.GONE);
                } else {
                    setHobby(hobbys);
                }
            }
        }
    }

    /**
     * Existing tags are cleared first, so repeated calls replace the tags rather than add to them;
     * each hobby becomes a non-deletable rounded tag with a thin border drawn in the same color as
     * its text.
     */
    public void setHobby(String[] tags) {
        tv_hobby.setVisibility(View.VISIBLE);
        tv_hobby.removeAllTags();
        for (String edage : tags) {
            Tag tag = new Tag(edage, "#ffffff");
            tag.isDeletable = false;
            tag.deleteIndicatorColor = Color.parseColor("#008BE6");
            tag.tagTextColor = Color.parseColor("#008BE6");
            tag.radius = 5f;
            tag.layoutBorderSize = 0.5f;
            tag.layoutBorderColor = Color.parseColor("#008BE6");
            tv_hobby.addTag(tag);
        }
    }


}
