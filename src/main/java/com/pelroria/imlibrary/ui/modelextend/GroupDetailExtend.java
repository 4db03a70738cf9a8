/*
 * Runs a group-chat detail screen. It loads the group from the server, caches the group's members
 * in the local database, and binds the name, avatar, member grid, nickname and the pin and mute
 * switches. init reads the intent and registers broadcasts, initActivity wires the views and
 * helpers, and initBeforeServer and initAfterServer shape the request and apply its reply. The
 * owner can change the avatar by picking a photo, which is uploaded and then sent in an HTTP
 * update. Disbanding and leaving both pass through a confirm dialog before the command upload,
 * after which local rows are purged and the screen closes.
 */
package com.pelroria.imlibrary.ui.modelextend;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.entity.model.ServerDataMsg;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.model.ReportExtend;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.ThreadUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.ModelButton;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelImgView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.commonlibrary.view.modelview.nodeview.SwitceLayout;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.dao.SessionMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.entity.IMGroupPeopleMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.ui.listmodelextend.GroupPeopleExtend;
import com.pelroria.imlibrary.ui.view.GroupPeopleView;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements four callback interfaces so that one object receives activity results, HTTP replies,
 * local broadcasts and upload outcomes.
 */
public class GroupDetailExtend extends AbstractModelExtend implements ForResultUtil.OnResultListener, OnHttpListener
        , BroadCastUtils.OnBroadcastReceiver, UploadFileUtil.OnUploadFileEvent{

    private ForResultUtil _ForResultUtil;
    /**
     * Null until the server reply parses; most click handlers and switch listeners check it and
     * show a toast instead of acting.
     */
    private IMGroupMsg _GroupMsg;
    /**
     * Load dialog for the disband or leave command, kept apart from mDialog so each flow dismisses
     * only its own dialog.
     */
    private LoadDialog _Dialog;

    @GetTag("peopleView")
    private GroupPeopleView _PeopleView;
    @GetTag("picUrl")
    private LabelImgView _GroupImg;
    @GetTag("groupNum")
    private LabelTextView _GroupNum;
    @GetTag("groupName")
    private LabelTextView _GroupName;
    @GetTag("nickName")
    private LabelTextView _NickNameView;
    @GetTag("stick")
    private SwitceLayout _StickView;
    @GetTag("msgNoDis")
    private SwitceLayout _MsgNoDisView;

    /**
     * Avatar URL returned by the upload, held until the update request succeeds so that onSuccess
     * can write it to the local group row.
     */
    private String _PicUrl;
    private HttpUtils _HttpUtils;
    /**
     * Group id as text. It starts from the intent and is replaced with the server's id after a
     * successful load, so later queries and requests use the server value.
     */
    private String _Id;
    /**
     * Load dialog shared by the avatar steps: shown when a photo is picked and again on upload
     * success, and dismissed on upload failure or on any HTTP reply.
     */
    private LoadDialog mDialog;

    private EventBus _EventBus;

    @GetTag("exitGroup")
    private ModelButton _ExitGroup;
    @GetTag("removeGroup")
    private ModelButton _RemoveGroup;

    private UploadFileUtil _UploadUtils;
    private MyTopBarView _TopBarView;
    private BroadCastUtils _BroadCast;

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        // May be absent when the screen is opened by easeMobGroupId; queryGroupPeoples then finds
        // no rows until the server reply sets it.
        _Id = mIntent.getStringExtra("id");
        // These receivers stay registered until onDestroy unregisters them.
        _BroadCast = BroadCastUtils.getInstance(mContext)
                .register("GROUPPEOPLE", "SEARCHPEOPLE", "UPDATENICKNAME")
                .setOnBroadcastReceiver(this);
    }

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        _TopBarView = _Activity.getTopBarView();
        // Binds the tagged view fields and the @OnTagClick handlers, so every view access below
        // must come after this call.
        Inject.init(this)
                .initTagClick(mModelBaseView)
                .initTagView(mModelBaseView);
        _ForResultUtil = ForResultUtil.newInstance(_Activity).setOnResultListener(this);
        _UploadUtils = UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE);
        _UploadUtils.setOnUploadFileEvent(this);
        _HttpUtils = HttpUtils.getInstance().setOnHttpListener(this);

        _EventBus = EventBus.getInstance().register(this);
        // parseInt throws on a non-numeric id, so a non-empty extra must hold digits.
        if(BaseUtils.isNotEmpty(_Id))
            _PeopleView.setGroupId(Integer.parseInt(_Id));
        if(BaseUtils.isNotEmpty(_PicUrl)){
            _GroupImg.setValue(R.drawable.group + "");
        }

        // Shows cached members at once, before the server reply arrives.
        List<IMGroupPeopleMsg> _PeopleMsg = queryGroupPeoples();
        if (BaseUtils.isListNotEmpty(_PeopleMsg)) {
            _GroupNum.setValue("(" + _PeopleMsg.size() + ")");
            _PeopleView.setValue(_PeopleMsg, isRemove);
        }
        GroupMsgDao.setNickNameView(_Id, _NickNameView);
        // Stays hidden until the reply shows whether the user owns the group, which decides
        // between the leave and disband buttons.
        _ExitGroup.setVisibility(View.GONE);

        _StickView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking pins the group session using a ChatMsg built from the loaded group;
                // unchecking removes the pin by group id.
                if(isChecked) {
                    if(_GroupMsg != null) {
                        ChatMsg _ChatMsg = new ChatMsg(_GroupMsg.getEaseMobGroupId(),
                                _GroupMsg.getGroupName(), _GroupMsg.getPicUrl(),
                                "", "0", EMMessage.ChatType.GroupChat);
                        SessionMsgDao.sessionStick(_ChatMsg);
                    }else{
                        showToast("没有查到圈聊信息!");
                    }
                }else{
                    if(_GroupMsg != null) {
                        SessionMsgDao.cancelStick(_GroupMsg.getEaseMobGroupId());
                    }else{
                        showToast("没有查到圈聊信息!");
                    }
                }
            }
        });

        _MsgNoDisView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mute state is stored per group id through GroupMsgDao; without a loaded group
                // nothing is written.
                if(_GroupMsg == null) {
                    showToast("没有查到圈聊信息!");
                    return;
                }
                if(isChecked) {
                    GroupMsgDao.openMsgNoDis(_GroupMsg.getEaseMobGroupId());
                }else{
                    GroupMsgDao.closeMsgNoDis(_GroupMsg.getEaseMobGroupId());
                }
            }
        });
    }

    @Override
    public boolean initBeforeServer(ServerDataMsg serverMsg) {
        // When the intent carries this id, the request looks the group up by it and the numeric id
        // param is removed from the request.
        String _EaseMobGroupId = mIntent.getStringExtra("easeMobGroupId");
        if(BaseUtils.isNotEmpty(_EaseMobGroupId)){
            JSONObject _Param = serverMsg.getParam(mIntent);
            _Param.put("easeMobGroupId", _EaseMobGroupId);
            _Param.remove("id");
        }
        return super.initBeforeServer(serverMsg);
    }

    @Override
    public boolean initAfterServer(String msg, Object data, boolean isSucc) {
        if(isSucc){
            _GroupMsg = JSON.parseObject(msg, IMGroupMsg.class);
            // Drops this group's cached member rows before saving the fresh list, so members
            // removed on the server do not linger locally.
            DataBaseUtil.delete("IMGroupPeopleMsg", "chatGroupId = ?", String.valueOf(_GroupMsg.getId()));
            List<IMGroupPeopleMsg> _GroupPeoples = _GroupMsg.getGroupPeoples();
            DataBaseUtil.save(_GroupPeoples, "IMGroupPeopleMsg");
            // For a group named Team with 5 members the title becomes Team(5); onEvent later
            // reuses this bracketed count.
            _TopBarView.setTitle(_GroupMsg.getGroupName() + "(" + _GroupPeoples.size() + ")");
            _GroupNum.setValue("(" + _GroupPeoples.size() + ")");
            _Id = String.valueOf(_GroupMsg.getId());
            _PeopleView.setGroupId(_GroupMsg.getId());
            _PeopleView.setGroupMsg(_GroupMsg);
            // Only the owner gets the disband button and isRemove=true, which is passed to the
            // member grid on every refresh.
            if(TbUserInfo.getUserId() == _GroupMsg.getUserInfoId()){
                _ExitGroup.setVisibility(View.GONE);
                _RemoveGroup.setVisibility(View.VISIBLE);
                isRemove = true;
            }else{
                _ExitGroup.setVisibility(View.VISIBLE);
                _RemoveGroup.setVisibility(View.GONE);
            }
            _PeopleView.setValue(_GroupPeoples, isRemove);
            // Switch states are read from the local stores rather than from the reply.
            _StickView.setValue(String.valueOf(SessionMsgDao.isStick(_GroupMsg.getEaseMobGroupId())));
            _MsgNoDisView.setValue(String.valueOf(GroupMsgDao.isMsgNoDis(_GroupMsg.getEaseMobGroupId())));
            GroupMsgDao.setNickNameView(_Id, _NickNameView);
        }else{
            showToast("圈聊查询失败...");
        }
        return super.initAfterServer(msg, data, isSucc);
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // Hands picked-photo results to ForResultUtil, which calls back onForResultListener with
        // the file path.
        _ForResultUtil.onActivityResult(requestCode, resultCode, data, true);
        return super.forResult(requestCode, resultCode, data);
    }

    @OnTagClick("groupNum")
    public void onGroupNum(){
        if(_GroupMsg != null){
            // Uses the server id, so the member list opens only after a successful load.
            GroupPeopleExtend.start(mContext, String.valueOf(_GroupMsg.getId()));
        }else{
            showToast("圈聊查询失败...");
        }
    }

    @OnTagClick("picUrl")
    public void onGroupImg(){
        // Only the group owner may pick a new avatar. The pick returns through forResult and
        // onForResultListener, then passes through the upload callbacks and the update request.
        if(_GroupMsg == null)
            showToast("圈聊查询失败...");
        else if(TbUserInfo.getUserId() == _GroupMsg.getUserInfoId())
            new SelectPhotoModel(mContext, 1);
        else
            showToast("只有圈主才能修改圈聊头像!");
    }

    @OnTagClick("TwoDim")
    public void onTwoDim(){
        TwoDimCodeActivity.start(mContext, "圈聊二维码,目前内容没有定!");
    }

    @OnTagClick("groupName")
    public void onGroupName(){
        // Applies the same owner check as onGroupImg. The edit screen gets the numeric id and the
        // loaded group, and a rename comes back through onEvent.
        if(_GroupMsg == null)
            showToast("圈聊查询失败...");
        else if(TbUserInfo.getUserId() == _GroupMsg.getUserInfoId())
            GroupUpdateExtend.start(mContext, Integer.parseInt(_Id), "圈聊名称", _GroupMsg);
        else
            showToast("只有圈主才能修改圈聊名称!");
    }

    @OnTagClick("nickName")
    public void onNickName(){
        // A null row means the current user is not in the locally cached member list for this
        // group.
        IMGroupPeopleMsg _PeopleMsg = GroupMsgDao.getGroupNick(_Id);
        if(_PeopleMsg != null)
        GroupNickExtend.start(mContext, _NickNameView.getValue(), _PeopleMsg.getId(), _Id);
        else
            showToast("您已经被移除当前圈聊!");
    }

    @OnTagClick("reportGroup")
    public void onreportGroup(){
        // Does nothing when the group has not loaded.
        if(_GroupMsg != null){
            ReportExtend.start(mContext, _GroupMsg.getId(), "chatGroup/accuInter");
        }
    }

    @OnTagClick("remvoe_chat")
    public void onRemvoeChatMsg(){
        DialogUtils.showMsgDialog(mContext, "提示", "确定删除本圈的聊天记录?", "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
                if(_GroupMsg == null) {
                    showToast("没有查到圈聊信息!");
                    return;
                }
                // The deletes run off the UI thread, and the toast is posted back to the UI
                // thread.
                ThreadUtil.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the stored messages and the session row for this group,
                        // broadcasting after each so chat and session lists refresh.
                        DataBaseUtil.delete("IMSmsMsg", "toUserId = ?", _GroupMsg.getEaseMobGroupId());
                        BroadCastUtils.getInstance().sendBroadCast("CLEARSMSMSG");
                        DataBaseUtil.delete("IMSession", "sessionUser = ?", _GroupMsg.getEaseMobGroupId());
                        BroadCastUtils.getInstance().sendBroadCast(IMSession.ACTION).sendBroadCast(NoticeMsg.ACTION);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("已经成功清空圈聊信息!");
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onUploadFailure(int picCount) {
        showToast("圈头像上传失败!");
        // Dismissing here ends the avatar flow, since no update request follows a failed upload.
        DialogUtils.dismissDialog(mDialog);
    }

    @Override
    public void onUploadSuccess(String url) {
        // Switches the load dialog from uploading to updating while the new avatar URL is posted
        // to the server.
        mDialog = DialogUtils.showLoadDialog(mDialog, "正在修改...", mContext);
        showToast("圈头像上传成功!");
        JSONObject param = new JSONObject();
        param.put("id", _Id);
        param.put("userInfoId", TbUserInfo.getUserId());
        param.put("picUrl", url);
        // Kept for onSuccess, which writes it to the local group row only once the server accepts
        // it.
        _PicUrl = url;
        _HttpUtils.setUrl("http://203.0.113.10/webapp/chatGroup/updateGroup").postJSON(param.toJSONString());
    }

    @Override
    public void onForResultListener(String fileName) {
        mDialog = DialogUtils.showLoadDialog(mDialog, "正在上传...", mContext);
        _UploadUtils.uploadPicture(fileName);
        // Previews the local file at once; the server URL is stored only after both the upload and
        // the update succeed.
        _GroupImg.setValue("file://" + fileName);
    }

    @Override
    public void onForResultListener(List<String> fileNames) {

    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {
        // funName carries the request URL, so comparing it picks the avatar update out of all HTTP
        // replies.
        if("http://203.0.113.10/webapp/chatGroup/updateGroup".equals(funName)){
            ContentValues values = new ContentValues();
            values.put("picUrl", _PicUrl);
            GroupMsgDao.updateGroup(Integer.parseInt(_Id), values);
            showToast("圈图像修改成功!");
        }
        // Dismissed for every reply, whether or not it matched.
        DialogUtils.dismissDialog(mDialog);
    }

    @Override
    public void onError(String funName, int code, String msg) {
        if("http://203.0.113.10/webapp/chatGroup/updateGroup".equals(funName)){
            showToast("圈图像修改失败!");
        }
        DialogUtils.dismissDialog(mDialog);
    }

    @Override
    protected boolean onDestroy() {
        // Balances the registrations made in init and initActivity.
        _EventBus.unregister(this);
        _BroadCast.unregisterReceiver();
        return super.onDestroy();
    }

    /**
     * Event-bus handler; only UPDATEGROUPNAME is handled, and every other type is ignored.
     */
    public void onEvent(String type, String groupName){
        try {
            if("UPDATEGROUPNAME".equals(type)){
                _GroupName.setValue(groupName);
                String key = "";
                String titleName = _TopBarView.getTitleName();
                if(BaseUtils.isNotEmpty(titleName)){
                    // keep the "(count)" part of the current title
                    String parenRegex = "\\((.*?)\\)";
                    Pattern patten = Pattern.compile(parenRegex);
                    Matcher m = patten.matcher(titleName);
                    // Keeps the last bracketed part. A title of Team(5) gives a key of (5), so
                    // renaming to Crew yields "Crew (5)". With no brackets the key stays empty and
                    // the title is the new name plus a space.
                    while(m.find()){
                        key = m.group();
                    }
                }
                _TopBarView.setTitle(groupName + " " + key);
                _GroupMsg.setGroupName(groupName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onResume() {
        // Refreshes the switches and the grid's group on return, since pin and mute may have
        // changed on other screens.
        if(_GroupMsg != null) {
            _StickView.setValue(String.valueOf(SessionMsgDao.isStick(_GroupMsg.getEaseMobGroupId())));
            _MsgNoDisView.setValue(String.valueOf(GroupMsgDao.isMsgNoDis(_GroupMsg.getEaseMobGroupId())));
            _PeopleView.setGroupMsg(_GroupMsg);
        }
        return super.onResume();
    }

    @Override
    public boolean onBeforeCommand(final CommandType _CommandType, final CommandMsg commandMsg,
                                   final JSONObject data, final LoadDialog dialog) throws Exception {
        // Closes the command's own dialog; the upload waits for the user's confirmation.
        DialogUtils.dismissDialog(dialog);
        String msg = "";
        // removeGroup asks to disband, and any other tag asks to delete and leave.
        if("removeGroup".equals(commandMsg.getCommandTag()))
            msg = "确定解散当前圈聊";
        else
            msg = "确定删除并退出";
        DialogUtils.showMsgDialog(mContext, "提示", msg, "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                try {
                    dialog.dismiss();
                    // Replaces the command payload: disband sends id and leave sends chatGroupId,
                    // each with the current user id. Any other tag uploads data unchanged.
                    if ("removeGroup".equals(commandMsg.getCommandTag())) {
                        data.clear();
                        data.put("id", _Id);
                        data.put("userInfoId", TbUserInfo.getUserId());
                    } else if ("exitGroup".equals(commandMsg.getCommandTag())) {
                        data.clear();
                        data.put("chatGroupId", _Id);
                        data.put("userInfoId", TbUserInfo.getUserId());
                    }
                    // The upload is started here by hand, after confirmation, and its outcome
                    // arrives in onAfterCommand; the method itself returns the negation of the
                    // base class's answer.
                    mModelBaseView.upload(data, commandMsg);
                    _Dialog = DialogUtils.showLoadDialog(_Dialog, commandMsg.getCommandLoadText(), mContext);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return !super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
        DialogUtils.dismissDialog(_Dialog);
        // After a failed upload, local data is kept and the screen stays open.
        if(!isUplaodOk) return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
        if("removeGroup".equals(commandMsg.getCommandTag()) || "exitGroup".equals(commandMsg.getCommandTag())) {
            // Purges the group, its cached members, its messages and its session locally. It then
            // broadcasts REMOVEGROUP and a session update with type 4 before closing the screen.
            DataBaseUtil.delete("IMGroupMsg", "id = ?", _Id);
            DataBaseUtil.delete("IMGroupPeopleMsg", "chatGroupId = ?", _Id);
            DataBaseUtil.delete("IMSmsMsg", "toUserId = ?", _GroupMsg.getEaseMobGroupId());
            DataBaseUtil.delete("IMSession", "sessionUser = ?", _GroupMsg.getEaseMobGroupId());
            BroadCastUtils.getInstance()
                    .putIntent("id", Integer.parseInt(_Id))
                    .putIntent("easeMobGroupId", _GroupMsg.getEaseMobGroupId())
                    .sendBroadCast("REMOVEGROUP")
                    .putIntent("SESSIONID", _GroupMsg.getEaseMobGroupId())
                    .putIntent("TYPE", 4)
                    .sendBroadCast(IMSession.ACTION);
            finish();
        }
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
    }

    /**
     * True only once the server reply shows that the user owns the group; it is passed to every
     * member-grid refresh.
     */
    boolean isRemove = false;
    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // GROUPPEOPLE carries the group and its members as JSON, and it is applied only when the
        // group's id matches this screen's _Id.
        if("GROUPPEOPLE".equals(action)) {
            IMGroupMsg _GroupMsg = (IMGroupMsg) intent.getSerializableExtra("IMGroupMsg");
            if(_Id.equals(_GroupMsg.getId() + "")) {
                List<IMGroupPeopleMsg> _GroupPeoples = JSON.parseArray(intent.getStringExtra("IMGroupPeopleMsg"),
                        IMGroupPeopleMsg.class);
                _GroupNum.setValue("(" + _GroupPeoples.size() + ")");
                _TopBarView.setTitle(_GroupMsg.getGroupName() + "(" + _GroupPeoples.size() + ")");
                _PeopleView.setValue(_GroupPeoples, isRemove);
            }
        }else if("SEARCHPEOPLE".equals(action)){
            try {
                // SEARCHPEOPLE rereads members from the database and builds the title from the
                // loaded group; any exception is printed and ignored.
                List<IMGroupPeopleMsg> _PeopleMsg = queryGroupPeoples();
                _GroupNum.setValue("(" + _PeopleMsg.size() + ")");
                _TopBarView.setTitle(_GroupMsg.getGroupName() + "(" + _PeopleMsg.size() + ")");
                _PeopleView.setValue(_PeopleMsg, isRemove);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("UPDATENICKNAME".equals(action)){
            // UPDATENICKNAME refreshes the count and grid only when members are cached, but always
            // rereads the current user's nickname.
            List<IMGroupPeopleMsg> _PeopleMsg = queryGroupPeoples();
            if (BaseUtils.isListNotEmpty(_PeopleMsg)) {
                _GroupNum.setValue("(" + _PeopleMsg.size() + ")");
                _GroupNum.setGravity(Gravity.LEFT);
                _PeopleView.setValue(_PeopleMsg, isRemove);
            }
            GroupMsgDao.setNickNameView(_Id, _NickNameView);
        }
    }

    /**
     * Builds the SQL by string concatenation, so _Id must first parse as a long. Otherwise the
     * condition becomes chatGroupId = NULL, which SQL evaluates as unknown for every row, giving
     * an empty list.
     */
    private List<IMGroupPeopleMsg> queryGroupPeoples() {
        String groupId;
        try {
            Long.parseLong(_Id);
            groupId = _Id;
        } catch (NumberFormatException e) {
            groupId = "NULL";
        }
        return DataBaseUtil.queryList("SELECT * FROM IMGroupPeopleMsg "
                + "WHERE chatGroupId = " + groupId, IMGroupPeopleMsg.class);
    }
}
