/*
 * Binds a phone contact row whose button either opens a one-to-one chat with a contact who is
 * already a friend or opens the add-friend screen for the contact's user id.
 */
package com.pelroria.imlibrary.adapter;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.PhoneContactMsg;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.modelextend.AddFriendExtend;

public class PhoneContactAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        super.conver(holder, position, viewType, obj);
        final PhoneContactMsg _ContactMsg = (PhoneContactMsg) obj;
        TextView _BtnState = (TextView) holder.getView(R.id.id_btn_state);
        // Enabled state and label are reset first because rows are reused; contacts who are not
        // platform users then get a disabled button.
        _BtnState.setEnabled(true);
        _BtnState.setText("添加");
        if (!_ContactMsg.isPlatUser()){
            _BtnState.setEnabled(false);
        }
        // Friends are labeled "发送" (send) and others "添加" (add); the click handler checks isFriend
        // again at tap time.
        if (_ContactMsg.isFriend()){
            _BtnState.setText("发送");
        }else{
            _BtnState.setText("添加");
        }
        _BtnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_ContactMsg.isFriend()){
                    // The chat target is the contact's user id as a string, with the single-chat
                    // type.
                    ChatMsg chatMsg = new ChatMsg(String.valueOf(_ContactMsg.getUserId()),
                            _ContactMsg.getNickName(),
                            _ContactMsg.getPicUrl(),
                            _ContactMsg.getLastOrgName(),
                            _ContactMsg.getUserType(),
                            EMMessage.ChatType.Chat);
                    IMUtils.startChat(mContext, chatMsg);
                }else {
                    AddFriendExtend.start(mContext, _ContactMsg.getUserId());
                }
            }
        });
    }
}
