/*
 * Binds each job-delivery row to a list item and handles the actions on it. The bound fields are
 * the resume's avatar, user label, resume fields and keyword tags, plus a checkbox that appears
 * only in edit mode. The row's settings menu and its delete confirmation build JSON bodies and
 * post them through sendHttp. On success, sendHttp removes the row, refreshes the list and sends
 * feedback for the resume's owner. Moving to a team takes two round trips: one to fetch the
 * groups, then one to move the row into the chosen group. Selection is kept both in each
 * TbJobDeliver's checked flag and in selectedTbJobDelivers; setEditStatus, selectAll and
 * unSelectAll reset both and report the list to the DataChangesListener.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageResumeAdapter extends AutoIntoValAdapter {
    /**
     * Read on every bind to show or hide the checkbox layout; it changes only through
     * setEditStatus, which also clears the selection.
     */
    private boolean isEditStatus;
    /**
     * Holds the same TbJobDeliver objects as mDatas. setEditStatus, selectAll and unSelectAll each
     * replace it with a new list instead of clearing it, so a list handed to the listener earlier
     * is not changed by those calls.
     */
    private List<TbJobDeliver> selectedTbJobDelivers;
    private DataChangesListener dataChangesListener;

    @Override
    @SuppressLint("NewApi")
    public void conver(final BaseViewHolder holder, final int pos, int viewType, Object obj) {
        super.conver(holder, pos, viewType, obj);
        // Each data item must be a TbJobDeliver carrying a resume, since the resume fields are
        // read below without a null check.
        final TbJobDeliver tbJobDeliver = (TbJobDeliver) obj;
        final TbResume resume = tbJobDeliver.getResume();
        FrameLayout flLayout = (FrameLayout) holder.getView(R.id.checkLayout);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox_enterprise_feedback);
        if (isEditStatus) {
            flLayout.setVisibility(View.VISIBLE);
        } else {
            flLayout.setVisibility(View.GONE);
        }
        // Tapping anywhere in the checkbox frame toggles the row's selection, not only tapping the
        // box itself.
        flLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is flipped first and its new state is copied onto the entity, because
                // the entity flag is what restores the box when this view is bound again.
                checkBox.setChecked(!checkBox.isChecked());
                tbJobDeliver.setChecked(checkBox.isChecked());
                if (!checkBox.isChecked()) {
                    // Rows are matched by id value rather than by object. intValue() is needed
                    // because == on two Integer objects compares references, which fails for ids
                    // outside the small-value cache.
                    int index = -1;
                    for (int i = 0; i < selectedTbJobDelivers.size(); i++) {
                        TbJobDeliver tb = selectedTbJobDelivers.get(i);
                        if (tb.getId().intValue() == tbJobDeliver.getId().intValue()) {
                            index = i;
                            break;
                        }
                    }
                    selectedTbJobDelivers.remove(index);
                } else {
                    selectedTbJobDelivers.add(tbJobDeliver);
                }
                // The listener receives the whole current selection after every toggle, not just
                // the change.
                if (dataChangesListener != null) {
                    dataChangesListener.dataChanges(selectedTbJobDelivers);
                }
            }
        });
        // List item views are recycled, so the checkbox is set from the entity on every bind;
        // otherwise a reused view would show another row's check state.
        if (tbJobDeliver.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        String headPic = resume.getHeadPic();
        // headPic can hold several image addresses joined by semicolons, and only the first is
        // shown; "a.jpg;b.jpg" gives "a.jpg". A null headPic gives an empty string.
        String imageurl = headPic != null ? headPic.split(";")[0] : "";
        ImgLoadUtils.setImage((ImageView) holder.getView(R.id.headPic), imageurl, R.drawable.default_useravatar, R.drawable.default_useravatar);
        LabelUser labelUser = (LabelUser) holder.getView(R.id.labeluser);
        // LabelUser takes its values as a JSON object; isVip is always passed empty from this
        // adapter.
        JSONObject userinfo = new JSONObject();
        userinfo.put("userName", resume.getUserName());
        userinfo.put("isVip", "");
        userinfo.put("sex", resume.getSex());
        labelUser.setValue(userinfo);
        holder.setValue(R.id.workPositionName, resume.getWorkPositionName() == null ? "" : resume.getWorkPositionName());
        holder.setValue(R.id.workYearsName, resume.getWorkYearsName() == null ? "" : resume.getWorkYearsName());
        holder.setValue(R.id.graduateName, resume.getGraduateName() == null ? "" : resume.getGraduateName());
        // The null checks keep string concatenation from printing "null"; a null salary name shows
        // "期望薪资:/月".
        holder.setValue(R.id.expectSalary, "期望薪资:" + (resume.getCurrentSalaryName() == null ? "" : resume.getCurrentSalaryName()) + "/月");
        holder.setValue(R.id.jobsName, "期望职位：" + (tbJobDeliver.getJobsName() == null ? "" : tbJobDeliver.getJobsName()));
        holder.setValue(R.id.arrivalTimeName, resume.getArrivalTimeName() == null ? "" : resume.getArrivalTimeName());
        // Missing counts fall back to zero, so a null lookNum shows "0次查看".
        holder.setValue(R.id.lookNum, resume.getLookNum() == null ? "0次查看" : resume.getLookNum() + "次查看");
        holder.setValue(R.id.closelyNum, resume.getCloselyNum() == null ? "0人关注" : resume.getCloselyNum() + "人关注");
        holder.setValue(R.id.commentNum, resume.getCommentNum() == null ? "0人评论" : resume.getCommentNum() + "人评论");
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tv_edage);
        if (BaseUtils.isNotEmpty(resume.getResumeKeyword())) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            String[] tags = resume.getResumeKeyword().split(";");
            // Keywords are semicolon-separated. A short string (under 25 characters) with more
            // than three tags shows every tag, so "Java;Kotlin;SQL;Git" (19 characters, 4 tags)
            // shows all four. A single tag is shown alone, and every other case takes the first
            // two entries.
            if (resume.getResumeKeyword().length() < 25 && tags.length > 3) {
                String[] shownTags = Arrays.copyOfRange(tags, 0, tags.length);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(shownTags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            } else if (tags.length == 1) {
                tags = Arrays.copyOfRange(tags, 0, 1);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            } else {
                String[] shownTags = Arrays.copyOfRange(tags, 0, 2);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(shownTags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            }
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
        // Tapping the row opens ResumeShowActivity with this resume, passing true for both
        // isHidden and isQuery.
        holder.setClick(R.id.convertView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.init(mContext, ResumeShowActivity.class).putIntent("tbResume", resume).putIntent("isHidden", true).putIntent("isQuery", true).start();
            }
        });
        holder.setClick(R.id.tv_settings, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<String> list = new ArrayList<>();
                list.add("移到面试简历");
                list.add("移到团队档案");
                list.add("发送给联系人");
                // Menu indexes follow this list order: 0 moves the row to interview resumes, 1
                // moves it to a team archive, and 2 sends the resume to a contact.
                ListViewUtils listViewUtils = ListViewUtils.newInstance(list, "操作", mContext);
                listViewUtils.setOnListViewClick(new ListViewEvent() {
                    @Override
                    public void onItemLongClickEvent(int i, String s) {

                    }

                    @Override
                    public void onItemClickEvent(int i, String s, ListView listView) {
                        // The body targets only this row, as a one-element idArray.
                        JSONObject param = new JSONObject();
                        List<Integer> idArray = new ArrayList<Integer>();
                        idArray.add(tbJobDeliver.getId());
                        param.put("idArray", idArray);
                        if (i == 0) {
                            sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/job/moveTointe", "正在移动到面试简历中...", pos, tbJobDeliver);
                        } else if (i == 1) {
                            // The team option first only queries the user's groups, so idArray is
                            // swapped for userInfoId; the actual move is sent later from sendHttp
                            // once a group is picked.
                            param.put("userInfoId", TbUserInfo.getUserId());
                            param.remove("idArray");
                            sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/team/searchTeam", "正在查询团队档案分组中...", pos, tbJobDeliver);
                        } else if (i == 2) {
                            // Sending to a contact makes no HTTP call; it opens the friend picker
                            // with the resume id.
                            SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, resume.getId());
                        }
                    }
                }).show();
            }
        });

        holder.setClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showMsgDialog(mContext, "提示", "确定删除当前职位!", "立即删除",
                        new DialogClickEvent() {

                            @Override
                            public void onClick(MyDialog.Builder builder, Dialog dialog, String value) {
                                // The dialog is closed before the request starts. The request
                                // sends both the row id and the current user id.
                                dialog.dismiss();
                                JSONObject param = new JSONObject();
                                List<Integer> idArray = new ArrayList<Integer>();
                                idArray.add(tbJobDeliver.getId());
                                param.put("idArray", idArray);
                                param.put("userInfoId", TbUserInfo.getUserId());
                                sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/job/refuToEmploy", "正在删除中...", pos, tbJobDeliver);
                            }
                        });

            }
        });
    }

    /**
     * The method argument is the endpoint address, and the callbacks also use it to tell which
     * action finished. position and jobDeliver are captured when the row was bound, so the success
     * handler acts on that row.
     */
    public void sendHttp(String param, String method, String notification, final int position, final TbJobDeliver jobDeliver) {
        HttpUtils.getInstance(method).postJSON(param).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String method, String result, Object obj) {
                // Callbacks branch on exact string equality with the endpoint address, so each
                // address here must match the one passed to sendHttp.
                if ("http://203.0.113.10/webapp/team/searchTeam".equals(method)) {
                    List<String> list = new ArrayList<>();
                    // Group names are listed in the same order as the parsed array, so the picked
                    // index i also selects the matching group object used for teamId.
                    final JSONArray jsonArray = JSON.parseArray(result);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        list.add(jsonArray.getJSONObject(i).getString("groupName"));
                    }
                    ListViewUtils listViewUtils = ListViewUtils.newInstance(list, "部门分组", mContext);
                    listViewUtils.setOnListViewClick(new ListViewEvent() {
                        @Override
                        public void onItemLongClickEvent(int i, String s) {
                        }

                        @Override
                        public void onItemClickEvent(int i, String s, ListView listView) {
                            JSONObject param = new JSONObject();
                            List<Integer> idArray = new ArrayList<Integer>();
                            // The row id is read back from the adapter data at the position
                            // captured at bind time.
                            TbJobDeliver tbJobDeliver = (TbJobDeliver) mDatas.get(position);
                            idArray.add(tbJobDeliver.getId());
                            param.put("idArray", idArray);
                            param.put("teamId", jsonArray.getJSONObject(i).getString("id"));
                            // The move request re-enters sendHttp, so its result arrives in a new
                            // listener under the move-team branch below.
                            sendHttp(param.toJSONString(), "http://203.0.113.10/webapp/job/moveTeam", "正在移动到团队档案中...", position, jobDeliver);
                        }
                    }).show();
                } else if ("http://203.0.113.10/webapp/job/moveTointe".equals(method)) {
                    // The server's result text is appended to the success toast.
                    showToast("移动到面试简历成功" + result);
                    remove(position);
                } else if ("http://203.0.113.10/webapp/job/refuToEmploy".equals(method)) {
                    showToast("删除简历成功" + result);
                    remove(position);
                } else if ("http://203.0.113.10/webapp/job/moveTeam".equals(method)) {
                    showToast("移动到团队档案成功" + result);
                    remove(position);
                }
                // The list is refreshed after every success, including the group query, which
                // changes no data.
                notifyDataSetChanged();
                // Feedback for the resume's owner is sent only after requests that change the row,
                // not after the group lookup.
                if (!"http://203.0.113.10/webapp/team/searchTeam".equals(method)) {
                    TbUserInfo userInfo = jobDeliver.getResumeUserInfo();
                    FeedbackDao.sendFeedback(userInfo);
                }
            }

            @Override
            public void onError(String method, int code, String error) {
                // Each known endpoint gets its own failure toast followed by the error text; any
                // other endpoint fails silently.
                if ("http://203.0.113.10/webapp/job/moveTeam".equals(method)) {
                    showToast("移动到团队档案失败" + error);
                } else if ("http://203.0.113.10/webapp/job/moveTointe".equals(method)) {
                    showToast("移动到面试简历失败" + error);
                } else if ("http://203.0.113.10/webapp/job/refuToEmploy".equals(method)) {
                    showToast("删除简历失败" + error);
                } else if ("http://203.0.113.10/webapp/team/searchTeam".equals(method)) {
                    showToast("查找团队档案分组失败" + error);
                }
            }
        });
    }

    /**
     * Created on first request, so callers never get null even before any selection has happened.
     */
    public List<TbJobDeliver> getSelectedTbJobDeliver() {
        if (selectedTbJobDelivers == null) {
            selectedTbJobDelivers = new ArrayList<>();
        }
        return selectedTbJobDelivers;
    }

    /**
     * The selection is cleared and reported as empty, and every row flag is reset, before the mode
     * changes; switching into or out of edit mode therefore never carries old checks over.
     */
    public void setEditStatus(boolean editStatus) {
        selectedTbJobDelivers = new ArrayList<>();
        if (dataChangesListener != null) {
            dataChangesListener.dataChanges(selectedTbJobDelivers);
        }
        for (Object obj : mDatas) {
            TbJobDeliver tb = (TbJobDeliver) obj;
            tb.setChecked(false);
        }
        this.isEditStatus = editStatus;
        notifyDataSetChanged();
    }

    /**
     * Marks every row and rebuilds the selection in data order. The rows are redrawn before the
     * listener is told.
     */
    public void selectAll() {
        selectedTbJobDelivers = new ArrayList<>();
        for (Object obj : mDatas) {
            TbJobDeliver tb = (TbJobDeliver) obj;
            tb.setChecked(true);
            selectedTbJobDelivers.add(tb);
        }
        notifyDataSetChanged();
        if (dataChangesListener != null) {
            dataChangesListener.dataChanges(selectedTbJobDelivers);
        }
    }

    /**
     * The reverse of selectAll: every flag is cleared, the selection is left empty, and the
     * listener is called after the redraw.
     */
    public void unSelectAll() {
        selectedTbJobDelivers = new ArrayList<>();
        for (Object obj : mDatas) {
            TbJobDeliver tb = (TbJobDeliver) obj;
            tb.setChecked(false);
        }
        notifyDataSetChanged();
        if (dataChangesListener != null) {
            dataChangesListener.dataChanges(selectedTbJobDelivers);
        }
    }

    /**
     * Optional; every notifying call checks for null first, so leaving it unset only silences the
     * updates.
     */
    public void setDataChangesListener(DataChangesListener dataChangesListener) {
        this.dataChangesListener = dataChangesListener;
    }
}
