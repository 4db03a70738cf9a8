package com.pelroria.imlibrary.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.SessionMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.im.IMUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class SessionAdapter extends AutoIntoValAdapter {


    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        // Clears the session image first so a recycled row does not keep the previous picture.
        holder.setValue(R.id.id_session_img,"");
        super.conver(holder, position, viewType, obj);
        final IMSession session = (IMSession) obj;
        // Session type "0" marks a group chat (see the chat type below); getSessionType() must not
        // be null.
        if (session.getSessionType().equals("0")){
            holder.setVisibility(R.id.lastOrgLayout,View.GONE);
        }else{
            holder.setVisibility(R.id.lastOrgLayout,View.VISIBLE);
        }
        // The badge stays hidden unless the count is above zero.
        holder.setVisibility(R.id.id_recent_unread,View.GONE);
        if (session.getReadCount() > 0){
            holder.setVisibility(R.id.id_recent_unread,View.VISIBLE)
                    .setText(R.id.id_recent_unread,String.valueOf(session.getReadCount()));
        }
        // The long-press handler matches these menu labels by their text, so the strings in both
        // places must stay identical.
        final List<String> _Datas = new ArrayList<>();
        _Datas.add("删除");
        if (session.getSessionPriority() > 0){
            holder.setVisibility(R.id.id_stick_top_layout,View.VISIBLE)
                    .setVisibility(R.id.id_no_stice_top_layout,View.GONE);
            _Datas.add("取消置顶");
        }else {
            holder.setVisibility(R.id.id_stick_top_layout,View.GONE)
                    .setVisibility(R.id.id_no_stice_top_layout,View.VISIBLE);
            _Datas.add("置顶");
        }
        holder.setImage(R.id.id_session_img, session.getSessionUrl())
                .setText(R.id.id_session_time,DateUtil.getChatTime(session.getCreateTime(),false));
        // Must run after setImage so that group sessions with a URL end up showing the fixed group
        // icon.
        if (session.getSessionType().equals("0") && !BaseUtils.isNotEmpty(session.getSessionUrl())){
            ImageView iv = (ImageView) holder.getView(R.id.id_session_img);
            iv.setImageResource(R.drawable.group);
        }
        holder.setClick(R.id.id_session_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" opens a group chat and any other type opens a one-to-one chat.
                EMMessage.ChatType chatType = session.getSessionType().equals("0") ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
                ChatMsg chatMsg = new ChatMsg(session.getSessionUser(), session.getSessionName(), session.getSessionUrl(), session.getLastOrgName(), String.valueOf(session.getSessionType()), chatType);
                IMUtils.startChat(mContext, chatMsg);
            }
        });
        View itemView = holder.getView(R.id.id_session_layout);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ListViewUtils.newInstance(_Datas,null,mContext).setOnListViewClick(new ListViewEvent() {
                    @Override
                    public void onItemClickEvent(int position, String data, ListView listView) {
                        if (data.equals("删除")){
                            SessionMsgDao.removeSession(session);
                            // The store is updated first, then the row is taken out of the
                            // adapter.
                            remove(obj);
                        }else if (data.equals("置顶")){
                            EMMessage.ChatType chatType = session.getSessionType().equals("0") ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
                            ChatMsg _ChatMsg = new ChatMsg(session.getSessionUser(), session.getSessionName(), session.getSessionUrl(), session.getLastOrgName(), String.valueOf(session.getSessionType()), chatType);
                            SessionMsgDao.sessionStick(_ChatMsg);
                        }else{
                            SessionMsgDao.cancelStick(session.getSessionUser());
                        }
                    }

                    @Override
                    public void onItemLongClickEvent(int position, String data) {

                    }
                }).show();
                // Returning true consumes the long press, so the row's click does not also open
                // the chat.
                return true;
            }
        });
    }
}
