/*
 * Shows the comments on one dynamic post as a list and keeps that list in step with bus events.
 * initView registers with the EventBus and onDestroy unregisters; initData reads the TbDynamicUser
 * and its message from the intent. onBeforeServerData keeps only rows of types 102803 and 102807
 * in each server page and sets the rest aside. The onEvent overloads send a comment or reply
 * through DataUtils, open a reply dialog for a tapped interaction, and add or remove rows in the
 * adapter; a reply needs the tapped interaction to have been stored first.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.CommentDialog;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DynCommentExtend extends AbstractListModelExtend {

    private TbDynamicMessage tbDynamicMessage;
    private TbDynamicUser tbDynamicUser;
    private TbInteraction tbInteraction;
    private List<TbInteraction> interactions = new ArrayList<>();
    private CommentDialog commentDialog;

    @Override
    protected void initView() {
        super.initView();
        EventBus.getInstance().register(this);
        Inject.init(this).initView().initClick().initTagClick(mListModelBaseView);
    }

    @Override
    protected void initData() {
        super.initData();
        tbDynamicUser = (TbDynamicUser) mIntent.getSerializableExtra("tbDynamicUser");
        if (tbDynamicUser != null) {
            tbDynamicMessage = tbDynamicUser.getDynamicMessage();
        }
    }

    @Override
    public boolean onBeforeServerData(List datas) {
        Iterator<TbInteraction> iterator = datas.iterator();
        // Removing through the iterator lets rows leave the page during the walk; for example a
        // page of types 102803, another type, 102807 keeps the first and third rows and moves the
        // middle one into interactions.
        while (iterator.hasNext()) {
            TbInteraction tbInteraction = iterator.next();
            if (tbInteraction.getCommentType().equals("102803") || tbInteraction.getCommentType().equals("102807")) { //评论和精彩评论

            } else {
                interactions.add(tbInteraction);
                iterator.remove();
            }
        }

        return super.onBeforeServerData(datas);
    }

    public void onEvent(String commentType, String commentInfo) {
        if (commentType.equals("DYNA_102803")) {
            DataUtils.commentDynamic(tbDynamicUser, commentInfo);
        } else if (commentType.equals("DYNA_102807")) {
            // Replies go to the interaction stored by onEvent(TbInteraction); before any tap that
            // field is still null.
            DataUtils.replayDynamic(tbDynamicUser, tbInteraction, commentInfo);
        } else if (commentType.equals("remove")) {

        }
    }

    public void onEvent(TbInteraction tbInteraction) {
        this.tbInteraction = tbInteraction;
        // Dismissing the previous dialog first means a second tap replaces the open dialog instead
        // of stacking another one.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        commentDialog = commentDialog.newInstance("DYNA_102807", tbInteraction);
        commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }

    /**
     * 更新精彩评论
     */
    public void onEvent(String action, TbInteraction tbInteraction) {
        if (action.equals("dyn_com_add") || action.equals("dyn_rep_add")) {
            JSON.toJSONString(tbInteraction);
            // New comments and replies go in at index 0, so they show above older rows.
            mDatas.add(0, tbInteraction);
            mAdapter.notifyDataSetChanged();
        } else if (action.equals("dyn_com_rem")) {
            List<TbInteraction> datas = mAdapter.getDatas();
            for (Iterator iterator = datas.iterator(); iterator.hasNext(); ) {
                TbInteraction next = (TbInteraction) iterator.next();
                // Rows are matched by id and only the first match is removed.
                if (next.getId().equals(tbInteraction.getId())) {
                    iterator.remove();
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }
}
