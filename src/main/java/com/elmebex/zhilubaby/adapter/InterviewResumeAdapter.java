/*
 * Shows each TbJobDeliver and its TbResume as a list row with avatar, phone, name label, resume
 * details and counters. The row lets the user open the resume, dial the phone, move the entry into
 * a team group or delete it. In edit mode a check area appears; each tap toggles the item's
 * checked flag, updates selectedTbJobDelivers and reports the list to the DataChangesListener.
 * Requests go through sendHttp, which branches on the returned URL: a team search opens a group
 * picker whose choice calls sendHttp again, while move and delete successes remove the row.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.dao.FeedbackDao;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.adapter.CompanyFeedbackAdapter.DataChangesListener;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试简历适配器
 */

public class InterviewResumeAdapter extends AutoIntoValAdapter {
    /**
     * Drives checkLayout visibility in conver; only setEditStatus changes it, and that call also
     * resets the selection.
     */
    private boolean isEdit = false;
    private DataChangesListener dataChangesListener;

    /**
     * Starts null; getSelectedTbJobDelivers creates it lazily and setEditStatus, selectAll and
     * unSelectAll replace it, while the checkbox handler reads it directly, so one of these must
     * have run before a row is tapped in edit mode.
     */
    private List<TbJobDeliver> selectedTbJobDelivers;

    @Override
    public void conver(BaseViewHolder holder, final int pos, int viewType, Object obj) {
        super.conver(holder, pos, viewType, obj);
        final TbJobDeliver tbJobDeliver = (TbJobDeliver) obj;
        // A JSON copy of the record, captured for the delete request, which reads its "id" field.
        final JSONObject jsonobj = JSONObject.parseObject(tbJobDeliver.toJSON());
        final TbResume tbResume = tbJobDeliver.getResume();

        final FrameLayout checkLayout = (FrameLayout) holder.getView(R.id.checkLayout);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox_enterprise_feedback);

        if (isEdit) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
        }

        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is toggled by hand because the tap lands on the surrounding layout; the
                // item's flag is then copied from the box so a later rebind shows the same state.
                checkBox.setChecked(!checkBox.isChecked());
                tbJobDeliver.setChecked(checkBox.isChecked());
                if (!checkBox.isChecked()) {
                    // On uncheck the item is found by comparing id int values, not references, so
                    // a different object with the same id is removed; e.g. selected ids [5, 9] and
                    // unchecking 9 gives index 1.
                    int index = -1;
                    for (int i = 0; i < selectedTbJobDelivers.size(); i++) {
                        TbJobDeliver _tbJobDeliver = selectedTbJobDelivers.get(i);
                        if (_tbJobDeliver.getId().intValue() == tbJobDeliver.getId().intValue()) {
                            index = i;
                            break;
                        }
                    }
                    selectedTbJobDelivers.remove(index);
                } else {
                    selectedTbJobDelivers.add(tbJobDeliver);
                }
                // The listener receives the adapter's own list object, which later selection
                // changes keep mutating or replace.
                if (dataChangesListener != null) {
                    dataChangesListener.dataChanges(selectedTbJobDelivers);
                }
            }
        });

        // Rows are recycled, so the box is reset from the item's flag on every bind.
        if (tbJobDeliver.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // headPic may hold several paths joined by ';' and only the first is loaded, e.g.
        // "a.png;b.png" loads a.png.
        if (BaseUtils.isNotEmpty(tbResume.getHeadPic())) {
            ImgLoadUtils.setImage(((ImageView) holder.getView(R.id.headPic)), tbResume.getHeadPic().split(";")[0], R.drawable.default_useravatar, R.drawable.default_useravatar);
        }

        // The phone line shows only when both the user info and its phone are present; the dial
        // action fills in the number for the dialer, and FLAG_ACTIVITY_NEW_TASK lets startActivity
        // run from a non-Activity context.
        if (tbJobDeliver.getResumeUserInfo() != null && tbJobDeliver.getResumeUserInfo().getPhone() != null) {
            holder.getConvertView().findViewById(R.id.tv_phone_no).setVisibility(View.VISIBLE);
            holder.setValue(R.id.tv_phone_no, tbJobDeliver.getResumeUserInfo().getPhone());

            holder.setClick(R.id.tv_phone_no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tbJobDeliver.getResumeUserInfo().getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.getConvertView().findViewById(R.id.tv_phone_no).setVisibility(View.GONE);
        }
        LabelUser labelUser = (LabelUser) holder.getView(R.id.labeluser);
        // LabelUser.setValue takes a JSON object, built here from the resume's name and sex with
        // isVip set to an empty string.
        JSONObject userinfo = new JSONObject();
        userinfo.put("userName", tbResume.getUserName());
        userinfo.put("isVip", "");
        userinfo.put("sex", tbResume.getSex());
        labelUser.setValue(userinfo);

        // Null text fields become empty strings after their labels, and null counters below show
        // 0, e.g. a null lookNum shows "0次查看".
        holder.setValue(R.id.jobsName, "投递职位:" + (tbJobDeliver.getJobsName() == null ? "" : tbJobDeliver.getJobsName()));
        holder.setValue(R.id.workPositionName, tbResume.getWorkPositionName() == null ? "" : tbResume.getWorkPositionName());
        holder.setValue(R.id.workYearsName, tbResume.getWorkYearsName() == null ? "" : tbResume.getWorkYearsName());
        holder.setValue(R.id.graduateName, tbResume.getGraduateName() == null ? "" : tbResume.getGraduateName());
        holder.setValue(R.id.currentSalaryName, "期望薪资：" + (tbResume.getCurrentSalaryName() == null ? "" : tbResume.getCurrentSalaryName()));
        holder.setValue(R.id.arrivalTimeName, tbResume.getArrivalTimeName() == null ? "" : tbResume.getArrivalTimeName());

        holder.setValue(R.id.lookNum, tbResume.getLookNum() == null ? "0次查看" : tbResume.getLookNum() + "次查看");
        holder.setValue(R.id.closelyNum, tbResume.getCloselyNum() == null ? "0人关注" : tbResume.getCloselyNum() + "人关注");
        holder.setValue(R.id.commentNum, tbResume.getCommentNum() == null ? "0人评论" : tbResume.getCommentNum() + "人评论");


        holder.setClick(R.id.converView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ResumeShowActivity with the resume and both isHidden and isQuery set to
                // true.
                ActivityUtils.init(mContext, ResumeShowActivity.class).putIntent("tbResume", tbResume)
                        .putIntent("isHidden", true)
                        .putIntent("isQuery", true)
                        .start();
            }
        });

        holder.setClick(R.id.tv_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu index 0 starts a team move by first searching groups for the current user
                // id; index 1 opens friend selection in SENDRESUME mode with the resume id.
                List<String> list = new ArrayList<>();
                list.add("移到团队档案");
                list.add("发送给联系人");
                ListViewUtils listViewUtils = ListViewUtils.newInstance(list, "处理", mContext);
                listViewUtils.setOnListViewClick(new ListViewEvent() {
                    @Override
                    public void onItemLongClickEvent(int position, String obj) {

                    }

                    @Override
                    public void onItemClickEvent(int position, String obj, ListView lv) {
                        JSONObject param = new JSONObject();
                        if (position == 0) {
                            param.put("userInfoId", TbUserInfo.getUserId());
                            // pos is the row position at bind time; it travels through the search
                            // and the move request and is the index later removed.
                            sendHttp(param.toJSONString(), "http://203.0.113.10/com.example.uba.webapp/team/searchTeam", "正在查询团队档案分组...", pos, tbJobDeliver);
                        } else if (position == 1) {
                            SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, tbResume.getId());
                        }
                    }
                }).show();
            }
        });
        holder.setClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showMsgDialog(mContext, "提示", "确定删除当前职位!", "立即删除", new DialogClickEvent() {
                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                        dialog.dismiss();
                        // Confirming sends a one-element idArray with this item's id, plus the
                        // user id, to the delete URL.
                        JSONObject param = new JSONObject();
                        ArrayList<Integer> ids = new ArrayList<>();
                        ids.add(jsonobj.getInteger("id"));
                        param.put("idArray", ids);
                        param.put("userInfoId", TbUserInfo.getUserId());
                        sendHttp(param.toJSONString(), "http://203.0.113.10/com.example.uba.webapp/job/refuToEmploy", "正在删除中...", pos, tbJobDeliver);
                    }
                });
            }
        });
    }

    /**
     * Shows a loading dialog with the given message, posts param as JSON to Url, and in both
     * callbacks branches on funName by comparing it with the same URL strings, so each outcome is
     * matched to the request that produced it.
     */
    public void sendHttp(String param, String Url, String notification, final int position, final TbJobDeliver jobDeliver) {
        final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext, notification);
        HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                // Move and delete both remove the row at position from the adapter data.
                if ("http://203.0.113.10/com.example.uba.webapp/job/moveTeam".equals(funName)) {
                    showToast("移动到团队档案成功" + msg);
                    remove(position);
                } else if ("http://203.0.113.10/com.example.uba.webapp/job/refuToEmploy".equals(funName)) {
                    showToast("删除简历成功" + msg);
                    remove(position);
                } else if ("http://203.0.113.10/com.example.uba.webapp/team/searchTeam".equals(funName)) {
                    // msg is parsed as a JSON array of groups; names fill the picker and the
                    // picked index selects the same element's id, so names and ids stay aligned by
                    // index.
                    List<String> teams = new ArrayList<>();
                    final JSONArray jsonArray = JSON.parseArray(msg);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        teams.add(jsonArray.getJSONObject(i).getString("groupName"));
                    }
                    ListViewUtils listViewUtils = ListViewUtils.newInstance(teams, "部门分组", mContext);
                    listViewUtils.setOnListViewClick(new ListViewEvent() {
                        @Override
                        public void onItemLongClickEvent(int position, String obj) {
                        }

                        @Override
                        public void onItemClickEvent(int pos, String obj, ListView lv) {
                            JSONObject param = new JSONObject();
                            ArrayList<Integer> ids = new ArrayList<>();
                            // The id is read again from mDatas at position, so it belongs to
                            // whatever item sits at that index when the group is picked.
                            TbJobDeliver tbJobDeliver = (TbJobDeliver) mDatas.get(position);
                            ids.add(tbJobDeliver.getId());
                            param.put("idArray", ids);
                            param.put("teamId", jsonArray.getJSONObject(pos).getString("id"));
                            sendHttp(param.toJSONString(), "http://203.0.113.10/com.example.uba.webapp/job/moveTeam", "正在移至团档案中", position, jobDeliver);
                        }
                    }).show();
                }
                // Runs after every success, including the search branch, before the loading dialog
                // closes.
                notifyDataSetChanged();
                loadingDialog.dismiss();
                // For any URL other than the team search, feedback is sent with the resume owner's
                // user info; a search success only opens the picker.
                if (!"http://203.0.113.10/com.example.uba.webapp/team/searchTeam".equals(funName)){

                    TbUserInfo userInfo = jobDeliver.getResumeUserInfo();
                    FeedbackDao.sendFeedback(userInfo);
                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                // Failures show a toast for the matched URL and always close the loading dialog,
                // but leave the data unchanged.
                if ("http://203.0.113.10/com.example.uba.webapp/job/moveTeam".equals(funName)) {
                    showToast("移动到团队档案失败" + msg);
                } else if ("http://203.0.113.10/com.example.uba.webapp/job/moveTointe".equals(funName)) {
                } else if ("http://203.0.113.10/com.example.uba.webapp/job/refuToEmploy".equals(funName)) {
                    showToast("删除简历失败" + msg);
                } else if ("http://203.0.113.10/com.example.uba.webapp/team/searchTeam".equals(funName)) {
                    showToast("查找团队档案分组失败" + msg);
                }
                loadingDialog.dismiss();
            }
        });
    }

    public void setDataChangesListener(DataChangesListener dataChangesListener) {
        this.dataChangesListener = dataChangesListener;
    }

    /**
     * Creates the list on first call so callers receive an empty list instead of null.
     */
    public List<TbJobDeliver> getSelectedTbJobDelivers() {
        if (selectedTbJobDelivers == null) {
            selectedTbJobDelivers = new ArrayList<>();
        }
        return selectedTbJobDelivers;
    }

    /**
     * Entering or leaving edit mode starts an empty selection and reports it; leaving also clears
     * every item's flag so rows do not reappear checked when edit mode returns.
     */
    public void setEditStatus(boolean isEdit) {
        selectedTbJobDelivers = new ArrayList<>();
        if (dataChangesListener != null) {
            dataChangesListener.dataChanges(selectedTbJobDelivers);
        }
        if (!isEdit) {
            for (Object object : mDatas) {
                TbJobDeliver tbJobDeliver = (TbJobDeliver) object;
                tbJobDeliver.setChecked(false);
            }
        }
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }


    /**
     * Marks every item in mDatas checked and rebuilds the selection with all of them in data
     * order; the listener is told after the redraw.
     */
    public void selectAll() {
        selectedTbJobDelivers = new ArrayList<>();
        for (Object object : mDatas) {
            TbJobDeliver tbJobDeliver = (TbJobDeliver) object;
            tbJobDeliver.setChecked(true);
            selectedTbJobDelivers.add(tbJobDeliver);
        }
        notifyDataSetChanged();
        if (dataChangesListener != null) {
            dataChangesListener.dataChanges(selectedTbJobDelivers);
        }
    }

    /**
     * Clears every item's flag and reports a new empty selection after the redraw.
     */
    public void unSelectAll() {
        selectedTbJobDelivers = new ArrayList<>();
        for (Object object : mDatas) {
            TbJobDeliver tbJobDeliver = (TbJobDeliver) object;
            tbJobDeliver.setChecked(false);
        }
        notifyDataSetChanged();
        if (dataChangesListener != null) {
            dataChangesListener.dataChanges(selectedTbJobDelivers);
        }
    }
}
