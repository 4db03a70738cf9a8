/*
 * Lists industries with a subscribe toggle. setIndustrys supplies the user's subscribed entries,
 * and conver shows the subscribed marker when an entry's industryCode equals the row's code as
 * text. Tapping a row sends the user id and industry code to the remove or insert endpoint,
 * depending on the marker, and shows a loading dialog meanwhile. On success the marker and the
 * subscribed list are updated.
 */
package com.elmebex.zhilubaby.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;

import java.util.List;

public class IndustrySubscriptionAdapter extends AutoIntoValAdapter {

    /**
     * Subscribed entries matched by their industryCode string. The list must be set before a
     * subscribe succeeds, because success adds to it.
     */
    private List<IndustryEntity> industrys;

    /**
     * One loading dialog is reused across requests through DialogUtils.showLoadDialog, and each
     * callback dismisses it.
     */
    private LoadDialog _Dialog;

    @Override
    public void conver(final BaseViewHolder holder, int position, int viewType, Object obj) {
        super.conver(holder, position, viewType, obj);
        if (obj instanceof IndustryEntity) {
            final IndustryEntity indus = (IndustryEntity) obj;
            holder.setVisibility(R.id.id_indu_img, View.VISIBLE);
            if (((IndustryEntity) obj).getLevel() == 1) {
                int resId = BaseUtils.getDrawId("i_" + indus.getCode());
                holder.setImageResource(R.id.id_indu_img,resId);
            } else {
                holder.setVisibility(R.id.id_indu_img, View.GONE);
            }
            // The marker is hidden first so a reused row shows it only when a match is found
            // below.
            holder.setVisibility(R.id.indu_sub, View.INVISIBLE);
            if (BaseUtils.isListNotEmpty(industrys)) {
                for (IndustryEntity industry : industrys) {
                    // The int code is turned into text for the comparison, so code 12 matches
                    // industryCode "12".
                    if (industry.getIndustryCode().equals(indus.getCode() + "")) {
                        holder.setVisibility(R.id.indu_sub, View.VISIBLE);
                        break;
                    }
                }
            }

            holder.setClick(R.id.id_industry_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final View view = holder.getView(R.id.indu_sub);
                    // The marker's current visibility decides the action: visible sends an
                    // unsubscribe and hidden sends a subscribe.
                    if (view.getVisibility() == View.VISIBLE) {
                        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在取消订阅...", mContext);
                        JSONObject param = new JSONObject();
                        param.put("userId", TbUserInfo.getUserId());
                        param.put("industryCode", indus.getCode());
                        // The body is a JSON object with userId and industryCode.
                        HttpUtils.getInstance("http://203.0.113.10/app.webapp/subIndustry/remove").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
                            @Override
                            public void onSuccess(String funName, String msg, Object data) {
                                // On success the marker is hidden and the entry is dropped from
                                // the subscribed list before the dialog closes.
                                view.setVisibility(View.INVISIBLE);
                                removeInd(indus.getCode());
                                DialogUtils.dismissDialog(_Dialog);
                            }

                            @Override
                            public void onError(String funName, int code, String msg) {
                                // The unsubscribe error toast appends the server message, while
                                // the subscribe error toast below does not.
                                showToast("取消订阅失败!" + msg);
                                DialogUtils.dismissDialog(_Dialog);
                            }
                        });
                    } else {
                        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在订阅...", mContext);
                        JSONObject param = new JSONObject();
                        param.put("userId", TbUserInfo.getUserId());
                        param.put("industryCode", indus.getCode());
                        HttpUtils.getInstance("http://203.0.113.10/app.webapp/subIndustry/insert").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
                            @Override
                            public void onSuccess(String funName, String msg, Object data) {
                                view.setVisibility(View.VISIBLE);
                                // Setting industryCode to the code as text lets the added entry
                                // match in conver and removeInd later.
                                indus.setIndustryCode(indus.getCode() + "");
                                industrys.add(indus);
                                // Rebinding lets every row recheck its marker against the grown
                                // list.
                                notifyDataSetChanged();
                                DialogUtils.dismissDialog(_Dialog);
                            }

                            @Override
                            public void onError(String funName, int code, String msg) {
                                showToast("订阅失败!");
                                DialogUtils.dismissDialog(_Dialog);
                            }
                        });
                    }
                }
            });
        }
    }

    public void setIndustrys(List<IndustryEntity> industrys) {
        this.industrys = industrys;
    }

    /**
     * Removes the first subscribed entry whose industryCode equals the code as text, then notifies
     * the list. The loop stops right after removing, which avoids continuing a for-each over a
     * list that has just been changed. With duplicate entries only the first is removed.
     */
    public void removeInd(int code) {
        if (BaseUtils.isListNotEmpty(industrys)) {
            for (IndustryEntity industryEntity : industrys) {
                if (industryEntity.getIndustryCode().equals(code + "")) {
                    industrys.remove(industryEntity);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
