/*
 * Lets the user view and change the pictures on a growth-diary screen: a header background plus
 * three tabs (friend, self, secret) shown as ViewPager pages. Tapping a tab or swiping pages
 * selects it; the other two tabs are greyed out and their labels turned gray. Long-pressing one of
 * the four images stores its slot in the static TYPE. Then the user takes a photo or picks one
 * from the gallery, the image is cropped (the header skips cropping from the gallery), uploaded,
 * and the returned URL is saved to the server. Network callbacks report back through the handler,
 * which updates the views on the main thread.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.elmebex.zhilubaby.adapter.GrowthDiaryViewPagerAdapter;
import com.elmebex.zhilubaby.bean.UserPicEntity;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration6;
import com.elmebex.zhilubaby.parse.UserPicParse;
import com.elmebex.zhilubaby.ui.fragment.GrowthDiary_friend;
import com.elmebex.zhilubaby.ui.fragment.GrowthDiary_secret;
import com.elmebex.zhilubaby.ui.fragment.GrowthDiary_self;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.SDCardUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * 成长日志
 */
public class GrowthDiaryActivity extends BaseActivity implements OnClickListener {
    /**
     * Picture slot being worked on: 1 header background, 2 friend, 3 self, 4 secret. Being static,
     * it survives the camera, gallery and crop round trips, and it is sent to the server as
     * picType.
     */
    public static byte TYPE;
    private TitleLayout6 titleLayout;
    private ImageView iv_friend;
    private ImageView iv_secret;
    private ImageView iv_self;
    private ImageView iv_header;
    private TextView tv_friend;
    private TextView tv_secret;
    private TextView tv_self;
    private TextView tv_publish;
    private ViewPager viewPager;
    private Intent mIntent;
    private static String fromActivity;
    private String showFragment;
    /**
     * Request code for the gallery pick. It is widened to int when passed to
     * startActivityForResult and when matched in onActivityResult.
     */
    public static final byte RESULT_LOAD_IMAGE = 100;
    /**
     * Handler message posted once the file upload returns a URL; the URL travels in msg.obj.
     */
    private static final int PIC_UPLOAD_SUCCESS = 66;
    /**
     * Greyscale filter, built in initView with saturation 0, that marks the tabs not selected.
     */
    private ColorMatrixColorFilter filter;
    private RelativeLayout rl_my_publish;
    private RelativeLayout rl_comment_me;
    private RelativeLayout rl_me_comment;
    private RelativeLayout rl_my_focus_info;
    private PopupWindow popupWindow;
    private Dialog dialog;
    private Context mContext;
    private Dialog dialog_image;
    private LinearLayout ll_take_pic;
    private LinearLayout ll_photo;
    private LinearLayout ll_cancle;
    private SharePreUtil mSdUtil;
    private LoadDialog loadingDialog;
    //fragment
    private Fragment fragment_friend;
    private Fragment fragment_secret;
    private Fragment fragment_self;

    private List<Fragment> list_fragments;
    private ArrayList<UserPicEntity> picEntity;
    private AlertDialog dialog_WeWeb;
    /**
     * Each flag is set to true once setTitleImage has pointed that image at a URL, so later passes
     * that fill in default drawables leave it alone.
     */
    private boolean iv_friend_change = false;
    private boolean iv_self_change = false;
    private boolean iv_secret_change = false;
    private boolean iv_background_change = false;
    /**
     * Posted after the picture query ends, on success, failure or parse error alike, so the
     * loading dialog is always closed.
     */
    public static final int FINDUERPIC_SUCCESS = 102;

    /**
     * Created on the main thread, so the HTTP and upload callbacks can hand results here and the
     * view changes run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Chain of messages for one change: PIC_UPLOAD_SUCCESS saves the URL on the server,
            // then UPDATE_USER_PIC_INFO_SUCCESS shows the image in the slot held by TYPE.
            switch (msg.what) {
                case UPDATE_USER_PIC_INFO_SUCCESS:
                    msg.what = UPDATE_USER_PIC_INFO_SUCCESS;
                    String picturePath = (String) msg.obj;
                    setTitleImage(picturePath);
                    break;
                case FINDUERPIC_SUCCESS:
                    //设置用户咨询头部图片
                    setTitleImageByTag();
                    break;
                case PIC_UPLOAD_SUCCESS:
                    updateUserPicInfo((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 根据tag设置图片
     */
    private void setTitleImageByTag() {
        // Closes the dialog opened in initData now that the query has ended.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Null means the query failed, returned nothing, or could not be parsed; every image whose
        // flag is still false gets its bundled default.
        if (picEntity == null) {
            if (!iv_friend_change) {
                iv_friend.setImageResource(R.drawable.bg_interpersonal_pressed);
            }
            if (!iv_self_change) {
                iv_self.setImageResource(R.drawable.bg_my_home_pressed);
            }
            if (!iv_secret_change) {
                iv_secret.setImageResource(R.drawable.bg_my_privacy_pressed);
            }
            if (!iv_background_change) {
                iv_header.setImageResource(R.drawable.image);
            }
        } else {
            // Sets TYPE to each entry's picType and then shows its URL. For example, entries of
            // type 2 and 4 load remote images into the friend and secret tabs and set their flags.
            // TYPE is left at the last type applied.
            for (int i = 0; i < picEntity.size(); i++) {
                UserPicEntity user = picEntity.get(i);
                // Entries missing a type or URL are skipped, so their slot falls back to the
                // default below.
                if (user.getPicType() != null && user.getPicUrl() != null) {
                    if (user.getPicType() == 1) {//图像上部背景图片
                        TYPE=1;
                    } else if (user.getPicType() == 2) {//互动

                        TYPE=2;
                    } else if (user.getPicType() == 3) {//自己
                        TYPE=3;
                    } else if (user.getPicType() == 4) {//隐私
                        TYPE=4;
                    }
                    // A picType outside 1 to 4 leaves TYPE at its previous value, so the URL goes
                    // to whichever slot that value names.
                    setTitleImage(user.getPicUrl());
                }
            }
            // Runs after the loop, so only slots the server did not supply get defaults. With the
            // example above, self and header get their drawables.
            if (!iv_friend_change) {
                iv_friend.setImageResource(R.drawable.bg_interpersonal_pressed);
            }
            if (!iv_self_change) {
                iv_self.setImageResource(R.drawable.bg_my_home_pressed);
            }
            if (!iv_secret_change) {
                iv_secret.setImageResource(R.drawable.bg_my_privacy_pressed);
            }
            if (!iv_background_change) {
                iv_header.setImageResource(R.drawable.image);
            }
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_growth_diary);
        // Saturation 0 turns colors into grays; a tab image under this filter looks disabled.
        ColorMatrix matrix = new ColorMatrix();
        // 去色
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);

        mIntent = getIntent();
        // Read by the default-page choice further down; actionStart passes this extra.
        fromActivity = mIntent.getStringExtra("fromActivity");
        // fragment
        fragment_friend = new GrowthDiary_friend();
        fragment_self = new GrowthDiary_self();
        fragment_secret = new GrowthDiary_secret();
        list_fragments = new ArrayList<Fragment>();
        // Page order fixes the indices used everywhere: 0 friend, 1 self, 2 secret.
        list_fragments.add(fragment_friend);//0
        list_fragments.add(fragment_self);//1
        list_fragments.add(fragment_secret);//2
        viewPager = (ViewPager) findViewById(R.id.id_viewpager_layout);
        GrowthDiaryViewPagerAdapter adapter = new GrowthDiaryViewPagerAdapter(
                getSupportFragmentManager(), list_fragments);
        viewPager.setAdapter(adapter);
        // Keeps the tab colors in step when the user swipes. The selected index drops its filter
        // and gets a black label; the other two are filtered and gray.
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    iv_secret.setColorFilter(filter);
                    iv_self.setColorFilter(filter);
                    iv_friend.clearColorFilter();
                    tv_friend.setTextColor(Color.BLACK);
                    tv_self.setTextColor(Color.GRAY);
                    tv_secret.setTextColor(Color.GRAY);
                } else if (arg0 == 1) {
                    iv_secret.setColorFilter(filter);
                    iv_self.clearColorFilter();
                    iv_friend.setColorFilter(filter);
                    tv_self.setTextColor(Color.BLACK);
                    tv_friend.setTextColor(Color.GRAY);
                    tv_secret.setTextColor(Color.GRAY);
                } else if (arg0 == 2) {
                    iv_secret.clearColorFilter();
                    iv_self.setColorFilter(filter);
                    iv_friend.setColorFilter(filter);
                    tv_secret.setTextColor(Color.BLACK);
                    tv_friend.setTextColor(Color.GRAY);
                    tv_self.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // With three pages, a limit of 2 keeps all three fragments alive whichever page is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        titleLayout = (TitleLayout6) findViewById(R.id.tl_title);
        titleLayout.setTitle(R.string.title_growth_diary);
        // The right title text is hidden here, though initListener still attaches the popup menu
        // to it.
        titleLayout.getRightText().setVisibility(View.GONE);

        tv_friend = (TextView) findViewById(R.id.tv_friend);
        tv_self = (TextView) findViewById(R.id.tv_self);
        tv_secret = (TextView) findViewById(R.id.tv_secret);
        tv_publish = (TextView) findViewById(R.id.tv_publish);

        iv_friend = (ImageView) findViewById(R.id.iv_friend);
        iv_self = (ImageView) findViewById(R.id.iv_self);
        iv_secret = (ImageView) findViewById(R.id.iv_secret);
        iv_header = (ImageView) findViewById(R.id.iv_header);


        // Inflates the message-menu popup; its four rows get their click handlers in initListener.
        View inflate = LayoutInflater.from(GrowthDiaryActivity.this).inflate(R.layout.popwindow_growth_diary_msg, null);
        rl_my_publish = (RelativeLayout) inflate.findViewById(R.id.rl_my_publish);
        rl_comment_me = (RelativeLayout) inflate.findViewById(R.id.rl_comment_me);
        rl_me_comment = (RelativeLayout) inflate.findViewById(R.id.rl_me_comment);
        rl_my_focus_info = (RelativeLayout) inflate.findViewById(R.id.rl_my_focus_info);
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        // 设定默认显示的fragment，显示上一个页面跳转过来的值就是上一个页面传过来的fragment
        if (fromActivity.equals("ContactFragment")) {

            // A launch from "ContactFragment" opens the friend page with friend highlighted. Any
            // other value opens the self page below.
            showFragment = "iv_friend";
            viewPager.setCurrentItem(0);
            iv_friend.performClick();
            iv_friend.clearColorFilter();
            iv_self.setColorFilter(filter);
            iv_secret.setColorFilter(filter);
            tv_friend.setTextColor(Color.BLACK);
            tv_self.setTextColor(Color.GRAY);
            tv_secret.setTextColor(Color.GRAY);

        } else {
            // Default for every caller other than ContactFragment: page 1, self highlighted.
            showFragment = "iv_self";
            viewPager.setCurrentItem(1);
            iv_self.clearColorFilter();
            iv_friend.setColorFilter(filter);
            iv_secret.setColorFilter(filter);
            tv_self.setTextColor(Color.BLACK);
            tv_friend.setTextColor(Color.GRAY);
            tv_secret.setTextColor(Color.GRAY);
        }

        // Gives focus to the title bar so no other view in the layout starts out focused.
        titleLayout.requestFocus();//让titleLayout获取焦点
        titleLayout.setFocusable(true);//可以获取焦点
        titleLayout.setFocusableInTouchMode(true);//也可以获取焦点
    }


    @Override
    protected void initData() {
        // mContext is set here and used by the dialogs, toasts and uploads that follow, so it must
        // be assigned before initPublishActiveDialog runs.
        mContext = GrowthDiaryActivity.this;
        initPublishActiveDialog();

        // A focusable, outside-touchable popup with a background drawable closes when the user
        // touches outside it; the transparent ColorDrawable(0) gives it that background without
        // showing anything.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Stays open until the FINDUERPIC_SUCCESS message reaches setTitleImageByTag.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");

        //查询当前用户的背景图片
        findUerPic();
    }

    /**
     * Source chooser opened by a long press. TYPE is already set to the pressed slot when this
     * runs.
     */
    private void showChooseImglDialog() {
        // Built once and reused; later long presses only show it again.
        if (dialog_image == null) {
            // 初始化布局并设置Dialog的view
            View layout = View.inflate(mContext, R.layout.dialog_choose_image,
                    null);

            // 初始化Dialog
            dialog_image = new Dialog(mContext,
                    R.style.transparentFrameWindowStyle);
            dialog_image.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ll_take_pic = (LinearLayout) layout.findViewById(R.id.ll_take_pic);
            ll_photo = (LinearLayout) layout.findViewById(R.id.ll_photo);
            ll_cancle = (LinearLayout) layout.findViewById(R.id.ll_cancle);


            ChooseImageListener mListener = new ChooseImageListener();
            ll_take_pic.setOnClickListener(mListener);
            ll_photo.setOnClickListener(mListener);
            ll_cancle.setOnClickListener(mListener);

        }

        // A tap outside the dialog closes it without starting a camera or gallery request.
        dialog_image.setCanceledOnTouchOutside(true);
        dialog_image.show();
    }

    /**
     * 点击相机按钮选择图片
     */
    public void selectImageFromCamera() {
        // Writes the capture to a file named by current milliseconds, for example
        // 1700000000000.jpg, in the configured picture folder on external storage.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The folder is the external storage root followed by the PICTURE_PATH string resource; it
        // is created first if missing.
        String picPath = new StringBuilder(Environment
                .getExternalStorageDirectory().getAbsolutePath()).append(
                Utils.getString(R.string.PICTURE_PATH)).toString();
        File fileDir = new File(picPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The path is kept in shared preferences because the camera result only reports success;
        // onActivityResult reads the path back under "crem_imag_file".
        File outFile = new File(fileDir, System.currentTimeMillis() + ".jpg");

        // 把此文件路径保存到SharePreference中
        SharePreUtil.getInstance().put("crem_imag_file", outFile.getAbsolutePath());
        // EXTRA_OUTPUT tells the camera to write the full image to this file. Request code 1 lets
        // onActivityResult route it into cropping.
        Uri uri = Uri.fromFile(outFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((Activity) mContext).startActivityForResult(openCameraIntent, 1);

    }

    /**
     * Asks the server for this phone number's saved pictures. The result is parsed into picEntity
     * and handed to the handler.
     */
    private void findUerPic() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNo", MyApp.getUserPhone());
        http.send(HttpRequest.HttpMethod.POST, "http://app.example/webapp/user/findUserPic", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A network failure still posts the message, so the dialog closes and
                        // defaults are shown.
                        handler.sendEmptyMessage(FINDUERPIC_SUCCESS);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String json = arg0.result;
                        try {
                            // On a JSONException, picEntity keeps its previous value, which is
                            // null on first load.
                            picEntity = UserPicParse.parse(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block posts the message on both the parse-success and
                            // parse-failure paths.
                            handler.sendEmptyMessage(FINDUERPIC_SUCCESS);
                        }
                    }

                });
    }

    @Override
    protected void initListener() {

        // Tapping the right title text drops the message popup below it.
        titleLayout.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {

            @Override
            public void onRightTextClick(TextView tv_right) {
                popupWindow.showAsDropDown(tv_right);

            }
        });

        // Each menu row currently shows a toast with its title and closes the popup.
        rl_my_publish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ToastUtil.showToast(mContext, "我发布的");
                popupWindow.dismiss();

            }
        });
        rl_comment_me.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ToastUtil.showToast(mContext, "评论我的");
                popupWindow.dismiss();

            }
        });
        rl_me_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ToastUtil.showToast(mContext, "我评论的");
                popupWindow.dismiss();

            }
        });
        rl_my_focus_info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ToastUtil.showToast(mContext, "我关注的信息");
                popupWindow.dismiss();

            }
        });


        // Short taps switch tabs through onClick; long presses below choose which picture slot to
        // replace.
        iv_header.setOnClickListener(this);
        iv_friend.setOnClickListener(this);
        iv_self.setOnClickListener(this);
        iv_secret.setOnClickListener(this);
        // Records slot 1, the header, before opening the chooser. Returning false leaves the event
        // unconsumed, so it can still reach other handlers.
        iv_header.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TYPE = 1;
                showChooseImglDialog();
                return false;
            }
        });
        iv_friend.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TYPE = 2;
                showChooseImglDialog();
                return false;
            }
        });
        iv_self.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TYPE = 3;
                showChooseImglDialog();
                return false;
            }
        });
        iv_secret.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TYPE = 4;
                showChooseImglDialog();
                return false;
            }
        });
        tv_publish.setOnClickListener(this);
        tv_friend.setOnClickListener(this);
        tv_self.setOnClickListener(this);
        tv_secret.setOnClickListener(this);
    }

    /**
     * 点击相册选择图片的方法
     */
    private void selectImage() {
        // Opens the gallery picker; the chosen item's content URI comes back under
        // RESULT_LOAD_IMAGE.
        final Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * 启动成长日志页面
     */
    public static void actionStart(Context context, String fromActivity) {
        // Entry point for other screens. The fromActivity string decides which tab opens first.
        Intent intent = new Intent(context, GrowthDiaryActivity.class);
        intent.putExtra("fromActivity", fromActivity);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onClick(View v) {

        // Every click first moves focus back to the title bar, as in initView.
        titleLayout.requestFocus();//让titleLayout获取焦点
        titleLayout.setFocusable(true);//可以获取焦点
        titleLayout.setFocusableInTouchMode(true);//也可以获取焦点
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();

        // Tab image clicks set the page and colors. The label TextViews also route here but match
        // no case, so they only move focus.
        switch (v.getId()) {
            case R.id.iv_friend:
                // change color
                showFragment = "iv_friend";
                viewPager.setCurrentItem(0);
                iv_friend.clearColorFilter();
                iv_self.setColorFilter(filter);
                iv_secret.setColorFilter(filter);
                tv_friend.setTextColor(Color.BLACK);
                tv_self.setTextColor(Color.GRAY);
                tv_secret.setTextColor(Color.GRAY);

                break;

            case R.id.iv_self:
                // change color
                viewPager.setCurrentItem(1);
                iv_self.clearColorFilter();
                iv_friend.setColorFilter(filter);
                iv_secret.setColorFilter(filter);
                showFragment = "iv_self";
                tv_self.setTextColor(Color.BLACK);
                tv_friend.setTextColor(Color.GRAY);
                tv_secret.setTextColor(Color.GRAY);

                break;

            case R.id.iv_secret:
                // change color
                viewPager.setCurrentItem(2);
                iv_friend.setColorFilter(filter);
                iv_self.setColorFilter(filter);
                iv_secret.clearColorFilter();
                showFragment = "iv_secret";
                tv_secret.setTextColor(Color.BLACK);
                tv_friend.setTextColor(Color.GRAY);
                tv_self.setTextColor(Color.GRAY);

                break;

            // Opens the photo-and-text publishing screen directly.
            case R.id.tv_publish:
                PublishActiveFromShadow.actionStart(mContext);
                break;

            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_photo:
                PublishActiveFromShadow.actionStart(mContext);
                dialog.dismiss();
                break;
            case R.id.btn_video:
                PublishVideoActiveFromShadow.actionStart(mContext);
                dialog.dismiss();
                break;
        }

    }

    public static final int UPDATE_USER_PIC_INFO_SUCCESS = 101;

    /**
     * Handles the chooser's three rows. Each closes the dialog; the first two also launch the
     * camera or gallery.
     */
    private class ChooseImageListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_take_pic:
                    // 拍照
                    selectImageFromCamera();
                    // The camera request is sent before the dialog is cancelled; the result
                    // arrives in onActivityResult with request code 1.
                    dialog_image.cancel();
                    break;

                case R.id.ll_photo:
                    // 相册
                    selectImage();
                    dialog_image.cancel();
                    break;

                case R.id.ll_cancle:
                    dialog_image.cancel();
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result. The image is in the file saved earlier, not in the Intent, so its path is
        // read back from preferences and sent to cropping.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // Defaults to an empty string when no path was stored; openSystemCut then finds no
            // file and shows the damaged-picture toast.
            String fileName = (String) SharePreUtil.getInstance().get(
                    "crem_imag_file", "");
            if (fileName == null)
                Utils.showToast("图片已经损坏,请重新选择!");
            openSystemCut(fileName);

        }

        // Results that carry an Intent: request 6 (crop) and RESULT_LOAD_IMAGE (gallery).
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {

                // The crop returns a small bitmap in the "data" extra because startPhotoZoom sets
                // return-data.
                case 6:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            //通过路径获取压缩后的文件
                            String headIcon = SDCardUtils.saveToSdCardByBitMap(photo);
                            onImageChange(headIcon);
                            // Frees the bitmap's pixel memory once it has been saved.
                            photo.recycle();
                        }
                    }

                    break;
                // Converts the gallery content URI to a file path through the media DATA column.
                case RESULT_LOAD_IMAGE:
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = null;
                    try {
                        // Any failure to resolve the row lands in the catch below, which closes
                        // the cursor if open and shows the damaged-picture toast.
                        cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();

                        // The header background is uploaded at its picked size without cropping;
                        // the three tab images go through the square crop first.
                        if (TYPE == 1) {
                            onImageChange(picturePath);
                        } else {
                            openSystemCut(picturePath);
                        }
                    } catch (Exception e) {
                        // Also catches a null cursor or a missing column, shown to the user as a
                        // damaged-picture toast.
                        e.printStackTrace();
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                        Utils.showToast("图片已经损坏,请重新选择!");
                    }

                    break;

            }

        }

    }

    /**
     * 需要在自己的activity中重写onActivityResult方法，否则裁剪的图片无效
     *
     * @param filepath
     *          需要裁剪图片的路径
     */
    private void openSystemCut(String filepath) {
        // Opens the crop only for a file that exists and is not empty; a missing or zero-byte file
        // shows the toast instead.
        File mfile = new File(filepath);
        if (mfile.exists() && mfile.length() > 0) {
            Uri mUri = Uri.fromFile(mfile);
            startPhotoZoom((Activity) mContext, mUri);
        } else {
            Utils.showToast("图片已经损坏,请重新选择!");
        }

    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Activity mActivity, Uri uri) {
        // Launches the system crop action on the given image; the result comes back to
        // onActivityResult under request code 6.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("aspectX", 1);
        // A 1:1 ratio keeps the crop frame square.
        intent.putExtra("aspectY", 1);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("outputX", 120);
        // The cropped bitmap is scaled to 120 by 120 pixels, small enough to come back inside the
        // Intent.
        intent.putExtra("outputY", 120);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // return-data puts the bitmap in the result extras rather than a file, which case 6 reads
        // as "data".
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, 6);
    }

    /**
     * Loads a local path or URL into the view picked by TYPE and sets that slot's flag so the
     * default-image pass skips it.
     */
    private void setTitleImage(String picturePath) {
        switch (TYPE) {
            case 1:
                ImageLoader.getInstance().displayImage(picturePath,
                        iv_header, ImageLoaderConfiguration6.getDisplayImageOptions(mContext));
                // The flag is set at once, before ImageLoader finishes, so a default applied
                // afterward does not overwrite the slot.
                iv_background_change = true;
                break;
            case 2:
                ImageLoader.getInstance().displayImage(picturePath,
                        iv_friend, ImageLoaderConfiguration6.getDisplayImageOptions(mContext));
                iv_friend_change = true;
                break;
            case 3:
                ImageLoader.getInstance().displayImage(picturePath,
                        iv_self, ImageLoaderConfiguration6.getDisplayImageOptions(mContext));
                iv_self_change = true;
                break;
            case 4:
                ImageLoader.getInstance().displayImage(picturePath,
                        iv_secret, ImageLoaderConfiguration6.getDisplayImageOptions(mContext));
                iv_secret_change = true;
                break;
            // Other TYPE values change nothing.
            default:
                break;
        }
    }

    /**
     * 更新用户图片
     */
    private void updateUserPicInfo(final String picturePath) {
        // Saves the uploaded picture's URL and slot for the logged-in account. On success the path
        // goes back to the handler to be shown.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNo",
                MyApp.getAccountInfo().getPhoneNO());
        params.addBodyParameter("picUrl", picturePath);
        // TYPE is read when the request is built, so the slot is fixed even if TYPE changes before
        // the reply.
        params.addBodyParameter("picType", TYPE + "");
        http.send(HttpRequest.HttpMethod.POST, "http://app.example/webapp/user/userPicInfo", params,

                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure the slot keeps its current picture; only a toast is shown.
                        Utils.showToast("图片保存失败,请重试!");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String json = arg0.result;
                        LogUtil.i("info", json);
                        // The same path posted to the server is passed on, so the view shows the
                        // URL the server stored.
                        Message msg = new Message();
                        msg.obj = picturePath;
                        msg.what = UPDATE_USER_PIC_INFO_SUCCESS;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param fileNam 图片路径
     */
    public void onImageChange(String fileNam) {

        // Uploads the local file as a head-image type under "market-img". The URL the upload
        // returns is what later gets stored and displayed.
        UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE)
                .uploadPicture(fileNam)
                .setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                    @Override
                    public void onUploadSuccess(String url) {
                        // Hands the URL to the main thread, where the handler calls
                        // updateUserPicInfo.
                        Message message = new Message();
                        message.what = PIC_UPLOAD_SUCCESS;
                        message.obj = url;
                        handler.sendMessage(message);
                    }

                    // An upload failure posts nothing, so no server update follows and the image
                    // stays as it was.
                    @Override
                    public void onUploadFailure(int picCount) {
                    }
                });

    }

    /**
     * Builds the publish choice dialog once. Each button dismisses it and opens the picture-text
     * or video publishing screen.
     */
    private void initPublishActiveDialog() {
        //对象化dialog并赋值给dialog_WeWeb变量

        //找到布局文件
        View view = View.inflate(mContext, R.layout.dialog_publish_active, null);
        //找到两个按钮
        Button bt_pic_text = (Button) view.findViewById(R.id.bt_pic_text);
        // Both buttons come from dialog_publish_active.xml; each dismisses dialog_WeWeb before
        // starting its screen.
        Button bt_video = (Button) view.findViewById(R.id.bt_video);
        //图文点击事件
        bt_pic_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后关闭dialog
                dialog_WeWeb.dismiss();
                //发布图文页面
                PublishActiveFromShadow.actionStart(mContext);

            }

        });
        //添加点击事件
        bt_video.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击后关闭dialog
                dialog_WeWeb.dismiss();
                //发布视频页面
                PublishVideoActiveFromShadow.actionStart(mContext);
            }

        });
        //建造一个对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        //设置自定义的布局
        builder.setView(view);
        //创建dialog
        dialog_WeWeb = builder.create();
        // A tap outside the dialog closes it without opening either publishing screen.
        dialog_WeWeb.setCanceledOnTouchOutside(true);

    }


}
