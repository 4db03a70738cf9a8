/*
 * Binds each followed user, a TbUserInfo item, to a card that shows an industry icon, the avatar,
 * a name/VIP/sex label, and whether a signature exists. Tapping the card opens that user's
 * business page. Long-pressing it opens a two-item menu that either forwards the card to a contact
 * or unfollows the user. Unfollowing goes through sendHttp, which picks its toast, and decides
 * whether to remove the row, by comparing funName with the request addresses; it always dismisses
 * its own loading dialog.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.view.LabelUser;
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
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.ArrayList;
import java.util.List;

public class MyfocuseAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        super.conver(holder, position, viewType, obj);
        // Items must already be TbUserInfo instances; unlike the resume list, nothing is parsed
        // from JSON here.
        final TbUserInfo tbUserInfo = (TbUserInfo) obj;
        //职业类型
        ImageView industry = (ImageView) holder.getView(R.id.id_fun_img);
        // The icon is looked up by a drawable name built from the industry value; for example,
        // industry 3 gives the name "i_3".
        industry.setBackgroundResource(BaseUtils.getDrawId("i_"+tbUserInfo.getIndustry()));
        ImgLoadUtils.setImage((ImageView) holder.getView(R.id.iv_company_headpic), tbUserInfo.getHeadPic(), R.drawable.default_useravatar, R.drawable.default_useravatar);
        LabelUser labelUser = (LabelUser) holder.getView(R.id.user_msg);
        // LabelUser receives a JSONObject holding only the three fields it displays.
        JSONObject jsonuser = new JSONObject();
        jsonuser.put("userName", tbUserInfo.getUserName());
        jsonuser.put("isVip", tbUserInfo.getIsVip());
        jsonuser.put("sex", tbUserInfo.getSex());

        labelUser.setValue(jsonuser);

        LinearLayout myFocuse_layout = (LinearLayout) holder.getView(R.id.ll_my_bussiness_card);
        myFocuse_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBusinessExtend.start(mContext,tbUserInfo.getId());
            }
        });
        TextView signat = (TextView) holder.getView(R.id.signat);
        // Only visibility is decided here: the signature view is hidden whenever
        // BaseUtils.isNotEmpty rejects the user's signature.
        if(BaseUtils.isNotEmpty(tbUserInfo.getSignat())){
            signat.setVisibility(View.VISIBLE);
        }else{
            signat.setVisibility(View.GONE);
        }

        myFocuse_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<String> items = new ArrayList<>();
                items.add("转发给联系人");
                items.add("删除");
                ListViewUtils.newInstance(items, "操作", mContext).setOnListViewClick(new ListViewEvent() {
                    @Override
                    public void onItemClickEvent(int pos, String item, ListView lv) {
                        // pos follows the order of the menu items above: 0 forwards the card to a
                        // friend, 1 unfollows. The position passed to sendHttp is conver's row
                        // index, not the parameter of onItemLongClickEvent.
                        if (pos == 0) {
                            SelFriendActivity.start(mContext, SelFriendType.SENDFRIENDCARD, tbUserInfo.getId());
                        } else if (pos == 1) {
                            JSONObject param = new JSONObject();
                            param.put("foreignId", tbUserInfo.getId());
                            param.put("interactUserId", TbUserInfo.getUserId());
                            sendHttp(param.toJSONString(), "http://203.0.113.10/example.webapp/userInfo/closInter", "正在删除中...", position);
                        }

                    }

                    @Override
                    public void onItemLongClickEvent(int position, String item) {

                    }
                }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Shows a loading dialog with the given text and posts param to Url. On either outcome it
     * picks its toast by comparing funName with two fixed addresses, and only a success that
     * matches the unfollow address removes position from mDatas and refreshes the list. A funName
     * that matches neither address only closes the dialog.
     */
    public void sendHttp(String param, String Url, String notification, final int position) {
        final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext, notification);
        HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                if ("http://203.0.113.10/example.webapp/userInfo/closInter".equals(funName)) {
                    showToast("删除关注成功");
                    mDatas.remove(position);
                    notifyDataSetChanged();
                } else if("http://203.0.113.10/example.webapp/job/removeDeli".equals(funName)){
                    showToast("删除简历成功");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String funName, int code, String errorMsg) {
                if ("http://203.0.113.10/example.webapp/userInfo/closInter".equals(funName)) {
                    showToast("删除关注失败");
                }else if("http://203.0.113.10/example.webapp/job/removeDeli".equals(funName)){
                    showToast("删除简历失败");
                }
                loadingDialog.dismiss();
            }
        });
    }
}
