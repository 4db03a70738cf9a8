/*
 * Binds a user row that labels its button by the row user's relation to the signed-in user, and
 * opens the add-friend screen from the button or the user's card from the rest of the row.
 */
package com.pelroria.imlibrary.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.ui.modelextend.AddFriendExtend;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

public class RandomContactAdapter extends AutoIntoValAdapter {
    /**
     * The signed-in user's id is read once, when the adapter is created, and compared with each
     * row's user id.
     */
    private int _UserId = TbUserInfo.getUserId();

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        // Head picture and name are blanked so a reused row starts empty before injectObj fills it
        // from this user.
        holder.setImage(R.id.headPic,"")
                .setText(R.id.userName,"");
        injectObj(holder, obj);
        final TbUserInfo _UserInfo = (TbUserInfo) obj;
        TextView _BtnState = (TextView) holder.getView(R.id.id_btn_state);
        _BtnState.setText("添加");
        _BtnState.setEnabled(true);
        // The signed-in user's own row gets a disabled button labeled "本人".
        if (_UserId == _UserInfo.getId()){
            _BtnState.setEnabled(false);
            _BtnState.setText("本人");
        // This check decides the label only for rows of other users.
        } else if (IMApplication.getInstance_3().isFriendRel(_UserInfo.getId())){
            _BtnState.setText("发送");
        }else {
            _BtnState.setText("添加");
        }
        // The button opens the add-friend screen whatever its label; tapping the rest of the row
        // opens the user's card.
        holder.setClick(R.id.id_btn_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendExtend.start(mContext, _UserInfo.getId());
            }
        }).setClick(R.id.id_friend_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBusinessExtend.start(mContext,_UserInfo.getId());
            }
        });
    }
}
