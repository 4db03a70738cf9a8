/*
 * Binds one job and its enterprise into a list row, then wires the row's actions. The enterprise
 * supplies the industry icon, name, first avatar and coordinates; the job supplies up to three
 * tags, the relay count and the pinned state. Distance is measured from the location kept by the
 * application singleton. A long press offers sharing or deleting; deleting goes through sendHttp,
 * which on success removes the row at the position captured during binding and refreshes the list.
 * Taps open the friend picker, the comment list or the job detail screen, and the pin button
 * toggles the pinned state through DataUtils.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.MyApplcation;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.maplibrary.entity.MyPointMsg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Store_Adapter extends AutoIntoValAdapter {

    /**
     * Keeps at least one integer digit and always two decimals, e.g. 0.5 becomes "0.50" and
     * 12.3456 becomes "12.35"; it is static, so every adapter instance shares one formatter.
     */
    private static DecimalFormat fnum = new DecimalFormat("##0.00");

    @SuppressLint("NewApi")
    @Override
    public void conver(BaseViewHolder holder, final int position, int viewType, Object obj) {
        // Runs the base adapter's binding first, so the explicit settings below are applied after
        // it.
        super.conver(holder, position, viewType, obj);
        final TbJob _TbJob = (TbJob) obj;

        final TbEnterprise mTbEnterprise = _TbJob.getEnterprise();

        ImageView imageView = (ImageView) holder.getView(R.id.industry);
        // The icon resource is chosen from the enterprise's industry value by BaseDataUtils.
        imageView.setImageResource(BaseDataUtils.getIndustryIcon(mTbEnterprise.getIndustry()));

        holder.setValue(R.id.epName, mTbEnterprise.getEpName());

        // 设置头像
        ImgLoadUtils.setImage((ImageView) holder.getView(R.id.iv_company_headpic),
                mTbEnterprise.getHeadPic().split(";")[0],R.drawable.default_useravatar, R.drawable.default_useravatar);

        /**
         * 显示职位标签 最多显示 3 个
         */
        TagFlowLayout tagView = (TagFlowLayout) holder.getView(R.id.tv_edage);
        // Visibility is set in both branches, so each bind decides it afresh for the current job.
        if (BaseUtils.isNotEmpty(_TbJob.getEdge())) {
            // Tags are stored as one string separated by ";"; for example "a;b;c;d" splits into
            // four entries.
            String[] tags = _TbJob.getEdge().split(";");

            if (tags.length > 3) { // 仅显示前三个

                // Keeps indexes 0 to 2, so "a;b;c;d" shows only a, b and c.
                tags = Arrays.copyOfRange(tags, 0, 3);
            }

            MyTagAdapter mTagAdapter = new MyTagAdapter(tags, mContext);

            tagView.setAdapter(mTagAdapter);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        /**
         * 设置 距离
         */
        if (mTbEnterprise != null) {

            // A null value here means no location is available, and both null cases below show the
            // unknown-distance text.
            MyPointMsg msg = MyApplcation.getInstance_4().getPointMsg();

            TextView distanceView = (TextView) holder
                    .getView(R.id.extend);
            if (msg != null) {// 有定位信息

                // Either coordinate may be missing on the enterprise, and both are needed to build
                // a LatLng.
                if (mTbEnterprise.getLatitude()!= null && mTbEnterprise.getLongitude()!= null) {
                    LatLng llA = new LatLng(mTbEnterprise.getLatitude().doubleValue(),
                            mTbEnterprise.getLongitude().doubleValue());
                    LatLng llB = new LatLng(msg.getLatitude(), msg.getLongitude());
                    // AMapUtils returns the straight-line distance in metres, so dividing by 1000
                    // gives kilometres; 2345.6 m becomes 2.3456 and is shown as "距离2.35km".
                    double distance = AMapUtils.calculateLineDistance(llA, llB) / 1000.0;
                    distanceView.setText("距离" + fnum.format(distance) + "km");
                } else {

                    distanceView.setText("距离未知");
                }
            } else {// 没有 定位信息
                distanceView.setText("距离未知");
            }
        }

        /**
         * 长按弹出操作菜单：发送给联系人或删除
         */

        holder.getView(R.id.companyshow_position).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The order of the entries matters: index 0 is matched as share and index 1 as
                // delete in onItemClickEvent.
                List<String> list = new ArrayList<>();
                list.add("发送给联系人");
                list.add("删除");
                ListViewUtils.newInstance(list, "操作", mContext)
                        .setOnListViewClick(new ListViewEvent() {

                            @Override
                            public void onItemLongClickEvent(int pos, String item) {

                            }

                            @Override
                            public void onItemClickEvent(int pos, String item, ListView lv) {

                                if (pos == 0) {// 发送给联系人

                                    // Opens the friend picker in send-position mode with this
                                    // job's id, the same action as tapping the relay count.
                                    SelFriendActivity.start(mContext, SelFriendType.SENDPOSITION, _TbJob.getId());
                                } else if (pos == 1) {// 删除

                                    JSONObject jsonObject = new JSONObject();
                                    // The delete request names the current user as the interacting
                                    // user and this job's id as the foreign id.
                                    jsonObject.put("interactUserId", TbUserInfo.getUserId());
                                    jsonObject.put("foreignId", _TbJob.getId());
                                    // The row position captured at bind time is passed along so
                                    // the success callback knows which entry to remove.
                                    sendHttp(jsonObject.toJSONString(), "http://203.0.113.10/webapp/job/enshInter", "正在删除中...", position);
                                }
                            }
                        })
                        .show();
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });

        /**
         * 设置中转人数
         */

        holder.setText(R.id.relayNum, _TbJob.getRelayNumber() + "");

        // Tapping the relay count goes straight to sharing, without the long-press menu.
        holder.setClick(R.id.relayNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelFriendActivity.start(mContext, SelFriendType.SENDPOSITION, _TbJob.getId());
            }
        });

        /**
         * 根据 Interactions 判断是否被置顶
         */

        final RadioButton topButton = (RadioButton) holder.getView(R.id.topNum);
        // The checked state is recomputed from the job's interactions on every bind.
        if (DataUtils.isTop(_TbJob.getInteractions())) {// 已置顶

            topButton.setChecked(true);

        } else {// 未置顶

            topButton.setChecked(false);
        }

        final TextView topText = (TextView) holder.getView(R.id.animation);
        holder.setClick(R.id.topNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state is read before DataUtils.topPosition runs, so the animation plays only
                // when the job was not pinned before this tap.
                if (!DataUtils.isTop(_TbJob.getInteractions())) {// 没有置顶

                    topText.setVisibility(View.VISIBLE);
                    topText.startAnimation(AnimationUtils.loadAnimation(mContext
                            , R.anim.top_anim));

                    // Hides the floating text after 1000 ms; INVISIBLE keeps its layout space, so
                    // the row does not shift.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            topText.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                }
                // Sets the button to the opposite of the current state before topPosition is
                // called, so the UI flips immediately.
                topButton.setChecked(!DataUtils.isTop(_TbJob.getInteractions()));
                DataUtils.topPosition(_TbJob);
            }
        });

        holder.setClick(R.id.commentNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the generic list screen driven by the comment model file, passing the job
                // and its id both as a number and as the string foreignId.
                ActivityUtils.init(mContext, ListModelActivity.class)
                        .putIntent("FILENAMEMODE", R.raw.position_comment_listmodel)
                        .putIntent("tbJob", _TbJob)
                        .putIntent("id", _TbJob.getId())
                        .putIntent("foreignId", String.valueOf(_TbJob.getId()))
                        .start();
            }
        });

        holder.setClick(R.id.companyshow_position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the generic detail screen with the job serialized to a JSON string and
                // also as an object, plus fixed flags for its source and for hiding resume
                // posting.
                ActivityUtils.init(mContext, ModelActivity.class)
                        .putIntent("positionInfo", _TbJob.toJSON().toString())
                        .putIntent("foreignId", String.valueOf(_TbJob.getId()))
                        .putIntent("fromto", 1)
                        .putIntent("isShowPostResume", false)
                        .putIntent("FILENAMEMODE", R.raw.myposition_detail_model)
                        .putIntent("tbJob", _TbJob)
                        .start();
            }
        });
    }


    /**
     * 发送删除网络请求判断是否删除职位成功
     *
     * @param param   传递参数
     * @param Url     服务器网址
     * @param message 删除中...提示语
     */
    public void sendHttp(String param, String Url, String message, final int position) {

        // The loading dialog is shown before the request starts and is dismissed at the end of
        // both onSuccess and onError.
        final Dialog mDialog = DialogUtils.showLoadingDialog(mContext, message);
        HttpUtils.getInstance(Url)
                .postJSON(param)
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String url, String message, Object data) {

                        // Results are routed by the request URL; a success for the other endpoint
                        // only closes the dialog.
                        if ("http://203.0.113.10/webapp/job/enshInter".equals(url)) {

                            showToast("删除成功");
                            // Removes the entry at the index captured when the row was bound, and
                            // notifyDataSetChanged then redraws the list.
                            mDatas.remove(position);
                            notifyDataSetChanged();

                        } else if ("http://203.0.113.10/webapp/teamResume/updateTeamResu".equals(url)) {


                        }

                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(String url, int code, String message) {

                        if ("http://203.0.113.10/webapp/job/enshInter".equals(url)) {

                            // The server's error message is appended to the failure text.
                            showToast("删除失败" + message);

                        } else if ("http://203.0.113.10/webapp/teamResume/updateTeamResu".equals(url)) {

                            showToast("修改失败" + message);
                        }

                        mDialog.dismiss();
                    }
                });
    }

}
