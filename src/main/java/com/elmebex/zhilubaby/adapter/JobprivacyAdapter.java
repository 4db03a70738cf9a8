/*
 * Lists the companies the user has chosen not to send the resume to, one JSONObject per row. Each
 * row's value is read from the "filterValuel" key. A tap on a row asks for confirmation, then
 * builds a request with the user id and that value and passes it to sendHttp. When the removal
 * request succeeds, the item is dropped from mDatas and the whole list is redrawn; when it fails,
 * a toast shows the error.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;

/**
 * 显示不把我的简历投递给哪些企业 adapter
 */
public class JobprivacyAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, final int position, int itemType, Object obj) {
        super.conver(holder, position, itemType, obj);
        //获取需要显示的数据
        final JSONObject json = (JSONObject) obj;
        // The row reads the key "filterValuel", while the request built below sends the same value
        // under "filterValue".
        final String enterprisename = json.getString("filterValuel");
        // Rows with no value under that key get no name, icon or tap handler from this method.
        if (enterprisename != null) {
            holder.setValue(R.id.groupName, json.getString("filterValuel"));
            ImageView imageView = (ImageView) holder.getView(R.id.id_group_arrow);
            // The arrow view's background is replaced with the delete_team drawable.
            imageView.setBackgroundResource(R.drawable.delete_team);
            holder.setClick(R.id.id_team_group_layout, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogUtils.showMsgDialog(mContext, "提示", "你确认要取消该企业", "确认", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userInfoId", TbUserInfo.getUserId());
                            jsonObject.put("filterValue", json.getString("filterValuel"));
                            String param = jsonObject.toJSONString();
                            sendHttp(param, "http://203.0.113.10/com.example.uba.webapp/tactics/removeUserTactics", "正在加载中...", position);//从我的投递公司中移除该公司
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    public void sendHttp(String param, String Url, String notification, final int position) {
        HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                // Both callbacks act only when funName equals the removal URL, so a call to
                // sendHttp with any other Url produces no effect on its response.
                if ("http://203.0.113.10/com.example.uba.webapp/tactics/removeUserTactics".equals(funName)) {
                    // Removes by the position captured at bind time, then notifyDataSetChanged
                    // redraws the whole list.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String funName, int errorCode, String errorMsg) {
                if ("http://203.0.113.10/com.example.uba.webapp/tactics/removeUserTactics".equals(funName)) {
                    Toast.makeText(mContext, "移除该公司失败" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
