/*
 * Edits the signed-in user's card. init loads the stored TbUserInfo, registers for EventBus, and
 * sets up the photo-result helper, uploader and update client. initActivity binds the views and
 * fills them from that info. Field taps open pickers or editors, and their choices come back
 * through onEvent. onEvent builds a partial JSON in _Data with the id and the changed fields,
 * updates the view and posts it. Photos go through forResult, onForResultListener and the upload
 * before onUploadSuccess posts the URL the same way. onSuccess copies _Data onto same-named
 * TbUserInfo fields by reflection, saves, and broadcasts USERMSGUPDATA.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DictUtil;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.Calling_card;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollListView;
import com.pelroria.imlibrary.view.UserDynamicView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：我的名片
 */

public class MyBusinessCardExtend extends AbstractModelExtend implements OnTopBarListener, ListViewEvent, ForResultUtil.OnResultListener, UploadFileUtil.OnUploadFileEvent, OnHttpListener {
    @GetTag("userInfo")
    Calling_card _CallCard;
    @GetView(R.id.textview_content_calling_card)
    private TextView _Signature;
    @GetTag("userName")
    private LabelTextView _UserNameView;
    @GetTag("sexName")
    private LabelTextView _SexName;
    @GetTag("positionName")
    private LabelTextView position;
    @GetTag("lastOrgName")
    private LabelTextView _LastOrgName;
    @GetTag("functionName")
    private LabelTextView function;
    @GetTag("homeAddress")
    private LabelTextView homeAddress;
    @GetView(R.id.bg_calling_card)
    private MyImageView _BgImg;
    @GetView(R.id.imageview_calling_card)
    private MyImageView _HeadImg;
    @GetView(R.id.id_user_bynamic)
    private UserDynamicView userDynamicView;
    @GetView(R.id.list)
    private NoScrollListView list;

    private List<String> _SexData = new ArrayList<String>();
    private HttpUtils _HttpUtils;
    /**
     * Rebuilt for every update request and read back by onSuccess, so onSuccess applies whichever
     * request was built last.
     */
    private JSONObject _Data;
    private LoadDialog _Dialog;
    /**
     * Set to "headPic" or "backgroudImg" by the tap handlers. It is used as the JSON key of the
     * upload update and chooses head or background in every result callback.
     */
    private String imgKey;
    private ForResultUtil mForResultUtil;
    private UploadFileUtil mUploadFile;
    /**
     * Local path handed to the uploader; onUploadSuccess deletes this file once the upload is
     * done.
     */
    private String pictureUrl;
    private TbUserInfo _UserInfo;

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        // One user-info object loaded once; every later edit and both reflection loops write into
        // this instance.
        _UserInfo = TbUserInfo.getUserInfo();
        // Registration lets onEvent receive picker results; onDestroy removes it with
        // unregisterAll.
        EventBus.getInstance().register(this);
        _SexData.add("男");
        _SexData.add("女");
        // The cast needs the context to be an Activity.
        mForResultUtil = ForResultUtil.newInstance((Activity) context).setOnResultListener(this);
        // Both head and background pictures go through this uploader with the head-image file
        // type, and results return through onUploadSuccess.
        mUploadFile = UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE);
        mUploadFile.setOnUploadFileEvent(this);
        _HttpUtils = HttpUtils.getInstance("http://203.0.113.10/app.webapp/userInfo/updateUser").setOnHttpListener(this);
    }

    @Override
    public void initActivity(ModelActivity activity) {
        super.initActivity(activity);
        // Views are bound here rather than in init, so the fields used below stay null until
        // initActivity runs.
        Inject.init(this).initView().initClick().initTagView(mModelBaseView).initTagClick(mModelBaseView);
        _CallCard.setValue(_UserInfo.toJSON());
        String bgImgUrl;
        if (BaseUtils.isNotEmpty(_UserInfo.getBackgroudImg())) {
            bgImgUrl = _UserInfo.getBackgroudImg();
        } else {
            bgImgUrl = "drawable://" + R.drawable.ic_showimg_0;
        }
        _BgImg.setImageHead(bgImgUrl);
        function.setValue(_UserInfo.getFunctionName());

        // The icon is looked up by resource name, e.g. industry "1005" gives "i_1005"; -1 means no
        // such drawable, so the icon is left unchanged.
        int icon = BaseUtils.getDrawId("i_" + _UserInfo.getIndustry());
        if (icon != -1) {
            function.setIcon(icon);
        }
        // The last-organisation row switches between school and company wording by the industry
        // string; onEvent applies the same rule to a level-2 pick's parent code.
        if ("1005".equals(_UserInfo.getIndustry())) {
            _LastOrgName.setLabelValue("学校");
            _LastOrgName.setHintText("请输入学校名称");
        } else {
            _LastOrgName.setLabelValue("公司");
            _LastOrgName.setHintText("请输入公司名称");
        }
        userDynamicView.queryDync(TbUserInfo.getUserId());
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {
    }

    @Override
    public void onCenterLayoutClick(View v) {
    }

    public void onSave() {
        // Sends the model view's server command; onAfterCommand handles the result.
        mModelBaseView.onCommand("正在修改...", CommandType.SERVER);
    }

    @OnClick(R.id.list_calling_card)
    public void onSignature() {
        // The current signature text is passed as the editor's starting value.
        UpdateNickNameExtend.start(mContext, "职场宣言", _Signature.getText().toString());
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregisterAll(this);
        return super.onDestroy();
    }

    @OnTagClick("functionName")
    public void onIndustry() {
        BaseDataUtils.selectIndustry(mContext, String.valueOf(1));
    }

    @OnTagClick("myDynamic")
    public void myDynamic() {
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent("page", "10").putIntent("otherUserInfoId", _UserInfo.getId()).putIntent("userInfoId", TbUserInfo.getUserId()).putIntent("FILENAMEMODE", R.raw.my_dynamic_listmodel).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }

    @OnTagClick("positionName")
    public void onPosition() {
        try {
            // A null or non-numeric industry makes parseInt throw, which is caught, so no position
            // picker opens.
            BaseDataUtils.selectPosition(mContext, Integer.parseInt(_UserInfo.getIndustry()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnTagClick("sexName")
    public void onSex() {
        BaseDataUtils.select(mContext, "1003");
    }


    @OnClick(R.id.head_calling_card)
    public void onImage() {
        // imgKey must be set before the picker opens, because the result and upload callbacks
        // branch on it.
        imgKey = "headPic";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("pic", R.drawable.icon_see_tou);
        data.put("text", "查看头像");
        // Only the head picker gets the extra "查看头像" (view avatar) entry; picking it arrives in
        // onEvent with the key SelectPhotoModel.
        new SelectPhotoModel(mContext, 1).addData(data);
    }

    @OnClick(R.id.bg_calling_card)
    public void onCallCard() {
        imgKey = "backgroudImg";
        new SelectPhotoModel(mContext, 1);
    }

    @OnTagClick("homeAddress")
    public void onHomeAddress() {
        BaseDataUtils.selectLocation(mContext, "1");
    }

    @OnTagClick("userName")
    public void onUserName() {
        UpdateNickNameExtend.start(mContext, "姓名", _UserNameView.getValue());
    }

    @OnTagClick("lastOrgName")
    public void onLastOrgName() {
        UpdateNickNameExtend.start(mContext, _LastOrgName.getLabelVal(), _LastOrgName.getValue());
    }

    public void onEvent(Object value, String key) {
        // Every event starts a fresh request holding only the id plus the fields set below.
        _Data = new JSONObject();
        _Data.put("id", _UserInfo.getId());
        if ("industry".equals(key)) {
            IndustryEntity ind = (IndustryEntity) value;
            int level = ind.getLevel();
            // Level 1 sets only the industry. Level 2 sets the function and also its parent
            // industry, whose name comes from DictUtil. Any other level adds nothing but still
            // posts the id-only request below.
            switch (level) {
                case 1:
                    _Data.put("industry", String.valueOf(ind.getCode()));
                    _Data.put("industryName", ind.getName());
                    break;
                case 2:
                    _Data.put("function", String.valueOf(ind.getCode()));
                    _Data.put("functionName", ind.getName());

                    _Data.put("industry", String.valueOf(ind.getParentCode()));
                    _Data.put("industryName", DictUtil.getInstance().getIndByCode(ind.getParentCode()));

                    function.setValue(ind.getName());
                    int icon = BaseUtils.getDrawId("i_" + ind.getParentCode());
                    if (icon != -1) {
                        function.setIcon(icon);
                    }
                    if (ind.getParentCode() == 1005) {
                        _LastOrgName.setLabelValue("学校");
                        _LastOrgName.setHintText("请输入学校名称");
                    } else {
                        _LastOrgName.setLabelValue("公司");
                        _LastOrgName.setHintText("请输入公司名称");
                    }
                    break;
            }
        } else if ("position".equals(key)) {
            PositionEntity pos = (PositionEntity) value;
            position.setValue(pos.getName());
            _Data.put("position", String.valueOf(pos.getCode()));
            _Data.put("positionName", pos.getName());
        } else if ("city".equals(key)) {
            CityEntity cityEntity = (CityEntity) value;
            int levelType = cityEntity.getLevelType();
            // Only level-type 2 entries are applied; any other level returns before a request is
            // sent.
            switch (levelType) {
                case 2:
                    // A merged name that starts with "中国 " loses that prefix, and the trimmed text
                    // is both shown and saved as homeAddress.
                    homeAddress.setValue(cityEntity.getMergerName().replaceFirst("中国 ", ""));
                    _Data.put("currentCityCode", cityEntity.getCityCode());
                    _Data.put("currentCity", cityEntity.getName());
                    _Data.put("homeAddress", homeAddress.getValue());
                    break;
                default:
                    return;
            }
        } else if ("position_input".equals(key)) {
            // Free-text input fills both the position code and the name with the same string.
            position.setValue((String) value);
            _Data.put("position", (String) value);
            _Data.put("positionName", (String) value);
        } else if ("1003".equals(key)) {
            DictiTable dict = (DictiTable) value;
            _SexName.setValue(dict.getName());
            // The dictionary code is turned into a string by concatenation, e.g. code 1 becomes
            // "1".
            _Data.put("sex", dict.getCode() + "");
            _Data.put("sexName", dict.getName());
        } else if ("SelectPhotoModel".equals(key)) {
            // Only the view-avatar entry does anything here, and this branch always returns
            // without posting.
            if ("查看头像".equals((String) value)) {
                ImageBrowserActivity.start(mContext, _UserInfo.getHeadPic());
            }
            return;
        }else {
            // Any other key is treated as text: userName and signat go to their own views, and
            // every remaining key goes to the last-organisation row. The key itself becomes the
            // JSON field name.
            if (key.equals("userName")) {
                _UserNameView.setValue((String) value);
            } else if (key.equals("signat")) {
                _Signature.setText((String) value);
            } else {
                _LastOrgName.setValue((String) value);
            }
            _Data.put(key, value);
        }
        // The same _Dialog is reused across requests; onSuccess and onError dismiss it.
        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在修改...", mContext);
        _HttpUtils.postJSON(_Data.toJSONString());
    }


    @Override
    public boolean onAfterCommand(CommandType commandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
        if (isUplaodOk) {
            // After a successful server command, the model view's whole parameter JSON is copied
            // onto the user info the same way onSuccess copies _Data.
            JSONObject data = mModelBaseView.getParamJson();
            Set<String> set = data.keySet();
            Class<? extends TbUserInfo> userCls = _UserInfo.getClass();
            for (String key : set) {
                try {
                    // getDeclaredField looks only at the runtime class itself. A key with no such
                    // field, or a value of the wrong type, throws and that key is skipped.
                    Field field = userCls.getDeclaredField(key);
                    field.setAccessible(true);
                    field.set(_UserInfo, data.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The signature is taken from the text view rather than from the JSON.
            _UserInfo.setSignat(_Signature.getText().toString());
            _UserInfo.setUserInfo();
            // The broadcast lets other screens reload the saved user info.
            BroadCastUtils.getInstance().sendBroadCast("USERMSGUPDATA");
            finish();
        }
        return super.onAfterCommand(commandType, commandMsg, isUplaodOk, code, succMsg);
    }

    @Override
    public void onItemClickEvent(int position, String item, ListView lv) {
        // A list pick only changes the sex label on screen; nothing is posted.
        _SexName.setValue(item);
    }

    @Override
    public void onItemLongClickEvent(int position, String item) {
        _SexName.setValue(item);
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // The head picture passes true to the helper and the background passes false.
        if (imgKey.equals("headPic")) {
            mForResultUtil.onActivityResult(requestCode, resultCode, data, true);
        } else {
            mForResultUtil.onActivityResult(requestCode, resultCode, data, false);
        }
        return super.forResult(requestCode, resultCode, data);
    }

    @Override
    public void onForResultListener(String fileName) {
        // The head photo is uploaded as picked, while the background is first compressed and the
        // path getSmallBitmap returns is uploaded.
        if (imgKey.equals("headPic")) {
            _HeadImg.setImageHead("file://" + fileName);
            pictureUrl = fileName;
        } else {
            _BgImg.setImageHead("file://" + fileName);
            pictureUrl = CompressImageUtil.getSmallBitmap(fileName);
        }
        mUploadFile.uploadPicture(pictureUrl);

    }

    @Override
    public void onForResultListener(List<String> fileNames) {
        try {
            // Only the first file is used; an empty list throws, which is caught, and nothing is
            // uploaded.
            String fileName = fileNames.get(0);
            if (imgKey.equals("headPic")) {
                _HeadImg.setImageHead("file://" + fileName);
                pictureUrl = fileName;
            } else {
                _BgImg.setImageHead("file://" + fileName);
                pictureUrl = CompressImageUtil.getSmallBitmap(fileName);
            }
            mUploadFile.uploadPicture(pictureUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadFailure(int picCount) {
    }

    @Override
    public void onUploadSuccess(String url) {
        _Data = new JSONObject();
        _Data.put("id", _UserInfo.getId());
        // For a head upload this posts {"id": …, "headPic": url}, and onSuccess then writes url
        // into the headPic field.
        _Data.put(imgKey, url);
        CompressImageUtil.deleteTempFile(pictureUrl);
        if (imgKey.equals("headPic")) {
            _HeadImg.setImageHead(url);
        } else {
            _BgImg.setImageHead(url);
        }
        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在修改...", mContext);
        _HttpUtils.postJSON(_Data.toJSONString());
    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {
        // 解析修改的字段
        Set<String> set = _Data.keySet();
        // Mirrors each sent key onto the same-named field of TbUserInfo, so the stored info
        // matches what the server accepted; keys without a matching field are skipped.
        Class<? extends TbUserInfo> userCls = _UserInfo.getClass();
        for (String key : set) {
            try {
                Field field = userCls.getDeclaredField(key);
                field.setAccessible(true);
                field.set(_UserInfo, _Data.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        _UserInfo.setSignat(_Signature.getText().toString());
        // Saves the updated info, then tells listeners to refresh before the loading dialog
        // closes.
        _UserInfo.setUserInfo();
        BroadCastUtils.getInstance().sendBroadCast("USERMSGUPDATA");
        _Dialog.dismiss();
    }

    @Override
    public void onError(String funName, int code, String msg) {
        // On failure the view keeps the value already shown, but the stored info is left
        // unchanged.
        _Dialog.dismiss();
        showToast(msg);
    }
}
