/*
 * Binds each resume in the adapter's list to a card row, and starts publish, unpublish and delete
 * requests from that row. Each stored item is a fastjson JSONObject: conver parses a TbResume copy
 * for display, while the publish path edits the stored JSONObjects in place and calls
 * notifyDataSetChanged, so the next bind shows the new state. The request helpers post a JSON body
 * through HttpUtils and share the loadDialog field, which is shown before a request and dismissed
 * in its callback. A successful publish or cancel also sends the REFRESHRESUME broadcast.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class MyResumeAdapter extends AutoIntoValAdapter {

    /**
     * Progress dialog shared by the delete, cancel, publish and set-default requests; each
     * callback dismisses whichever dialog was assigned last, so the field must be non-null when a
     * response arrives. deleteResume and setDefaultResume never assign it themselves, so their
     * caller has to set it first.
     */
    private LoadDialog loadDialog;

    public MyResumeAdapter() {
    }

    public MyResumeAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void conver(BaseViewHolder holder, int position, final int viewType, final Object obj) {
        // Items must print as JSON. The parsed TbResume is a separate copy, so edits to it never
        // reach mDatas, which is why the publish path works on obj instead.
        final TbResume tbResume = JSON.parseObject(obj.toString(), TbResume.class);
        super.conver(holder, position, viewType, tbResume);
        if (BaseUtils.isNotEmpty(tbResume.getHeadPic())) {
            // Only the first of the ';'-separated picture entries is shown; with no picture value
            // this row sets no image.
            holder.setImage(R.id.iv_headpic, tbResume.getHeadPic().split(";")[0]);
        }
        ImageView industry = (ImageView) holder.getView(R.id.industry);
        int id = BaseDataUtils.getIndustryIcon(tbResume.getIndustry());
        industry.setImageResource(id);
        //用户标签信息
        LabelUser labelUser = (LabelUser) holder.getView(R.id.labelUser);
        labelUser.setName(tbResume.getUserName());
        labelUser.setSex(tbResume.getSex());
        //简历标签

        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.flowLayout);
        // Tags come from the ';'-separated keyword string. A string under 25 characters with more
        // than three tags shows all of them, a single tag shows that one, and every other case
        // shows the first two. For example, "a;b;c;d" (7 characters, 4 tags) shows all four, while
        // "marketing;sales;design;retail" (29 characters) shows only "marketing" and "sales".
        if (BaseUtils.isNotEmpty(tbResume.getResumeKeyword())) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            String[] tags = tbResume.getResumeKeyword().split(";");
            if (tbResume.getResumeKeyword().length() < 25 && tags.length > 3) {
                tags = Arrays.copyOfRange(tags, 0, tags.length);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            } else if (tags.length == 1) {
                tags = Arrays.copyOfRange(tags, 0, 1);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            } else {
                tags = Arrays.copyOfRange(tags, 0, 2);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            }

        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
        //被查看次数
        TextView lookNum = (TextView) holder.getView(R.id.lookNum);
        // A missing counter is shown as 0 instead of being concatenated as null; the two counters
        // below follow the same rule.
        if (tbResume.getLookNum() != null) {
            lookNum.setText(tbResume.getLookNum() + "人查看");
        } else {
            lookNum.setText("0" + "人查看");
        }
        //被收藏
        TextView closelyNum = (TextView) holder.getView(R.id.closelyNum);
        if (tbResume.getEnshrineNum() != null) {
            closelyNum.setText(tbResume.getEnshrineNum() + "人收储");
        } else {
            closelyNum.setText("0" + "人收储");
        }
        //被评论
        TextView commentNum = (TextView) holder.getView(R.id.commentNum);
        if (tbResume.getCommentNum() != null) {
            commentNum.setText(tbResume.getCommentNum() + "人评论");
        } else {
            commentNum.setText("0" + "人评论");
        }

        //发布状态
        TextView status = (TextView) holder.getView(R.id.tv_limit);
        // The code tells three states apart. "102501" turns the operation button into 取消发布 and
        // shows a red elapsed-time label, "102502" shows 未发布, and any other non-empty code shows
        // 已过期. A null or empty code is shown like 102502.
        String isPublish = tbResume.getIsPublish();
        if (BaseUtils.isNotEmpty(isPublish)) {
            if (isPublish.equals("102501")) {
                holder.setValue(R.id.operation, "取消发布");
                status.setTextColor(Color.parseColor("#ff0000"));
                String val = "已发布";
                long currentTime = System.currentTimeMillis();
                if (tbResume.getPublishTime() != null) {
                    // Elapsed seconds: up to one hour reads 刚刚发布, up to a day shows whole hours,
                    // and beyond that shows whole days capped at 29. Example: 7,200 s gives
                    // 7200/3600 = 2, so 2小时前发布; 40 days (3,456,000 s) gives 40, capped to 29天前发布.
                    // Without a publishTime the label stays 已发布.
                    long timeGap = (currentTime - tbResume.getPublishTime()) / 1000;//与现在时间相差秒数
                    if (timeGap >= 0 && timeGap <= 3600) {
                        val = "刚刚发布";
                    } else if (timeGap > 3600 && timeGap <= 86400) {
                        val = timeGap / 3600 + "小时前发布";
                    } else {
                        val = timeGap / 86400 + "天前发布";
                        if (timeGap / 86400 > 29) {
                            val = "29天前发布";
                        }
                    }

                }
                holder.setText(R.id.tv_limit, val);
            } else if (isPublish.equals("102502")) {
                status.setTextColor(Color.parseColor("#cccccc"));
                holder.setValue(R.id.operation, "发布");
                holder.setText(R.id.tv_limit, "未发布");
            } else {
                status.setTextColor(Color.parseColor("#cccccc"));
                holder.setValue(R.id.operation, "发布");
                holder.setText(R.id.tv_limit, "已过期");
            }
        } else {
            holder.setText(R.id.tv_limit, "未发布");
            status.setTextColor(Color.parseColor("#cccccc"));
            holder.setValue(R.id.operation, "发布");

        }
        // The status is read from the bound copy at click time. 102501 cancels; anything else,
        // including null, goes to publishResume with the raw item, so the publish path can mark it
        // in place. obj must be a JSONObject, or the cast throws.
        holder.setClick(R.id.operation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tbResume.getIsPublish() != null) {
                    if (tbResume.getIsPublish().equals("102501")) {
                        cancelResume(tbResume.getId());
                    } else {
                        publishResume(tbResume.getId(), (JSONObject) obj);
                    }
                } else {
                    publishResume(tbResume.getId(), (JSONObject) obj);
                }

            }
        });
        // Deletion is refused when the status was 102501 at bind time. The confirm callback checks
        // the copy's status again before opening the loading dialog, which deleteResume later
        // dismisses.
        holder.setClick(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isNotEmpty(isPublish) && "102501".equals(isPublish)) {
                    showToast("已发布的简历不能删除!");
                } else {
                    DialogUtils.showMsgDialog(mContext, "提示", "是否删除该简历？", "取消", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                            dialog.dismiss();
                            if ("102501".equals(tbResume.getIsPublish())) {
                                BaseUtils.showToast("不能删除已发布简历");
                            } else {
                                loadDialog = DialogUtils.showLoadingDialog(mContext, "正在删除");
                                // position is the index captured at bind time; deleteResume
                                // removes that index from mDatas on success.
                                deleteResume(tbResume.getId(), position);
                            }
                        }
                    });
                }
            }
        });
        holder.setClick(R.id.converView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the parsed TbResume and with flags marking it as
                // the user's own resume.
                ActivityUtils.init(mContext, ResumeShowActivity.class).putIntent("tbResume", tbResume).putIntent("isSelf", true).putIntent("isHidden", true).start();
            }
        });
    }

    /**
     * 删除简历
     *
     * @param id
     * @param position
     */
    private void deleteResume(int id, int position) {
        // Posts only the id. On success it removes the row at the given index, refreshes the list,
        // then dismisses the dialog the caller opened. The index is the bind-time position, so the
        // list must not change between binding and the response.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        HttpUtils.getInstance("http://203.0.113.10/example.webapp/resume/remove")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        mDatas.remove(position);
                        notifyDataSetChanged();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * 设置简历为默认简历
     *
     * @param id
     */
    private void setDefaultResume(int id) {
        // Sends the resume id together with the current user's id. Both callbacks dismiss
        // loadDialog, which this method does not create, and show the server's message.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/example.webapp/resume/setDefaultResume")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);

                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);

                    }
                });
    }

    /**
     * 取消发布简历
     *
     * @param id
     */
    private void cancelResume(int id) {
        // Shows its own progress dialog before sending. On success it leaves mDatas unchanged; it
        // posts "refresh" on the EventBus and sends REFRESHRESUME so that listeners elsewhere can
        // reload.
        loadDialog = DialogUtils.showLoadingDialog(mContext, "正在取消...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/example.webapp/resume/cancelResume")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                        EventBus.getInstance().post("refresh");
                        BroadCastUtils.getInstance().sendBroadCast("REFRESHRESUME");
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * 发布简历
     *
     * @param id
     * @param tbResume
     */
    private void publishResume(int id, JSONObject tbResume) {
        // Scans every stored item for status 102501, and any match sets the flag; items without
        // the key or with an empty value don't count. Example: in a list of three where one item
        // is at 102501, the flag becomes true, and a confirmation dialog appears instead of an
        // immediate publish.
        boolean isPublish = false;
        if (BaseUtils.isListNotEmpty(mDatas)) {
            for (Object data : mDatas) {
                JSONObject resume = (JSONObject) data;
                if (resume.containsKey("isPublish")) {
                    String isPub = resume.getString("isPublish");
                    if (BaseUtils.isNotEmpty(isPub) && isPub.equals("102501")) {
                        isPublish = true;
                    }
                }
            }
        }
        if (!isPublish) {
            pubResume(id, tbResume);
        } else {
            // Choosing 是 runs the same pubResume call; choosing 否 only closes the dialog, and no
            // request is sent.
            DialogUtils.showMsgDialog(mContext, "提示", "当前已有发布中的简历，是否切换发布新的简历", "否", new DialogClickEvent() {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                    dialog.dismiss();
                }
            }, "是", new DialogClickEvent() {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                    pubResume(id, tbResume);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 执行发布简历方法
     *
     * @param id
     * @param tbResume
     */

    private void pubResume(int id, JSONObject tbResume) {
        // Shows its own progress dialog, then posts the resume id with the current user's id.
        loadDialog = DialogUtils.showLoadingDialog(mContext, "正在发布...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/example.webapp/resume/publishResume")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                        // Every item still at 102501 is first demoted to 102502, and only then is
                        // the chosen item set to 102501 with publishTime set to now. If the order
                        // were reversed, the loop would demote the item just marked. Afterwards at
                        // most one stored item is at 102501, and its rebind computes a gap of
                        // about 0 s, which reads 刚刚发布.
                        for (Object res : mDatas) {
                            JSONObject resume = (JSONObject) res;
                            String isPublish = resume.getString("isPublish");
                            if (isPublish != null && "102501".equals(isPublish)) {
                                resume.put("isPublish", "102502");
                            }
                        }
                        tbResume.put("isPublish", "102501");
                        tbResume.put("publishTime", System.currentTimeMillis());
                        notifyDataSetChanged();
                        BroadCastUtils.getInstance().sendBroadCast("REFRESHRESUME");
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                    }
                });
    }


}
