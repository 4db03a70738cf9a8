/*
 * Binds team rows from JSON objects and lets the user either delete a team or move a set of
 * selected ids into it, both through sendHttp. conver hides the delete icon on the default-group
 * row and wires that icon to a confirmation dialog that posts the team id. Only when getIds()
 * holds a non-empty list at bind time does it also wire the row to post those ids with the row's
 * team id. sendHttp shows a loading dialog, posts the JSON body, and branches on the funName
 * reported back. A finished delete drops the row from mDatas, while a finished move closes the
 * host screen and starts TeamArchiveActivity again.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.TeamArchiveActivity;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;

import java.util.List;

public class TeamAdapter extends AutoIntoValAdapter {


    /**
     * Selected ids sent as idArray when a row is tapped; setIds must be called before rows bind
     * for the move click to be attached.
     */
    private List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    @Override
    public void conver(BaseViewHolder holder, final int position,int viewType, Object obj) {
        // super.conver runs first so the base binding happens before this method takes over the
        // arrow view's image and visibility.
        super.conver(holder, position,viewType, obj);
        final JSONObject _json = (JSONObject) obj;
        final ImageView delete_image = holder.getView(R.id.id_group_arrow);
        // The arrow view is reused as the delete button, so its background is replaced on every
        // bind.
        delete_image.setBackgroundResource(R.drawable.delete_team);
        try {
            // Both branches set visibility explicitly because holders are recycled; a
            // default-group row's INVISIBLE would otherwise carry over to the next row bound into
            // the same holder.
            if ("默认分组".equals(_json.getString("groupName"))){
                delete_image.setVisibility(View.INVISIBLE);
            }else {
                delete_image.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setClick(R.id.id_group_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs only after the user confirms the dialog, and the request carries
                // the position captured at bind time.
                DialogUtils.showMsgDialog(mContext,"提示","部分删除后该部门所属成员将移动到默认分组,如需重新分组请在分组列表中进行操作!","确定", new DialogClickEvent() {
                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String text) {
                        JSONObject param=new JSONObject();
                        param.put("id",_json.getString("id"));
                        // This URL must match the string tested in onSuccess and onError, since
                        // those callbacks dispatch on funName.
                        sendHttp(param.toJSONString(), "http://203.0.113.10/uba.webapp/team/deleteTeam", "正在删除中...",position);
                        dialog.dismiss();
                    }
                });

            }
        });
        // Checked at bind time, so with null or empty ids no move listener is set on this row.
        if(BaseUtils.isListNotEmpty(getIds())){
            holder.setClick(R.id.id_team_group_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject param=new JSONObject();
                    // idArray carries the whole selected list and teamId is the tapped row's team.
                    param.put("idArray",getIds());
                    param.put("teamId",_json.getString("id"));
                    sendHttp(param.toJSONString(), "http://203.0.113.10/uba.webapp/teamResume/updateTeamResu", "正在移动中...",position);
                }
            });

        }

    }

    /**
     * 发起http请求
     */
    public void sendHttp(String param, String Url,String notification,final int position) {
        // Kept in a final local so both callbacks can dismiss it; each request shows its own
        // dialog.
        final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext, notification);
        HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                // funName is compared with the two request URLs to tell which action finished; if
                // it matches neither, only the dialog is dismissed.
                if ("http://203.0.113.10/uba.webapp/team/deleteTeam".equals(funName)){
                    showToast("删除成功");
                    // The row is removed by its bound position, then notifyDataSetChanged redraws
                    // the whole list.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }else if ("http://203.0.113.10/uba.webapp/teamResume/updateTeamResu".equals(funName)){
                    showToast("修改成功"+msg);
                    // mContext is cast to Activity, so this adapter must be built with an Activity
                    // context.
                    Activity _Activity = (Activity) mContext;
                    _Activity.finish();
                    ActivityUtils.init(mContext, TeamArchiveActivity.class).start();
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onError(String funName, int code, String msg) {
                if ("http://203.0.113.10/uba.webapp/team/deleteTeam".equals(funName)){
                    showToast("删除失败" + msg);
                }else if ("http://203.0.113.10/uba.webapp/teamResume/updateTeamResu".equals(funName)){
                    showToast("修改失败"+msg);
                }
                // Dismissed on the error path as well, so the loading dialog closes whichever way
                // the request ends.
                loadingDialog.dismiss();
            }
        });
    }





}
