/*
 * Runs a company-profile creation form backed by a per-user draft row in the local JSONStoreMsg
 * table. init binds the annotated views, initAfterTranData loads or creates the draft and fills
 * the form, and initActivity wires the top-bar save text and the editor launchers. Picker and
 * editor results arrive through onEvent and are copied into both the views and the shared
 * _TbEnterprise. Each onResume writes _TbEnterprise back to the draft. On save, onBeforeCommand
 * checks the registration number, fills the request parameters and uploads the pictures, and
 * onAfterCommand removes the draft and promotes the user once the server accepts.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.IndustryLogoUtil;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.dropview.DragSortGridView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.EmptyVCR;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelText;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTitle;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Both the views and _TbEnterprise hold the form state, and every edit must touch both. The views
 * are what the user sees, and _TbEnterprise is what gets stored in the draft and sent to the
 * server.
 */
public class CompanyProfileExtend extends AbstractModelExtend implements OnTopBarListener {
    /**
     * Makes the JSONDATAMODEL intent extra fill the views only on the first onResume that finds it
     * non-empty, so later resumes do not overwrite the user's edits with it.
     */
    private boolean isFirst = true;
    private MyTopBarView mTopBarView;
    /**
     * The draft row for modelName "on_create_compayarchive" and the current user. Its objectGUID
     * is the key updateSaveCompanyArchive writes to.
     */
    private JSONStoreMsg _StoreMsg;
    /**
     * The in-memory enterprise that onEvent edits, onResume persists and onBeforeCommand reads. It
     * stays null if a draft exists but its JSON parses to null, and then onResume skips saving.
     */
    private TbEnterprise _TbEnterprise;
    /**
     * A single "yyyy-MM-dd" pattern both formats the displayed founding time and parses it back in
     * ConverToDate, so the two always agree.
     */
    private SimpleDateFormat df;
    private SuperDatabaseManager superDatabaseManager;
    private SQLiteDatabase db;
    private StringBuffer sb;
    @GetView(R.id.model_text)
    TextView tv_save;
    @GetTag("epName")
    LabelEditText epName;
    @GetTag("epNatureName")
    LabelTextView epNature;
    @GetTag("epCapitalName")
    LabelTextView epCapital;
    @GetTag("epScaleName")
    LabelTextView epScale;
    @GetTag("industryName")
    LabelTextView industry;
    @GetTag("localAreaName")
    LabelTextView localArea;
    @GetTag("webAddress")
    LabelTextView webAddress;
    @GetTag("rmCode")
    LabelEditText authcRegisterNumber;
    @GetTag("vcr")
    LabelTitle labelTitleVcr;
    @GetTag("spirit_title")
    LabelTitle labelTitleSpirit;
    @GetTag("spirit")
    LabelText labelTextSpirit;
    @GetTag("profile_empty")
    LabelTitle labelTitleSummary;
    @GetTag("summary")
    LabelText profile_empty;
    @GetTag("foundingTimeformat")
    LabelTextView foundingTime;
    @GetView(R.id.videoLayout)
    LinearLayout videoLayout;
    @GetView(R.id.player)
    ZLVideoPlayerStandard player;
    @GetView(R.id.vcrIntroduce)
    TextView vcr_brief;
    @GetTag("vcrContent")
    EmptyVCR vcrContent;
    @GetTag("logo")
    DragSortGridView dragsortgridview;
    private Inject mInject;

    /**
     * Fills the form from a loaded draft. Each picker gets its stored code, with null turned into
     * "" so setCode never receives null. The whole draft JSON is handed to initViewVal at the end
     * to fill the remaining tagged views.
     */
    public void initCompanyArchive() {
        /** 单位性质 */
        epNature.setCode(_TbEnterprise.getEpNature() == null?"":_TbEnterprise.getEpNature());
        epNature.setValueColor("#008cc9");
        /** 注册资本*/
        epCapital.setCode(_TbEnterprise.getEpCapital() == null?"":_TbEnterprise.getEpCapital());
        epCapital.setValueColor("#008cc9");
        /** 单位规模*/
        epScale.setCode(_TbEnterprise.getEpScale() == null?"":_TbEnterprise.getEpScale());
        epScale.setValueColor("#008cc9");
        /** 所属行业*/
        industry.setCode(_TbEnterprise.getIndustry() == null?"":_TbEnterprise.getIndustry());
        industry.setValueColor("#008cc9");
        // The industry code must parse as an int to pick an icon. A null or non-numeric code
        // throws, the exception is printed, and the row simply shows no icon.
        try {
            int icon = IndustryLogoUtil.getIndustryIcon(Integer.parseInt(_TbEnterprise.getIndustry()));
            industry.setIcon(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*所在地区*/
        localArea.setCode(_TbEnterprise.getLocalArea() == null?"":_TbEnterprise.getLocalArea());
        localArea.setValueColor("#008cc9");
        /*web地址*/
        webAddress.setValueColor("#008cc9");
        /*logo是否不为空*/
        if (_TbEnterprise.getHeadPic() != null) {
            String[] imags = _TbEnterprise.getHeadPic().split(";");
            if (imags.length > 0) {
                List<String> images = new ArrayList<>();
                for (int i = 0; i < imags.length; i++) {
                    images.add("file://" + imags[i]);
                }
                dragsortgridview.setDragSortGridViewValue(images);
            }
        }
        /** 成立时间,格式化日期显示*/
        if (_TbEnterprise.getFoundingTime() != null) {
            String time = df.format(_TbEnterprise.getFoundingTime());
            foundingTime.setValue(time);
        }
        // A stored video shows the player with its caption and thumbnail and hides the empty
        // placeholder. Without one, only the placeholder shows.
        if (_TbEnterprise.getVcr() != null) {
            /**vcr不为空*/
            vcrContent.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            player.setVisibility(View.VISIBLE);
            vcr_brief.setText(_TbEnterprise.getVcrContent());
            player.setUp(_TbEnterprise.getVcr(), "");
            if (_TbEnterprise.getVcrPic() != null) {
                ImageLoader.getInstance().displayImage(_TbEnterprise.getVcrPic(), player.ivThumb);
            }
        } else {
            vcrContent.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
        // Any parse or fill failure here is ignored, and the form keeps what the lines above set.
        JSONObject paramJson = null;
        try {
            paramJson = JSON.parseObject(_StoreMsg.getJsonContent());
            mModelBaseView.initViewVal(paramJson);
        } catch (Exception e) {

        }

    }

    @Override
    public void init(Context _mContext, ModelBaseView _mModelBaseView) {
        super.init(_mContext, _mModelBaseView);
        // super.init must run first because it supplies mModelBaseView, which Inject searches for
        // tagged views. The grid is bound here before setMaxSelPhoto caps it at 8 pictures.
        mInject = Inject.init(this).initTagClick(mModelBaseView).initTagView(mModelBaseView).initView();
        df = new SimpleDateFormat("yyyy-MM-dd");
        dragsortgridview.setMaxSelPhoto(8);
    }


    @Override
    public void initAfterTranData(JSONObject paramJSON) {
        super.initAfterTranData(paramJSON);
        // Loads this user's draft by model name and user id.
        _StoreMsg = (JSONStoreMsg) DataBaseUtil.queryObject("SELECT * FROM JSONStoreMsg WHERE modelName = 'on_create_compayarchive' AND userId = '" + TbUserInfo.getUserId() + "'", JSONStoreMsg.class);
        // With no draft, an empty enterprise is saved as a new draft so that _StoreMsg is non-null
        // for later updates.
        if (_StoreMsg != null) {
            _TbEnterprise = JSON.parseObject(_StoreMsg.getJsonContent(), TbEnterprise.class);
            if (_TbEnterprise != null) {
                initCompanyArchive();
            }
        } else {
            _TbEnterprise = new TbEnterprise();
            saveCompanyArchive();
        }
    }

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        // Registers this object so onEvent receives picker and editor results; onDestroy
        // unregisters it.
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Runs after the top-bar layout holding R.id.model_text is set, which is the view behind
        // tv_save and the save_click handler.
        mInject.initView().initClick();
        tv_save.setText("保存");
        /** 设置最大行数*/
        epName.setMyMaxLines(20);
        authcRegisterNumber.setMyMaxLines(18);
        // Opens the text editor with the current spirit text. onEvent's "company_spirit" branch is
        // where the form stores text for this field.
        labelTitleSpirit.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("content", labelTextSpirit.getValue()).
                        putIntent("FILENAMEMODE", R.raw.edit_company_spiript_model)
                        .start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            }
        });
        // Same as above for the profile summary, which onEvent stores under the "company_profile"
        // tag.
        labelTitleSummary.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("content", profile_empty.getValue()).
                        putIntent("FILENAMEMODE", R.raw.edit_company_profile_model)
                        .start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            }
        });
        // Sends the whole enterprise as JSON to the video editor. onEvent's "TbEnterprise" branch
        // replaces _TbEnterprise wholesale with the object it receives.
        labelTitleVcr.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("vcrjson",
                        _TbEnterprise.toJSON()).putIntent("FILENAMEMODE", R.raw.company_vcr_model).start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            }
        });
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // The picture grid sees every activity result first, so photo picks reach it regardless of
        // what the parent does. The parent's answer is returned negated.
        dragsortgridview.forResult(requestCode, resultCode, data, false);
        return !super.forResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches results by tag. The dictionary tags 1006, 1007 and 1016 match the codes passed to
     * BaseDataUtils.select in the click handlers. Each branch updates the view's display text and
     * code and mirrors them into _TbEnterprise, so the next onResume persists them.
     */
    public void onEvent(Object object, String tag) {
        if ("1001".equals(tag)) {
            DictiTable mDictiTable = (DictiTable) object;
        } else if ("1006".equals(tag)) {
            DictiTable mDictiTable = (DictiTable) object;
            epNature.setValue(mDictiTable.getName());
            epNature.setCode(String.valueOf(mDictiTable.getCode()));
            epNature.setValueColor("#008cc9");
            _TbEnterprise.setEpNature(String.valueOf(mDictiTable.getCode()));
            _TbEnterprise.setEpNatureName(String.valueOf(mDictiTable.getName()));

        } else if ("1007".equals(tag)) {
            DictiTable mDictiTable = (DictiTable) object;
            epCapital.setValue(mDictiTable.getName());
            epCapital.setCode(String.valueOf(mDictiTable.getCode()));
            epCapital.setValueColor("#008cc9");
            _TbEnterprise.setEpCapital(String.valueOf(mDictiTable.getCode()));
            _TbEnterprise.setEpCapitalName(String.valueOf(mDictiTable.getName()));
        } else if ("1016".equals(tag)) {
            DictiTable mDictiTable = (DictiTable) object;
            epScale.setValue(mDictiTable.getName());
            epScale.setCode(String.valueOf(mDictiTable.getCode()));
            epScale.setValueColor("#008cc9");
            _TbEnterprise.setEpScale(String.valueOf(mDictiTable.getCode()));
            _TbEnterprise.setEpScaleName(mDictiTable.getName());
        } else if ("date".equals(tag)) {
            // The date picker delivers epoch milliseconds. These are shown through df and stored
            // as a Date.
            long time = (long) object;
            foundingTime.setValue(df.format(time));
            _TbEnterprise.setFoundingTime(new Date(time));
        } else if ("industry".equals(tag)) {
            String data = ((IndustryEntity) object).getName();
            industry.setValue(data);
            industry.setCode(String.valueOf(((IndustryEntity) object).getCode()));
            // The icon comes from the same int code that is stored as a string below.
            int icon = IndustryLogoUtil.getIndustryIcon(((IndustryEntity) object).getCode());
            industry.setIcon(icon);
            industry.setValueColor("#008cc9");
            _TbEnterprise.setIndustry(String.valueOf(((IndustryEntity) object).getCode()));
            _TbEnterprise.setIndustryName(data);
        } else if (tag.equals("company_spirit")) {
            labelTextSpirit.setValue((String) object);
            _TbEnterprise.setSpirit((String) object);

        } else if (tag.equals("company_profile")) {
            profile_empty.setValue((String) object);
            _TbEnterprise.setSummary((String) object);

        } else if (tag.equals("company_url")) {
            _TbEnterprise.setWebAddress((String) object);
            webAddress.setValue((String) object);
            webAddress.setValueColor("#008cc9");
        } else if ("city".equals(tag)) {
            localArea.setValue(((CityEntity) object).getName());
            localArea.setCode(String.valueOf(((CityEntity) object).getCityCode()));
            localArea.setValueColor("#008cc9");
            _TbEnterprise.setLocalArea(String.valueOf(((CityEntity) object).getCityCode()));
            _TbEnterprise.setLocalAreaName(((CityEntity) object).getName());
        } else if ("CompressImages".equals(tag)) {

        } else if ("HttpImages".equals(tag)) {

        } else if ("TbEnterprise".equals(tag)) {
            // Parses the incoming JSON string into a new enterprise object. Edits made to the
            // previous object but not yet saved are replaced by its values.
            _TbEnterprise = JSON.parseObject(JSON.parseObject((String) object).toJSONString(), TbEnterprise.class);
            if (_TbEnterprise.getVcr() == null) {
                videoLayout.setVisibility(View.GONE);
                vcrContent.setVisibility(View.VISIBLE);
            } else {
                vcrContent.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                player.setVisibility(View.VISIBLE);
                vcr_brief.setText(_TbEnterprise.getVcrContent());
                player.setUp(_TbEnterprise.getVcr(), "");
                if (_TbEnterprise.getVcrPic() != null) {
                    ImageLoader.getInstance().displayImage(_TbEnterprise.getVcrPic(), player.ivThumb);
                }
            }
        } else {
            DictiTable _DictiTable = (DictiTable) object;
        }
    }

    @Override
    protected boolean onResume() {
        // On every resume, including the return from each picker or editor screen, storeImags
        // copies the grid, date and name into _TbEnterprise, and the draft row is overwritten with
        // it.
        if (_TbEnterprise != null) {
            /**保存图片及企业信息*/
            storeImags();
            updateSaveCompanyArchive();
            String data = mIntent.getStringExtra("JSONDATAMODEL");
            if (BaseUtils.isNotEmpty(data)) {
                if (isFirst) {
                    JSONObject paramJson = JSON.parseObject(data);
                    mModelBaseView.initViewVal(paramJson);
                    isFirst = false;
                }
            }
        }

        return super.onResume();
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

    @OnTagClick("foundingTimeformat")
    public void date_time_click() {
        // The current text is passed as the initial date with the same pattern. The chosen value
        // comes back under the "date" tag.
        String value = foundingTime.getValue();
        BaseDataUtils.selectDate(mContext, value, "yyyy-MM-dd", "成立日期");
    }

    @OnTagClick("epScaleName")
    public void ep_scale_click() {
        // The dictionary code passed here is the tag onEvent matches for the result.
        BaseDataUtils.select(mContext, "1016", "create_resume");
        ClearFocus();
    }

    @OnTagClick("epNatureName")
    public void ep_nature_click() {
        BaseDataUtils.select(mContext, "1006", "create_resume");
        ClearFocus();
    }

    @OnTagClick("epCapitalName")
    public void ep_capital_click() {
        BaseDataUtils.select(mContext, "1007", "create_resume");
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @OnTagClick("industryName")
    public void ep_industry_click() {
        // The chosen industry comes back under the "industry" tag.
        BaseDataUtils.selectIndustry(mContext, String.valueOf(1));
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @OnTagClick("localAreaName")
    public void LocalArea() {
        // The chosen city comes back under the "city" tag as a CityEntity.
        BaseDataUtils.selectLocation(mContext, "1");
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @OnTagClick("webAddress")
    public void webAddress_click() {
        // Opens the website editor with the current address. onEvent stores the result under the
        // "company_url" tag.
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_company_website_model).
                putIntent("webAddress", _TbEnterprise.getWebAddress()).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @Override
    protected boolean onDestroy() {
        // Unregistering stops event delivery to a destroyed screen. The grid is then released.
        EventBus.getInstance().unregister(this);
        dragsortgridview.destroy();
        return super.onDestroy();
    }
    /**
     * Calls forbidden on both editable fields before another screen opens.
     */
    public  void ClearFocus(){
        authcRegisterNumber.forbidden();
        epName.forbidden();
    }

    @OnClick(R.id.model_text)
    public void save_click() {
        // The command carries only the progress text. onBeforeCommand fills the parameters.
        CommandMsg _CommandMsg = new CommandMsg();
        _CommandMsg.setCommandText("正在保存...");
        mModelBaseView.onServer(null, _CommandMsg);

    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, JSONObject paramJson, LoadDialog loadDialog) throws Exception {
        // The registration number must be exactly 15 or 18 characters. For example, 16 characters
        // shows the toast, closes the dialog and returns the negated parent result without
        // uploading.
        if (authcRegisterNumber.getValue().toString().length() == 15 || authcRegisterNumber.getValue().toString().length() == 18) {
            paramJson.put("spirit", labelTextSpirit.getValue());
            paramJson.put("summary", profile_empty.getValue());
            paramJson.put("userInfoId", Integer.valueOf(TbUserInfo.getUserId()));
            //单位性质
            paramJson.put("epNature", _TbEnterprise.getEpNature());
            //注册资本
            paramJson.put("epCapital", _TbEnterprise.getEpCapital());
            //单位规模
            paramJson.put("epScale", _TbEnterprise.getEpScale());
            //所属行业
            paramJson.put("industry", _TbEnterprise.getIndustry());
            //所在地区
            paramJson.put("localArea", _TbEnterprise.getLocalArea());
            // The date is parsed again from the displayed text, so an empty or unparseable value
            // sends null.
            paramJson.put("foundingTime", ConverToDate(foundingTime.getValue()));
            paramJson.put("vcr", _TbEnterprise.getVcr());
            paramJson.put("vcrContent", _TbEnterprise.getVcrContent());
            paramJson.put("vcrPic", _TbEnterprise.getVcrPic());
            // This local headPic is overwritten with the server's string when the picture upload
            // succeeds.
            paramJson.put("headPic",_TbEnterprise.getHeadPic());
            // Returns the negation of uploadImg. When the upload succeeds, its callback sends the
            // request.
            return !uploadImg(paramJson, loadDialog);
        } else {
            BaseUtils.showToast("注册号只能输入15或18个数字或字母");
            loadDialog.dismiss();
            return !super.onBeforeCommand(_CommandType, commandMsg, paramJson, loadDialog);
        }
    }

    /**
     * 上传企业形象图片
     */
    private boolean uploadImg(final JSONObject param, final LoadDialog dialog) {
        // The request is sent only after the pictures upload, with headPic replaced by the string
        // the upload returns. A failed upload shows a toast and sends nothing.
        return dragsortgridview.upload(new UploadFileUtil.OnUploadFileEvent() {
            @Override
            public void onUploadSuccess(String str) {
                try {
                    param.put("headPic", str);
                    mModelBaseView.upload(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadFailure(int picCount) {
                showToast("上传企业形象失败!");
            }
        });
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int netCode, String message) {
        // On success this user's draft is deleted by modelName and user id. The returned message
        // is stored as the enterprise id, and the user becomes an enterprise user.
        if (isUplaodOk) {
            DataBaseUtil.delete("JSONStoreMsg", "modelName=? AND userId=?", "on_create_compayarchive", String.valueOf(TbUserInfo.getUserId()));
            // The saved enterprise is the request parameter JSON from the model view.
            JSONObject _mTbEnterprise = mModelBaseView.getParamJson();
            _mTbEnterprise.put("id", message);
            TbEnterprise.saveTbEnterprise(_mTbEnterprise.toJSONString());
            showToast("创建成功");
            TbUserInfo userInfo = TbUserInfo.getUserInfo();
            userInfo.setUserType("103302");
            userInfo.setUserTypeName("企业用户");
            userInfo.setUserInfo();
            // Runs only when the save succeeded: the screen closes and "Enterprise_success" is
            // posted.
            finish();
            EventBus.getInstance().post("Enterprise_success");
        }
        // The parent always runs, whether or not the save succeeded.
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, netCode, message);
    }

    private void saveCompanyArchive() {
        // A new draft row holding the enterprise JSON, the fixed model name and the current user
        // id.
        _StoreMsg = new JSONStoreMsg(null, "on_create_compayarchive", _TbEnterprise.toJSON() , 0, String.valueOf(TbUserInfo.getUserId()));
        DataBaseUtil.save(_StoreMsg, "JSONStoreMsg");
    }

    /**
     * 修改企业信息
     */
    private void updateSaveCompanyArchive() {
        // Only jsonContent of the row matching the draft's objectGUID changes. Any exception,
        // including a null draft, is printed, and the row is left unchanged.
        superDatabaseManager = SuperDatabaseManager.getInstance();
        db = superDatabaseManager.getWritableDatabase();
        ContentValues cv;
        try {
            cv = new ContentValues();
            cv.put("jsonContent",_TbEnterprise.toJSON());
            String[] whereArgs = {_StoreMsg.getObjectGUID()};
            db.update("JSONStoreMsg", cv, "objectGUID=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 将图片路径以";"拼接后连同成立时间、企业名称存入企业信息
     */
    private void storeImags() {
        // Joins the grid items with ';' and drops the trailing separator. For example, ["a","b"]
        // builds "a;b;" and stores "a;b".
        List<String> imgs = dragsortgridview.getItems();
        // An empty grid clears headPic, so removing every picture clears the stored value.
        if (imgs.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String img : imgs) {
                sb.append(img + ";");
            }
            String headPic = sb.toString().substring(0, sb.length() - 1);
            _TbEnterprise.setHeadPic(headPic);
        } else {
            _TbEnterprise.setHeadPic(null);
        }
        // The founding time is taken from the displayed text, so a blank field stores null.
        String time = foundingTime.getValue();
        Date date = ConverToDate(time);
        _TbEnterprise.setFoundingTime(date);
        _TbEnterprise.setEpName(epName.getValue());
    }

    /**
     * 将日期字符串转为 Date, 解析失败时返回 null
     */
    public Date ConverToDate(String strDate) {
        Date date = null;
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected boolean onPause() {
        // Pauses video playback whenever the screen leaves the foreground.
        player.pauseVideo();
        return super.onPause();
    }
}
