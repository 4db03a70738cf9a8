/*
 * Shows the comment list for one job, passed in the intent as "tbJob", under a header inflated
 * from a layout. onBeforeServerData filters each server page so only interactions whose comment
 * type is "102803" or "102807" stay in the list. EventBus handlers drive the rest: a send tap or a
 * TbInteraction event opens a CommentDialog, a (type, content) event submits through DataUtils,
 * and a (action, TbInteraction) event adds or removes rows and updates the title. initView
 * registers with EventBus and onDestroy unregisters.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.InteractionAdapter;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.view.CommentDialog;
import com.elmebex.zhilubaby.ui.view.TopRelayLayout;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PositionCommentExtend extends AbstractListModelExtend implements OnTopBarListener {

    private InteractionAdapter interactionAdapter;
    @GetView(R.id.commentNum)
    private Button commentNum;
    @GetView(R.id.relayNum)
    private View relayNumView;
    @GetView(R.id.commentTitle)
    private TextView commentTitle;
    @GetView(R.id.topNum)
    private View topNumView;
    @GetView(R.id.topRelayLayout)
    TopRelayLayout topRelayLayout;
    /**
     * Receives every interaction that onBeforeServerData drops from a page; nothing here clears
     * it, so it grows across loads.
     */
    List<TbInteraction> interactions = new ArrayList<TbInteraction>();
    /**
     * Read once in initView; every title update and DataUtils call reads it, so the extra must be
     * present before the list loads.
     */
    private TbJob _TbJob;

    @Override
    protected void initView() {
        super.initView();
        EventBus.getInstance().register(this);
        _TbJob = (TbJob) this.mIntent.getSerializableExtra("tbJob");
        View mHeadView = BaseUtils.inflate(mContext, R.layout.include_dynamic_details_top_relay);
        mListModelBaseView.getListView().addHeaderView(mHeadView);
        Inject.init(this).initView().initClick();
        // The cast requires the list model to be configured with an InteractionAdapter.
        interactionAdapter = (InteractionAdapter) mAdapter;
        interactionAdapter.setType(0);
        relayNumView.setVisibility(View.GONE);
        topNumView.setVisibility(View.GONE);
        commentNum.setVisibility(View.GONE);
        commentTitle.setText("评论(" + _TbJob.getCommentNum() + ")");
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);
        _Activity.getWindow().setBackgroundDrawableResource(R.color.white);
    }

    @Override
    public boolean onBeforeServerData(List datas) {
        //将评论和回复分别加入两个List中
        Iterator<TbInteraction> iterator = datas.iterator();
        while (iterator.hasNext()) {
            TbInteraction tbInteraction = iterator.next();
            if (!tbInteraction.getCommentType().equals("102803") && !tbInteraction.getCommentType().equals("102807")) {
                interactions.add(tbInteraction);
                iterator.remove();
            }
        }
        // The title count comes from the job, not from the size of the filtered page.
        commentTitle.setText("评论(" + _TbJob.getCommentNum() + ")");
        return super.onBeforeServerData(datas);
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return false;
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

    private CommentDialog commentDialog;

    public void onEvent(String action, TbJob tbJob) {
    }

    @OnClick(R.id.send_comment)
    public void send_click() {
        // Dismissing the old dialog first keeps at most one comment dialog on screen.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        // The same type string is matched in onEvent(String, String) to choose between commenting
        // and replying.
        commentDialog = CommentDialog.newInstance("JOB_102803", null);
        // mContext must be a FragmentActivity for this cast to work.
        commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }


    @GetView(R.id.inputtext_comment)
    TextView inputtext_comment;
    @GetView(R.id.send_comment)
    TextView send_comment;
    @GetView(R.id.comment)
    LinearLayout comment;
    @GetView(R.id.id_top_content_layout)
    View contentLayout;

    /**
     * The reply branch reads the interaction that onEvent(TbInteraction) stored as the tag, so
     * that handler must have run first.
     */
    public void onEvent(String type, String content) {
        if (type.equals("JOB_102803")) {
            DataUtils.commentPosition(_TbJob, content);
        } else if (type.equals("JOB_102807")) {
            TbInteraction tbInteraction = (TbInteraction) comment.getTag();
            DataUtils.replyPosition(_TbJob, tbInteraction, content);
        }
    }

    public void onEvent(TbInteraction tbInteraction) {
        // The tag keeps the reply target alive while the dialog is open; the reply branch of
        // onEvent(String, String) reads it back.
        comment.setTag(tbInteraction);
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        commentDialog = CommentDialog.newInstance("JOB_102807", tbInteraction);
        commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }

    /**
     * Add actions insert at index 0, so the newest item shows first. A removal deletes the first
     * adapter item with the same id. It then lowers the job's count, treating null as 0, so 5
     * becomes 4 in both the title and the job. Finally it posts the job as "job_com_add", which
     * PositionExtend handles by replacing its matching row.
     */
    public void onEvent(String action, TbInteraction tbInteraction) {
        if (action.equals("job_com_add") || action.equals("job_rep_add")) {
            mDatas.add(0, tbInteraction);
            mAdapter.notifyDataSetChanged();
            // The count is shown as the job currently holds it; this branch does not increment it.
            commentTitle.setText("评论(" + _TbJob.getCommentNum() + ")");
        } else if (action.equals("job_com_rem")) {
            List<TbInteraction> datas = mAdapter.getDatas();
            Iterator<TbInteraction> iterator = datas.iterator();
            while (iterator.hasNext()) {
                TbInteraction item = iterator.next();
                if (item.getId().equals(tbInteraction.getId())) {
                    iterator.remove();
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            int commentNum = _TbJob.getCommentNum() == null ? 0 : _TbJob.getCommentNum();
            commentTitle.setText("评论(" + (commentNum - 1) + ")");
            _TbJob.setCommentNum(commentNum - 1);
            if (_TbJob != null) {
                EventBus.getInstance().post("job_com_add", _TbJob);
            }
        }
    }
}
