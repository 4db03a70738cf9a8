/*
 * Screen that removes selected members from a group. `start` looks the group up in the local
 * database and launches the screen with its IDs, a group `ChatMsg` and a list model resource.
 * `ListModelBaseView` builds the list from that intent, and its `GroupPeopleAdapter` holds the
 * selections. The confirm button asks the user to confirm, then posts the removal. On success,
 * `onSuccess` deletes the local member rows, broadcasts `SEARCHPEOPLE`, sends a group hint message
 * and closes. A `CREATEGROUP` broadcast also closes the screen.
 */
package com.pelroria.imlibrary.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyLetterView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshListView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.adapter.GroupPeopleAdapter;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.ui.activity.base.IMBaseActivity;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;

public class DelGroupActivity extends IMBaseActivity implements BroadCastUtils.OnBroadcastReceiver, OnHttpListener {

    private BroadCastUtils _BroadCastUtils;

    private MyLetterView mRight_letter;
    private TextView mDialog;

    private PullToRefreshListView mListView;
    private GroupPeopleAdapter mAdapter;
    private LoadDialog _Dialog;
    private HttpUtils _HttpUtils;
    private ListModelBaseView mListModelBaseView;

    @Override
    protected void setView(Bundle stateBundle) {
        setContentView(R.layout.act_del_group);
        // One `HttpUtils` with this activity as listener, so the removal reply arrives in
        // `onSuccess` or `onError` below.
        _HttpUtils = HttpUtils.getInstance().setOnHttpListener(this);
    }

    @Override
    protected void initView() {
        // The right-side `model_text` view becomes the confirm button. `setTextView` labels it and
        // sends its clicks to `clickbyId`.
        this.initTitle(MyTopBarView.TopBarStyle.showAll, MyTopBarView.LayoutStyle.right, R.layout.model_text, "删除圈成员");
        mListModelBaseView = (ListModelBaseView) findViewById(R.id.id_listview);
    }

    @Override
    protected void initData() {
        initRightLetterView();
        ((ListModelBaseView) findViewById(R.id.id_listview)).initData(mIntent);
        // The adapter and list exist only after `initData` has read the intent, so these two lines
        // must follow it. The letter-bar listener relies on them.
        mAdapter = (GroupPeopleAdapter) mListModelBaseView.getAdapter();
        mListView = mListModelBaseView.getListView();
    }

    @Override
    protected void setListener() {
        // `onReceive` finishes the screen on this action; `onDestroy` unregisters the receiver.
        _BroadCastUtils = BroadCastUtils.getInstance(mContext).register("CREATEGROUP").setOnBroadcastReceiver(this);
    }

    @Override
    protected void setTextView(TextView v) {
        super.setTextView(v);
        v.setText("确定");
        v.setOnClickListener(this);
    }

    private void initRightLetterView() {
        mRight_letter = (MyLetterView) findViewById(R.id.right_letter);
        mDialog = (TextView) findViewById(R.id.dialog);
        mRight_letter.setTextView(mDialog);
        mRight_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    @Override
    protected void clickbyId(int id) {
        super.clickbyId(id);
        if (id == R.id.model_text) {
            // `getSelInfoData` supplies the `idArray` sent to the server, while `onSuccess`
            // deletes local rows using `getSelData`.
            final List<Integer> _Data = mAdapter.getSelInfoData();
            if (BaseUtils.isListNotEmpty(_Data)) {
                DialogUtils.showMsgDialog(mContext, "提示", "是否删除当前选中的圈成员", "确定", new DialogClickEvent() {
                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                        // The loading dialog is kept in `_Dialog` so that `onSuccess` or `onError`
                        // can dismiss it.
                        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在删除圈成员...", mContext);
                        JSONObject param = new JSONObject();
                        param.put("userInfoId", TbUserInfo.getUserId());
                        param.put("chatGroupId", mIntent.getStringExtra("chatGroupId"));
                        param.put("idArray", _Data);
                        _HttpUtils.setUrl("http://203.0.113.10/com.example.webapp/chatGroupPeople/removeGroupPeople").postJSON(param.toJSONString());
                    }
                });
            } else {
                showToast("至少选择一名群成员!");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _BroadCastUtils.unregisterReceiver();
    }

    public static void start(Context context, int chatGroupId) {

        // The group must already exist in the local `IMGroupMsg` table. With no row, only a toast
        // is shown and the screen is not opened.
        String sql = "SELECT * FROM IMGroupMsg WHERE id = " + chatGroupId;
        IMGroupMsg _GroupMsg = (IMGroupMsg) DataBaseUtil.queryObject(sql, IMGroupMsg.class);
        if (_GroupMsg == null) {
            BaseUtils.showToast("该圈已被解散");
        } else {
            // Built with the group's EaseMob ID and `GroupChat` type, so the hint sent from
            // `onSuccess` goes to the group conversation.
            ChatMsg chatMsg = new ChatMsg(_GroupMsg.getEaseMobGroupId(),
                    _GroupMsg.getGroupName(), _GroupMsg.getPicUrl(), "", "0", EMMessage.ChatType.GroupChat);
            ActivityUtils.init(context, DelGroupActivity.class)
                    .putIntent("chatGroupId", String.valueOf(chatGroupId))
                    .putIntent("groupUserId", String.valueOf(_GroupMsg.getUserInfoId()))
                    .putIntent("CHATMSG", chatMsg)
                    .putIntent("FILENAMEMODE", R.raw.del_group_model)
                    .start();
        }
    }


    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Uses the first character of the touched letter; -1 means no section starts with it,
            // and the list is left where it is.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mListView.setSelection(position);
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        if ("CREATEGROUP".equals(action)) {
            this.finish();
        }
    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {
        // Only the removal reply does the local cleanup; any reply still dismisses the dialog and
        // closes the screen.
        if ("http://203.0.113.10/com.example.webapp/chatGroupPeople/removeGroupPeople".equals(funName)) {
            List<Integer> sel = mAdapter.getSelData();
            // Joins the selected IDs with commas for the SQL `in` clause, for example [3, 7, 9]
            // gives "3,7,9" and the clause `id in (3,7,9)`.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < sel.size(); i++) {
                if (i + 1 == sel.size()) {
                    sb.append(sel.get(i));
                } else {
                    sb.append(sel.get(i) + ",");
                }
            }
            DataBaseUtil.delete("IMGroupPeopleMsg", "id in (" + sb + ")");
            BroadCastUtils.getInstance().sendBroadCast("SEARCHPEOPLE");

            // Each nickname is appended followed by "、". The `substring` drops the last character
            // to remove the trailing separator, for example names A and B give "…删除了A、B".
            StringBuffer hint = new StringBuffer(TbUserInfo.getUserInfo().getUserName() + "删除了");
            for (String nickName : mAdapter.getSelNickName()) {
                hint.append(nickName + "、");
            }
            String sendMsg = hint.substring(0, hint.length() - 1);
            ChatMsg _ChatMsg = (ChatMsg) mIntent.getSerializableExtra("CHATMSG");
            ChatMsgUtil
                    .newInstance()
                    .sendHintMsg(_ChatMsg, sendMsg);
        }
        DialogUtils.dismissDialog(_Dialog);
        finish();
    }

    @Override
    public void onError(String funName, int code, String msg) {
        // The screen stays open after a failure, so the selection is kept and the user can confirm
        // again.
        showToast(msg);
        DialogUtils.dismissDialog(_Dialog);
    }
}
