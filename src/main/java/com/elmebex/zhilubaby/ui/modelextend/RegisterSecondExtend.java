/*
 * Runs the second registration step: it collects name, company or school, a declaration, sex, a
 * head picture and an industry, function and position, then submits them as a server command.
 * Industry and position choices arrive through onEvent, which stores codes and names in _data and
 * the position code as the tag of position_register. Tapping submit runs getData, then checkData,
 * and only on success asks the model view for a SERVER command. onBeforeCommand then fills the
 * request from the fields and _data, and onAfterCommand saves the returned id as "userId" before
 * opening RegisterActivity. A chosen photo flows through ForResultUtil, compression and upload,
 * and the uploaded url is parked as the head image's tag until submit.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.ui.activity.RegisterActivity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.imlibrary.im.IMUtils;

import java.util.List;
import java.util.Set;

//点击了注册按钮后的操作
/**
 * 注册的操作
 * @desc   注册的操作
 *
 */
public class RegisterSecondExtend extends AbstractModelExtend implements ForResultUtil.OnResultListener, UploadFileUtil.OnUploadFileEvent,BroadCastUtils.OnBroadcastReceiver{

	@GetView(R.id.ll_student)
	LinearLayout ll_student;
	private boolean isStudent;	//是学生吗

	@GetView(R.id.register_company)
	TextView company;				//公司或者学校
	@GetView(R.id.position_register)
	TextView position_register;			//职位

	@GetView(R.id.iv_industry)
	ImageView iv_industry;       //行业，机构

	@GetView(R.id.register_headImage)
	MyImageView register_headImage;		//头像
	@GetView(R.id.register_name_edittext)
	EditText register_name_edittext;	//用户名
	@GetView(R.id.register_companyName)
	EditText register_companyName;		//公司
	@GetView(R.id.job_declaration)
	ClearEditView job_declaration;		//职业宣言
	@GetView(R.id.register_position)
	TextView position;					//选着职位
	@GetView(R.id.register_sex_radiogroup)
	RadioGroup register_sex_radiogroup;	//选择性别

	private ForResultUtil mForResultUtil;

	private BroadCastUtils mBroadCast;

	private UploadFileUtil mUploadFile;

	/**
	 * Position name sent as "positionName"; set by either the "position" or the "position_input"
	 * event.
	 */
	private String posName=null;                    //填入的职位名

	private String register_name;
	private String register_companyname;
	private String register_job_declaration;
	/**
	 * Default male code; getData overwrites it on every submit.
	 */
	private int register_sex= 100302;

	/**
	 * Holds industry, industryName, function and functionName from onEvent; every key is copied
	 * into the request in onBeforeCommand.
	 */
	private JSONObject _data = new JSONObject();

	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		// Paired with the unregister in onDestroy.
		EventBus.getInstance().register(this);
		mForResultUtil=ForResultUtil.newInstance((Activity) context).setOnResultListener(this);
		// Fills the @GetView fields and click handlers used below, so it must run before
		// job_declaration is touched.
		Inject.init(this).initView().initClick().initTagView(mModelBaseView);
		// Head pictures go up through this helper, and results come back to onUploadSuccess or
		// onUploadFailure.
		mUploadFile=UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE);
		mUploadFile.setOnUploadFileEvent(this);

		job_declaration.setMaxSize(30);
		job_declaration.setHint("写下您的职场宣言，让更多人了解您");
		job_declaration.setHintColor("#bbbbbb");
	    // A "REGISTERACTION" broadcast closes this screen through onReceive; it is unregistered in
	    // onDestroy.
	    mBroadCast = BroadCastUtils.getInstance(mContext).register("REGISTERACTION").setOnBroadcastReceiver(this);
	}
	/**
	 * 初始化控件的监听和或是数据
	 */
	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);
		//添加字数限制，>=个数的，直接不可输入后面的了
		ViewUtils.setFilters(job_declaration.getEditText(), 30);
		ViewUtils.setFilters(register_name_edittext,20);
		ViewUtils.setFilters(register_companyName,20);
	
		
	}
	@OnClick(R.id.btn_indutry)
	public void onIndustry(){
		// The chosen industry, function and position come back later through onEvent, not from
		// this call.
		BaseDataUtils.selectIndustryAndPosition(mContext, "1");


	}
//服务声明
	@OnClick(R.id.tv_agreement)
	public void onAgreement(){
		WebViewActivity.start(mContext, "http://203.0.113.10/webapp/app/user_agreement.html");
	}



	/**
	 * k selects the payload type: "industry" carries an IndustryEntity, "position" a
	 * PositionEntity, and "position_input" the String the user typed.
	 */
	public void onEvent(Object v,String k){
		if("industry".equals(k)){
			IndustryEntity _ind = (IndustryEntity)v;

			String industryName = _ind.getName();
			// Level 1 sets the industry and level 2 the function; any other level is ignored.
			switch (_ind.getLevel()) {
			case 1:
					// Only the exact name 学生 switches the labels to school wording and renames the
					// position label to 专业.
					if(industryName.equals("学生")){ //当前用户是学生的话
					company.setText("学校");
						register_companyName.setHint("请输入学校名称");
						position.setText("专业");
					}else{
						company.setText("公司");
						register_companyName.setHint("请输入公司名称");
					}
					_data.put("industry", _ind.getCode());
					_data.put("industryName", _ind.getName());
					break;
				case 2:
					_data.put("function", _ind.getCode());
					_data.put("functionName", _ind.getName());
					break;
			}
			
		
		}else if("position".equals(k)){					//选择职位的回调方法,data是选择的职位实体类
			PositionEntity _Pos = (PositionEntity)v;
			//拼接方法名，行业名，更改显示
			String functionName = _data.getString("functionName");

			// getIntValue gives 0 when no industry has been stored; for example, code 12 loads the
			// drawable "i_12".
			int industryCode=_data.getIntValue("industry");			//行业的code,拼到图片的名字上
			iv_industry.setVisibility(View.VISIBLE);
			iv_industry.setImageResource(Utils.getDrawId("i_"+industryCode));

			// Shows function and position separated by two spaces, for example "Design  UI".
			position_register.setText(functionName+"  "+_Pos.getName());
			// The tag holds the position code that onBeforeCommand sends as "position".
			position_register.setTag(_Pos.getCode());
			posName=_Pos.getName();				//将编辑框出来的名字拼起来
			
			
		}else if("position_input".equals(k)){		//选择职位的回调方法 data是编辑框里面的值

			int industryCode=_data.getIntValue("industry");			//行业的code,拼到图片的名字上
			iv_industry.setVisibility(View.VISIBLE);
			iv_industry.setImageResource(Utils.getDrawId("i_"+industryCode));
		
			
			String functionName = _data.getString("functionName");
			position_register.setText(functionName+"  "+(String)v);
			// For typed input there is no code, so the typed text itself becomes the tag and is
			// sent as "position".
			position_register.setTag((String)v);
			posName=(String)v;				//将编辑框出来的名字拼起来
			
			
		}
	}

	@OnClick(R.id.submit)
	public void submit_click(){
		// Fields are read before validation because checkData works on the values getData stores.
		getData();
		if(checkData()){                                //检查没问题的情况下

			CommandMsg _CommandMsg = new CommandMsg();
			_CommandMsg.setCommandText("正在保存...");
			_CommandMsg.setCommandType(CommandType.SERVER);
			// The request body is built later in onBeforeCommand, not here.
			mModelBaseView.onServer(null, _CommandMsg);
		}
	}

	@OnClick(R.id.register_headImage)
	public void RegisterHeadImage(){
		//更换头像
		new SelectPhotoModel(mContext,1);
		
	}
	public void getData(){					//获取填入的数据
		register_name=register_name_edittext.getText().toString().trim();				//名字
		register_companyname=register_companyName.getText().toString().trim();			//公司
		register_job_declaration=job_declaration.getText().toString().trim();						//宣言

		// The male button gives 100302; any other state, including nothing checked, gives 100303.
		if (register_sex_radiogroup.getCheckedRadioButtonId()== R.id.male) {
			register_sex=100302;
		}else{
			register_sex=100303;
		}
	}

	/**
	 * Path of the compressed copy that is uploaded; it is deleted once the upload succeeds.
	 */
	private String pictureUrl;
	/**
	 * Checks run in order (name, then position, then company), and a later check runs only if the
	 * earlier ones pass; returns true only when all three pass.
	 */
	public boolean checkData(){
		boolean isNext = false;
		//检查正确性
		if(IMUtils.isNameReg(register_name, "姓名汉字1-10 英文1-20,并且不包含特殊字符!")){
			if (position_register.getText().equals("")) {
				showToast("请选择职位");
			} else if(BaseUtils.isReg(register_companyname, "^.{1,20}$", "公司或学校在1-20个字符内!")){
				isNext=true;
			}
		}
		return isNext;
	}

	//调取相册选取图片后的返回图片路径（fileName），调取相机拍摄照片后的返回图片路径（fileName）
	@Override
	public void onForResultListener(String fileName) {
		// The local file is shown at once; the uploaded url arrives later in onUploadSuccess.
		register_headImage.setImageHead("file://" + fileName);
		pictureUrl=CompressImageUtil.getSmallBitmap(fileName);
		mUploadFile.uploadPicture(pictureUrl);
	}

	@Override
	public void onForResultListener(List<String> fileNames) {}

	@Override
	public boolean forResult(int RequestCode, int resultCode, Intent data) {

		// Hands the activity result to ForResultUtil, which calls onForResultListener with the
		// picked file.
		mForResultUtil.onActivityResult(RequestCode, resultCode, data,true);
		return isStudent;
	}


	@Override
	public boolean onBeforeCommand(CommandType _CommandType,
			CommandMsg commandMsg, JSONObject data, LoadDialog dialog)
			throws Exception {
		//在发送数据之前做的操作
		data.put("sex", register_sex);
		// sexName follows the code: 100302 gives 男, any other value gives 女.
		if(register_sex==100302){
			data.put("sexName", "男");
		}else{
			data.put("sexName", "女");
		}
		
		data.put("userName", register_name);
		data.put("lastOrgName", register_companyname);
		data.put("signat", register_job_declaration);
		// headPic is sent only after a successful upload has set the tag; otherwise the key is
		// left out.
		if(register_headImage.getTag()!=null){
			data.put("headPic", register_headImage.getTag().toString());
		}
		data.put("position", position_register.getTag());
		data.put("positionName",posName);
		
		
		// 添加填写的学校，职业，类型等		
		Set<String> set = _data.keySet();  
		// Adds the industry and function entries; none of their keys overlap the ones put above.
		for (String key : set) {  
		    data.put(key,_data.get(key));  
		}
		return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
	}

	@Override
	public boolean onAfterCommand(CommandType _CommandType,
			CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
		//注册成功
		if(isUplaodOk){
			// The success message is parsed as JSON, and its "id" is stored as "userId", which the
			// email and phone registration steps read in init.
			JSONObject _Obj = JSON.parseObject(succMsg);
			SharePreUtil.getInstance().put("userId", _Obj.getIntValue("id"));
			ActivityUtils.init(mContext, RegisterActivity.class).start();
			showToast("注册用户信息成功!");
		}else{
			showToast(succMsg);
		}
		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
	}
	@Override
	public void onUploadFailure(int picCount) {
		
	}

	@Override
	public void onUploadSuccess(String url) {
		// The tag is the only place the uploaded url is kept until submit.
		register_headImage.setTag(url);
		CompressImageUtil.deleteTempFile(pictureUrl);
	}
	
	@Override
	protected boolean onDestroy() {
		mBroadCast.unregisterReceiver();
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}
	@Override
	public void onReceive(Context context, Intent intent, String action) {
		// Only the "REGISTERACTION" action closes the screen.
		if("REGISTERACTION".equals(action)){
			finish();
		}
	}
}
