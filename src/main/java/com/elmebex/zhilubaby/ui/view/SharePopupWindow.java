/*
 * Builds a popup of share targets for either a workplace dynamic (TbDynamicUser) or a job posting
 * (TbJob) and runs the chosen share or action. The top grid holds the targets built in initDatas,
 * extended by initZhiluFriend or addSharedVal. The bottom grid holds a single delete or report
 * entry built by initOther. In the top grid's click handler the dynamic is checked first, then the
 * job; when neither is set, taps do nothing. Items are matched by their sharedText label rather
 * than by position, so labels and click branches must stay in step.
 */
package com.elmebex.zhilubaby.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.SharedAdapter;
import com.elmebex.zhilubaby.dao.WorkPlaceDao;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.modelextend.Defaultcontent;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.model.ReportExtend;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.RollGridView;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.maplibrary.ui.pop.BasePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Filled by Inject in initViews. initDatas and initEvents dereference it, so initViews has to
     * run before them.
     */
    @GetView(R.id.id_share_grid)
    private RollGridView mSharedView;
    @GetView(R.id.id_share_grid_two)
    private GridView mSharedViewTwo;
    /**
     * Adapter over sharedDatas. addSharedVal updates it in place, while initZhiluFriend gives the
     * grid a new adapter over the same list.
     */
    private SharedAdapter mSharedAdapter;
    /**
     * Top-grid items, each a JSONObject with sharedImg (a drawable id) and sharedText (a label).
     * The top click handler indexes this list by the tapped position.
     */
    private List<JSONObject> sharedDatas;
    /**
     * Bottom-grid items built by initOther. The bottom click handler reads this list.
     */
    private List<JSONObject> datas;
    /**
     * When non-null, the top-grid click handler shares this dynamic and ignores tbJob.
     */
    private TbDynamicUser tbDynamicUser;
    private TbJob tbJob;
    private int[] drawIds = null;
    private String[] texts = null;

    public SharePopupWindow(Context context, View contentView) {
        super(context, contentView);
    }

    public static SharePopupWindow newInstance(Context context) {
        View view = BaseUtils.inflate(context, R.layout.share_popuowindow);
        view.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return new SharePopupWindow(context, view);
    }

    @Override
    public void initViews() {
        Inject.init(this).initView();
    }

    @Override
    public void initDatas() {
        // drawIds and texts are parallel arrays: entry i of each forms item i, so both must keep
        // the same length and order.
        drawIds = new int[]{R.drawable.selector_share_weixin, R.drawable.selector_share_circle,
                R.drawable.selector_share_qq, R.drawable.selector_share_zone,
                R.drawable.selector_share_sina};
        texts = new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博"};
        sharedDatas = new ArrayList<JSONObject>();
        for (int i = 0; i < drawIds.length; i++) {
            JSONObject data = new JSONObject();
            data.put("sharedImg", drawIds[i]);
            data.put("sharedText", texts[i]);
            sharedDatas.add(data);
        }
        mSharedAdapter = new SharedAdapter(_Context, sharedDatas, R.layout.item_adapter_shared);
        mSharedView.setAdapter(mSharedAdapter);
        mSharedViewTwo.setSelector(android.R.color.transparent);

    }

    /**
     * Chooses the single bottom item: delete when the dynamic's user id equals
     * TbUserInfo.getUserId(), report otherwise. tbDynamicUser must be set first. If it or its user
     * id is null, the exception is caught and printed, datas stays empty and the grid keeps its
     * previous adapter.
     */
    public void initOther() {
        try {
            datas = new ArrayList<JSONObject>();
            JSONObject data = new JSONObject();
            if (tbDynamicUser.getUserInfoId().equals(TbUserInfo.getUserId())) {
                data.put("sharedImg", R.drawable.selector_share_delete);
                data.put("sharedText", "删除");
                datas.add(data);
                mSharedViewTwo.setAdapter(new SharedAdapter(_Context, datas, R.layout.item_adapter_shared));
            } else {
                data.put("sharedImg", R.drawable.selector_share_report);
                data.put("sharedText", "举报");
                datas.add(data);
                mSharedViewTwo.setAdapter(new SharedAdapter(_Context, datas, R.layout.item_adapter_shared));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends the 职路好友 item to the end of the top grid. The job branch of the top click handler
     * opens SelFriendActivity for it.
     */
    public void initZhiluFriend() {
        JSONObject json = new JSONObject();
        json.put("sharedImg", R.drawable.selector_share_zhilu_friend);
        json.put("sharedText", "职路好友");
        sharedDatas.add(json);
        mSharedView.setAdapter(new SharedAdapter(_Context, sharedDatas, R.layout.item_adapter_shared));
    }

    /**
     * Replaces the bottom grid's adapter with the given list. Taps on the bottom grid are still
     * resolved against datas from initOther.
     */
    public void setShareAdapter(List<JSONObject> datas) {
        mSharedViewTwo.setAdapter(new SharedAdapter(_Context, datas, R.layout.item_adapter_shared));
    }

    /**
     * Adds one top-grid item. With a position, e.g. addSharedVal(id, label, 0), the item is
     * inserted into sharedDatas at index 0, ahead of the five defaults, and the adapter is
     * notified. An index beyond the list size throws IndexOutOfBoundsException. Without a
     * position, the item goes through the adapter's add.
     */
    public void addSharedVal(int drawId, String val, Integer... pos) {
        JSONObject data = new JSONObject();
        data.put("sharedImg", drawId);
        data.put("sharedText", val);
        if (pos != null && pos.length > 0) {
            sharedDatas.add(pos[0], data);
            mSharedAdapter.notifyDataSetChanged();
        } else {
            mSharedAdapter.add(data);
        }
        // Both paths end by setting the same adapter on the grid again.
        mSharedView.setAdapter(mSharedAdapter);

    }

    @Override
    public void initEvents() {
        // Only the labels tested in the chains below trigger an action. A tap on any other label
        // is ignored.
        mSharedView.getGridView().setOnItemClickListener((parent, view, position, id) -> {

            String url = Defaultcontent.url;
            String imgurl = Defaultcontent.defimgurl;
            // Dynamic branch: the link is Defaultcontent.url followed by id=<dynamic id>, so id 42
            // yields the base followed by id=42.
            if (tbDynamicUser != null) {
                url += ("id=" + tbDynamicUser.getId());
                TbDynamicMessage dynamicMessage = tbDynamicUser.getDynamicMessage();
                // 分享内容正文
                String mainBody = dynamicMessage.getMainBody();
                // 图片地址
                String resourceUrl = dynamicMessage.getResourceUrl();
                // The first entry of a ;-separated list becomes the share image, e.g. a.jpg;b.jpg
                // gives a.jpg. The length check covers input such as ;; for which split returns an
                // empty array; the default image is then kept.
                if (BaseUtils.isNotEmpty(resourceUrl) && resourceUrl.split(";").length > 0) {
                    imgurl = resourceUrl.split(";")[0];
                }
                // The label at the tapped position picks the platform. The SINA share uses the
                // user's name in its text while the others use mainBody. The WEIXIN_CIRCLE share
                // puts mainBody in the title and sets no separate text.
                String shareText = sharedDatas.get(position).getString("sharedText");
                if (shareText.equals("微信好友")) {
                    // 微信分享
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(Defaultcontent.workplace_title).withText(mainBody)
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(url).setCallback(umShareListener).share();
                } else if (shareText.equals("朋友圈")) {
                    // 朋友圈分享
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(mainBody)
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(url).setCallback(umShareListener).share();
                } else if (shareText.equals("QQ好友")) {
                    // qq分享
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.QQ).withTitle(Defaultcontent.workplace_title).withText(mainBody)
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(url).setCallback(umShareListener).share();
                } else if (shareText.equals("QQ空间")) {
                    // qq空间
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.QZONE).withTitle(Defaultcontent.workplace_title).withText(mainBody)
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(url).setCallback(umShareListener).share();
                } else if (shareText.equals("新浪微博")) {
                    // 新浪
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.SINA).withTitle(Defaultcontent.workplace_title).withText(tbDynamicUser.getUserInfo().getUserName() + "的职场动态")
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(url).setCallback(umShareListener).share();
                } else if (shareText.equals("职场动态")) {
                    // The 职场动态 label is not among the defaults and only appears if a caller adds
                    // it, for example through addSharedVal. Confirming posts the dynamic's user
                    // id, message type, body and resources as JSON while a loading dialog is
                    // shown.
                    DialogUtils.showMsgDialog(_Context, "提示", "是否要分享这条动态?", "确定", new DialogClickEvent() {

                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText2) {

                            // The confirmation dialog is closed before the loading dialog opens,
                            // and both HTTP outcomes close the loading dialog again.
                            dialog.dismiss();
                            LoadDialog loadDia = DialogUtils.showLoadDialog(null, "正在发布...", _Context);
                            JSONObject param = new JSONObject();
                            param.put("userInfoId", tbDynamicUser.getUserInfoId());
                            param.put("msgType", tbDynamicUser.getDynamicMessage().getMsgType());
                            param.put("mainBody", tbDynamicUser.getDynamicMessage().getMainBody());
                            param.put("resourceUrl", tbDynamicUser.getDynamicMessage().getResourceUrl());
                            HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/createActMsg").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {

                                @Override
                                public void onSuccess(String funName, String msg, Object data) {
                                    BaseUtils.showToast("分享动态成功");
                                    DialogUtils.dismissDialog(loadDia);
                                    // On success, the returned data is put under the TbDynamicUser
                                    // key and broadcast with the PUBDYN action.
                                    BroadCastUtils.getInstance().putIntent("TbDynamicUser", data).sendBroadCast("PUBDYN").sendBroadCast("PUBDYN");
                                }

                                @Override
                                public void onError(String funName, int code, String msg) {
                                    BaseUtils.showToast("分享动态失败");
                                    DialogUtils.dismissDialog(loadDia);
                                }
                            });
                        }
                    });

                }

            } else if (tbJob != null) {

                // Job branch: the link is a fixed job-detail page with id=<job id> appended. The
                // share text is the enterprise name followed by a fixed recruiting phrase.
                String jobUrl = "http://www.share-site.example/com.elmebex.uba.webapp/app/sharejob/jobDetils.html?";
                jobUrl += ("id=" + tbJob.getId());
                // 工作名称
                String jobName = tbJob.getJobsName();
                // 图片地址
                String resourceUrl = tbJob.getEnterprise().getHeadPic();
                String content = tbJob.getEnterprise().getEpName();
                // The enterprise head picture is split the same way as the dynamic's resources;
                // without one, the default image stays.
                if (BaseUtils.isNotEmpty(resourceUrl) && resourceUrl.split(";").length > 0) {
                    imgurl = resourceUrl.split(";")[0];
                }
                String shareText = sharedDatas.get(position).getString("sharedText");
                if (shareText.equals("微信好友")) {
                    // 微信分享
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(jobName).withText(content + "正在招聘人才，好机会不容错过")
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(jobUrl).setCallback(umShareListener).share();
                } else if (shareText.equals("朋友圈")) {
                    // 朋友圈分享
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(content + "正在招聘人才，好机会不容错过")
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(jobUrl).setCallback(umShareListener).share();
                } else if (shareText.equals("QQ好友")) {
                    // qq分享
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.QQ).withTitle(jobName).withText(content + "正在招聘人才，好机会不容错过")
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(jobUrl).setCallback(umShareListener).share();
                } else if (shareText.equals("QQ空间")) {
                    // qq空间
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.QZONE).withTitle(jobName).withText(content + "正在招聘人才，好机会不容错过")
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(jobUrl).setCallback(umShareListener).share();
                } else if (shareText.equals("新浪微博")) {
                    // 新浪
                    new ShareAction((Activity) _Context).setPlatform(SHARE_MEDIA.SINA).withTitle(jobName).withText(content + "正在招聘人才，好机会不容错过")
                            .withMedia(new UMImage(_Context, imgurl)).withTargetUrl(jobUrl).setCallback(umShareListener).share();
                } else if (shareText.equals("职路好友")) {
                    // 职路好友 opens the friend picker with the SENDPOSITION type and the job id
                    // instead of an external share.
                    SelFriendActivity.start(_Context, SelFriendType.SENDPOSITION, tbJob.getId());
                }
            }
        });
        // Bottom grid: delete asks WorkPlaceDao to remove the dynamic and, on success, broadcasts
        // the result under DELDYN; errors are ignored. Report opens ReportExtend for the dynamic's
        // id and then dismisses the popup.
        mSharedViewTwo.setOnItemClickListener((parent, view, position, id) -> {
            String shareText = datas.get(position).getString("sharedText");
            if (shareText.equals("删除")) {
                WorkPlaceDao.removeWorkPlace(_Context, tbDynamicUser, new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        BroadCastUtils.getInstance().putIntent("TbDynamicUser", data).sendBroadCast("DELDYN").sendBroadCast("DELDYN");
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                    }
                });
            } else if (shareText.equals("举报")) {
                ReportExtend.start(_Context, tbDynamicUser.getId(), "http://203.0.113.10/com.elmebex.uba.webapp/dyna/accuInter");
                dismiss();
            }
        });
    }


    /**
     * Shared by every ShareAction built here. It only shows a short toast for success, failure or
     * cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(_Context, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(_Context, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(_Context, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    public void show(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Gravity.CENTER with zero offsets centers the popup in the window that holds v, wherever
        // v sits on screen.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View arg0) {

    }

    public TbDynamicUser getTbDynamicUser() {
        return tbDynamicUser;
    }

    /**
     * Selects the dynamic branch of the share handler. initOther also reads this value, so set it
     * before calling initOther.
     */
    public void setTbDynamicUser(TbDynamicUser tbDynamicUser) {
        this.tbDynamicUser = tbDynamicUser;
    }


    public TbJob getTbJob() {
        return tbJob;
    }

    /**
     * Selects the job branch, which the top click handler uses only while tbDynamicUser is null.
     */
    public void setTbJob(TbJob tbJob) {
        this.tbJob = tbJob;
    }
}
