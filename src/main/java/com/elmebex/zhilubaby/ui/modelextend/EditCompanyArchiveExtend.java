/*
 * Backs a form screen for editing a company profile. It fills the form's injected views from a
 * TbEnterprise kept as a per-user draft row in the local JSONStoreMsg table. init builds the
 * injector and date format, and initActivity wires the top bar, the save button and the editor
 * links. initAfterTranData must then run before the form shows data, because it loads or creates
 * the draft that initCompanyArchive, onResume and the update method read. Picker and editor
 * results come back through onEvent, keyed by tag, and change both the labels and the entity.
 * Saving checks the form, builds the payload, uploads the photos, clears the drafts and opens the
 * archive screen.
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
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.ui.activity.CompanyArchivesActivity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.IndustryLogoUtil;
import com.elmebex.zhilubaby.util.Utils;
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
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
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
 * 编辑公司档案动模块类
 */
public class EditCompanyArchiveExtend extends AbstractModelExtend implements OnTopBarListener {

    /**
     * Bound to the view inside the model_text layout that initActivity adds to the top bar's right
     * side; clicking it runs save_click.
     */
    @GetView(R.id.model_text)
    TextView tv_save;

    /**
     * The injector built in init, kept so that initActivity can run view binding again and bind
     * click handlers.
     */
    private Inject mInject;

    @GetTag("foundingTimeformat")
    LabelTextView foundingTime;
    @GetView(R.id.videoLayout)
    LinearLayout videoLayout;
    @GetView(R.id.player)
    ZLVideoPlayerStandard player;
    @GetTag("vcrContent")
    EmptyVCR vcrContent;
    @GetView(R.id.vcrIntroduce)
    TextView vcr_brief;
    @GetTag("epName")
    LabelEditText epName;
    @GetTag("spirit")
    LabelText labelTextSpirit;
    @GetTag("summary")
    LabelText profile_empty;
    @GetTag("rmCode")
    LabelEditText authcRegisterNumber;
    @GetTag("epNatureName")
    LabelTextView epNature;
    @GetTag("epCapitalName")
    LabelTextView epCapital;
    @GetTag("epScaleName")
    LabelTextView epScale;
    @GetTag("industryName")
    LabelTextView industry;

    @GetTag("logo")
    DragSortGridView dragsortgridview;

    @GetTag("localAreaName")
    LabelTextView localArea;
    @GetTag("webAddress")
    LabelTextView webAddress;

    @GetTag("vcr")
    LabelTitle labelTitleVcr;

    @GetTag("spirit_title")
    LabelTitle labelTitleSpirit;
    @GetTag("profile_empty")
    LabelTitle labelTitleSummary;
    /**
     * The "yyyy-MM-dd" pattern is shared by the founding-date label, the "date" event and
     * ConverToDate, so a label value always parses back with the same pattern.
     */
    private SimpleDateFormat df;
    private MyTopBarView mTopBarView;
    /**
     * The current user's draft row; updateSaveCompanyArchive finds the row to rewrite by its
     * objectGUID.
     */
    private JSONStoreMsg _StoreMsg;
    /**
     * The in-memory company that onEvent and storeImags change; it is written into the draft and
     * supplies most coded fields of the save payload.
     */
    private TbEnterprise _TbEnterprise;

    private SuperDatabaseManager superDatabaseManager;
    private SQLiteDatabase db;

    /**
     * Pushes _TbEnterprise into the views. It needs both _TbEnterprise and _StoreMsg set, which
     * initAfterTranData does before calling it.
     */
    public void initCompanyArchive(){
        // A null code is stored as "", so the selectors later treat the field as unset and send
        // -1.
        epNature.setCode(_TbEnterprise.getEpNature() == null ? "" : _TbEnterprise.getEpNature());
        epNature.setValueColor("#008cc9");
        epCapital.setCode(_TbEnterprise.getEpCapital() == null ? "" : _TbEnterprise.getEpCapital());
        epCapital.setValueColor("#008cc9");
        epScale.setCode(_TbEnterprise.getEpScale() == null ? "" : _TbEnterprise.getEpScale());
        epScale.setValueColor("#008cc9");
        industry.setCode(_TbEnterprise.getIndustry() == null ? "" : _TbEnterprise.getIndustry());
        industry.setValueColor("#008cc9");
        try {
            // Integer.parseInt throws on a null or non-numeric industry code; the catch leaves the
            // label without an icon in that case.
            int icon = IndustryLogoUtil.getIndustryIcon(Integer.parseInt(_TbEnterprise
                    .getIndustry()));
            industry.setIcon(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        localArea.setCode(_TbEnterprise.getLocalArea() == null ? "" :_TbEnterprise.getLocalArea());
        localArea.setValueColor("#008cc9");
        webAddress.setValueColor("#008cc9");

        if(BaseUtils.isNotEmpty(_TbEnterprise.getHeadPic())){
            String[] imags = _TbEnterprise.getHeadPic().split(";");
            if(imags.length>0){
                List<String> images = new ArrayList<String>();
                for(int i = 0;i<imags.length;i++){
                    if(!imags[i].startsWith("http://") && !imags[i].startsWith("https://")){
                        images.add("file://"+imags[i]);
                    }else{
                        images.add(imags[i]);
                    }
                }
                // The grid accepts at most 8 photos.
                dragsortgridview.setMaxSelPhoto(8);
                dragsortgridview.setDragSortGridViewValue(images);
            }
        }
        if(_TbEnterprise.getFoundingTime() != null){
            String time = df.format(_TbEnterprise.getFoundingTime());
            foundingTime.setValue(time);
        }
        // A company with a video hides the empty placeholder and shows the player. The thumbnail
        // is loaded only when vcrPic is set; otherwise the player keeps its default thumbnail.
        if (_TbEnterprise.getVcr() != null) {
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
        try {
            // Fills the remaining form fields from the draft JSON, matched by key. A parse failure
            // is ignored, so the fields set above still show.
            mModelBaseView.initViewVal(JSON.parseObject(_StoreMsg.getJsonContent()));
        }catch(Exception e){

        }
    }

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        // Resolves tag click handlers and tag-bound views against the model view, then binds views
        // by id.
        mInject = Inject.init(this).initTagClick(mModelBaseView).initTagView(mModelBaseView)
                .initView();
        df = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 获取Activity
     *
     * @param _Activity
     */
    @Override
    public void initActivity(final ModelActivity _Activity) {
        super.initActivity(_Activity);
        // Registers with EventBus so that onEvent receives picker and editor results; onDestroy
        // unregisters.
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

        // View binding runs again after setLayout has put model_text into the top bar, and
        // initClick then binds save_click to it.
        mInject.initView().initClick();
        tv_save.setText("保存");

        this.epName.setMyMaxLines(20);
        // The registration number gets 18, the longer of the two lengths that onBeforeCommand
        // accepts.
        this.authcRegisterNumber.setMyMaxLines(18);

        // The spirit and summary titles each open a ModelActivity driven by a raw model file and
        // pass the current text. onEvent handles the "company_spirit" and "company_profile" tags
        // that write into these fields.
        labelTitleSpirit.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("content", labelTextSpirit.getValue())
                        .putIntent("FILENAMEMODE", R.raw.edit_company_spiript_model).start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            }
        });
        labelTitleSummary.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("content", profile_empty.getValue())
                        .putIntent("FILENAMEMODE", R.raw.edit_company_profile_model).start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            }
        });
        // The video editor receives the whole company as JSON; the "TbEnterprise" branch of
        // onEvent replaces _TbEnterprise from JSON text.
        labelTitleVcr.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.company_vcr_model)
                        .putIntent("vcrjson", _TbEnterprise.toJSON()).start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            }
        });

    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // The grid handles the activity result first, with false as its last argument, so photos
        // picked for it are added; the method then returns the negation of the base result.
        dragsortgridview.forResult(requestCode, resultCode, data,false);
        return !super.forResult(requestCode, resultCode, data);
    }
    /**
     * 解析成功
     *
     * @param data
     */
    @Override
    public void initAfterTranData(JSONObject data) {
        super.initAfterTranData(data);
        // Two rows per user are read from JSONStoreMsg: "on_edit_compayarchive" is the working
        // draft of this screen, and "store_compayarchive" is only a seed used when no draft exists
        // yet; without either (a new login) the company that the archive screen hands on is the seed.
        _StoreMsg = (JSONStoreMsg) DataBaseUtil.queryObject("SELECT * FROM JSONStoreMsg WHERE modelName = 'on_edit_compayarchive'"
                + " AND userId = '" + TbUserInfo.getUserId() + "'", JSONStoreMsg.class);
        // A draft that exists always wins, so edits left from an earlier session are resumed. If
        // its JSON does not parse into a company, the form stays empty.
        if(null!=_StoreMsg){
            _TbEnterprise = JSON.parseObject(_StoreMsg.getJsonContent(), TbEnterprise.class);
            if(_TbEnterprise != null){
                initCompanyArchive();
            }

        }else {
            JSONStoreMsg mStoreMsg = (JSONStoreMsg) DataBaseUtil.queryObject("SELECT * FROM JSONStoreMsg WHERE modelName = 'store_compayarchive'"
                    + " AND userId = '" + TbUserInfo.getUserId() + "'", JSONStoreMsg.class);
            if (mStoreMsg != null) {
                _TbEnterprise = JSON.parseObject(mStoreMsg.getJsonContent(), TbEnterprise.class);
            }else{
                // Without any stored row, the data handed to this screen becomes the starting
                // company.
                _TbEnterprise =  JSON.parseObject(data.toJSONString(), TbEnterprise.class);
            }
            // Saving first sets _StoreMsg, which initCompanyArchive and updateSaveCompanyArchive
            // both read.
            saveCompanyArchive();
            initCompanyArchive();
        }
    }

    /**
     * 接收EventBus 事件 modelextend
     *
     * @param object
     */
    public void onEvent(Object object, String tag) {
        // Tags "1006", "1007" and "1016" carry dictionary picks for nature, capital and scale,
        // matching the ids the selectors send. Each branch puts the name on the label and the code
        // into both the label and the entity.
        if ("1001".equals(tag)) {
            DictiTable _DictiTable = (DictiTable) object;
        } else if ("1006".equals(tag)) {
            DictiTable _DictiTable = (DictiTable) object;
            epNature.setValue(_DictiTable.getName());
            epNature.setCode(String.valueOf(_DictiTable.getCode()));
            epNature.setValueColor("#008cc9");
            _TbEnterprise.setEpNature(String.valueOf(_DictiTable.getCode()));
            _TbEnterprise.setEpNatureName(String.valueOf(_DictiTable.getName()));
        } else if ("1007".equals(tag)) {
            DictiTable _DictiTable = (DictiTable) object;
            epCapital.setValue(_DictiTable.getName());
            epCapital.setCode(String.valueOf(_DictiTable.getCode()));
            epCapital.setValueColor("#008cc9");
            _TbEnterprise.setEpCapital(String.valueOf(_DictiTable.getCode()));
            _TbEnterprise.setEpCapitalName(String.valueOf(_DictiTable.getName()));
        } else if ("1016".equals(tag)) {
            DictiTable _DictiTable = (DictiTable) object;
            epScale.setValue(_DictiTable.getName());
            epScale.setCode(String.valueOf(_DictiTable.getCode()));
            epScale.setValueColor("#008cc9");
            _TbEnterprise.setEpScale(String.valueOf(_DictiTable.getCode()));
           _TbEnterprise.setEpScaleName(_DictiTable.getName());
        } else if ("date".equals(tag)) {
            // The date arrives as epoch milliseconds. It is formatted for the label and stored as
            // a Date.
            long date = (long) object;
            foundingTime.setValue(df.format(date));
            _TbEnterprise.setFoundingTime(new Date(date));
        } else if ("industry".equals(tag)) {
            String data = ((IndustryEntity) object).getName();
            industry.setValue(data);
            industry.setCode(String.valueOf(((IndustryEntity) object).getCode()));
            // The icon comes from the numeric industry code, the same lookup initCompanyArchive
            // uses.
            int icon = IndustryLogoUtil.getIndustryIcon(((IndustryEntity) object).getCode());
            industry.setIcon(icon);
            industry.setValueColor("#008cc9");
             _TbEnterprise.setIndustry(String.valueOf(((IndustryEntity) object).getCode()));
            _TbEnterprise.setIndustryName(data);
        } else if (tag.equals("company_spirit")) {
            labelTextSpirit.setValue((String) object);
            _TbEnterprise.setSpirit((String) object);
        }else if (tag.equals("company_profile")) {
            profile_empty.setValue((String) object);

            _TbEnterprise.setSummary((String) object);
        }else if (tag.equals("company_url")) {
            // The website is kept in the entity and on the label; the website editor opened by
            // webAddress_click receives the current address.
            _TbEnterprise.setWebAddress(((String)object));
            webAddress.setValue((String)object);
            webAddress.setValueColor("#008cc9");
        }else if ("city".equals(tag)) {
            localArea.setValue(((CityEntity) object).getName());
            localArea.setCode(String.valueOf(((CityEntity) object).getCityCode()));
            localArea.setValueColor("#008cc9");
            // The entity keeps the city code as text, and the city name goes into localAreaName.
            _TbEnterprise.setLocalArea(String.valueOf(((CityEntity) object).getCityCode()));
            _TbEnterprise.setLocalAreaName(((CityEntity) object).getName());
        } else if ("CompressImages".equals(tag) || "HttpImages".equals(tag)) {

        } else if ("TbEnterprise".equals(tag)) {
            // The payload is JSON text. The entity is replaced as a whole by it, and only the
            // video area is refreshed here.
            _TbEnterprise = JSON.parseObject(JSON.parseObject((String)object).toJSONString(),TbEnterprise.class);
            if (_TbEnterprise.getVcr() != null) {
                videoLayout.setVisibility(View.VISIBLE);
                vcrContent.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                vcr_brief.setText(_TbEnterprise.getVcrContent());
                player.setUp(_TbEnterprise.getVcr(), "");
                if (_TbEnterprise.getVcrPic() != null) {
                    ImageLoader.getInstance().displayImage(_TbEnterprise.getVcrPic(), player.ivThumb);
                }
            } else {
                videoLayout.setVisibility(View.GONE);
                vcrContent.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other tag is treated as a DictiTable and only its name is shown in a toast. A
            // payload of another type makes this cast throw ClassCastException.
            DictiTable _DictiTable = (DictiTable) object;
            Utils.showToast(_DictiTable.getName());
        }
    }
    @Override
    protected boolean onResume() {
        // Coming back from any picker or editor writes the photo grid, founding date and name into
        // the entity and then rewrites the draft. The null check skips this until
        // initAfterTranData has loaded a company.
        if (_TbEnterprise != null) {
            storeImags();
            updateSaveCompanyArchive();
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
        // The label text is passed as the starting date in the same pattern; the chosen day comes
        // back as a "date" event.
        String value = foundingTime.getValue();
        BaseDataUtils.selectDate(mContext,value, "yyyy-MM-dd", "成立日期");
    }

    @OnTagClick("epScaleName")
    public void ep_scale_click() {
        // The current code is passed only when BaseUtils.isNotEmpty reports true. Otherwise -1 is
        // sent. The chosen value comes back through onEvent with tag "1016".
        BaseDataUtils.select(mContext, "1016", Integer.parseInt(BaseUtils.isNotEmpty(epScale
                .getCode()) ? epScale.getCode() : "-1"));
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @OnTagClick("epNatureName")
    public void ep_nature_click() {
        // Same scheme as the scale picker with dictionary id "1006"; a stored code that is not
        // numeric makes parseInt throw.
        BaseDataUtils.select(mContext, "1006", Integer.parseInt(BaseUtils.isNotEmpty(epNature
                .getCode()) ? epNature.getCode() : "-1"));
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @OnTagClick("epCapitalName")
    public void ep_capital_click() {
        // Dictionary id "1007"; the pick returns through onEvent under that tag.
        BaseDataUtils.select(mContext, "1007", Integer.parseInt(BaseUtils.isNotEmpty(epCapital
                .getCode()) ? epCapital.getCode() : "-1"));
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }
    @OnTagClick("industryName")
    public void ep_industry_click() {
        // The pick comes back as an "industry" event carrying an IndustryEntity.
        BaseDataUtils.selectIndustry(mContext, String.valueOf(1));
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @OnTagClick("localAreaName")
    public void LocalArea(){
        // The pick comes back as a "city" event carrying a CityEntity.
        BaseDataUtils.selectLocation(mContext, "1");
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }

    @OnTagClick("webAddress")
    public void webAddress_click() {
        // The editor gets the current address from the entity rather than from the label.
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_company_website_model)
                .putIntent("webAddress", _TbEnterprise.getWebAddress()).start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        ClearFocus();
    }
    @Override
    protected boolean onDestroy() {
        // Pairs with the register call in initActivity. The grid is destroyed here as well.
        EventBus.getInstance().unregister(this);
        dragsortgridview.destroy();
        return super.onDestroy();
    }

    @Override
    protected boolean onPause() {
        // Playback pauses whenever the screen leaves the foreground.
        player.pauseVideo();
        return super.onPause();
    }

    /**
     * Called after every picker or editor is opened; it calls forbidden on the two text inputs.
     */
    public void ClearFocus() {
        authcRegisterNumber.forbidden();
        epName.forbidden();
    }

    @OnClick(R.id.model_text)
    public void save_click() {
        // The command text "正在保存..." is shown while saving. The model view's onServer then drives
        // onBeforeCommand and onAfterCommand.
        CommandMsg _CommandMsg = new CommandMsg();
        _CommandMsg.setCommandText("正在保存...");
        mModelBaseView.onServer(null, _CommandMsg);
    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, JSONObject data, LoadDialog loadDialog) throws Exception {
        // The registration number must be exactly 15 or 18 characters long, so a 16-character
        // value stops the save. The dialog is dismissed and the negated base result is returned.
        if (authcRegisterNumber.getValue().toString().length() != 15 && authcRegisterNumber.getValue().toString().length() != 18) {
            BaseUtils.showToast("注册号只能输入15或18个数字或字母");
            loadDialog.dismiss();
            return !super.onBeforeCommand(_CommandType, commandMsg, data, loadDialog);
        }

        // Spirit and summary are taken from the labels, while the coded fields come from the
        // entity. The payload therefore holds dictionary codes, not display names.
        data.put("spirit", labelTextSpirit.getValue());
        data.put("summary", profile_empty.getValue());
        data.put("userInfoId", TbUserInfo.getUserId());
        data.put("id", _TbEnterprise.getId());
        data.put("epNature", _TbEnterprise.getEpNature());
        data.put("epCapital", _TbEnterprise.getEpCapital());
        data.put("epScale", _TbEnterprise.getEpScale());
        data.put("industry", _TbEnterprise.getIndustry());
        data.put("localArea", _TbEnterprise.getLocalArea());
        // The date is parsed again from the label text, so it is null when the label does not
        // parse.
        data.put("foundingTime",ConverToDate(foundingTime.getValue()));
        data.put("vcr",_TbEnterprise.getVcr());
        data.put("vcrContent",_TbEnterprise.getVcrContent());
        data.put("vcrPic",_TbEnterprise.getVcrPic());
        // This headPic is replaced by the string the upload reports when the photo upload
        // succeeds.
        data.put("headPic",_TbEnterprise.getHeadPic());
        // The result of the photo upload is returned negated.
        return !uploadImg(data, loadDialog);
    }

    /**
     * Starts the grid's photo upload. On success the reported headImg replaces headPic and the
     * payload is sent through the model view; on failure the dialog is closed and "上传企业形象失败!" is
     * shown.
     */
    private boolean uploadImg(final JSONObject data, final LoadDialog loadDialog) {
        return dragsortgridview.upload(new UploadFileUtil.OnUploadFileEvent() {
            @Override
            public void onUploadSuccess(String headImg) {
                try {
                    data.put("headPic", headImg);
                    mModelBaseView.upload(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onUploadFailure(int failNumber) {
                DialogUtils.dismissDialog(loadDialog);
                showToast("上传企业形象失败!");
                DialogUtils.dismissDialog(loadDialog);
            }
        });
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodFile, int successNumber, String successMsg) {

        // The cleanup and navigation run only when isUplaodFile is true; the success toast shows
        // either way.
        if(isUplaodFile){
            // These deletes match on modelName and the current user's id, so only the current
            // user's draft and seed rows are removed.
            DataBaseUtil.delete("JSONStoreMsg", "modelName=? AND userId=?", "on_edit_compayarchive", String.valueOf(TbUserInfo.getUserId()));
            DataBaseUtil.delete("JSONStoreMsg", "modelName=? AND userId=?", "store_compayarchive", String.valueOf(TbUserInfo.getUserId()));
            // Sends the "RESETLOADACTION" broadcast to receivers registered for it.
            BroadCastUtils.getInstance().sendBroadCast("RESETLOADACTION");
            JSONObject _mTbEnterprise = mModelBaseView.getParamJson();
            // The model view's parameter JSON is stored as the company and wrapped in a TbJob.
            // fastjson's getIntValue gives 0 when "id" is missing.
            TbEnterprise.saveTbEnterprise(_mTbEnterprise.toJSONString());
            TbJob tbJob = new TbJob();
            tbJob.setEpId(_mTbEnterprise.getIntValue("id"));
            tbJob.setEnterprise(JSON.parseObject(_mTbEnterprise.toJSONString(), TbEnterprise.class));
            // The archive screen receives the company twice, once as an object and once as JSON
            // text, with fromto 0 and isEdit true.
            ActivityUtils.init(mContext,CompanyArchivesActivity.class)
                    .putIntent("fromto", 0)
                    .putIntent("tbJob", tbJob)
                    .putIntent("isEdit", true)
                    .putIntent("tbEnterprise", tbJob.getEnterprise())
                    .putIntent("TbEnterprise", _mTbEnterprise.toJSONString()).start();
        }
        showToast(successMsg);
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodFile, successNumber, successMsg);
    }

    /**
     * 保存企业档案
     */
    private void saveCompanyArchive() {
        // Creates the draft row for this user under modelName "on_edit_compayarchive", with the
        // company JSON as its content.
        _StoreMsg = new JSONStoreMsg(null, "on_edit_compayarchive", _TbEnterprise.toJSON(), 0, String.valueOf(TbUserInfo.getUserId()));
        DataBaseUtil.save(_StoreMsg, "JSONStoreMsg");
    }

    /**
     * 更新企业档案
     */
    private void updateSaveCompanyArchive() {
        // Changes only the jsonContent column of the row whose objectGUID matches _StoreMsg. A
        // database error is printed and the draft stays as it was.
        superDatabaseManager = SuperDatabaseManager.getInstance();
        db = superDatabaseManager.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("jsonContent", _TbEnterprise.toJSON());
            db.update("JSONStoreMsg", cv, "objectGUID=?", new String[]{_StoreMsg.getObjectGUID()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the state held only in views (grid photos, founding date and name) into the entity
     * before the draft is written.
     */
    private void storeImags() {
        List<String> imgs = dragsortgridview.getItems();
        if (imgs.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String img : imgs) {
                sb.append(img+";");
            }
            // The last ';' is cut off, e.g. ["a","b"] becomes "a;b;" and then "a;b". An empty
            // grid clears headPic.
            String headPic = sb.toString().substring(0, sb.length() - 1);
            _TbEnterprise.setHeadPic(headPic);
        } else {
            _TbEnterprise.setHeadPic(null);
        }
        // An empty or unparsable label gives a null founding time.
        Date date = ConverToDate(this.foundingTime.getValue());
        _TbEnterprise.setFoundingTime(date);
        _TbEnterprise.setEpName(this.epName.getValue());

    }

    /**
     * Parses a label value with df and returns null when the text does not match "yyyy-MM-dd".
     */
    public Date ConverToDate(String strDate){
        Date date = null;
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
