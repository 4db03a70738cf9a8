/*
 * Builds a form inside a vertical LinearLayout from a Base64-encoded model file in raw resources,
 * fills it with values, and runs commands for its buttons. initData decodes the file into an
 * EntityModel. It then lays out the bottom view, the field controls, the command buttons and the
 * footer texts, loads an optional IModelExtend class by reflection, and fills values from intent
 * JSON, a local database row and a server response. mParamJson is the shared parameter object: the
 * model's params first, then the intent params, then field values merged in by setData before a
 * save, update or server post. Most steps call a before hook and an after hook on the extend
 * object, and the before hook can cancel the step. onActivityResult sends picture results back to
 * the control whose tag is stored in shared preferences.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.entity.model.ControlFactory;
import com.pelroria.commonlibrary.entity.model.DataField;
import com.pelroria.commonlibrary.entity.model.EntityModel;
import com.pelroria.commonlibrary.entity.model.LocaDataMsg;
import com.pelroria.commonlibrary.entity.model.ServerDataMsg;
import com.pelroria.commonlibrary.entity.model.ValType;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.IModelExtend;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.Base64Util;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.PictureUtil;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.PopWindowText;
import com.pelroria.commonlibrary.view.SelPictureView;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 解析指定的model.json文件资源,进行View的注入,校验数据,上传数据等操作
 */
@SuppressLint("NewApi")
public class ModelBaseView extends LinearLayout implements View.OnClickListener {
	private static final String TAG = ModelBaseView.class.getSimpleName();
	/**
	 * Tags of every view under mModelLayout, gathered at the end of fillInView and passed to
	 * ControlFactory.injectView whenever values are filled.
	 */
	protected List<Object> mAllTags;
	/**
	 * Gate for onServer: upload sets it false while a post is pending and OnHttpEvent sets it back
	 * to true on success or error, so a second press during a post only shows a toast.
	 */
	private boolean isUplaod = true;
	private Intent mIntent;
	private Context mContext;
	private LoadDialog mDialog;
	/**
	 * 数据封装
	 */
	protected JSONObject mParamJson;
	// 控件缓存
	private List<DataField> mDataFields;
	/**
	 * Parsed from the decoded model file; it stays null until initData succeeds, and most methods
	 * read it without a null check.
	 */
	private EntityModel mEntityModel;
	/**
	 * 文件列表
	 */
	protected List<String> mFileList = new ArrayList<String>();
	/**
	 * Cleared by onServer before each collection of field values.
	 */
	protected List<String> mPicKey = new ArrayList<String>();
	private TextView mLeftTextView;
	private TextView mRightTextView;
	private TextView mStatusView;
	/**
	 * Optional hook object created in loadExtend from the class name in the model; while it is
	 * null every step runs its default path.
	 */
	private IModelExtend mModelExtend;
	private LinearLayout mModelLayout;
	/**
	 * Parsed from the PARAMJSONMODEL extra; its keys are copied into mParamJson after the model's
	 * own params, so a same-named key from the intent wins.
	 */
	private JSONObject mTempObj;
	private UploadFileUtil mUploadImgUtil;
	private PopWindowText mWindowText;
	private FrameLayout mFrameLayout;
	private LinearLayout mCommandLayout;
	/**
	 * Holds MODELACTTAGKEY, the tag of the control waiting for a picture result, and
	 * crem_imag_file, the camera output path; both are read in onActivityResult.
	 */
	private SharePreUtil mPreferences;
	public final static String FILENAMEMODE = "FILENAMEMODE"; // 文件名称key
	public final static String MODELTITLENAME = "MODELTITLENAME"; // 标题名称key
	public final static String JSONDATAMODEL = "JSONDATAMODEL"; // 数据JSON对象key
	public final static String PARAMJSONMODEL = "PARAMJSONMODEL"; // 参数JSON对象
	public final static String LEFTTEXTVIEW = "LEFTTEXTVIEW"; // 左侧文字key
	public final static String RIGHTTEXTVIEW = "RIGHTTEXTVIEW"; // 右侧文字key
	/**
	 * Raw resource id of the model file, or -1 when the intent gave none; finish returns it to the
	 * caller.
	 */
	private int mFileName;
	/**
	 * Intent key for the result JSON in finish; the stored string differs from the constant's
	 * name.
	 */
	public final static String RESULTDATAEY="RESULTCODEKEY";
	public final static String RESULTFILEKEY="RESULTFILEKEY";
	public final static int RESULTCODEMODEL=1001;
	public ModelBaseView(Context context) {
		this(context,null);
	}
	public ModelBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * initView must run before initData, because initData adds the controls into mModelLayout. A
	 * view declared in XML with the `file` attribute of ListModelBaseView loads its model here
	 * through a synthetic intent; without the attribute the caller must call initData itself.
	 */
	public ModelBaseView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		this.mContext = context;
		mPreferences=SharePreUtil.getInstance();
		mUploadImgUtil = UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE);
		initView();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListModelBaseView);
		int fileName = ta.getResourceId(R.styleable.ListModelBaseView_file,-1);
		// Recycled as soon as the single attribute is read, before initData runs.
		ta.recycle();
		if(fileName!=-1){
			Intent intent = new Intent();
			intent.putExtra(FILENAMEMODE, fileName);
			initData(intent);
		}
	}
	/**
	 * Builds the tree this (vertical) -> status notice -> FrameLayout -> ScrollView ->
	 * mModelLayout; a bottom layout from the model is later added to the FrameLayout over the
	 * scroll view.
	 */
	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setId(R.id.id_model_base_view);
		initStatusView();
		mFrameLayout = new FrameLayout(mContext);
		LinearLayout.LayoutParams frameParam = LayoutParamsUtils.getLinearLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mFrameLayout.setLayoutParams(frameParam);
		this.addView(mFrameLayout);

		// The same params object is shared by the scroll view and the form layout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) LayoutParamsUtils.getLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,this);
		ScrollView mScrollView = new ScrollView(mContext);
		// Stretches the form to at least the visible height when its content is short.
		mScrollView.setFillViewport(true);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setId(R.id.id_model_base_scroll);
		mScrollView.setLayoutParams(params);
		mFrameLayout.addView(mScrollView);

		mModelLayout = new LinearLayout(mContext);
		mModelLayout.setLayoutParams(params);
		mModelLayout.setId(R.id.id_model_layout);
		mModelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mModelLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mModelLayout);

		mWindowText = new PopWindowText(mContext);
	}

	/**
	 * The status text starts hidden; callers show it through getStatusView, and a click on it
	 * opens the popup in onClick with its current text.
	 */
	private void initStatusView() {
		View notice_View = BaseUtils.inflate(mContext, R.layout.model_notice_tv);
		mStatusView = (TextView) notice_View.findViewById(R.id.id_model_status);
		mStatusView.setVisibility(View.GONE);
		this.addView(notice_View);
		mStatusView.setOnClickListener(this);
	}

	/**
	 * Returns this for chaining. Any exception is only logged, so a failure partway leaves the
	 * form partly built and mParamJson possibly unset.
	 */
	public ModelBaseView initData(Intent intent) {
		try {
			this.mIntent = intent;
			this.mFileName = intent.getIntExtra(FILENAMEMODE, -1);
			String mJSONPar = mIntent.getStringExtra(PARAMJSONMODEL);
			if (BaseUtils.isNotEmpty(mJSONPar)) {
				mTempObj = JSON.parseObject(mJSONPar);
			}
			if (mFileName == -1) {
				LogUtils.e(TAG, "给一个模型文件的名称吧!");
			} else {
				// The raw file holds Base64 text; its decoded bytes become the model JSON string
				// through the platform default charset.
				final String modelText = new String(Base64Util.decode(BaseUtils.readRawFile(mFileName)));
				if (!BaseUtils.isNotEmpty(modelText)) {
					LogUtils.e(TAG, "给模型中传点东西啊!");
				} else {
					mEntityModel = JSON.parseObject(modelText, EntityModel.class);
					mDataFields = mEntityModel.getDataFields();

					// Order matters: fillInView creates the controls, gathers the tags and loads
					// the extend before initViewVal fills values and calls the extend hooks.
					// mParamJson is assigned only after these steps.
					initBotLayout();
					fillInView();
					initViewVal();
					if (mEntityModel.getParamJSON() != null) {
						mParamJson = mEntityModel.getParamJSON();
					} else {
						mParamJson = new JSONObject();
					}
					// 增加一些动态得到的参数
					if (mTempObj != null) {
						// Example: model params {a:1} and intent params {a:2,b:3} give mParamJson
						// {a:2,b:3}.
						Set<String> set = mTempObj.keySet();
						for (String key : set) {
							mParamJson.put(key, mTempObj.get(key));
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "模型驱动初始数据失败了:" + e.getMessage());
		}
		return this;
	}

	/**
	 * A layout id of 0 in the model means no bottom view; otherwise it is inflated and pinned to
	 * the bottom of the frame with gravity BOTTOM.
	 */
	private void initBotLayout() {
		int _BotLayout = mEntityModel.getBottomLayout();
		if (_BotLayout != 0) {
			View _BotView = BaseUtils.inflate(mContext, _BotLayout);
			FrameLayout.LayoutParams _Params = (FrameLayout.LayoutParams) LayoutParamsUtils.getLayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,mFrameLayout);
			_Params.gravity = Gravity.BOTTOM;
			_BotView.setLayoutParams(_Params);
			mFrameLayout.addView(_BotView);
		}
	}

	public void initData(Bundle bund) {

	}

	/**
	 * Calls the extend's init first, then fills from intent JSON, the local database and the
	 * server, in that order. A later source overwrites an earlier value for the same key, and the
	 * server reply arrives asynchronously, so it is applied last. An exception in one step skips
	 * the steps after it.
	 */
	private void initViewVal() {
		try {
			if (mModelExtend != null) {
				mModelExtend.init(mContext, ModelBaseView.this);
			}
			initJSONVal();
			initLocaMsg();
			initServerMsg();
		} catch (Exception e) {
			LogUtils.e(TAG, "初始化View的值出错:"+e.getMessage());
		}
	}

	/**
	 * When the extend's initBeforeTranData returns false, the intent JSON is neither injected nor
	 * passed to initAfterTranData.
	 */
	private void initJSONVal() {
		String jsonStr = mIntent.getStringExtra(JSONDATAMODEL);
		if (BaseUtils.isNotEmpty(jsonStr)) {
			JSONObject _Data = JSON.parseObject(jsonStr);
			if (mModelExtend != null) {
				boolean _JsonRet = mModelExtend.initBeforeTranData(_Data);
				if (_JsonRet) {
					initViewVal(_Data);
					if (mModelExtend != null) {
						mModelExtend.initAfterTranData(_Data);
					}
				}
			} else {
				initViewVal(_Data);
				if (mModelExtend != null) {
					mModelExtend.initAfterTranData(_Data);
				}
			}
		}
	}

	/**
	 * Runs only when the model declares a server message; an extend can cancel the request by
	 * returning false from initBeforeServer.
	 */
	private void initServerMsg() throws Exception {
		final ServerDataMsg mServerMsg = mEntityModel.getServerMsg();
		if (mServerMsg != null) {
			if (mModelExtend != null) {
				boolean isRefID = mModelExtend.initBeforeServer(mServerMsg);
				if (isRefID) {
					execServerMsg(mServerMsg);
				}
			} else {
				execServerMsg(mServerMsg);
			}
		}
	}

	/**
	 * Shows a loading dialog, builds the request JSON from the intent, and posts it to the base
	 * address plus the model's server name, with the reply typed as dataClass. The success path
	 * fills values before closing the dialog; the error path reports a failure to the extend with
	 * no data.
	 */
	private void execServerMsg(ServerDataMsg mServerMsg) throws Exception {
		final LoadDialog dialog = DialogUtils.showLoadDialog(null, "正在查询...", mContext);
		JSONObject param = mServerMsg.getParam(mIntent);
		Class<?> dataClass = mServerMsg.getDataClass();
		String url = "http://203.0.113.10/example.webapp/";
		String serverName = mServerMsg.getServerName();
		HttpUtils.getInstance(url + serverName, dataClass).setOnHttpListener(new OnHttpListener() {
			@Override
			public void onSuccess(String funName, String msg, Object data) {
				initViewValByServer(msg, data);
				DialogUtils.dismissDialog(dialog);
			}

			@Override
			public void onError(String funName, int code, String msg) {
				if (mModelExtend != null) {
					mModelExtend.initAfterServer(msg, null, false);
				}
				DialogUtils.dismissDialog(dialog);
			}
		}).postJSON(param.toJSONString());
	}

	/**
	 * For a list reply only the first element is used, and it is injected only if it is a
	 * JSONObject. With an extend, initAfterServer runs first and its result decides the injection.
	 * For a single object the injection runs first and the hook's result is ignored. An empty list
	 * or null data calls no hook.
	 */
	private void initViewValByServer(String msg, Object data) {
		if (data != null) {
			if (data instanceof ArrayList) {
				if (((ArrayList<?>) data).size() > 0) {
					Object obj = ((ArrayList<?>) data).get(0);
					if (mModelExtend != null) {
						boolean isJoin = mModelExtend.initAfterServer(msg, obj, true);
						if (isJoin) {
							if (obj instanceof JSONObject) {
								initViewVal((JSONObject) obj);
							}
						}
					} else {
						if (obj instanceof JSONObject) {
							initViewVal((JSONObject) obj);
						}
					}
				}
			} else {
				if (data instanceof JSONObject) {
					initViewVal((JSONObject) data);
				}
				if (mModelExtend != null) {
					mModelExtend.initAfterServer(msg, data, true);
				}
			}
		}
	}

	/**
	 * Runs only when the model declares a local message; initBeforeLoca returning false skips the
	 * query.
	 */
	private void initLocaMsg() throws Exception {
		LocaDataMsg mLocaMsg = mEntityModel.getLocaMsg();
		if (mLocaMsg != null) {
			if (mModelExtend != null) {
				boolean isMark = mModelExtend.initBeforeLoca(mLocaMsg);
				if (isMark) {
					execLocMsg(mLocaMsg);
				}
			} else {
				execLocMsg(mLocaMsg);
			}
		}
	}

	/**
	 * The where text is appended after "where 1==1", so it has to start with a connector. Example:
	 * table T and param " and id=3" give "SELECT * FROM T where 1==1  and id=3 limit 1;". An empty
	 * table name skips the whole step.
	 */
	private void execLocMsg(LocaDataMsg mLocaMsg) throws Exception {
		String whereParam = mLocaMsg.getParam(mIntent);
		Class<?> dataClass = mLocaMsg.getDataClass();
		String tableName = mLocaMsg.getTableName();
		if (BaseUtils.isNotEmpty(tableName)) {
			StringBuffer sql = new StringBuffer("SELECT * FROM " + tableName);
			if (BaseUtils.isNotEmpty(whereParam)) {
				sql.append(" where 1==1 " + whereParam);
			}
			sql.append(" limit 1;");
			Object _data = DataBaseUtil.queryObject(sql.toString(), dataClass);
			// The typed row is round-tripped through a JSON string to get a JSONObject for
			// injection; the typed object also goes to initAfterLoca.
			JSONObject data = JSON.parseObject(JSON.toJSONString(_data));
			initViewVal(data);
			if (mModelExtend != null) {
				mModelExtend.initAfterLoca(data, _data);
			}
		}
	}

	/**
	 * Fills every control whose tag matches a key in data. It relies on mAllTags from fillInView,
	 * so a call before the form is built passes null tags.
	 */
	public void initViewVal(JSONObject data) {
		try {
			ControlFactory.injectView(mAllTags,data, mModelLayout);
		} catch (Exception e) {
			LogUtils.e(TAG, "初始化ViewVal出错了:" + e.getMessage());
		}
	}

	/**
	 * An intent extra overrides the model's text for each side. The footer is hidden when neither
	 * extra is set, even if the model supplies texts.
	 */
	private void initBottomTextView() {
		View view = BaseUtils.inflate(mContext, R.layout.model_bottom_layout);
		view.setPadding(0, 20, 0, 0);
		mModelLayout.addView(view);
		String leftText = mIntent.getStringExtra(LEFTTEXTVIEW);
		String rightText = mIntent.getStringExtra(RIGHTTEXTVIEW);
		mLeftTextView = (TextView) view.findViewById(R.id.id_tv_left);
		mLeftTextView.setText(BaseUtils.isNotEmpty(leftText) ? leftText : mEntityModel.getLeftText());
		mRightTextView = (TextView) view.findViewById(R.id.id_tv_right);
		mRightTextView.setText(BaseUtils.isNotEmpty(rightText) ? rightText : mEntityModel.getRightText());
		if (!BaseUtils.isNotEmpty(leftText) && !BaseUtils.isNotEmpty(rightText)) {
			view.setVisibility(View.GONE);
		}
		mLeftTextView.setOnClickListener(this);
		mRightTextView.setOnClickListener(this);
	}

	/**
	 * Builds in order the field controls, the command container, the buttons, the footer and the
	 * extend. The tags are gathered last so that they cover all of these.
	 */
	public ModelBaseView fillInView() {
		ControlFactory.fillInView(mDataFields, mModelLayout, getContext(), mIntent);
		// 添加按钮布局
		mCommandLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams commandParams = (LinearLayout.LayoutParams) LayoutParamsUtils.getLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,this);
		mCommandLayout.setLayoutParams(commandParams);
		mCommandLayout.setId(R.id.id_model_command_layout);
		mCommandLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mCommandLayout.setOrientation(LinearLayout.VERTICAL);
		mModelLayout.addView(mCommandLayout);
		// 填充按钮
		ControlFactory.fillInCommand(mEntityModel.getCommandMsg(), mCommandLayout, mContext, this);
		// 填充底部文字
		initBottomTextView();
		loadExtend();
		//获取所有Tag并存在List中
		mAllTags = ControlFactory.getViewTags(mModelLayout);
		return this;
	}

	/**
	 * The named class needs a public no-argument constructor and must implement IModelExtend. On
	 * any failure the stack trace is printed and mModelExtend keeps its earlier value.
	 */
	private void loadExtend() {
		try {
			String extend = mEntityModel.getExtend();
			if (BaseUtils.isNotEmpty(extend)) {
				Class classType = Class.forName(extend);
				mModelExtend = (IModelExtend) classType.newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LinearLayout getModelLayout() {
		return mModelLayout;
	}



	/**
	 * An extend returning true from onLeftClick consumes the click; otherwise WebViewActivity
	 * opens with the model's left URL under "webviewurl".
	 */
	public void onLeftClick(View v) {
		if (mModelExtend != null) {
			if (mModelExtend.onLeftClick(v)) {
				return;
			} else {
				ActivityUtils.init(mContext, WebViewActivity.class)
						.putIntent("webviewurl", mEntityModel.getLeftUrl()).start();
			}
		} else {
			ActivityUtils.init(mContext, WebViewActivity.class)
					.putIntent("webviewurl", mEntityModel.getLeftUrl()).start();
		}
	}

	/**
	 * Same rule as onLeftClick, using the right URL and the extend's onRightClick.
	 */
	public void onRightClick(View v) {
		if (mModelExtend != null) {
			if (mModelExtend.onRightClick(v)) {
				return;
			} else {
				ActivityUtils.init(mContext, WebViewActivity.class)
						.putIntent("webviewurl", mEntityModel.getRightUrl()).start();
			}
		} else {
			ActivityUtils.init(mContext, WebViewActivity.class)
					.putIntent("webviewurl", mEntityModel.getRightUrl()).start();
		}
	}

	/**
	 * A ModelButton runs its command unless BaseUtils.isFastClick reports a repeated tap; the id
	 * checks below still run for every view.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof ModelButton) {
			if (!BaseUtils.isFastClick()) {
				final CommandMsg commandMsg = ((ModelButton) v).getCommandMsg();
				onCommand(v, commandMsg);
			}
		}
		int id = v.getId();
		if (id == R.id.id_model_status) {
			mWindowText.showAtLocation(this, "通知", (String) mStatusView.getText());
		} else if (id == R.id.id_tv_left) {
			onLeftClick(v);
		} else if (id == R.id.id_tv_right) {
			onRightClick(v);
		}
	}

	/**
	 * Entry point for running a command from code: it builds a CommandMsg from the text and type
	 * and passes a null view.
	 */
	public void onCommand(String commandLoadText, CommandType commandType) {
		CommandMsg _CommandMsg = new CommandMsg();
		_CommandMsg.setCommandLoadText(commandLoadText);
		_CommandMsg.setCommandType(commandType);
		onCommand(null, _CommandMsg);
	}

	/**
	 * Any type other than SAVE, UPDATE, DELETE or BUTTON, including SERVER and a null type, takes
	 * the server path.
	 */
	private void onCommand(View v, CommandMsg commandMsg) {
		CommandType commandType = commandMsg.getCommandType();
		if (CommandType.SAVE == commandType) {
			onSave(v, commandMsg);
		} else if (CommandType.UPDATE == commandType) {
			onUpdate(v, commandMsg);
		} else if (CommandType.DELETE == commandType) {
			onDelete(v, commandMsg);
		} else if (CommandType.BUTTON == commandType) {
			onButton(v, commandMsg);
		} else {
			onServer(v, commandMsg);
		}
	}

	/**
	 * Shows no loading dialog of its own. After a valid verify, setData merges field values into
	 * mParamJson; if the extend's onBeforeCommand returns true, onAfterCommand gets success with
	 * code 200 and an empty message.
	 */
	public void onButton(View v, CommandMsg commandMsg) {
		try {
			boolean isVerify =verify();
			if (!isVerify) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} else {
	            JSONObject param =new JSONObject();
	            setData(param);
	            // A local flag; the field of the same name is not touched here.
	            boolean isUplaod = true;
				if (mModelExtend != null) {
					isUplaod = mModelExtend.onBeforeCommand(CommandType.BUTTON, commandMsg,param, mDialog);
				}
				if (isUplaod&&mModelExtend!=null) {
					 mModelExtend.onAfterCommand(CommandType.BUTTON,commandMsg,true,200, "");
				}
			}
		} catch (Exception e) {
			if (mModelExtend != null) {
				mModelExtend.onAfterCommand(CommandType.BUTTON,commandMsg,false,400,e.getMessage());
			}
		}
	}

	/**
	 * setData fills a local object that is then discarded; saveLocMsg reads the values from
	 * mParamJson, where setData also merged them.
	 */
	public void onSave(View v, CommandMsg commandMsg) {
		try {
			showDialog(commandMsg.getCommandLoadText());
			boolean isVerify =verify();
			if (!isVerify) {
				mDialog.dismiss();
			} else {
				JSONObject param =new JSONObject();
				setData(param);
				saveLocMsg(commandMsg);
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "onSave操作失败:" + e.getMessage());
			dismissDialog();
			if (mModelExtend != null) {
				mModelExtend.onAfterCommand(CommandType.SAVE, commandMsg, false, 400, e.getMessage());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void saveLocMsg(CommandMsg commandMsg) {
		try {
			String clazz;
			String tabelName = getTabelName(commandMsg);
			if (mModelExtend != null) {
				boolean isUplaod = mModelExtend.onBeforeCommand(CommandType.SAVE, commandMsg, mParamJson, mDialog);
				if (!isUplaod) {
					return;
				}
			}
			clazz = mEntityModel.getEntityCls();
			if (BaseUtils.isNotEmpty(clazz)) {
				Object data = JSON.parseObject(mParamJson.toJSONString(), Class.forName(clazz));
				Long id = DataBaseUtil.save(data, tabelName);
				boolean isUplaodOk = false;
				if (id != null) {
					isUplaodOk = true;
				}
				if (mModelExtend != null) {
					mModelExtend.onAfterCommand(CommandType.SAVE,commandMsg,isUplaodOk,200,mParamJson.toJSONString());
				}
			} else {
				JSONStoreMsg _JSONStoreMsg = new JSONStoreMsg(null, tabelName, mParamJson.toString(), 0,
						String.valueOf(TbUserInfo.getUserId()));
				Long id = DataBaseUtil.save(_JSONStoreMsg, "JSONStoreMsg");
				boolean isSaveOk = false;
				if (id != null) {
					isSaveOk = true;
				}
				if (mModelExtend != null) {
					mModelExtend.onAfterCommand(CommandType.SAVE,commandMsg,isSaveOk,200,_JSONStoreMsg.getObjectGUID());
				}
			}
		} catch (Exception e) {
			if (mModelExtend != null) {
				mModelExtend.onAfterCommand(CommandType.SAVE, commandMsg, false, 400, e.getMessage());
			}
		} finally {
			dismissDialog();
		}
	}

	/**
	 * Unlike onSave, this passes the freshly collected field values, not mParamJson, so model and
	 * intent params are not written.
	 */
	public void onUpdate(View v, CommandMsg commandMsg) {
		try {
			showDialog(commandMsg.getCommandLoadText());
			boolean isVerify =verify();
			if (!isVerify) {
				mDialog.dismiss();
			} else {
				JSONObject param =new JSONObject();
				setData(param);
				updateLocMsg(commandMsg,param);
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "onSave操作失败:" + e.getMessage());
		}
	}

	public void updateLocMsg(CommandMsg commandMsg,JSONObject param) {
		try {
			String clazz;
			String tabelName = getTabelName(commandMsg);
			if (mModelExtend != null) {
				boolean isUplaod = mModelExtend.onBeforeCommand(CommandType.UPDATE, commandMsg, param, mDialog);
				if (!isUplaod) {
					return;
				}
			}
			clazz = mEntityModel.getEntityCls();
			// The where text comes from the "where" entry of the command's SQL message and stays
			// empty when there is none.
			JSONObject sqlMsg = commandMsg.initSqlMsg(mIntent);
			String where = "";
			if (sqlMsg != null) {
				where = sqlMsg.getString("where");
			}
			if (BaseUtils.isNotEmpty(clazz)) {
				Object data = JSON.parseObject(param.toJSONString(), Class.forName(clazz));
				// Typed path: success means at least one row was updated.
				int update = DataBaseUtil.update(getTabelName(commandMsg), data, where);
				boolean isUplaodOk = false;
				if (update > 0) {
					isUplaodOk = true;
				}
				if (mModelExtend != null) {
					mModelExtend.onAfterCommand(CommandType.UPDATE, commandMsg, isUplaodOk, 200,
							param.toJSONString());
				}
			} else {
				// JSON path: replaces jsonContent in JSONStoreMsg rows whose modelName equals the
				// table name, with the where text appended after that condition, so it must start
				// with a connector such as AND.
				ContentValues values = new ContentValues();
				values.put("jsonContent", param.toString());
				int index = DataBaseUtil.update("JSONStoreMsg", values, "modelName = ? " + where,
						new String[] { tabelName });
				boolean isUpdateOk = false;
				if (index > 0) {
					isUpdateOk = true;
				}
				if (mModelExtend != null) {
					mModelExtend.onAfterCommand(CommandType.UPDATE, commandMsg, isUpdateOk, 200,
							param.toJSONString());
				}
			}
		} catch (Exception e) {
			if (mModelExtend != null) {
				mModelExtend.onAfterCommand(CommandType.UPDATE, commandMsg, false, 400, e.getMessage());
			}
		} finally {
			dismissDialog();
		}
	}

	private void onDelete(View v, CommandMsg commandMsg) {

	}

	/**
	 * The loading dialog is shown before the pending check. While a post is pending, the load text
	 * is shown as a toast and nothing is sent.
	 */
	public void onServer(View v, CommandMsg commandMsg) {
		try {
			showDialog(commandMsg.getCommandLoadText());
			if (!isUplaod) {
				showToast(commandMsg.getCommandLoadText());
			} else {
				boolean isVerify = verify();
				if (!isVerify) {
					mDialog.dismiss();
				} else {
					JSONObject param = new JSONObject();
					mPicKey.clear();
					setData(param);
					saveServer(param, commandMsg);
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "onServer操作失败:" + e.getMessage());
			dismissDialog();
			if (mModelExtend != null) {
				mModelExtend.onAfterCommand(CommandType.SERVER, commandMsg, false, 400, e.getMessage());
			}
		}
	}

	/**
	 * Walks the fields in order and skips any whose control is missing or not VISIBLE. It focuses
	 * the control and returns false at the first failed rule, failed contrast check or missing
	 * required picture file. An exception in one field is logged and that field is skipped. With
	 * no fields it returns true.
	 */
	public boolean verify() {
		boolean isValid = false;
		if (BaseUtils.isListNotEmpty(mDataFields)) {
			mFileList.clear();
			for (DataField dataFiled : mDataFields) {
				try {
					BaseViewControl control = (BaseViewControl) mModelLayout.findViewWithTag(dataFiled.getDataKey());
					if (control != null && control.getVisibility() == View.VISIBLE) {
						boolean isV = dataFiled.verify(control.getValue());
						if (!isV) {
							control.focus();
							return isValid;
						} else {
							if (BaseUtils.isNotEmpty(dataFiled.getContrast())) {
								// Compares this value with the control tagged by the contrast key;
								// when BaseUtils.isEmpty returns false the contrast hint is shown.
								// A missing contrast control throws, and the catch below skips the
								// field.
								boolean empty = BaseUtils.isEmpty(control.getValue(), findControlByTag(dataFiled.getContrast()).getValue());
								if(!empty){
									showToast(dataFiled.getContrastHint());
									control.focus();
									return isValid;
								}
							}
						}
					    if("SELPICTUREVIEW".equals(dataFiled.getViewType())||("SHOWIMAGEVIEW".equals(dataFiled.getViewType())&&BaseUtils.isNotEmpty(control.getValue().toString()))){
                    		String fileName = control.getValue().replaceFirst("file://", "");
                        	boolean exists = new File(fileName).exists();
                        	if (!exists&&dataFiled.getIsNotNull()) {
                        		mFileList.clear();
                        		showToast(dataFiled.getDataHintErr());
                        		control.focus();
                        		return isValid;
                        	}
                            if (exists) {
                                mFileList.add(fileName);
                            }
                        }
					}
				} catch (Exception e) {
					LogUtils.e(this.getClass(), e.getMessage());
				}
			}
		}
		return true;
	}

	/**
	 * Reads each field's current value by key. INT and DOUBLE values are parsed from text, so "12"
	 * becomes 12, and text that does not parse throws and aborts the command. A null value is
	 * skipped, so mParamJson keeps whatever that key held before.
	 */
	private void setData(JSONObject param) throws JSONException {
        for (DataField dataField : mDataFields) {
            String key = dataField.getDataKey();
            if (BaseUtils.isNotEmpty(key)) {
                Object value = ControlFactory.getViewVal(this, key);
                if (value != null) {
                    ValType valType = dataField.getValType();
                    if (ValType.INT == valType) {
                        value = Integer.parseInt(value.toString());
                    } else if (ValType.DOUBLE == valType) {
                        value = Double.parseDouble(value.toString());
                    }
                     param.put(key, value);
                }
            }
        }
        Set<String> set = param.keySet();
        for (String key : set) {
            mParamJson.put(key, param.get(key));
        }
	}

    /**
     * An extend returning false from onBeforeCommand stops the post; the dialog stays open for the
     * extend to handle.
     */
    protected void saveServer(JSONObject param, CommandMsg commandMsg) throws Exception {
        boolean isServer = true;
        if (mModelExtend != null) {
            isServer =mModelExtend.onBeforeCommand(CommandType.SERVER,commandMsg,param,mDialog);
        }
        if (isServer) {
            upload(param,commandMsg);
        }
    }

	public void upload(JSONObject param) throws Exception {
        upload(param,null);
    }

	@SuppressWarnings({ "unchecked" })
	public void upload(JSONObject param,CommandMsg commandMsg) throws Exception {
		String url;
		if(commandMsg!=null){
			url = "http://203.0.113.10/example.webapp/"+(BaseUtils.isNotEmpty(commandMsg.getServerName())?commandMsg.getServerName():mEntityModel.getServerName());
		}else{
			url = "http://203.0.113.10/example.webapp/" + mEntityModel.getServerName();
		}
		if (BaseUtils.isNotEmpty(url)) {
			Set<String> set = param.keySet();
			for (String key : set) {
				mParamJson.put(key, param.get(key));
			}
			HttpUtils.getInstance(url).setOnHttpListener(new OnHttpEvent(commandMsg)).postJSON(mParamJson.toString());
		}
		isUplaod = false;
	}


	/**
	 * Same priority as the upload address: the command's server name when set, otherwise the
	 * model's.
	 */
	private String getTabelName(CommandMsg commandMsg) {
		String tabelName;
		if (commandMsg != null) {
			tabelName = BaseUtils.isNotEmpty(commandMsg.getServerName())?commandMsg.getServerName():mEntityModel.getServerName();
		} else {
			tabelName = mEntityModel.getServerName();
		}
		return tabelName;
	}

    /**
     * Callback for form posts. Both paths re-enable posting and close the dialog before notifying
     * the extend. On success the hosting Activity is finished when the model's isFinish is set; on
     * error the message is shown as a toast.
     */
    class OnHttpEvent implements OnHttpListener{
        private CommandMsg _CommandMsg;
        public OnHttpEvent(CommandMsg commandMsg) {
			this._CommandMsg = commandMsg;
        }
        @Override
        public void onSuccess(String funName, String msg, Object data) {
            isUplaod = true;
            dismissDialog();
            if (mModelExtend != null) {
                mModelExtend.onAfterCommand(CommandType.SERVER,_CommandMsg,true,200, msg);
            }
            if (mEntityModel.getIsFinish() && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
        @Override
        public void onError(String funName, int code, String msg) {
            isUplaod = true;
            dismissDialog();
            showToast(msg);
            if (mModelExtend != null) {
                mModelExtend.onAfterCommand(CommandType.SERVER,_CommandMsg,false,code,msg);
            }
        }
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (mModelExtend != null && mModelExtend.forResult(requestCode, resultCode, data)) {
				return;
			}
		}
		String tag=(String) mPreferences.get("MODELACTTAGKEY", "");
		if(!BaseUtils.isNotEmpty(tag))
		{
			return;
		}
		final BaseViewControl view = findControlByTag(tag);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1: // 拍照
			{
				// Path of the camera output file stored in preferences under crem_imag_file.
				final String fileName = (String) mPreferences.get("crem_imag_file", "");
				if (isStartZoom(tag)) {
					File file = new File(fileName);
					if (file.exists() && file.length() > 0) {
						Uri uri = Uri.fromFile(file);
						BaseUtils.startPhotoZoom((Activity) mContext, uri);
					}else{
						showToast("图片已经损坏,请重新选择!");
					}
				} else {
					if (view instanceof SelPictureView||view instanceof ShowImageView) {
						showToast(BaseUtils.getExtensionName(fileName));
						view.setValue("file://"+fileName);
					}
				}
			}
				break;
			case 4:// 多选
			{
				// Only the first selected photo is used, and it goes through
				// PictureUtil.createFile with "png" before being set.
				ArrayList<String> list = data.getStringArrayListExtra("photolist");
				if (BaseUtils.isListNotEmpty(list)) {
					if (isStartZoom(tag)) {
						File file = new File(list.get(0));
						if (file.exists() && file.length() > 0) {
							Uri uri = Uri.fromFile(file);
							BaseUtils.startPhotoZoom((Activity) mContext, uri);
						}else{
							showToast("图片已经损坏,请重新选择!");
						}
					} else {
						if (view instanceof SelPictureView||view instanceof ShowImageView) {
							view.setValue("file://"+PictureUtil.createFile(list.get(0), "png"));
						}
					}
				}
			}
				break;
			case 6:// 裁剪结果
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop result comes back as a bitmap under "data"; it is saved to the
						// SD card and recycled once its path is set.
						Bitmap bitmap = extras.getParcelable("data");
						String fileUrl = SDCardUtils.saveToSdCardByBitMap(bitmap);
						if (view instanceof SelPictureView||view instanceof ShowImageView) {
							showToast(BaseUtils.getExtensionName(fileUrl));
							view.setValue("file://"+fileUrl);
						}
						bitmap.recycle();
					}
				}
				break;
			}
		}
	}
	/**
	 * Clears the pending tag so that a later result cannot target a control of this form.
	 */
	public void onDestroy() {
		mPreferences.remove("MODELACTTAGKEY");
	}

    /**
     * Uses the first field whose key equals the tag; it returns false when no field matches.
     */
    private boolean isStartZoom(String tag) {
		boolean isStartZoom = false;
        if (BaseUtils.isListNotEmpty(mDataFields)) {
            for (DataField dataField : mDataFields) {
                if (tag.equals(dataField.getDataKey())) {
                    isStartZoom = dataField.getIsStartZoom();
                    break;
                }
            }
        }
		return isStartZoom;
	}

	/**
	 * Returns null when no view has the tag or when the tagged view is not a BaseViewControl,
	 * since the cast exception is swallowed.
	 */
	public BaseViewControl findControlByTag(String tag) {
		BaseViewControl control = null;
		try {
			control = (BaseViewControl) mModelLayout.findViewWithTag(tag);
		} catch (Exception e) {
		}
		return control;
	}

	/**
	 * Unlike findControlByTag, a tagged view that is not a ModelButton throws ClassCastException.
	 */
	public ModelButton findCommandByTag(String tag) {
		return (ModelButton) mModelLayout.findViewWithTag(tag);
	}

	private void showToast(String text) {
		BaseUtils.showToast(text);
	}

	/**
	 * Passes the existing dialog so that DialogUtils can reuse it.
	 */
	private void showDialog(String msg) {
		mDialog = DialogUtils.showLoadDialog(mDialog, msg, this.mContext);
	}

	public void dismissDialog() {
		DialogUtils.dismissDialog(mDialog);
	}

	public Intent getIntent() {
		return mIntent;
	}

	public TextView getLeftTextView() {
		return mLeftTextView;
	}

	public TextView getRightTextView() {
		return mRightTextView;
	}

	public TextView getStatusView() {
		return mStatusView;
	}

	public EntityModel getEntityModel() {
		return mEntityModel;
	}

	/**
	 * Sets the activity result only when mParamJson holds a "data" object, returning the model
	 * file id and the JSON text; it does not close the activity. A context that is not an Activity
	 * throws, and the exception is logged.
	 */
	public void finish() {
		try {
			if (mParamJson != null && mParamJson.getJSONObject("data") != null) {
				Intent intent = new Intent();
				intent.putExtra(RESULTFILEKEY, mFileName);
				intent.putExtra(RESULTDATAEY, mParamJson.toString());
				((Activity) mContext).setResult(Activity.RESULT_OK, intent);
			}
		} catch (Exception e) {
			LogUtils.e(e.getLocalizedMessage());
		}
	}

	/**
	 * Disables every field control that exists; the command buttons are not included.
	 */
	public void forbiddenAll() {
		for (DataField dataField : mDataFields) {
			BaseViewControl control = findControlByTag(dataField.getDataKey());
			if (control != null) {
				control.forbidden();
			}
		}
	}

	public int getFileName() {
		return mFileName;
	}

	/**
	 * Overrides the gate that onServer checks before posting.
	 */
	public void setUplaod(boolean isUplaod) {
		this.isUplaod = isUplaod;
	}

	public IModelExtend getModelExtend() {
		return mModelExtend;
	}

	public JSONObject getParamJson() {
		return mParamJson;
	}

	/**
	 * @return the mCommandLayout
	 */
	public LinearLayout getCommandLayout() {
		return mCommandLayout;
	}

	/**
	 * Requires initData to have created mParamJson first; later setData or upload calls overwrite
	 * the same key with field values.
	 */
	public ModelBaseView putParam(String key, Object value) {
        mParamJson.put(key, value);
		return this;
	}
    public ModelBaseView removeParam(String key) {
        mParamJson.remove(key);
        return this;
    }
	/**
	 * Without an extend every lifecycle event is allowed.
	 */
	public boolean onLifecycle(Lifecycle lifecycle) {
		return mModelExtend!=null?mModelExtend.onLifecycle(lifecycle):true;
	}

	/**
	 * Returns null when no field has this key.
	 */
	public DataField getFieldsByTag(String tag) {
		JSONObject _DataFields = getFieldsJSON();
		return _DataFields!=null ?(DataField) _DataFields.get(tag):null;
	}
	private JSONObject mDataFieldJSONs;
	/**
	 * Built once and cached, so a later initData with a different model still sees the first field
	 * map. A field with an empty key is logged and left out, and for a repeated key the last field
	 * wins.
	 */
	public JSONObject getFieldsJSON() {
		if (mDataFieldJSONs==null) {
			mDataFieldJSONs = new JSONObject();
		    if (BaseUtils.isListNotEmpty(mDataFields)) {
		        for (DataField _DataField : mDataFields) {
		            String tag = _DataField.getDataKey();
		            if(BaseUtils.isNotEmpty(tag)){
		            	mDataFieldJSONs.put(tag, _DataField);
		            }else{
		            	 LogUtils.e(TAG, "没有dataKey不能注入!");
		            }
		        }
		    }
		}
		return mDataFieldJSONs;
	}
}
