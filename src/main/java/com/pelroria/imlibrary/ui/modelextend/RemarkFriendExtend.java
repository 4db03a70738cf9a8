/*
 * Sets a remark name for a friend on a generic ModelActivity screen. start passes the id, the
 * friend's user id and the current name. initActivity binds views, prefills the field, shows the
 * size tip and seeds _Data with id and the current user id. onRightText checks the text with
 * IMUtils.isNameReg and requests a server command. onBeforeCommand merges _Data plus nickName into
 * the outgoing data, and on success onAfterCommand writes the remark into the local friend store
 * and closes the screen.
 */
package com.pelroria.imlibrary.ui.modelextend;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.FriendMsgDao;
import com.pelroria.imlibrary.im.IMUtils;

import java.util.Set;

public class RemarkFriendExtend extends AbstractModelExtend implements OnTopBarListener {

    private MyTopBarView _TopBarView;


    @GetTag("tips")
    private TextView _Tips;
    @GetTag("verify_please")
    private EditText _VerifyPlease;
    /**
     * Declared as a plain View because only its visibility is changed here. Unlike the group
     * screens, its text is not set in code.
     */
    @GetTag("sizeTips")
    private View _SizeTips;
    @GetTag("model_text")
    private TextView model_text;

    /**
     * Taken from the "userId" extra. It is never put into _Data, so it reaches only the local
     * update and not the server request.
     */
    private int _UserId;

    private int id;

    /**
     * Fixed request fields (id, userInfoId) built in initActivity and merged into each command's
     * data.
     */
    private JSONObject _Data;

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        this._TopBarView = _Activity.getTopBarView();
        _TopBarView.setOnTopbarListener(this);
        _TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initTagView(_Activity.getLayoutView()).initTagClick(_Activity.getLayoutView());
        model_text.setText("确定");
        _Tips.setText("备注名称");

        _Data = new JSONObject();
        id = mIntent.getIntExtra("id", 0);
        _UserId = mIntent.getIntExtra("userId", 0);
        _Data.put("id", id);
        _Data.put("userInfoId", TbUserInfo.getUserId());

        // A missing or empty nickName leaves the field as the layout defines it.
        String _NickName = mIntent.getStringExtra("nickName");
        if (BaseUtils.isNotEmpty(_NickName)) {
            _VerifyPlease.setText(_NickName);
        }
        _SizeTips.setVisibility(View.VISIBLE);
        // The 20 agrees with the upper bound for English in the isNameReg message.
        ViewUtils.setFilters(_VerifyPlease, 20);
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @OnTagClick("model_text")
    public void onRightText() {
        // The message passed states the rule: 1–10 Chinese characters or 1–20 English ones, with
        // no special characters. On failure the method returns before any command is built.
        if (!IMUtils.isNameReg(_VerifyPlease.getText().toString(), "备注名称汉字1-10 英文1-20,并且不包含特殊字符!")) {
            return;
        }

        CommandMsg _CommandMsg = new CommandMsg();
        _CommandMsg.setCommandType(CommandType.SERVER);
        _CommandMsg.setCommandLoadText("正在修改...");
        mModelBaseView.onServer(null, _CommandMsg);

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, JSONObject data, LoadDialog dialog) throws Exception {
        // Same merge as in the group rename screen. nickName is put last, so it overrides any
        // same-named key from _Data.
        Set<String> set = _Data.keySet();
        for (String key : set) {
            data.put(key, _Data.get(key));
        }
        data.put("nickName", _VerifyPlease.getText().toString());
        return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
        if (isUplaodOk) {
            // Both id and the friend's _UserId are passed. The local store is changed only after
            // the server reports success.
            FriendMsgDao.updateRemark(id, _VerifyPlease.getText().toString(), _UserId);
            finish();
        }
        // Runs for success and failure alike, so the base class sees every result.
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
    }

    /**
     * id and userId go in as ints, matching the getIntExtra reads in initActivity.
     */
    public static void start(Context context, int id, int userId, String nickName) {
        ActivityUtils.init(context, ModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.update_remark)
                .putIntent("userId", userId)
                .putIntent("id", id)
                .putIntent("nickName", nickName)
                .start();
    }
}
