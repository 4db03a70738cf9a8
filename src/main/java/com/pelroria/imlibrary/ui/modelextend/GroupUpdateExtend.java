/*
 * Renames a group on a generic ModelActivity screen and spreads the new name locally. start builds
 * a ChatMsg for the group's chat and passes it with the numeric group id and the current name.
 * initActivity binds views, prefills the field and seeds _Data with the group id and current user
 * id. onRightText checks the name (1–20 characters) and requests a server command, and
 * onBeforeCommand merges _Data plus the new groupName into the outgoing data. On success
 * onAfterCommand updates the local group row, posts the name on the event bus, sends a hint
 * message into the group chat and closes the screen. On failure it shows the message it was given.
 */
package com.pelroria.imlibrary.ui.modelextend;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;

import java.util.Set;

public class GroupUpdateExtend extends AbstractModelExtend implements OnTopBarListener {

    private MyTopBarView _TopBarView;

    @GetTag("tips")
    private TextView _Tips;
    @GetTag("sizeTips")
    private TextView _SizeTipsView;
    @GetTag("verify_please")
    private EditText _GroupName;

    @GetTag("model_text")
    private TextView model_text;

    /**
     * Group id from the int "id" extra, which is 0 when the extra is absent. It is sent to the
     * server and is also the key for the local update.
     */
    private int id;

    /**
     * Base request fields built once in initActivity and copied into every outgoing request.
     * initActivity must therefore run before any command.
     */
    private JSONObject _Data;


    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        this._TopBarView = _Activity.getTopBarView();
        _TopBarView.setOnTopbarListener(this);
        _TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

        Inject.init(this).initTagView(_Activity.getLayoutView()).initTagClick(_Activity.getLayoutView());
        model_text.setText("确定");
        _Tips.setText("圈聊名称");
        _Data = new JSONObject();
        // start stores id as an int, which is why getIntExtra is used here.
        id = mIntent.getIntExtra("id", 0);

        _Data.put("id", id);
        _Data.put("userInfoId", TbUserInfo.getUserId());

        ViewUtils.setFilters(_GroupName, 20);
        _SizeTipsView.setVisibility(View.VISIBLE);
        _SizeTipsView.setText("限20字");

        String hintVal = mIntent.getStringExtra("hint");
        if (BaseUtils.isNotEmpty(hintVal)) {
            _GroupName.setText(hintVal);
        }
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @OnTagClick("model_text")
    public void onRightText() {
        // Same rule as the nickname screen: 1 to 20 characters, not empty and no line breaks.
        if (!IMUtils.isReg(_GroupName.getText().toString(),
                "^.{1,20}$", "圈聊名称不能为空并且最多输入20个字符")) {
            return;
        }
        CommandMsg _CommandMsg = new CommandMsg();
        _CommandMsg.setCommandType(CommandType.SERVER);
        _CommandMsg.setCommandLoadText("正在修改...");
        mModelBaseView.onServer(null, _CommandMsg);
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType,
                                   CommandMsg commandMsg, JSONObject data, LoadDialog dialog) throws Exception {
        // Copies each _Data entry into data and overwrites any key of the same name. groupName is
        // put afterwards, so the typed name always wins.
        Set<String> set = _Data.keySet();
        for (String key : set) {
            data.put(key, _Data.get(key));
        }
        data.put("groupName", _GroupName.getText().toString());
        return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType,
                                  CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
        if (isUplaodOk) {
            // Holds only the groupName column, so updateGroup is given just the new name for row
            // id.
            ContentValues values = new ContentValues();
            values.put("groupName", _GroupName.getText().toString());
            GroupMsgDao.updateGroup(id, values);
            // Broadcasts the new name under the "UPDATEGROUPNAME" key for any subscriber of that
            // key.
            EventBus.getInstance().post("UPDATEGROUPNAME", _GroupName.getText().toString());
            // Relies on start having put "CHATMSG". The cast and setNick assume the extra is
            // present. The nick is replaced so the hint goes out under the new name rather than
            // the one captured in start.
            ChatMsg _ChatMsg = (ChatMsg) mIntent.getSerializableExtra("CHATMSG");
            _ChatMsg.setNick(_GroupName.getText().toString());
            // The hint text is the current user's name followed by a fixed suffix saying they
            // changed the group chat name.
            ChatMsgUtil.newInstance().sendHintMsg(_ChatMsg, TbUserInfo.getUserInfo().getUserName() + "修改了圈聊名称");
            finish();
        } else {
            // The failure text arrives in the parameter named succMsg.
            this.showToast(succMsg);
        }
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
    }


    public static void start(Context context, int id, String titleName, IMGroupMsg _GroupMsg) {
        // Built from the group as it is before the rename, so it still carries the old name until
        // onAfterCommand overwrites the nick.
        ChatMsg chatMsg = new ChatMsg(_GroupMsg.getEaseMobGroupId(), _GroupMsg.getGroupName(), _GroupMsg.getPicUrl(), "", "0", EMMessage.ChatType.GroupChat);
        ActivityUtils _Utils = ActivityUtils.init(context, ModelActivity.class).
                putIntent("FILENAMEMODE", R.raw.group_name).
                putIntent("id", id)
                .putIntent("CHATMSG", chatMsg)
                .putIntent("hint", _GroupMsg.getGroupName());
        // The title extra is added only when non-empty. Otherwise it is left out and the screen
        // uses whatever title it would otherwise show.
        if (BaseUtils.isNotEmpty(titleName)) {
            _Utils.putIntent("MODELTITLENAME", titleName);
        }
        _Utils.start();
    }

}
