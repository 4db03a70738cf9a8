/*
 * Binds interaction notices (TbInteraction), each a comment or a like on a post. A row shows the
 * last-update time through DateUtil.getStandTime and the post's first picture. The post type
 * decides whether text or a thumbnail is shown, and the comment type decides between the comment
 * text and a like label. A tap fetches the full post by its id and the current user id, then opens
 * WorkPlaceDetailsActivity with the returned object. If the fetch fails, a toast says the post was
 * deleted.
 */
package com.elmebex.zhilubaby.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.activity.WorkPlaceDetailsActivity;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;

public class WorkplaceInteracationAdapter extends AutoIntoValAdapter {

    /**
     * A shared field: each tap passes it to showLoadDialog, stores the result, and both callbacks
     * dismiss it.
     */
    private LoadDialog _Dialog;

    @Override
    public void conver(BaseViewHolder holder, final int position,int viewType, Object obj) {
        // Reset before the base binding so a recycled holder starts blank here.
        holder.setValue(R.id.picUrl, "");
        super.conver(holder, position,viewType, obj);
        final TbInteraction tbInteraction = (TbInteraction) obj;
        if (tbInteraction != null) {
            Long lastUpdateTime = tbInteraction.getLastUpdateTime();
            holder.setText(R.id.tv_time, DateUtil.getStandTime(lastUpdateTime, false));
            String commentType = tbInteraction.getCommentType();
            final String comment = tbInteraction.getCommentInfo();
            final TbDynamicMessage tbDynamicMessage = tbInteraction.getDynamicMessage();
            String msgType = tbDynamicMessage.getMsgType();
            String resourceUrl = tbDynamicMessage.getResourceUrl();
            if (BaseUtils.isNotEmpty(resourceUrl)) {
                // Only the first URL is shown; for example, "a.jpg;b.jpg" shows a.jpg.
                String[] picPaths = resourceUrl.split(";");
                holder.setImage(R.id.iv_comment, picPaths[0]);
            }

            // 104701 shows the text view, and 104702 or 104703 show the thumbnail; any other code
            // hides both.
            if (msgType.equals("104701")){
                holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.tv_content).setVisibility(View.GONE);
            }
            if (msgType.equals("104702") || msgType.equals("104703")){
                holder.getView(R.id.iv_comment).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.iv_comment).setVisibility(View.GONE);
            }
            // 102803 and 102807 show the comment text and hide the like icon, while 102802 shows
            // the icon with the like label. Any other code sets neither view.
            if (commentType.equals("102803") || commentType.equals("102807")) {
                holder.getView(R.id.iv_top).setVisibility(View.GONE);
                holder.setText(R.id.tv_comment, comment);
            }else if (commentType.equals("102802")){
                holder.getView(R.id.iv_top).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_comment, "赞");
            }
            holder.setClick(R.id.converView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在查询...",mContext);
                    JSONObject param=new JSONObject();
                    param.put("id",String.valueOf(tbDynamicMessage.getId()));
                    param.put("userInfoId",TbUserInfo.getUserId());
                    // TbDynamicUser.class is passed as the response type, and data goes straight
                    // into the intent.
                    HttpUtils.getInstance("http://203.0.113.10/uba.webapp/dyna/searchSingleNexusDynamic",TbDynamicUser.class)
                            .postJSON(param.toJSONString())
                            .setOnHttpListener(new OnHttpListener() {
                                @Override
                                public void onSuccess(String funName, String msg, Object data) {
                                    DialogUtils.dismissDialog(_Dialog);

                                    ActivityUtils.init(mContext, WorkPlaceDetailsActivity.class).putIntent("tbDynamicUser", data).start();

                                }

                                @Override
                                public void onError(String funName, int code, String msg) {
                                    DialogUtils.dismissDialog(_Dialog);
                                    // Every error, whatever its code, shows the deleted-post
                                    // message.
                                    showToast("这条动态已被删除!");
                                }
                            });
                }
            });

        }


    }
}
