/*
 * Drives an editable business-card screen for the signed-in user. It fills the annotated views
 * from the cached TbUserInfo, then gathers picker results and uploaded image URLs into the _data
 * JSON. On save, _data plus the sex and signature values are merged into the server command.
 * Picker results arrive through onEvent, thanks to the EventBus registration made in init. Photo
 * picks flow through forResult, onForResultListener and UploadFileUtil, whose onUploadSuccess
 * stores the URL under imgKey. After a successful command, onAfterCommand copies the sent
 * parameters back onto TbUserInfo by reflection, saves it, broadcasts an update and closes the
 * screen.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.Calling_card;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.imlibrary.im.IMUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EditMyBusinessCardExtend extends AbstractModelExtend implements OnTopBarListener, ListViewEvent, ForResultUtil.OnResultListener, UploadFileUtil.OnUploadFileEvent {
    /**
     * Loaded once in init and read by initActivity, so init must run first; onAfterCommand writes
     * the saved values back into this same object.
     */
    private TbUserInfo _UserInfo;
    @GetTag("userInfo")
    Calling_card _CallCard;
    @GetView(R.id.model_text)
    private TextView model_text;
    private MyTopBarView mTopBarView;
    @GetTag("userName")
    private LabelEditText _UserNameView;
    @GetTag("lastOrgName")
    private LabelEditText _LastOrgName;
    @GetTag("positionName")
    private LabelTextView position;
    @GetTag("functionName")
    private LabelTextView function;
    @GetTag("sex")
    private LabelTextView sex;
    @GetTag("homeAddress")
    private LabelTextView homeAddress;
    @GetView(R.id.textview_content_calling_card)
    private EditText _Signature;
    @GetView(R.id.bg_calling_card)
    private MyImageView _BgImg;
    @GetView(R.id.imageview_calling_card)
    private MyImageView _HeadImg;
    /**
     * Holds the values to send on save. It is seeded in init with id, industry, function and
     * position, so those are sent even if nothing is picked. onEvent and onUploadSuccess later
     * overwrite or add keys.
     */
    private JSONObject _data = new JSONObject();
    private List<String> _SexData = new ArrayList<>();
    private ForResultUtil mForResultUtil;
    private UploadFileUtil mUploadFile;
    /**
     * imgKey is null until onImage or onCallCard runs, and forResult and onForResultListener call
     * equals on it, so a photo pick must start from one of those. It also names the _data key for
     * the uploaded URL. pictureUrl is the compressed temp file that is deleted after its upload
     * succeeds.
     */
    private String imgKey, pictureUrl;

    @Override
    public void init(Context context, ModelBaseView modelView) {
        super.init(context, modelView);
        _UserInfo = TbUserInfo.getUserInfo();
        // Lets onEvent receive results from the industry, position and location pickers; onDestroy
        // removes it.
        EventBus.getInstance().register(this);
        _data.put("id", _UserInfo.getId());
        _data.put("industry", _UserInfo.getIndustry());
        _data.put("function", _UserInfo.getFunction());
        _data.put("position", _UserInfo.getPosition());
        // The list order here is the order the sex picker shows.
        _SexData.add("男");
        _SexData.add("女");
        // The cast requires the context passed to init to be an Activity.
        mForResultUtil = ForResultUtil.newInstance((Activity) context).setOnResultListener(this);
        mUploadFile = UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE);
        mUploadFile.setOnUploadFileEvent(this);
    }

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Binds @GetView fields by id and @GetTag fields by tag from mModelBaseView, and wires the
        // @OnClick and @OnTagClick handlers; every annotated field used below depends on this
        // call.
        Inject.init(this).initView().initClick().initTagView(mModelBaseView).initTagClick(mModelBaseView);
        model_text.setText("保存");
        _CallCard.setValue(_UserInfo.toJSON());
        _CallCard.setEnabled(true);
        String _BgImgUrl;
        if (BaseUtils.isNotEmpty(_UserInfo.getBackgroudImg())) {
            _BgImgUrl = _UserInfo.getBackgroudImg();
        } else {
            _BgImgUrl = "drawable://" + R.drawable.ic_showimg_0;
        }
        _BgImg.setImageHead(_BgImgUrl);
        function.setValue(_UserInfo.getFunctionName());
        // getDrawId gives -1 when no drawable matches, and the current icon is then kept. For
        // example, industry "1001" looks up "i_1001".
        int icon = BaseUtils.getDrawId("i_" + _UserInfo.getIndustry());
        if (icon != -1) {
            function.setIcon(icon);
        }
        // Industry codes 1005 and 1006 switch the organisation field to school wording, and every
        // other code gets company wording. onEvent applies the same rule, so the two must be kept
        // in sync.
        if ("1005".equals(_UserInfo.getIndustry()) || "1006".equals(_UserInfo.getIndustry())) {
            _LastOrgName.setLabelValue("学校");
            _LastOrgName.setHintText("请输入学校名称");
        } else {
            _LastOrgName.setLabelValue("公司");
            _LastOrgName.setHintText("请输入公司名称");
        }
        // Caps typing at 30 characters; onRightClick checks the same limit again before saving.
        ViewUtils.setFilters(_Signature, 30);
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

    @OnClick(R.id.tv_right)
    public void onRightClick() {
        // The pattern accepts 0 to 30 characters, so an empty signature passes, while 31
        // characters shows the message and blocks the save. A passing value starts the server
        // command, which runs onBeforeCommand and then onAfterCommand.
        if (BaseUtils.isReg(_Signature.getText().toString(), "^.{0,30}$", "职场宣言最多只输入30个字!")) {
            mModelBaseView.onCommand("正在修改...", CommandType.SERVER);
        }
    }

    @Override
    protected boolean onDestroy() {
        // Unregisters everything this object registered, including the init registration, so
        // events stop reaching a destroyed screen.
        EventBus.getInstance().unregisterAll(this);
        return super.onDestroy();
    }

    @OnTagClick("functionName")
    public void onIndustry() {
        BaseDataUtils.selectIndustry(mContext, String.valueOf(1));
    }

    @OnTagClick("positionName")
    public void onPosition() {
        BaseDataUtils.selectPosition(mContext, 0);
    }

    @OnTagClick("sex")
    public void onSex() {
        ListViewUtils.newInstance(_SexData, "请选择性别", mContext).setOnListViewClick(this).show();
    }

    @OnClick(R.id.image_text_image)
    public void onImage() {
        imgKey = "headPic";
        new SelectPhotoModel(mContext, 1);
    }

    @OnClick(R.id.bg_layout_calling_card)
    public void onCallCard() {
        imgKey = "backgroudImg";
        new SelectPhotoModel(mContext, 1);
    }

    @OnTagClick("homeAddress")
    public void onHomeAddress() {
        BaseDataUtils.selectLocation(mContext, "1");
    }

    /**
     * Dispatches picker results by eventKey. Each branch updates the visible view and the matching
     * _data keys, and an unknown key does nothing.
     */
    public void onEvent(Object value, String eventKey) {
        if ("industry".equals(eventKey)) {//行业
            IndustryEntity _ind = (IndustryEntity) value;
            // Level 1 sets only the industry. Level 2 is a function whose parent code is its
            // industry, so both are stored and the view is refreshed. For example, a level-2 entry
            // with parent 1005 stores industry "1005", looks up icon "i_1005" and switches to
            // school labels.
            int level = _ind.getLevel();
            switch (level) {
                case 1:// 行业
                {
                    // Codes are appended to "" so they are stored as strings, like the values
                    // seeded from TbUserInfo in init.
                    _data.put("industry", _ind.getCode() + "");
                    _data.put("industryName", _ind.getName());
                }
                break;
                case 2:// 职能
                {
                    _data.put("function", _ind.getCode() + "");
                    _data.put("functionName", _ind.getName());
                    _data.put("industry", _ind.getParentCode() + "");
                    _data.put("industryName", DictUtil.getInstance().getIndByCode(_ind.getParentCode()));
                    function.setValue(_ind.getName());
                    int icon = BaseUtils.getDrawId("i_" + _ind.getParentCode());
                    if (icon != -1) {
                        function.setIcon(icon);
                    }
                    if (_ind.getParentCode() == 1005 || _ind.getParentCode() == 1006) {
                        _LastOrgName.setLabelValue("学校");
                        _LastOrgName.setHintText("请输入学校名称");
                    } else {
                        _LastOrgName.setLabelValue("公司");
                        _LastOrgName.setHintText("请输入公司名称");
                    }
                }
                break;
            }
        } else if ("position".equals(eventKey)) {//职位
            PositionEntity _Pos = (PositionEntity) value;
            position.setValue(_Pos.getName());
            _data.put("position", _Pos.getCode() + "");
            _data.put("positionName", _Pos.getName());
        } else if ("city".equals(eventKey)) {//城市
            CityEntity _CityEntity = (CityEntity) value;
            int levelType = _CityEntity.getLevelType();
            // Only level-2 (city) entries update the address; any other level is ignored and
            // leaves _data unchanged.
            switch (levelType) {
                case 2:// 城市
                {
                    homeAddress.setValue(_CityEntity.getMergerName());
                    _data.put("currentCityCode", _CityEntity.getCityCode());
                    _data.put("currentCity", _CityEntity.getName());
                }
                break;
                default:
                    break;
            }
        } else if ("position_input".equals(eventKey)) {
            position.setValue((String) value);
            _data.put("position", (String) value);
            _data.put("positionName", (String) value);
        }
    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, JSONObject data, LoadDialog dialog) throws Exception {
        // The name is checked before anything is added to data. On failure the dialog is dismissed
        // and no _data values are merged.
        boolean isNameValid = IMUtils.isNameReg(_UserNameView.getValue(), "姓名汉字1-10 英文1-20,并且不包含特殊字符!");
        if (isNameValid) {
            // Copies every _data entry into the outgoing params, replacing any key that is already
            // there.
            Set<String> set = _data.keySet();
            for (String key : set) {
                data.put(key, _data.get(key));
            }
            // Only the exact text "男" picks the first code; any other value, including an empty
            // one, gets the second code and name.
            if ("男".equals(sex.getValue())) {
                data.put("sex", "100302");
                data.put("sexName", "男");
            } else {
                data.put("sex", "100303");
                data.put("sexName", "女");
            }
            data.put("signat", _Signature.getText().toString());
            return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
        } else {
            DialogUtils.dismissDialog(dialog);
            return !super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
        }
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
        // Each sent key is matched against fields declared directly on the runtime class of
        // _UserInfo. A key with no such field, or a value the field cannot take, throws; the
        // exception is printed and the rest of the keys are still applied.
        if (isUplaodOk) {
            JSONObject data = mModelBaseView.getParamJson();
            Set<String> set = data.keySet();
            Class<? extends TbUserInfo> _UserCls = _UserInfo.getClass();
            for (String key : set) {
                try {
                    Field _Field = _UserCls.getDeclaredField(key);
                    _Field.setAccessible(true);
                    _Field.set(_UserInfo, data.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The signature is set from the text box directly after the reflective copy.
            _UserInfo.setSignat(_Signature.getText().toString());
            _UserInfo.setUserInfo();
            // Tells other listeners that the user data changed before this screen closes.
            BroadCastUtils.getInstance().sendBroadCast("USERMSGUPDATA");
            finish();
        }
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
    }

    @Override
    public void onItemClickEvent(int position, String item, ListView lv) {
        sex.setValue(item);
    }

    @Override
    public void onItemLongClickEvent(int position, String item) {
        sex.setValue(item);
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // Passes true only when the head picture is being picked and false for the background.
        if (imgKey.equals("headPic")) {
            mForResultUtil.onActivityResult(requestCode, resultCode, data, true);
        } else {
            mForResultUtil.onActivityResult(requestCode, resultCode, data, false);
        }

        return super.forResult(requestCode, resultCode, data);
    }

    @Override
    public void onForResultListener(String fileName) {
        // Shows the local file at once, then compresses it and uploads the smaller copy;
        // onUploadSuccess later records its URL.
        if (imgKey.equals("headPic")) {
            _HeadImg.setImageHead("file://" + fileName);
        } else {
            _BgImg.setImageHead("file://" + fileName);
        }
        pictureUrl = CompressImageUtil.getSmallBitmap(fileName);
        mUploadFile.uploadPicture(pictureUrl);
    }

    @Override
    public void onForResultListener(List<String> fileNames) {
        // Only the first path is used, and it always goes to the background image. An empty list
        // throws, and the exception is printed and ignored.
        try {
            String fileName = fileNames.get(0);
            _BgImg.setImageHead("file://" + fileName);
            pictureUrl = CompressImageUtil.getSmallBitmap(fileName);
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
        // Stores the URL under the key chosen when the pick started, so it is sent on save. A
        // second upload for the same key replaces the first.
        _data.put(imgKey, url);
        CompressImageUtil.deleteTempFile(pictureUrl);
    }

}
