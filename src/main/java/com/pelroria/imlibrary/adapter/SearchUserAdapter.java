/*
 * Binds a searched user row whose views are looked up by resource name: it sets an industry icon,
 * passes the user's JSON to a custom view through reflection, and shows the status and signature
 * areas only when they have text. A failure in any of these steps is printed and skipped, and the
 * card click is still set afterwards.
 */
package com.pelroria.imlibrary.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.lang.reflect.Method;

public class SearchUserAdapter extends AutoIntoValAdapter{
    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        final TbUserInfo _UserInfo = (TbUserInfo) obj;
        try {
            holder.setImage(R.id.headPic,"");
            injectObj(holder,obj);
            // View ids are resolved by name through BaseUtils.getIdByName, not through fields of
            // the R class.
            View view = holder.getView(BaseUtils.getIdByName("user_msg", "id"));
            String _Industry = _UserInfo.getIndustry();
            ImageView _FunImg = (ImageView) holder.getView(BaseUtils.getIdByName("id_fun_img", "id"));
            // The drawable is found by name as "i_" plus the industry, so industry "x" uses
            // drawable "i_x".
            _FunImg.setBackgroundResource(BaseUtils.getDrawId("i_" + _Industry));
            // The user_msg view must have a public setValue(JSONObject); if it does not, getMethod
            // throws and the rest of this block is skipped.
            Method method = view.getClass().getMethod("setValue",JSONObject.class);
            method.invoke(view, JSON.parseObject(_UserInfo.toJSON()));
            View currentState = holder.getView(BaseUtils.getIdByName("current_state_layout", "id"));
            View stateLine = holder.getView(BaseUtils.getIdByName("state_line", "id"));
            // The status layout and its divider line are always shown or hidden together.
            if (BaseUtils.isNotEmpty(_UserInfo.getUserStatusName())){
                currentState.setVisibility(View.VISIBLE);
                stateLine.setVisibility(View.VISIBLE);
            }else{
                currentState.setVisibility(View.GONE);
                stateLine.setVisibility(View.GONE);
            }
            holder.setVisibility(R.id.signat,View.VISIBLE);
            if (!BaseUtils.isNotEmpty(_UserInfo.getSignat())){
                holder.setVisibility(R.id.signat,View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the card opens the user's business screen even when the
        // binding above failed.
        holder.setClick(BaseUtils.getIdByName("ll_my_bussiness_card","id"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBusinessExtend.start(mContext, _UserInfo.getId());
            }
        });
    }
}
