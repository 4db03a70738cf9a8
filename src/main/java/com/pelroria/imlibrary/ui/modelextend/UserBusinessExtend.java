/*
 * Drives the business-card screen shown for another user. `init` reads the user id from the
 * launching intent, looks up whether that user is a friend and asks any other open card page to
 * close. `initActivity` relies on those fields: it wires the top bar and the tag-bound views,
 * builds the overflow menu, registers for broadcasts and loads the user's dynamics.
 * `initAfterServer` fills the card from the server's JSON, which the command and click handlers
 * later read. `onDestroy` unregisters the broadcast receiver.
 */
package com.pelroria.imlibrary.ui.modelextend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.entity.model.ServerDataMsg;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.model.ReportExtend;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.TitilePopWindow;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.ModelButton;
import com.pelroria.commonlibrary.view.modelview.nodeview.Calling_card;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.FriendMsgDao;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.imlibrary.view.UserDynamicView;

import java.util.ArrayList;
import java.util.List;

public class UserBusinessExtend extends AbstractModelExtend implements OnTopBarListener, BroadCastUtils.OnBroadcastReceiver {
    private MyTopBarView _TopbarView;
    private TitilePopWindow _PopWin;
    /**
     * Labels shown in the top-bar popup menu, filled once in `initActivity`; a click handler reads
     * its entries by position.
     */
    private List<String> _Items = new ArrayList<>();
    private int _Id;
    private boolean _IsFriend;
    /**
     * Friend record taken from the application's friend map, so it is null when `_Id` is not a
     * friend.
     */
    private IMFriendMsg _FriendMsg;
    /**
     * Server reply for this user, null until `initAfterServer` succeeds; the click and command
     * handlers check it before use.
     */
    private JSONObject _UserInfo;
    @GetTag("userInfo")
    Calling_card _CallCard;
    @GetTag("userName")
    private LabelTextView _NickName;
    @GetTag("addFriend")
    private ModelButton _AddFriendBtn;
    @GetTag("bg_calling_card")
    private MyImageView _BgImg;
    @GetTag("sendMsg")
    private ModelButton _SendMsgBtn;
    @GetTag("lastOrgName")
    private LabelTextView lastOrgName;
    @GetTag("functionName")
    private LabelTextView function;
    private BroadCastUtils _BroadCastUtils;
    private LinearLayout commandView;
    @GetTag("id_user_bynamic")
    private UserDynamicView userBynamicView;

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        // The id arrives as a string because `start` stores it with `String.valueOf`; a missing or
        // non-numeric extra makes `Integer.valueOf` throw `NumberFormatException`.
        this._Id = Integer.valueOf(mIntent.getStringExtra("id"));
        this._IsFriend = IMApplication.getInstance_3().isFriendRel(_Id);
        this._FriendMsg = IMApplication.getInstance_3().getFriendMaps().get(_Id);
        // Close any other open card page for the same user
        BroadCastUtils.getInstance().putIntent("id",_Id).sendBroadCast("EXITUSERBUS");
        this.commandView = mModelBaseView.getCommandLayout();
        this.commandView.setPadding(0,0,0,20);
    }

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        _TopbarView = _Activity.getTopBarView();
        _TopbarView.setRightIcon(R.drawable.threepoint);
        _TopbarView.setOnTopbarListener(this);
        Inject.init(this).initTagView(mModelBaseView).initTagClick(mModelBaseView);
        if (_IsFriend) {
            // Friends are titled with the locally stored nickname, which `initAfterServer` later
            // keeps instead of the server user name.
            _TopbarView.setTitle(_FriendMsg.getNickName());
            // Friends get the full menu (set remark, send card, report, delete); others only get
            // report, which keeps the delete handler from touching a null `_FriendMsg`.
            _AddFriendBtn.setVisibility(View.GONE);
            _Items.add("设置备注");
            _Items.add("发送名片");
            _Items.add("举报");
            _Items.add("删除");
        } else {
            _Items.add("举报");
        }
        // One receiver covers three actions: friend removal, remark updates and the close request
        // sent by other card pages.
        _BroadCastUtils = BroadCastUtils.getInstance(mContext)
                .register("REMOVEFRIEND", "UPDATEREMARK", "EXITUSERBUS")
                .setOnBroadcastReceiver(this);
        userBynamicView.queryDync(_Id);
    }

    @Override
    public boolean initBeforeServer(ServerDataMsg serverMsg) {
        return super.initBeforeServer(serverMsg);
    }

    @Override
    public boolean initAfterServer(String msg, Object data, boolean isSucc) {
        if (isSucc) {
            _UserInfo = (JSONObject) data;
            _CallCard.setValue(_UserInfo.toJSONString());
            // The status field is only overwritten when the server sent a non-empty status name.
            if (BaseUtils.isNotEmpty(_UserInfo.getString("userStatusName"))) {
                findControlByTag("userStatusName").setValue("不限");
            }
            // For this user type code, both the status field and its divider line are hidden.
            if ("103302".equals(_UserInfo.getString("userType"))) {
                findControlByTag("userStatusName").setVisibility(View.GONE);
                mModelBaseView.findViewWithTag("userStatusLine").setVisibility(View.GONE);
            }
            String _BgImgUrl;
            if (!BaseUtils.isNotEmpty(_UserInfo.getString("backgroudImg"))) {
                _BgImgUrl = _UserInfo.getString("backgroudImg");
            } else {
                _BgImgUrl = "drawable://" + R.drawable.ic_showimg_0;
            }
            _BgImg.setImageHead(_BgImgUrl);

            // Industry code 1005 relabels the organisation field as school with a matching hint;
            // every other code, including a missing one, uses company.
            if ("1005".equals(_UserInfo.getString("industry"))) {
                lastOrgName.setLabelValue("学校");
                lastOrgName.setHintText("请输入学校名称");
            } else {
                lastOrgName.setLabelValue("公司");
                lastOrgName.setHintText("请输入公司名称");
            }

            // The icon is looked up by name, e.g. industry 1005 looks up `i_1005`; a result of -1
            // means no such drawable, and the icon is left unchanged.
            int icon = BaseUtils.getDrawId("i_" + _UserInfo.getString("industry"));
            if (icon != -1) {
                function.setIcon(icon);
            }

            if (_IsFriend) {
                // Resetting the title to its current value keeps the friend's nickname rather than
                // the server's `userName`.
                _TopbarView.setTitle(_TopbarView.getTitleName());
            } else {
                _TopbarView.setTitle(_UserInfo.getString("userName"));
            }

        } else {
            showToast(msg);
        }
        return super.initAfterServer(msg, data, isSucc);
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {
        // A new popup is built on each right-icon press over the shared `_Items` list, so a label
        // change made in a callback appears the next time the menu opens.
        _PopWin = new TitilePopWindow(mContext, _Items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Items are matched by label text rather than by index, because the list holds
                // different entries for friends and non-friends.
                String item = _Items.get(position);
                if ("设置备注".equals(item)) {
                    // The friend record is looked up again at click time; a friend removed since
                    // the page opened gives null here.
                    IMFriendMsg _Friend = IMApplication.getInstance_3().getFriendMaps().get(_Id);
                    RemarkFriendExtend.start(mContext, _Friend.getId(), _Id, _Friend.getNickName());
                } else if ("删除".equals(item)) {
                    FriendMsgDao.removeFriend(mContext, _FriendMsg.getId(), _FriendMsg.getUserInfoId());
                } else if ("发送名片".equals(item)) {
                    SelFriendActivity.start(mContext, SelFriendType.SENDFRIENDCARD, _Id);
                } else if ("举报".equals(item)) {
                    ReportExtend.start(mContext, _Id, "");
                } else if ("屏蔽此人".equals(item)) {
                    DialogUtils.showMsgDialog(mContext, "提示", "是否确认屏蔽此人", "确认",
                            new DialogClickEvent() {
                                @Override
                                public void onClick(MyDialog.Builder builder,
                                                    Dialog dialog, String text) {
                                    GroupMsgDao.openMsgNoDis(_Id + "");
                                    _Items.set(position, "取消屏蔽此人");
                                    dialog.dismiss();
                                }
                            });
                } else if ("取消屏蔽此人".equals(item)) {
                    DialogUtils.showMsgDialog(mContext, "提示", "是否取消屏蔽此人", "确认",
                            new DialogClickEvent() {
                                @Override
                                public void onClick(MyDialog.Builder builder,
                                                    Dialog dialog, String text) {
                                    GroupMsgDao.closeMsgNoDis(_Id + "");
                                    _Items.set(position, "屏蔽此人");
                                    dialog.dismiss();
                                }
                            });
                }
                // The popup is dismissed after any item, whether or not its label matched a
                // branch.
                if (_PopWin != null && _PopWin.isShowing()) {
                    _PopWin.dismiss();
                }
            }
        });
        _PopWin.showPopupWindow(_TopbarView);
    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
        if (commandMsg != null) {
            try {
                String _CommandTag = commandMsg.getCommandTag();
                // The send-message command needs the server data, so before it loads only a toast
                // is shown.
                if ("sendMsg".equals(_CommandTag) && _UserInfo == null) {
                    showToast("获取好友名片信息失败...");
                } else if ("sendMsg".equals(_CommandTag)) {
                    // The chat is named with the current top-bar title, so a friend's nickname or
                    // a remark set while the page is open carries over into the chat.
                    ChatMsg _ChatMsg = new ChatMsg(_UserInfo.getIntValue("id") + "", _TopbarView.getTitleName(), _UserInfo.getString("headPic"), _UserInfo.getString("lastOrgName"), _UserInfo.getString("userType"),
                            EMMessage.ChatType.Chat);
                    IMUtils.startChat(mContext, _ChatMsg);
                    // After the chat starts, a `FINISH` broadcast carries the chatted user's id.
                    BroadCastUtils.getInstance().putIntent("id", _ChatMsg.getUserId()).sendBroadCast("FINISH");
                } else {
                    // Every command tag other than `sendMsg` opens the add-friend page; it does
                    // nothing while the user data is still missing.
                    if (_UserInfo != null) {
                        AddFriendExtend.start(mContext, _UserInfo.getIntValue("id"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
    }

    @OnTagClick("dynamicLayout")
    public void dynamic_click(){
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("otherUserInfoId",_Id)
                .putIntent("userInfoId",TbUserInfo.getUserId())
                .putIntent("page","10")
                .putIntent("FILENAMEMODE",IMUtils.getIdByName("my_dynamic_listmodel","raw"))
                .start();
    }

    @OnTagClick("imageview_calling_card")
    public void imageview_calling_card() {
        // Shows the user's head picture full screen, which is only possible once the server data
        // has loaded.
        if (_UserInfo != null) {
            ImageBrowserActivity.start(mContext, _UserInfo.getString("headPic"));
        } else {
            showToast("获取好友名片信息失败...");
        }
    }

    @Override
    protected boolean onDestroy() {
        // The null check covers a page destroyed before `initActivity` registered the receiver.
        if (_BroadCastUtils != null) {
            _BroadCastUtils.unregisterReceiver();
        }
        return super.onDestroy();
    }

    public static void start(Context context, int id) {
        // Opening one's own id shows a different model filled from the locally stored user info;
        // any other id is passed as a string for `init` to parse.
        if(id == TbUserInfo.getUserId()){
            ActivityUtils.init(context, ModelActivity.class)
                    .putIntent("FILENAMEMODE", BaseUtils.getIdByName("my_business_card_model", "raw"))
                    .putIntent("JSONDATAMODEL", TbUserInfo.getUserInfo().toJSON())
                    .start();
        }else{
            ActivityUtils.init(context, ModelActivity.class)
                    .putIntent("FILENAMEMODE", R.raw.user_business_card_model)
                    .putIntent("id", String.valueOf(id))
                    .start();
        }

    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        if ("REMOVEFRIEND".equals(action)) {
            // `REMOVEFRIEND` and `UPDATEREMARK` compare the sent id with the friend record's id,
            // not the user id; a missing extra reads as 0. Neither action does anything when this
            // user is not a friend.
            int id = intent.getIntExtra("id", 0);
            if (_FriendMsg != null && id == _FriendMsg.getId()) {
                finish();
            }
        } else if ("UPDATEREMARK".equals(action)) {
            int id = intent.getIntExtra("id", 0);
            String nickName = intent.getStringExtra("nickName");
            if (_FriendMsg != null && id == _FriendMsg.getId()) {
                _TopbarView.setTitle(nickName);
            }
        } else if ("EXITUSERBUS".equals(action)) {
            // Close requests compare against the viewed user id, so only pages showing the same
            // user finish.
            int id = intent.getIntExtra("id", 0);
            if (id == _Id) {
                finish();
            }
        }
    }
}
