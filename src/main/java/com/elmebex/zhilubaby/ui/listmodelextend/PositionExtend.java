/*
 * Main job list screen. It builds a top bar, a publish button and a search header, and their
 * visibility depends on the user type. Broadcasts refresh the list or re-apply that visibility,
 * and EventBus job events replace the matching row in place. Publishing is a two-step HTTP flow:
 * publish_active fetches the user's jobs and offers the unpublished ones in a picker, then
 * publishJob posts the chosen one and reloads. onBeforeServerData and onAfterServer swap in an
 * orange banner that counts new items on a first-page load, fade it out, and then restore the
 * search header. The banner uses the id field, which carries over between loads.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.imp.BroadCastReceiveImp;
import com.elmebex.zhilubaby.util.UIUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class PositionExtend extends AbstractListModelExtend implements OnTopBarListener, BroadCastUtils.OnBroadcastReceiver {
    @GetView(R.id.id_search_layout)
    View mHeadView;
    private MyTopBarView mTopBarView;
    private Button _PublishView;
    @GetView(R.id.searchedittext)
    EditText searchedittext;
    private LoadDialog loadDialog;
    private BroadCastUtils _BroadCastUtils;
    /**
     * Recreated on each load in onAfterServer and removed from the list headers in
     * onBeforeServerData.
     */
    private TextView orangeTextView;
    /**
     * Id of the first job from the last first-page load; null until such a load has data, meaning
     * every item counts as new.
     */
    private Integer id=null;
    /**
     * Holds the POSITIONACTION registration from initView; _BroadCastUtils holds the one from
     * initEvent, and onDestroy unregisters both.
     */
    private BroadCastUtils register;

    @Override
    protected void initView() {
        super.initView();
        EventBus.getInstance().register(this);
        // This receiver is a BroadCastReceiveImp, while the initEvent registration delivers to
        // this class's onReceive.
        register = BroadCastUtils.getInstance(mContext).register("POSITIONACTION").setOnBroadcastReceiver(new BroadCastReceiveImp());
        mTopBarView = new MyTopBarView(mContext);
        mTopBarView.init(MyTopBarView.TopBarStyle.showRight, "职位");
        // Only user type "103301" loses the right icon here; onReceive later applies a different
        // rule keyed on "103302".
        if (TbUserInfo.getUserTypeId().equals("103301")) {
            mTopBarView.getRightLayout().setVisibility(View.GONE);
        } else {
            mTopBarView.setRightIcon(R.drawable.icon_msg);
        }
        mListModelBaseView.addHeaderView(mTopBarView);
        mTopBarView.setOnTopbarListener(this);
        _PublishView = UIUtils.createPublishButton(mContext);
        mListModelBaseView.addView(_PublishView);
        // The publish button is shown only for user type "103302", the same value onReceive
        // checks.
        if(TbUserInfo.getUserInfo().getUserType().equals("103302")){
            _PublishView.setVisibility(View.VISIBLE);
        }else {
            _PublishView.setVisibility(View.GONE);
        }

        // initTagClick is given mListModelBaseView, so it runs after the publish button has been
        // added to that view.
        Inject.init(this).initView().initClick().initTagClick(this.mListModelBaseView);

        // Tapping the search header opens the same search model as search().
        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.search_position_model).start();
            }
        });
    }

    @Override
    protected void initEvent() {
        // These three actions are delivered to onReceive below.
        _BroadCastUtils = BroadCastUtils.getInstance(this.mContext).register("USERINFOCHANGE", "SHAREOK","REFRESHPOS").setOnBroadcastReceiver(this);

    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

        // Opens the interaction list for the current user; overridePendingTransition must follow
        // start to animate that transition.
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.job_interaction_listmodel)
                .putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
                .start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);

    }


    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        // register is always set by initView, while _BroadCastUtils is null-checked because
        // initEvent sets it separately.
        register.unregisterReceiver();
        if (_BroadCastUtils != null) {
            _BroadCastUtils.unregisterReceiver();
        }
        return super.onDestroy();
    }

    /**
     * Finds the row whose id matches by comparing int values, which avoids Integer identity
     * comparison; both ids must be non-null. Each of the four listed actions replaces the row with
     * the incoming job. Any other action leaves the row as is but still refreshes the adapter. If
     * no row matches, nothing changes.
     */
    public void onEvent(String action, TbJob tbJob) {
        List datas = this.mAdapter.getDatas();
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            TbJob _tbJob = (TbJob) datas.get(i);
            if (_tbJob.getId().intValue() == tbJob.getId().intValue()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (action.equals("job_top_add")) {
                datas.set(index, tbJob);
            } else if (action.equals("job_top_rem")) {
                datas.set(index, tbJob);
            } else if (action.equals("job_com_add")) {
                datas.set(index, tbJob);
            } else if (action.equals("job_rep_add")) {
                datas.set(index, tbJob);
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.searchedittext)
    public void search() {
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.search_position_model).start();
    }

    @OnTagClick("publish")
    public void publish_active() {

        // Kept in a field so both HTTP callbacks can dismiss it.
        loadDialog = DialogUtils.showLoadingDialog(this.mContext, "请稍等...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userInfoId", Integer.valueOf(TbUserInfo.getUserId()));
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/job/searchJob")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, final String msg, Object data) {
                        loadDialog.dismiss();
                        // The response body is parsed as a JSON array of TbJob; a null or empty
                        // result shows the "no jobs" dialog instead.
                        final List<TbJob> tbjobs = JSONObject.parseArray(msg, TbJob.class);
                        if (tbjobs != null && !tbjobs.isEmpty()) {
                            List<String> names = new ArrayList<String>();
                            // jobs shown in the list, in the same order as names
                            final List<TbJob> unpublishedJobs = new ArrayList<TbJob>();
                            //需要过滤已经发布的
                            for (TbJob _t : tbjobs) {
                                String isPublish = _t.getIsPublish();
                                // Comparing from the constant side means a null isPublish counts
                                // as unpublished rather than throwing.
                                if(!"102501".equals(isPublish)) {
                                    names.add(_t.getJobsName());
                                    unpublishedJobs.add(_t);
                                }
                            }
                            // Every job was already published, so a toast is shown and no picker
                            // opens.
                            if (!BaseUtils.isListNotEmpty(names)) {
                                showToast("没有可以发布的职位...");
                                return;
                            }

                            ListViewUtils.newInstance(names, "请选择要发布的职位", mContext)
                                    .setOnListViewClick(new ListViewEvent() {
                                        @Override
                                        public void onItemLongClickEvent(int position, String item) {

                                        }

                                        @Override
                                        public void onItemClickEvent(int position, String item, ListView lv) {
                                            // Example: server jobs A (published), B and C give
                                            // names [B, C], so tapping position 1 publishes C.
                                            publishJob(unpublishedJobs.get(position));
                                        }
                                    })
                                    .show();
                        }else{
                            DialogUtils.showMsgDialog(mContext, "提示", "暂无职位", "确定", new DialogClickEvent() {
                                @Override
                                public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                                    dialog.dismiss();
                                }
                            });
                        }


                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast("查询职位失败");
                    }
                });
    }

    /**
     * Posts the job id with the user's current city. On success it shows the server message and
     * reloads the list through exec(true); on error it shows the message.
     */
    private void publishJob(TbJob tbJob) {
        loadDialog = DialogUtils.showLoadingDialog(this.mContext, "请稍等...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", tbJob.getId().intValue());
        jsonObject.put("publishCity", TbUserInfo.getUserInfo().getCurrentCity());
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/job/publishJob")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                        mListModelBaseView.exec(true);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                    }
                });
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {

        // USERINFOCHANGE re-applies the publish button and right-icon visibility; SHAREOK and
        // REFRESHPOS both just reload the list.
        if ("USERINFOCHANGE".equals(action)) {
            // Unlike initView, any type other than "103302" hides both the right layout and the
            // publish button here.
            if ("103302".equals(TbUserInfo.getUserTypeId())) {
                mTopBarView.setRightIcon(R.drawable.icon_msg);
                _PublishView.setVisibility(View.VISIBLE);
                mTopBarView.getRightLayout().setVisibility(View.VISIBLE);
            } else {
                _PublishView.setVisibility(View.GONE);
                mTopBarView.getRightLayout().setVisibility(View.GONE);
            }

        } else if ("SHAREOK".equals(action)) {
            this.mListModelBaseView.exec(true);
        } else if ("REFRESHPOS".equals(action)) {
            this.mListModelBaseView.exec(true);
        }

    }
    @Override
    public boolean onBeforeServerData(List datas) {
        // Drops the banner from the previous load before new data arrives, so at most one banner
        // header is in the list.
        mListModelBaseView.getListView().removeHeaderView(orangeTextView);
        return super.onBeforeServerData(datas);
    }
    @Override
    public void onAfterServer(boolean isFirst, List datas) {
        super.onAfterServer(isFirst, datas);
         // A fresh banner is added for every load and starts hidden until the first-page check
         // below decides.
         orangeTextView = (TextView) BaseUtils.inflate(this.mContext, R.layout.orange_textview);
        this.mListModelBaseView.getListView().addHeaderView(orangeTextView);
        orangeTextView.setVisibility(View.GONE);
        mHeadView.setVisibility(View.GONE);
        // Only a first-page load with data shows the banner; otherwise the search header returns
        // at once and the banner is removed.
        if (isFirst&&BaseUtils.isListNotEmpty(datas)) {
            orangeTextView.setVisibility(View.VISIBLE);
            // Fades from full opacity to 0.1 over 3000 ms; when it ends, the listener restores the
            // search header and removes the banner header.
            AlphaAnimation aAnaiamtion = new AlphaAnimation(1, (float) (0.1));
            aAnaiamtion.setDuration(3000);
            if(orangeTextView.getVisibility()== View.VISIBLE){
                orangeTextView.startAnimation(aAnaiamtion);
                orangeTextView.setVisibility(View.VISIBLE);

            }else {
                orangeTextView.setVisibility(View.GONE);
            }
            aAnaiamtion.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHeadView.setVisibility(View.VISIBLE);
                    orangeTextView.setVisibility(View.GONE);
                    mListModelBaseView.getListView().removeHeaderView(orangeTextView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Example: the previous first id is 42 and the new ids are [50, 47, 42, 40], so j
            // stops at 2 and two new items are reported. If 42 is absent, j reaches datas.size()
            // and every item counts.
            if (id!=null){
                // the new ones are those above the first job of the last load
                int j=0;
                while (j < datas.size() && !id.equals(((TbJob) datas.get(j)).getId())) {
                    j++;
                }
                orangeTextView.setText("成功为您推荐了"+ j +"条新内容");
            }else {
                orangeTextView.setText("成功为您推荐了"+datas.size()+"条新内容");
            }
            // datas is non-empty here because of the check above, so index 0 exists.
            id = ((TbJob) datas.get(0)).getId();
        }else {
            mHeadView.setVisibility(View.VISIBLE);
            mListModelBaseView.getListView().removeHeaderView(orangeTextView);
        }
    }
}
