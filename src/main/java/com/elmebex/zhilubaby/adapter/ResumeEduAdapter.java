/*
 * Binds stored education-experience records to list rows and lets the user edit or delete each
 * one. Each item arrives as a JSONStoreMsg whose JSON content is parsed once per bind, and both
 * click handlers share that parsed object. Tapping the row opens ModelActivity in edit mode. The
 * delete button asks for confirmation first, then removes the row, the experience keyed by its
 * createTime, and the stored record with the same objectGUID.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResumeEdu;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.ormlibrary.util.DataBaseUtil;

/**
 * 教育经历适配器
 */
public class ResumeEduAdapter extends AutoIntoValAdapter
{

    @Override
    public void conver(BaseViewHolder holder, final int position, int viewType, Object obj)
    {
        final JSONStoreMsg _JSONStore = (JSONStoreMsg) obj;
        // Items are JSONStoreMsg wrappers, so the base binding is given the parsed JSON object
        // rather than the wrapper.
        final JSONObject _obj = (JSONObject) JSON.parse(_JSONStore.getJsonContent());
        super.conver(holder, position, viewType, _obj);
        holder.setClick(R.id.converView, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Serialising and re-parsing turns the same fields into a typed TbResumeEdu for
                // the editor. The objectGUID is sent alongside it so the edit can be tied back to
                // the stored row.
                TbResumeEdu tbResumeEdu = JSON.parseObject(_obj.toJSONString(), TbResumeEdu.class);
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("isEdit", true).putIntent("objectGUID", _JSONStore.getObjectGUID())
                        .putIntent("tbResumeEdu", tbResumeEdu).putIntent("FILENAMEMODE", R.raw.edit_eduction_experience_add_model).start();
            }
        });
        holder.setClick(R.id.delete, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条经历？", "取消", new DialogClickEvent()
                {
                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText)
                    {
                        dialog.dismiss();
                    }
                }, "确定", new DialogClickEvent()
                {
                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText)
                    {
                        // All three removals happen together: the visible row, the experience
                        // matched by createTime, and the JSONStoreMsg row matched by objectGUID.
                        // Dropping one would leave the list and storage out of step.
                        dialog.dismiss();
                        remove(position);
                        DataUtils.deleteEduExperience(mContext, _obj.getLong("createTime"));
                        DataBaseUtil.delete("JSONStoreMsg", " objectGUID = ?", _JSONStore.getObjectGUID());
                    }
                });
            }
        });
        // This is set explicitly from graduateSchoolName after the base binding has run.
        holder.setValue(R.id.graduateSchool, _obj.getString("graduateSchoolName"));
    }
}
