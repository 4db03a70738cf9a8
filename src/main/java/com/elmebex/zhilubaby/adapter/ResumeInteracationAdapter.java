/*
 * Lists resume interaction messages with their date and comment text, and lets the user open the
 * related resume, open the commenter's profile, or delete the message. Tapping a row posts the
 * resumeId to a search service. On success it opens ResumeShowActivity with the returned TbResume.
 * A long press asks for confirmation and then calls delinter, which posts the interaction id to a
 * delete service and removes the row on success. Both requests share one loading dialog field,
 * which is shown before each request and dismissed in both the success and error callbacks.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.ResumeInteraction;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

public class ResumeInteracationAdapter extends AutoIntoValAdapter
{

    /**
     * One loading dialog serves every row and both requests. It is passed into showLoadDialog each
     * time and replaced by whatever that call returns.
     */
    private LoadDialog _Dialog;

    @Override
    public void conver(BaseViewHolder holder, final int position, int viewType, Object obj)
    {
        super.conver(holder, position, viewType, obj);
        final ResumeInteraction resumeInteraction = (ResumeInteraction) obj;
        holder.setText(R.id.createTime, Utils.format2yyyyMMdd(resumeInteraction.getCreateTime()));
        // The comment text goes through FaceUtils.toSpannablePng, so a spannable rather than plain
        // text is shown.
        holder.setText(R.id.commentInfo, FaceUtils.toSpannablePng(mContext, resumeInteraction.getCommentInfo()));
        holder.setClick(R.id.converView, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在查询...", mContext);
                JSONObject param = new JSONObject();
                param.put("id", resumeInteraction.getResumeId());
                // The response type is given as TbResume, so the data reaching onSuccess is
                // forwarded as the resume to display.
                HttpUtils.getInstance("http://203.0.113.10/webapp/resume/searchSingleResume", TbResume.class).postJSON(param.toJSONString())
                .setOnHttpListener(new OnHttpListener()
                {
                    @Override
                    public void onSuccess(String funName, String msg, Object data)
                    {
                        DialogUtils.dismissDialog(_Dialog);
                        // The returned object is passed to ResumeShowActivity unchanged, with
                        // isQuery set to true.
                        ActivityUtils.init(mContext, ResumeShowActivity.class).putIntent("tbResume", data)
                                .putIntent("isQuery", true).start();
                    }

                    @Override
                    public void onError(String funName, int code, String msg)
                    {
                        DialogUtils.dismissDialog(_Dialog);
                        showToast(msg);
                    }
                });
            }
        });
        holder.setClick(R.id.headPic, new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Opens the profile of the user who wrote the interaction, not the owner of the
                // resume.
                UserBusinessExtend.start(mContext, resumeInteraction.getUserInfoId());
            }
        });
        holder.getView(R.id.converView).setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View arg0)
            {
                // Only one button is supplied, and only that button leads to delinter.
                DialogUtils.showMsgDialog(mContext, "提示", "确定删除这条互动消息吗?", "确定", new DialogClickEvent()
                {
                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText)
                    {
                        // The position captured when this row was bound is the one delinter
                        // removes on success.
                        delinter(resumeInteraction, position);
                        dialog.dismiss();
                    }
                });
                // consume the long click so the normal click does not also fire
                return true;
            }
        });
    }

    /**
     * 删除评论
     */
    private void delinter(ResumeInteraction resumeInteraction, final int position)
    {
        // Deletion uses the interaction's own id, not the resumeId used when opening the resume.
        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在删除...", mContext);
        JSONObject param = new JSONObject();
        param.put("id", resumeInteraction.getId());
        HttpUtils.getInstance("http://203.0.113.10/webapp/resume/delInter").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener()
        {
            @Override
            public void onSuccess(String funName, String msg, Object data)
            {
                showToast(msg);
                // The row is removed only after the server reports success. On error the list
                // stays unchanged and only the message is shown.
                remove(position);
                DialogUtils.dismissDialog(_Dialog);
            }

            @Override
            public void onError(String funName, int code, String msg)
            {
                showToast(msg);
                DialogUtils.dismissDialog(_Dialog);
            }
        });
    }
}
