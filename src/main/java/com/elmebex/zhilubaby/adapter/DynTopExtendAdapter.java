/*
 * Binds a top row whose item is a fastjson JSONObject, after the parent adapter has filled the
 * views. It reads the nested "interTbUserInfo" object to show an industry icon, chosen by
 * BaseDataUtils from its "industry" code, and the user's name. Tapping the row opens that user's
 * page.
 */
package com.elmebex.zhilubaby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

public class DynTopExtendAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj){
        // Clears the avatar before the parent binds, so a recycled row does not keep a picture
        // when this item has none.
        holder.setValue(R.id.picUrl, "");
        super.conver(holder, position, viewType, obj);
        final JSONObject topObj = (JSONObject)obj;
        if (topObj != null && topObj.getJSONObject("interTbUserInfo") != null) {
            String ivIndustry = topObj.getJSONObject("interTbUserInfo").getString("industry");
            ImageView industry = (ImageView) holder.getView(R.id.iv_industry);
            // A missing industry code or user name leaves that view as it was, which can be the
            // value from a previously bound row.
            if (ivIndustry != null) {
                int icon = BaseDataUtils.getIndustryIcon(ivIndustry);
                industry.setImageResource(icon);
            }
            String userName = topObj.getJSONObject("interTbUserInfo").getString("userName");
            TextView tvPerson = (TextView) holder.getView(R.id.tv_person);
            if (userName != null) {
                tvPerson.setText(userName);
            }
        }
        holder.setClick(R.id.converView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads interTbUserInfo.id when tapped and does nothing on a row without
                // that object or id.
                JSONObject userInfo = topObj == null ? null : topObj.getJSONObject("interTbUserInfo");
                Integer userId = userInfo == null ? null : userInfo.getInteger("id");
                if (userId == null) {
                    return;
                }
                UserBusinessExtend.start(mContext, userId);
            }
        });
    }
}
