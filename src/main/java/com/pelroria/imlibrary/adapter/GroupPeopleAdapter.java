/*
 * Binds group member rows in one of three layouts chosen by mLayoutId, plus plain String items
 * that show as add or remove buttons. In the select-friend layout, rows get alphabetical section
 * headers and a checkbox whose listener keeps three selection lists in step, which callers read
 * through the getters. Taps on String items go to the OnGroupOperation given to
 * setOnGroupOperation, and getUserIds joins the user ids of all member items.
 */
package com.pelroria.imlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.IMGroupPeopleMsg;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.ArrayList;
import java.util.List;

public class GroupPeopleAdapter extends AutoIntoValAdapter {

    /**
     * Receives the tapped String item's value, such as "ADDGROUPEOPLE", when its head image is
     * clicked.
     */
    public interface OnGroupOperation{
        public void onClick(String data);
    }

    private OnGroupOperation _OnGroupOperation;
    /**
     * Record ids (getId) of checked members, changed together with the user ids in _SelInfoData
     * and the nicknames in _SelNickName.
     */
    private List<Integer> _SelData = new ArrayList<>();
    private List<Integer> _SelInfoData = new ArrayList<>();
    private List<String> _SelNickName = new ArrayList<>();

    public GroupPeopleAdapter() {

    }

    public GroupPeopleAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        // Rows are reused, so the nickname is made visible first and only the String branch hides
        // it again.
        holder.setVisibility(R.id.nickName,View.VISIBLE);
        if (obj instanceof String){
            holder.setVisibility(R.id.nickName,View.INVISIBLE);
            final String _Data = (String) obj;
            ImageView imageView = (ImageView) holder.getView(R.id.headPic);
            // Only the exact value "ADDGROUPEOPLE" gets the add icon; any other string shows the
            // subtract icon.
            if ("ADDGROUPEOPLE".equals(_Data)){
                imageView.setImageResource(R.drawable.icon_group_add);
            }else{
                imageView.setImageResource(R.drawable.icon_subtract);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_OnGroupOperation != null){
                        _OnGroupOperation.onClick(_Data);
                    }
                }
            });
        }else {
            // Every non-String item is cast to IMGroupPeopleMsg, and the base call fills the row
            // before the layout-specific parts below.
            super.conver(holder, position, viewType, obj);
            final IMGroupPeopleMsg _PeopleMsg = (IMGroupPeopleMsg) obj;
            TbUserInfo userInfo = _PeopleMsg.getUserInfo();
            // The layout the adapter was built with picks the binding: select-friend rows get
            // headers and checkboxes, friend rows hide the tips header and user type, and any
            // other layout shows the head picture and opens the member's card.
            if (mLayoutId == R.layout.item_adapter_select_friend){
                parseDelItem(holder,position, _PeopleMsg, userInfo);
            }else if (mLayoutId == R.layout.item_adapter_friend){
                holder.setVisibility(R.id.id_friend_tips,View.GONE)
                        .setValue(R.id.picUrl,userInfo.getHeadPic())
                        .setClick(R.id.id_friend_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserBusinessExtend.start(mContext, _PeopleMsg.getUserInfoId());
                            }
                        })
                        .setVisibility(R.id.userTypeName,View.GONE)
                        .setValue(R.id.lastOrgName,userInfo.getLastOrgName());
            }else{
                holder.setValue(R.id.headPic,BaseUtils.isNotEmpty(userInfo.getHeadPic()) ? userInfo.getHeadPic() : "");
                holder.setClick(R.id.id_group_people_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBusinessExtend.start(mContext, _PeopleMsg.getUserInfoId());
                    }
                });
            }
        }
    }

    private void parseDelItem(final BaseViewHolder holder, int position, final IMGroupPeopleMsg _PeopleMsg, TbUserInfo userInfo){
        TextView tvAlpha = (TextView) holder.getView(R.id.id_friend_tips);
        // A header shows only on the first row of its letter: with sort letters A, A, B, rows 0
        // and 2 show "A" and "B" and row 1 hides its header.
        int section = getSectionForPosition(position);
        if(position == getPositionForSection(section)){
            tvAlpha.setVisibility(View.VISIBLE);
            tvAlpha.setText(_PeopleMsg.getSortLetters());
        }else{
            tvAlpha.setVisibility(View.GONE);
        }
        holder.setValue(R.id.picUrl,userInfo.getHeadPic());
        holder.setValue(R.id.lastOrgName,userInfo.getLastOrgName());
        // Tapping the row flips the checkbox, which fires the listener set below and so updates
        // the selection lists.
        holder.setClick(R.id.id_friend_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.isChecked(R.id.id_checkbox)){
                    holder.setChecked(R.id.id_checkbox,false);
                }else{
                    holder.setChecked(R.id.id_checkbox,true);
                }
            }
        });
        CheckBox checkBox = (CheckBox) holder.getView(R.id.id_checkbox);
        // The earlier bind's listener is dropped first, so the box takes this member's selection
        // state without changing the selection lists.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(_SelInfoData.contains(_PeopleMsg.getUserInfoId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking appends this member's user id, record id and nickname; unchecking
                // removes one matching entry from each list.
                if (isChecked){
                    _SelInfoData.add(_PeopleMsg.getUserInfoId());
                    _SelData.add(_PeopleMsg.getId());
                    _SelNickName.add(_PeopleMsg.getNickName());
                }else{
                    // Integer.valueOf makes remove match by value; a bare int would call
                    // remove(int) and drop the entry at that index instead.
                    _SelInfoData.remove(Integer.valueOf(_PeopleMsg.getUserInfoId()));
                    _SelData.remove(Integer.valueOf(_PeopleMsg.getId()));
                    _SelNickName.remove(_PeopleMsg.getNickName());
                }
            }
        });
    }

    public void setOnGroupOperation(OnGroupOperation _OnGroupOperation) {
        this._OnGroupOperation = _OnGroupOperation;
    }

    /**
     * The getters return the lists themselves, so later checkbox taps show up in what callers
     * already hold.
     */
    public List<Integer> getSelData(){
        return _SelData;
    }

    public List<Integer> getSelInfoData(){
        return _SelInfoData;
    }

    public List<String> getSelNickName(){
        return _SelNickName;
    }

    /**
     * Walks all items, skips String items and appends each member's user id with a comma, so ids 5
     * and 9 build "5,9," and the trailing comma is cut to give "5,9".
     */
    public String getUserIds(){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getDatas().size(); i++){
            Object obj = getDatas().get(i);
            if (obj instanceof IMGroupPeopleMsg){
                int userId = ((IMGroupPeopleMsg)obj).getUserInfoId();
                sb.append(userId + ",");
            }
        }
        String userIds = sb.toString();
        // The check guards the cut, so a result with no members is returned without trimming.
        if (BaseUtils.isNotEmpty(userIds)){
            userIds = userIds.substring(0, userIds.length() - 1);
        }
        return userIds;
    }

    /**
     * The section is the char code of the first sort letter; this and getPositionForSection cast
     * every item they read to IMGroupPeopleMsg, so a String item would make the cast fail.
     */
    public int getSectionForPosition(int position) {
        return ((IMGroupPeopleMsg)getItem(position)).getSortLetters().charAt(0);
    }

    /**
     * Linear scan for the first item whose upper-cased first letter equals the section, returning
     * -1 when none matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = ((IMGroupPeopleMsg)mDatas.get(i)).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
