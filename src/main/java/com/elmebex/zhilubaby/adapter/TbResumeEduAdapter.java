/*
 * Binds one education entry stored as a JSON string: the string is parsed into a TbResumeEdu, the
 * base adapter binds that object, and the time range and labelled school, major and certificate
 * lines are then set.
 */
package com.elmebex.zhilubaby.adapter;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResumeEdu;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;

/** 教育经历
 */
public class TbResumeEduAdapter extends AutoIntoValAdapter {


    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {

        JSONStoreMsg _JSONStore = (JSONStoreMsg) obj;
        // The raw item only carries JSON text, so it is parsed before any field is read.
        TbResumeEdu _obj = JSON.parseObject(_JSONStore.getJsonContent(),
                TbResumeEdu.class);

        // The parsed entry, not the JSON wrapper, goes to the base binder.
        super.conver(holder, position, viewType, _obj);



		/*调用方法并做出相应的时间格式化*/
        holder.setText(R.id.time,Utils.format2yyyyMM(_obj.getBeginTime().longValue()) + "-" + Utils.format2yyyyMM(_obj.getEndTime().longValue()));
        // Both ends of the range are formatted by format2yyyyMM and joined with "-".
        holder.setText(R.id.graduateSchool, "学校：" + _obj.getGraduateSchoolName());
        holder.setText(R.id.majorName, "专业：" + _obj.getMajorName());
        holder.setText(R.id.certificate, "证书：" + _obj.getCertificate());


    }
}
