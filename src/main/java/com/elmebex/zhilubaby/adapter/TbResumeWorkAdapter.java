/*
 * Binds one work entry stored as a JSON string: the string is parsed into a TbResumeWork, the base
 * adapter binds that object, and the time range and labelled company, industry and position lines
 * are then set.
 */
package com.elmebex.zhilubaby.adapter;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResumeWork;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;

public class TbResumeWorkAdapter extends AutoIntoValAdapter {


    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {

        JSONStoreMsg _JSONStore = (JSONStoreMsg) obj;
        // The stored item wraps JSON text, so it is parsed into the work entity first.
        TbResumeWork _obj = JSON.parseObject(_JSONStore.getJsonContent(),
                TbResumeWork.class);

        // The base binder receives the parsed entry rather than the wrapper.
        super.conver(holder, position, viewType, _obj);

		/*调用方法并做出相应的时间格式化*/
        holder.setText(R.id.time,Utils.format2yyyyMM(_obj.getBeginTime().longValue()) + "-" + Utils.format2yyyyMM(_obj.getEndTime().longValue()));
        // Each line puts a fixed label in front of the field's value.
        holder.setText(R.id.companyName, "公司：" + _obj.getCompanyName());
        holder.setText(R.id.industry, "行业：" + _obj.getIndustry());
        holder.setText(R.id.position, "职位" + _obj.getPosition());

    }
}
