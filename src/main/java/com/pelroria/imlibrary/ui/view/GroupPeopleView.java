/*
 * Shows a group's members in a four-column grid whose adapter is rebuilt by setValue, with marker
 * strings appended to the member list for an add tile and, optionally, a remove tile. The adapter
 * reports taps on those tiles back through onClick. An add tap opens the friend picker; any other
 * tap opens the deletion screen. Both receive the id stored by setGroupId, and the add path also
 * receives a chat message built from the group data stored by setGroupMsg.
 */
package com.pelroria.imlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollGridView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.adapter.GroupPeopleAdapter;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.DelGroupActivity;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView群成员类
 *
 */
public class GroupPeopleView extends NoScrollGridView implements
        GroupPeopleAdapter.OnGroupOperation {
    /**
     * Stays 0 until setGroupId is called, and is passed unchanged to both activities started from
     * onClick.
     */
    private int _ChatGroupId;

    public static final String ADDGROUPEOPLE = "ADDGROUPEOPLE";//添加群成员
    public static final String REMOVEGROUPEOPLE = "REMOVEGROUPEOPLE";//删除群成员

    public GroupPeopleView(Context context) {
        this(context, null);
    }

    public GroupPeopleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupPeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumColumns(4);
        // Gives a fresh view an adapter holding only the add tile.
        setValue(null, false);
    }

    public void setGroupId(int chatGroupId) {
        _ChatGroupId = chatGroupId;
    }

    private IMGroupMsg _GroupMsg;

    public void setGroupMsg(IMGroupMsg groupMsg) {
        _GroupMsg = groupMsg;
    }

    /**
     * 设置成员数据
     *
     * @param _GroupPeopleMsgs
     * @param isRemove
     */
    @SuppressWarnings({"rawtypes"})
    public void setValue(List _GroupPeopleMsgs, boolean isRemove) {
        // Null is treated as an empty member list, so only the marker tiles are shown.
        if (_GroupPeopleMsgs == null) {
            _GroupPeopleMsgs = new ArrayList();
        }
        // The markers are appended to the list passed in, so the caller's list changes and passing
        // it again adds them again; the add marker always comes before the remove marker.
        _GroupPeopleMsgs.add(ADDGROUPEOPLE);
        if (isRemove) {
            _GroupPeopleMsgs.add(REMOVEGROUPEOPLE);
        }
        GroupPeopleAdapter _Adapter = new GroupPeopleAdapter(getContext(),
                _GroupPeopleMsgs, R.layout.item_adapter_group_people);
        setAdapter(_Adapter);
        _Adapter.setOnGroupOperation(this);
    }

    @Override
    public void onClick(String type) {
        if (ADDGROUPEOPLE.equals(type)) {
            ListAdapter adapter = getAdapter();
            // setGroupMsg must have been called before an add tap, since the group's id, name and
            // picture are read here.
            ChatMsg chatMsg = new ChatMsg(_GroupMsg.getEaseMobGroupId(), _GroupMsg.getGroupName(), _GroupMsg.getPicUrl(), "", "0", EMMessage.ChatType.GroupChat);
            // With no adapter, an empty string is sent as the existing user ids; otherwise the
            // adapter supplies them.
            if (adapter == null) {
                SelFriendActivity.start(getContext(), SelFriendType.ADDGROUPPEOPLE, "", _ChatGroupId, chatMsg);
            } else {
                GroupPeopleAdapter _Adapter = (GroupPeopleAdapter) adapter;
                SelFriendActivity.start(getContext(), SelFriendType.ADDGROUPPEOPLE, _Adapter.getUserIds(), _ChatGroupId, chatMsg);
            }
        } else {
            // Any type other than the add marker, including the remove marker, lands here.
            DelGroupActivity.start(getContext(), _ChatGroupId);
        }
    }

}
