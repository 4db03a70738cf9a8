/*
 * Shows one user's profile header and a paged, pull-to-refresh list of that user's posts, with the
 * user picked by the phone number in the launch intent. initData reads that number and starts
 * three requests: the header picture, the profile fields and the first page of posts. pageNum is
 * shared by the refresh, load-more, retry and reload-event paths. Comparing phoneNo with the
 * logged-in phone switches between owner mode (long-press deletes a post, header long-press
 * replaces the picture through gallery pick, upload, then handler) and visitor mode (long-press
 * reports). initData depends on the views that initView finds.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveAdapterSelf;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EventActiveDelete;
import com.elmebex.zhilubaby.bean.INetWorkUserModel;
import com.elmebex.zhilubaby.bean.UserPicEntity;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.AsyncTask;
import com.elmebex.zhilubaby.util.FileUtil;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class PersonalActiveActivity extends BaseActivity {

    /**
     * Log tag for the request-parameter dumps written before each profile request.
     */
    private static final String TAG = PersonalActiveActivity.class.getSimpleName();

    private TitleLayout3 tl_title;
    private TextView tv_secret;

    /**
     * Bound lazily in showChooseImglDialog, so they are null until the header is first
     * long-pressed.
     */
    private LinearLayout ll_photo, ll_take_pic, ll_cancle;
    /**
     * Built once on first use by showChooseImglDialog and then reused; onClick dismisses it when
     * one of its rows is tapped.
     */
    private Dialog dialogImage;

    /*头像*/
    private ImageView iv_header_img;

    private ImageView iv_sex;

    /**
     * Message code the upload callback posts to handler; handleMessage acts only on this value,
     * reading the uploaded URL from msg.obj.
     */
    private static final int PIC_UPLOAD_SUCCESS = 10;

    private TextView tv_nick_name, tv_isvip, tv_zuqun, tv_publish;
    /**
     * Filled from the server's star level with setProgress; a null level leaves the bar as laid
     * out.
     */
    private RatingBar rb_star_level;

    /**
     * Avatar shown by setViews from the profile's head picture, separate from iv_header_img, which
     * findHeaderPic and the upload path fill.
     */
    private CircleImageView iv_header;

    /**
     * Inflated separately and added as the list header, so list position 0 is always this view and
     * not a post.
     */
    private View headView;


    /**
     * Phone number of the user whose page this is, read from the intent extra. Compared with
     * MyApp.getUserPhone to choose owner or visitor behaviour. It is null when the extra is
     * missing, and then initData loads nothing.
     */
    private String phoneNo;

    private AlertDialog dialogPublishActive;

    private com.elmebex.pulltorefresh.pullableview.PullableListView lv_list;
    private com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout pullToRefreshLayout;

    private ActiveAdapterSelf activeAdapterPersonal;

    /**
     * Backing list for the adapter. The first page replaces it with the server's list, later pages
     * append to it, and deleteActive removes items by id.
     */
    private List<ActivityModel> actiActivityModels = new ArrayList<ActivityModel>();

    /**
     * Last profile received by loadUserInfo; a null response leaves the earlier value.
     */
    private INetWorkUserModel netWorkUserModel;

    /**
     * Next 1-based page to request, advanced only after a non-empty page. Example: after pages 1
     * and 2 load it is 3; if page 3 is empty a toast shows and it stays 3, so the next load-more
     * asks for page 3 again.
     */
    private int pageNum = 1;

    private AlertDialog reportDialog;
    private Button btn_report;

    /**
     * One delete dialog shared by all rows; each long-press replaces btn_delete's listener so the
     * button acts on the row just pressed.
     */
    private AlertDialog deleteDialog;
    private Button btn_delete;

    /**
     * Spinner shown while a delete request runs; outside touches and the back key cannot dismiss
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * Set to this in initView, so anything using it must run after initView.
     */
    private Context mContext;

    /**
     * Fills the header from a profile. The head picture field is split on semicolons and only the
     * first entry is used.
     */
    private void setViews(INetWorkUserModel data) {

        final List<String> headPic = StringUtil.splitSemicolon(data.getHeadPic());

        // No stored picture falls back to the bundled default avatar.
        if (headPic.size() == 0) {
            iv_header.setImageResource(R.drawable.default_useravatar);
        } else {
            ImageLoader
                    .getInstance()
                    .displayImage(headPic.get(0).toString(), iv_header, ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
        }
        // The listener captures the same headPic list, so a tap opens the picture being shown at
        // index 0; with the default avatar the tap does nothing.
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to show for the default avatar
                if (!headPic.isEmpty()) {
                    ImagePagerActivity.actionStart(mContext, 0, headPic.get(0));
                }
            }
        });


        if (data.getSex() != null) {
            // A sex value of 1 picks the female icon and any other non-null value the male icon;
            // null keeps the layout's icon.
            iv_sex.setImageResource(data.getSex() == 1 ? R.drawable.ic_female : R.drawable.ic_male);
        }
        // Group name, text colour and background all come from the same getGroupsNO value through
        // ParseGroupId, so the three always match.
        tv_zuqun.setText(ParseGroupId.parserGroupName(data.getGroupsNO()));
        tv_zuqun.setTextColor(ParseGroupId.parserTextColor(data.getGroupsNO()));
        tv_zuqun.setBackgroundResource(ParseGroupId.parserBgResource(data.getGroupsNO()));
        if (data.getStarLevel() != null) {
            rb_star_level.setProgress(data.getStarLevel());
        }
        // A null nickname keeps whatever text the view already has.
        if (data.getNickName() != null) {
            tv_nick_name.setText(data.getNickName());
        }


    }

    @Override
    protected void initView() {
        // The layout must be set before the activity-level findViewById calls below.
        setContentView(R.layout.activity_personal_active);

        mContext = this;
        // Inflated with no parent because ListView attaches it as a header; its children are
        // looked up on headView, not on the activity.
        headView = LayoutInflater.from(mContext).inflate(R.layout.personalactive_head, null);

        tv_publish = ((TextView) findViewById(R.id.tv_publish));

        tv_secret = (TextView) findViewById(R.id.tv_growthdiary_secret);

        iv_header_img = (ImageView) headView.findViewById(R.id.iv_header_img);

        iv_sex = (ImageView) headView.findViewById(R.id.tv_sex);

        tv_nick_name = (TextView) headView.findViewById(R.id.tv_nick_name);

        tv_isvip = (TextView) headView.findViewById(R.id.tv_isvip);

        tv_zuqun = (TextView) headView.findViewById(R.id.tv_zuqun);
        rb_star_level = (RatingBar) headView.findViewById(R.id.rb_star_level);
        iv_header = (CircleImageView) headView.findViewById(R.id.iv_header);

        tl_title = ((TitleLayout3) findViewById(R.id.tl_title));

        tl_title.setTitle("个人动态");

        lv_list = (com.elmebex.pulltorefresh.pullableview.PullableListView) findViewById(R.id.lv_list);
        pullToRefreshLayout = (com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout) findViewById(R.id.refresh_view);

        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        lv_list.addHeaderView(headView);

        // The empty-list placeholder starts hidden; loadActive shows it only when the first page
        // comes back empty.
        tv_secret.setVisibility(View.GONE);

        // The adapter starts with actiActivityModels, but loadActive replaces that list object, so
        // every change passes the current list through update().
        activeAdapterPersonal = new ActiveAdapterSelf(mContext, lv_list, actiActivityModels);

        lv_list.setAdapter(activeAdapterPersonal);

    }

    /**
     * Builds the report dialog once; btn_report gets its listener at long-press time, when the
     * target post is known.
     */
    private void initReportDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_focus_shield, null);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        reportDialog = builder.create();
        reportDialog.setCanceledOnTouchOutside(true);
    }


    //加载动态列表
    private void loadActive() {

        // Requests page pageNum of phoneNo's posts with a GET and parses the reply into a list of
        // ActivityModel.
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("phoneNo", phoneNo);


        httpUtil.sendRequest(RequestMethod.GET
                , "http://app.example/webapp/life/findOwnLife", paramters, new ObjectCallback<List<ActivityModel>>
                        (new TypeToken<List<ActivityModel>>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(List<ActivityModel> data) {
                        // A non-empty page shows the list, replaces or extends the backing list,
                        // refreshes the adapter, then moves pageNum on by one.
                        if (data != null && !data.isEmpty()) {
                            tv_secret.setVisibility(View.GONE);
                            lv_list.setVisibility(View.VISIBLE);
                            if (pageNum == 1) {
                                actiActivityModels.clear();
                                // The old list is emptied and then replaced by the server's list
                                // object, so later pages append into that object.
                                actiActivityModels = data;
                            } else {
                                actiActivityModels.addAll(data);
                            }
                            activeAdapterPersonal.update(actiActivityModels);

                            pageNum++;

                        } else {

                            // An empty first page clears the list and shows the placeholder, which
                            // can be tapped to retry. An empty later page only shows a toast and
                            // leaves pageNum unchanged.
                            if (pageNum == 1) {
                                actiActivityModels.clear();
                                activeAdapterPersonal.update(actiActivityModels);
                                tv_secret.setVisibility(View.VISIBLE);
                            } else {
                                UIHelper.toast(mContext, "没有更多了");
                            }

                        }
                        // Called in both callbacks so the pull indicator is released after a
                        // refresh or load-more whatever the outcome.
                        pullToRefreshLayout.refreshFinish(0);

                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        UIHelper.toast(mContext, "请稍候重试");
                        pullToRefreshLayout.refreshFinish(0);
                    }

                });


    }

    /**
     * Fetches the user's stored pictures with a POST and shows the first one whose picType is 5 in
     * iv_header_img. Example: for types [1, 5, 5] the second entry is shown and the loop returns
     * at once. With no match, or an empty reply, the image stays as laid out.
     */
    private void findHeaderPic() {

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);

        // Nulls are serialized so a missing phoneNo still appears in the log as null.
        LogUtil.e(TAG, new GsonBuilder().serializeNulls().create().toJson(params));

        httpUtil.sendRequest(RequestMethod.POST
                , "http://app.example/webapp/user/findUserPic", params, new ObjectCallback<List<UserPicEntity>>(new TypeToken<List<UserPicEntity>>() {
                }.getType()) {


                    @Override
                    public void onSuccess(List<UserPicEntity> data) {

                        if (data != null && !data.isEmpty()) {
                            for (UserPicEntity u : data) {
                                if (u.getPicType() == 5) {
                                    ImageLoader.getInstance().displayImage(u.getPicUrl(), iv_header_img);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorDesc) {

                        UIHelper.toast(mContext, "图片更新失败");
                    }
                });
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * runnables run there. That moves the upload callback's result onto the UI thread before
     * updateUserPicInfo touches views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PIC_UPLOAD_SUCCESS) {
                updateUserPicInfo((String) msg.obj);
            }

        }
    };

    /**
     * Saves an uploaded picture URL for phoneNo under picType 5, the same type findHeaderPic reads
     * back. On success the remote URL replaces the local preview in iv_header_img.
     */
    private void updateUserPicInfo(final String picturePath) {

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("picUrl", picturePath);
        params.put("picType", "5");

        LogUtil.e(TAG, new GsonBuilder().serializeNulls().create().toJson(params));

        httpUtil.sendRequest(RequestMethod.POST
                , "http://app.example/webapp/user/userPicInfo", params, new ObjectCallback<String>(new TypeToken<String>() {
                }.getType()) {


                    @Override
                    public void onSuccess(String data) {
                        ImageLoader.getInstance().displayImage(picturePath, iv_header_img);
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        ToastUtil.showToast(mContext, "图片更新失败");
                    }
                });
    }


    @Override
    protected void initListener() {
        // Refresh resets pageNum to 1 before loading, and load-more keeps the current pageNum.
        // Both wait 1000 ms on handler before calling loadActive.
        pullToRefreshLayout.setOnRefreshListener(new com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout pullToRefreshLayout) {

                pageNum = 1;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        loadActive();
                    }
                }, 1000);

            }


            @Override
            public void onLoadMore(com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout pullToRefreshLayout) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadActive();
                    }
                }, 1000);

            }
        });

        // Long-press on a post opens the delete dialog on the viewer's own page and the report
        // dialog on anyone else's. Returning true consumes the event, so no click follows.
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header view and carries no post.
                if (position != 0) {
                    ActivityModel activityModel = null;
                    // The post is read from the row's tag when the row is a TextView, otherwise
                    // from the tag on its tv_motch child.
                    if (view instanceof TextView) {
                        activityModel = (ActivityModel) view.getTag();
                    } else {
                        TextView tv = (TextView) view.findViewById(R.id.tv_motch);
                        activityModel = (ActivityModel) tv.getTag();
                    }

                    if (activityModel != null) {
                        if (phoneNo.equals(MyApp.getUserPhone())) {
                            deleteDialog.show();
                            // The listener is replaced on every long-press so the shared button
                            // acts on this row's post.
                            btn_delete.setOnClickListener(new DeleteListener(activityModel));
                        } else {
                            reportDialog.show();
                            btn_report.setOnClickListener(new ReportButtonClickListener(activityModel));
                        }
                    }
                }


                return true;
            }
        });

        // Tapping the empty placeholder retries from the first page.
        tv_secret.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                pageNum = 1;
                loadActive();
            }
        });
    }

    /**
     * Builds the spinner used by deleteActive. It cannot be cancelled by an outside touch or the
     * back key, so it stays up until the request's callback dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("请稍等...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed; other keys go on to the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Deletes a post on the server with a GET carrying its id and the logged-in account's phone.
     * On success the post is also removed locally, and other screens are told through EventBus and
     * a local broadcast.
     */
    private void deleteActive(final ActivityModel activityModel) {
        progressDialog.show();
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("id", String.valueOf(activityModel.getId()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));


        httpUtil.sendRequest(RequestMethod.GET
                , "http://app.example/webapp/life/deleteLifeInfo", paramters, new ObjectCallback<AsyncTask.Status>
                        (new TypeToken<AsyncTask.Status>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(AsyncTask.Status data) {

                        progressDialog.dismiss();

                        UIHelper.toast(mContext, "删除成功");

                        int index = -1;

                        // Ids are compared as int values, so boxed ids match by value rather than
                        // by reference. Example: ids [7, 12, 30] with 12 deleted give index 1.
                        for (int i = 0; i < actiActivityModels.size(); i++) {
                            if (actiActivityModels.get(i).getId().intValue() == activityModel.getId().intValue()) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            // An int argument picks List.remove by index, so the entry at the
                            // found position is removed.
                            actiActivityModels.remove(index);
                        }
                        activeAdapterPersonal.update(actiActivityModels);
                        // Carries the deleted id to EventBus subscribers so other lists can drop
                        // the same post.
                        EventActiveDelete eventActiveDelete = new EventActiveDelete();
                        eventActiveDelete.id = activityModel.getId();
                        EventBus.getDefault().post(eventActiveDelete);

                        Intent intent = new Intent("com.elmebex.zhilubaby:action_delect_and_update_active_image");

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    }


                    @Override
                    public void onFailure(String errorDesc) {
                        progressDialog.dismiss();
                        // On failure the server's error text is shown as it is.
                        UIHelper.toast(mContext, errorDesc);
                    }

                });

    }


    /**
     * Starts this screen for a phone number, stored under the "phoneNo" extra that initData reads.
     */
    public static void actionStart(Context context, String phoneNo) {
        Intent intent = new Intent(context, PersonalActiveActivity.class);
        intent.putExtra("phoneNo", phoneNo);
        context.startActivity(intent);
    }

    /**
     * Builds the shared delete dialog; btn_delete's listener is set at long-press time with the
     * chosen post.
     */
    private void initDeleteDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(true);
    }


    @Override
    protected void initData() {

        // Dialogs are built before any request starts, so the long-press handlers never find them
        // null.
        tl_title.setTitle("个人动态");

        initProgressDialog();

        initReportDialog();

        tv_publish.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so reload events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);

        initPublishDialog();
        initDeleteDialog();

        phoneNo = getIntent().getStringExtra("phoneNo");

        // Without a phone number only a toast appears; no request is sent and the list stays
        // empty.
        if (StringUtils.isEmpty(phoneNo)) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            // Visitors lose the publish button and get different placeholder text. The owner gets
            // a header long-press that opens the image chooser.
            if (!phoneNo.equals(MyApp.getUserPhone())) {
                tv_publish.setVisibility(View.GONE);
                tv_secret.setText("他/她还没有发布任何动态");
            } else {
                headView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showChooseImglDialog();
                        return true;
                    }
                });
            }
            // Three independent requests whose replies may arrive in any order; each updates its
            // own views.
            findHeaderPic();
            loadUserInfo();
            loadActive();
        }

    }


    //加载用户信息
    private void loadUserInfo() {

        // Loads profile fields with a POST; this endpoint takes the key phoneNO.
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("phoneNO", String.valueOf(phoneNo));
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST
                , "http://app.example/webapp/userNetworkInfo/findUserNetworkInfoByPhone", paramters, new ObjectCallback<INetWorkUserModel>
                        (new TypeToken<INetWorkUserModel>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(INetWorkUserModel data) {

                        // A null profile leaves the header unchanged.
                        if (data != null) {
                            netWorkUserModel = data;
                            setViews(data);
                        }

                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        UIHelper.toast(mContext, "获取用户信息失败！");
                    }

                });

    }


    /**
     * Builds a chooser with two buttons. Each one dismisses the dialog before opening the
     * picture-and-text or the video publish screen.
     */
    private void initPublishDialog() {
        View view = View.inflate(mContext, R.layout.dialog_publish_active, null);
        Button bt_pic_text = (Button) view.findViewById(R.id.bt_pic_text);
        Button bt_video = (Button) view.findViewById(R.id.bt_video);

        bt_pic_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPublishActive.dismiss();
                PublishActiveActivity.actionStart(mContext);
            }
        });

        bt_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPublishActive.dismiss();
                PublishVideoActiveActivity.actionStart(mContext);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);

        dialogPublishActive = builder.create();
        dialogPublishActive.setCanceledOnTouchOutside(true);

    }

    /**
     * Left empty; clicks are handled in the onClick override.
     */
    @Override
    protected void processClick(View v) {

    }

    public void onEvent(ActivityModel activityModel) {
    }

    /**
     * greenrobot EventBus delivers ReloadEvent posts here by method name and parameter type; the
     * list reloads from page 1.
     */
    public void onEvent(ActiveReloadEvenbus activeReloadEvenbus) {
        if (activeReloadEvenbus != null) {
            pageNum = 1;
            loadActive();

        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish:
                PublishActiveFromShadow.actionStart(mContext);
                break;
            case R.id.ll_take_pic:
                dialogImage.dismiss();
                break;
            // Opens the system gallery picker with request code 100, which onActivityResult
            // matches.
            case R.id.ll_photo:
                dialogImage.dismiss();
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 100);
                break;
            case R.id.ll_cancle:
                dialogImage.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the gallery pick. The chosen file is previewed locally at once, then uploaded. The
     * uploaded URL goes back through handler so updateUserPicInfo runs on the main thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are ignored without a message.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // A content URI is resolved to a file path; a null path gets a failure toast and
                // no upload.
                final String imgPath = FileUtil.getRealFilePath(mContext, uri);
                if (imgPath != null) {
                    ImageLoader.getInstance().displayImage("file:///" + imgPath, iv_header_img);
                    UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE).uploadPicture(imgPath).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                        @Override
                        public void onUploadSuccess(String url) {
                            Message message = new Message();
                            message.what = PIC_UPLOAD_SUCCESS;
                            message.obj = url;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onUploadFailure(int picCount) {
                            ToastUtil.showToast(mContext, "图片上传失败！");
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "获取图片路径失败！");
                }


            } else {
                ToastUtil.showToast(mContext, "获取图片路径失败！");
            }


        }

    }

    /**
     * Unregistering stops EventBus from delivering events to the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Creates the image-choice dialog on first use and reuses it afterwards. Its rows route taps
     * to this activity's onClick.
     */
    private void showChooseImglDialog() {
        if (dialogImage == null) {
            View view = View.inflate(mContext, R.layout.dialog_choose_image1,
                    null);

            dialogImage = new Dialog(mContext, R.style.transparentFrameWindowStyle);
            dialogImage.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ll_photo = (LinearLayout) view.findViewById(R.id.ll_photo);
            ll_cancle = (LinearLayout) view.findViewById(R.id.ll_cancle);
            ll_photo.setOnClickListener(this);
            ll_cancle.setOnClickListener(this);
        }
        dialogImage.setCanceledOnTouchOutside(true);
        dialogImage.show();
    }


    /**
     * Holds the post picked at long-press time. The dialog is dismissed before the delete request
     * shows its spinner.
     */
    private class DeleteListener implements View.OnClickListener {

        public ActivityModel activityModel;

        public DeleteListener(ActivityModel activityModel) {
            this.activityModel = activityModel;
        }

        @Override
        public void onClick(View v) {
            deleteDialog.dismiss();
            deleteActive(activityModel);
        }
    }


    /**
     * Holds the post picked at long-press time; a tap dismisses the dialog and opens the report
     * screen for that post.
     */
    private class ReportButtonClickListener implements View.OnClickListener {

        private ActivityModel activityModel;

        public ReportButtonClickListener(ActivityModel activityModel) {
            this.activityModel = activityModel;
        }

        @Override
        public void onClick(View v) {
            reportDialog.dismiss();
            ReportActiveActivity.actionStart(mContext, activityModel);
        }

    }


}
