/*
 * Shows one resume's interactions as a list under a header view and lets the user comment or reply
 * through a CommentDialog. The TbResume comes from the "tbResume" intent extra; findInteraction
 * fills the header and seeds commentSize, and is rerun when the resume is topped or un-topped.
 * Dialog text comes back as an EventBus post keyed by the dialog's tag ("RESUME_102803" for a new
 * comment, "RESUME_102807" for a reply), and add or remove events then adjust both the list and
 * the count. The reply target is held as the tag of the comment layout between opening the reply
 * dialog and receiving its text.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.InteractionAdapter;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.view.CommentDialog;
import com.elmebex.zhilubaby.ui.view.TopRelayLayout;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.Iterator;
import java.util.List;

public class ResumeCommentExtend extends AbstractListModelExtend implements OnTopBarListener {
    @GetView(R.id.topRelayLayout)
    TopRelayLayout topRelayLayout;
    @GetView(R.id.commentNum)
    private View commentNumView;
    @GetView(R.id.relayNum)
    private View relayNumView;
    @GetView(R.id.comment)
    LinearLayout comment;

    private CommentDialog inputPopuWindow;
    private InteractionAdapter interactionAdapter;
    private TbResume tbResume;
    /**
     * Running comment count shown in the header; findInteraction replaces it and the add and
     * remove events then move it by one, so it is only as accurate as the last fetch.
     */
    private Integer commentSize = 0;

    @Override
    protected void initView() {
        super.initView();
        // Registered here so bus events reach the onEvent overloads; onDestroy unregisters.
        EventBus.getInstance().register(this);
        View mHeadView = BaseUtils.inflate(mContext, R.layout.include_dynamic_details_top_relay);
        mListModelBaseView.getListView().addHeaderView(mHeadView);
        Inject.init(this).initView().initClick();
        // Both count views start hidden.
        relayNumView.setVisibility(View.GONE);
        commentNumView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        tbResume = (TbResume) mIntent.getSerializableExtra("tbResume");
        // Without the extra nothing is fetched, no header listeners are set, interactionAdapter
        // stays null and later broadcasts are skipped.
        if (tbResume != null) {
            findInteraction();


            topRelayLayout.setOnTextTagClickListener(new TopRelayLayout.OnTextTagClickListener() {
                @Override
                public void onNickNameClick(TbInteraction tbInteraction) {
                    UserBusinessExtend.start(mContext, tbInteraction.getInteractUserId());
                }
            });
            topRelayLayout.setOnExtendClickListener(new TopRelayLayout.OnExtendClickListener() {
                @Override
                public void onTopClick(View v) {
                    DataUtils.topResume(tbResume);
                }

                @Override
                public void onRelayClick(View v) {

                }

                @Override
                public void onCommentNumExtendClick(View v) {

                }
            });

            // The cast requires the list's adapter to be an InteractionAdapter.
            interactionAdapter = (InteractionAdapter) mAdapter;
            interactionAdapter.setType(1);

        }
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    public void onEvent(String s, TbResume tbResume) {
        // Both top events trigger a fresh fetch so the header reflects the new state; the posted
        // TbResume parameter shadows the field and is not read.
        if (s.equals("resume_top_add") || s.equals("resume_top_rem")) {
            findInteraction();
        }
    }

    @OnClick(R.id.send)
    public void send_click() {
        // Any open dialog is dismissed first so only one comment dialog is shown; its tag
        // "RESUME_102803" is what onEvent(String, String) later matches as a new comment.
        if (inputPopuWindow != null)
            inputPopuWindow.dismiss();
        inputPopuWindow = CommentDialog.newInstance("RESUME_102803", null);
        inputPopuWindow.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }

    /**
     * Receives the dialog's text keyed by its tag; the reply branch reads the interaction that
     * onEvent(TbInteraction) stored on the comment layout's tag. Other keys are ignored.
     */
    public void onEvent(String s, String comment) {

        if (s.equals("RESUME_102803")) {
            DataUtils.commentResume(tbResume, comment);
        } else if (s.equals("RESUME_102807")) {
            DataUtils.replayResume(tbResume, (TbInteraction) this.comment.getTag(), comment);
        }
    }

    /**
     * A single posted TbInteraction opens a reply dialog for it; storing it on the layout tag
     * first lets the later text event know what is being answered.
     */
    public void onEvent(TbInteraction comment) {
        this.comment.setTag(comment);
        if (inputPopuWindow != null)
            inputPopuWindow.dismiss();
        inputPopuWindow = CommentDialog.newInstance("RESUME_102807", comment);
        inputPopuWindow.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }

    public void onEvent(String s, TbInteraction tbInteraction) {
        // A new comment or reply goes to the top of the list and the count rises by one; a removal
        // drops the first row with an equal id and lowers the count. Example: with a count of 5,
        // one removal shows 4, sets the resume's commentNum to 4, reposts it as "resume_com_rem"
        // and broadcasts CommentSize 4.
        if (s.equals("resume_com_add") || s.equals("resume_rep_add")) {
            mDatas.add(0, tbInteraction);
            mAdapter.notifyDataSetChanged();
            topRelayLayout.setCommentSize(commentSize = commentSize + 1);
        } else if (s.equals("resume_com_rem")) {
            List<TbInteraction> datas = mAdapter.getDatas();
            for (Iterator<TbInteraction> iterator = datas.iterator(); iterator.hasNext(); ) {
                TbInteraction next = iterator.next();
                if (next.getId().equals(tbInteraction.getId())) {
                    iterator.remove();
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            topRelayLayout.setCommentSize(commentSize = commentSize - 1);
            if (tbResume != null) {
                tbResume.setCommentNum(commentSize);
                EventBus.getInstance().post("resume_com_rem", tbResume);
            }
        }
        // Sent after every event of this signature, including ones matching neither branch. It
        // is skipped when there is no "tbResume" extra.
        if (tbResume != null)
            BroadCastUtils.getInstance().putIntent("ResumeId", tbResume.getId()).putIntent("CommentSize", commentSize).sendBroadCast("COMMENTKEY");
    }


    /**
     * Posts {"foreignId": resume id} as JSON; on success the reply text is parsed as a
     * TbInteraction array, the header's extend layout is shown and commentSize takes the value
     * setResumeInteracations returns. On error only a toast is shown and the count is unchanged.
     */
    private void findInteraction() {
        JSONObject param = new JSONObject();
        param.put("foreignId", tbResume.getId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/searchInter").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                List<TbInteraction> tbInteractions = JSON.parseArray(msg, TbInteraction.class);
                topRelayLayout.setExtendLayout(View.VISIBLE);
                commentSize = topRelayLayout.setResumeInteracations(tbInteractions);
            }

            @Override
            public void onError(String funName, int code, String msg) {
                BaseUtils.showToast("查询互动失败" + msg);
            }
        });
    }
}
