/*
 * Builds a form's views from a list of DataField descriptors and appends them in list order to a
 * LinearLayout, and lays out command buttons two per row. fillInView picks a path from each
 * field's viewType: an inflated layout, a divider line, a nested list model, a class named in the
 * field, or a BaseViewControl whose class name is looked up in the application's model data. Each
 * path that creates a view calls initPublicMethod, which sets the view's tag to the data key along
 * with visibility, padding, background, size, click handler and reflected method calls. Those tags
 * later let injectView and getViewVal find the views again to write or read values.
 */
package com.pelroria.commonlibrary.entity.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.MyEditText;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.modelview.EditAreaView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.ModelButton;
import com.pelroria.commonlibrary.view.modelview.SelDateView;
import com.pelroria.commonlibrary.view.modelview.SelItemView;
import com.pelroria.commonlibrary.view.modelview.ShowImageView;
import com.pelroria.commonlibrary.view.modelview.SkipActView;
import com.pelroria.commonlibrary.view.modelview.nodeview.Image_TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 控件工厂
 *
 */
public class ControlFactory {

	public static final String TAG = ControlFactory.class.getSimpleName();

	/**
	 * 填充界面元素
	 *
	 * @param mDataFields
	 */
	public static void fillInView(List<DataField> mDataFields, LinearLayout mModelLayout, Context mContext, Intent mIntent) {
		// A null or empty list adds nothing; otherwise each field adds at most one view.
		if (BaseUtils.isListNotEmpty(mDataFields)) {
			for (int i = 0; i < mDataFields.size(); i++) {
				BaseViewControl _ViewControl = null;
				DataField dataField = mDataFields.get(i);
				if ("LAYOUTVIEW".equals(dataField.getViewType())) {
					initLayout(mModelLayout, mContext, dataField, mIntent);
				} else if ("LINEVIEW".equals(dataField.getViewType())) {
					initLineView(mModelLayout, mContext, dataField, mIntent);
				} else if ("LISTMODELVIEW".equals(dataField.getViewType())) {
					initListModelView(mModelLayout, mContext, mIntent, dataField);
				} else if ("VIEWCLS".equals(dataField.getViewType())) {
					initViewCls(mModelLayout, mContext, dataField, mIntent);
				} else if (!"ELSE".equals(dataField.getViewType())
						&& BaseUtils.isNotEmpty(dataField.getViewType())) {
					// Any non-empty viewType other than the four above and "ELSE" is used as a key
					// into the model data; a null result adds nothing and logs the data key.
					_ViewControl = createControl(mContext, dataField, mIntent);
					if (_ViewControl != null) {
						mModelLayout.addView((View) _ViewControl);
					} else {
						LogUtils.e(TAG, dataField.getDataKey() + "初始化View失败");
					}
				} else {
					LogUtils.e(TAG, "不属于view的tag");
				}
			}
		}
	}

	/**
	 * Creates the named class through its public (Context) constructor; because addView comes last
	 * in the try block, any failure is only printed and nothing is added.
	 */
	private static void initViewCls(LinearLayout mModelLayout, Context mContext, DataField dataField, Intent intent) {
		try {
			Class<?> _ViewCls = dataField.getViewCls();
			Constructor<?> _Cons = _ViewCls.getConstructor(new Class[]{Context.class });
			View _View = (View) _Cons.newInstance(new Object[] { mContext });
			initPublicMethod(dataField, _View, intent, mContext);
			mModelLayout.addView(_View);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The defValue names a raw resource whose id is passed as FILENAMEMODE, and each entry of the
	 * resolved method map is also copied in as an extra, so the same map both drives reflected
	 * calls on the view and feeds it parameters.
	 */
	private static void initListModelView(LinearLayout mModelLayout, Context mContext, Intent mIntent, DataField dataField) {
		ListModelBaseView _ListModelView = new ListModelBaseView(mContext);
		initPublicMethod(dataField, _ListModelView, mIntent, mContext);
		mModelLayout.addView(_ListModelView);
		String fileName = dataField.getDefValue();
		if (BaseUtils.isNotEmpty(fileName)) {
			Intent intent = new Intent();
			JSONObject methods = dataField.initMethods(mIntent);
			if (methods != null) {
				Set<String> set = methods.keySet();
				for (String key : set) {
					ActivityUtils.putExtra(intent.getClass(), intent, key, methods.get(key));
				}
			}
			intent.putExtra("FILENAMEMODE", BaseUtils.getIdByName(fileName, "raw"));
			_ListModelView.initData(intent);
		} else {
			LogUtils.e("请传入模型!");
		}
	}

	/**
	 * Its layout params are assigned after initPublicMethod, so the field's width and height never
	 * apply and the divider stays full width and one pixel high.
	 */
	private static void initLineView(LinearLayout mModelLayout, Context mContext, DataField dataField, Intent intent) {
		View view = new View(mContext);
		view.setBackgroundColor(Color.parseColor("#EEEEEE"));
		final LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		initPublicMethod(dataField, view, intent, mContext);
		List<Integer> padding = dataField.getPadding();
		if (BaseUtils.isListNotEmpty(padding)) {
			// The list must hold at least four values, read as left, top, right, bottom; here they
			// become margins, while initPublicMethod also applies them as padding.
			params.setMargins(padding.get(0), padding.get(1), padding.get(2), padding.get(3));
		}
		view.setLayoutParams(params);
		mModelLayout.addView(view);
	}

	/**
	 * 创建控件
	 *
	 * @return
	 */
	public static BaseViewControl createControl(Context context, DataField dataField, Intent intent) {
		// Returns null when no control could be created for the viewType; otherwise it applies the
		// hint, label, default value, label hiding and input state, then the shared setup.
		String viewType = dataField.getViewType();
		BaseViewControl _ViewControl = initViewControl(context, dataField, viewType);
		if (_ViewControl == null) {
			return null;
		} else {
			_ViewControl.setHintText(dataField.getDataHint());
			_ViewControl.setLabelValue(dataField.getDataName());
			if (BaseUtils.isNotEmpty(dataField.getDefValue())) {
				// The pattern comes from the string resource el_reg; each match replaces the whole
				// default value with the Intent string extra named by group 1, so when there are
				// several matches the last one decides.
				String reg = BaseUtils.getString(R.string.el_reg);
				Pattern patten = Pattern.compile(reg);
				Matcher matcher = patten.matcher(dataField.getDefValue());
				while (matcher.find()) {
					dataField.setDefValue(intent.getStringExtra(matcher.group(1)));
				}
				_ViewControl.setValue(dataField.getDefValue());
			}
			if (dataField.getIsHideLabel()) {
				_ViewControl.hideLabel(View.GONE);
			}
			if (!dataField.getIsInput()) {
				_ViewControl.noInput();
			}
			boolean isForbidden = dataField.getIsForbidden();
			DictionaryData dictionary = dataField.getDictionary();
			if (dictionary != null) {
				if (DictionaryData.LOCATION.equals(DictionaryData.LOCATION)) {

				}
			}
			initPublicMethod(dataField, (View) _ViewControl, intent, context);
		}
		return _ViewControl;
	}

	/**
	 * All steps share one try block, so an exception in any of them skips the remaining steps and
	 * is only printed.
	 */
	private static void initPublicMethod(DataField dataField, View control,
										 Intent mIntent, Context context) {
		try {
			control.setTag(dataField.getDataKey());
			if (dataField.getIsVisable()) {
				control.setVisibility(View.GONE);
			} else {
				control.setVisibility(View.VISIBLE);
			}
			List<Integer> padding = dataField.getPadding();
			if (BaseUtils.isListNotEmpty(padding)) {
				control.setPadding(padding.get(0), padding.get(1), padding.get(2), padding.get(3));
				control.bringToFront();
			}
			// The method map is resolved against the Intent before initMethod invokes it on the
			// view.
			JSONObject methods = dataField.initMethods(mIntent);
			initMethod(control, methods);
			int bgId = dataField.getDataBg();
			if (bgId > 0) {
				control.setBackgroundResource(bgId);
			}
			// Width and height apply only when both are set, and they replace any layout params
			// the view already had, including ones assigned by an earlier addView.
			if (dataField.getWidth() != null && dataField.getHeight() != null) {
				control.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(dataField.getWidth(), dataField.getHeight()));
			}
			final ClickEventMsg clickEvent = dataField.getClickEvent();
			// A listener is attached only when the event names an activity class; its parameters
			// are filled from the Intent while the view is built, not when it is clicked.
			if (clickEvent != null && clickEvent.getActCls() != null) {
				clickEvent.initParams(mIntent);
				control.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clickEvent.start(context);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the class stored under viewType in the model data through its public (Context)
	 * constructor and returns null if the lookup is empty or reflection fails. The created class
	 * must match the casts below, for example an EDITTEXT entry must be a MyEditText, because
	 * those casts sit outside the try block.
	 */
	private static BaseViewControl initViewControl(Context context, DataField dataField, String viewType) {
		BaseViewControl _ViewControl = null;
		JSONObject _ModelData = CommonApplcation.getInstance().getModelData();
		String _ViewClsTxt = _ModelData.getString(viewType.toString());
		if (!BaseUtils.isNotEmpty(_ViewClsTxt)) {
			LogUtils.e(TAG, "初始化View时,根据" + viewType + "没有找到对应的ViewCls");
		} else {
			try {
				Class<?> _ViewCls = Class.forName(_ViewClsTxt);
				Constructor<?> _Cons = _ViewCls
						.getConstructor(new Class[] { Context.class });
				_ViewControl = (BaseViewControl) _Cons
						.newInstance(new Object[] { context });
				LogUtils.e(TAG, "初始化View成功:" + viewType);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(TAG, "反射View时出错了:" + e.getMessage());
				return _ViewControl;
			}
			// changeInputType receives the field's type before the no-argument setInputType runs;
			// textPassword also shows the eye toggle.
			if ("EDITTEXT".equals(viewType)) {
				MyEditText editText = initEditText((MyEditText) _ViewControl, dataField);
				editText.changeInputType(dataField.getInputType());
				editText.setInputType();
				if ("textPassword".equals(dataField.getInputType())) {
					editText.showEye();
				}
			} else if ("AREAEDITVIEW".equals(viewType)) {
				EditAreaView view = (EditAreaView) _ViewControl;
				view.setDrawId(dataField.getDataIcon());
			} else if ("SHOWIMAGEVIEW".equals(viewType)) {
				ShowImageView showImgView = (ShowImageView) _ViewControl;
				int bgId = dataField.getDataBg();
				if (bgId > 0) {
					showImgView.setBackgroundResource(bgId);
				}
			} else if ("SKIPACTVIEW".equals(viewType)) {
				initSkipView((SkipActView) _ViewControl, dataField);
			} else if ("SELITEMVIEW".equals(viewType)) {
				selItemView((SelItemView) _ViewControl, dataField);
			} else if ("SELDATAVIEW".equals(viewType)) {
				selDateView((SelDateView) _ViewControl, dataField);
			} else if ("IMAGETEXTVIEW".equals(viewType)) {
				Image_TextView showImgView = (Image_TextView) _ViewControl;
				int bgId = dataField.getDataIcon();
				if (bgId > 0) {
					showImgView.setDrawId(bgId);
				}
			}
		}
		return _ViewControl;
	}

	/**
	 * Each key names a method and each value holds its argument array. A plain key invokes every
	 * public method with that name using the same arguments, so when there are overloads each one
	 * is tried, and those whose parameters don't fit throw and are only logged. A key such as
	 * title.setText is split at the dot: title is resolved as an id resource, the child view with
	 * that id is found, and setText is applied to it recursively; a key whose id resolves to 0 is
	 * skipped.
	 */
	private static void initMethod(Object obj, JSONObject methods) {
		if (methods != null) {
			Set<String> set = methods.keySet();
			Class<? extends Object> controlCls = obj.getClass();
			// getMethods lists the public methods of obj's class, including inherited ones.
			Method[] controlMethods = controlCls.getMethods();
			for (String method : set) {
				if (method.contains(".")) {
					String[] split = method.split("\\.");
					if (obj instanceof View && split != null && split.length >= 2) {
						String val = split[0];
						View view = (View) obj;
						int idByName = BaseUtils.getIdByName(val, "id");
						if (idByName != 0) {
							View subView = view.findViewById(idByName);
							JSONObject subMethod = new JSONObject();
							// The arguments are wrapped in a one-entry map so the recursive call
							// sees a plain method key.
							Object[] valueArray = methods.getObject(method, Object[].class);
							subMethod.put(split[1], valueArray);
							initMethod(subView, subMethod);
						}
					}
				} else {
					Object[] valueArray = methods.getObject(method, Object[].class);
					for (Method conMethod : controlMethods) {
						String name = conMethod.getName();
						if (name.equals(method)) {
							try {
								conMethod.invoke(obj, valueArray);
							} catch (Exception e) {
								LogUtils.e( method + "方法进行反射出错啦:" + e.getMessage());
							}
						}
					}
				}
			}
		}
	}

	private static void selDateView(final SelDateView _SelDateView, DataField dataField) {
		SelDateView selView = (SelDateView) initEditText(_SelDateView, dataField);
		selView.showDate(dataField);
	}

	private static void selItemView(final SelItemView _SelItemView, DataField dataField) {
		SelItemView selView = (SelItemView) initEditText(_SelItemView, dataField);
		selView.showItem(dataField);
	}

	private static void initSkipView(final SkipActView _SkipActView, DataField dataField) {
		SkipActView skipView = (SkipActView) initEditText(_SkipActView, dataField);
		skipView.skipActivity(dataField.getClickEvent());
	}

	/**
	 * Sets only the icon and returns the same instance, so callers can cast it back to their own
	 * subtype.
	 */
	private static MyEditText initEditText(MyEditText editView, DataField dataField) {
		editView.setDrawId(dataField.getDataIcon());
		return editView;
	}

	/**
	 * The layout is added before the shared setup, so a field's width and height replace the
	 * params given by addView.
	 */
	private static void initLayout(LinearLayout mModelLayout, Context context, DataField dataField, Intent intent) {
		View v = BaseUtils.inflate(context, dataField.getLayoutId());
		mModelLayout.addView(v);
		initPublicMethod(dataField, v, intent, context);
	}

	public static void fillInCommand(List<CommandMsg> commandMsgs, LinearLayout commandLayout, Context context, View.OnClickListener onClick) {
		if (BaseUtils.isListNotEmpty(commandMsgs)) {
			LinearLayout commandBox = null;
			for (int i = 0; i < commandMsgs.size(); i++) {
				CommandMsg commandMsg = commandMsgs.get(i);
				// (i + 2) % 2 equals i % 2, so a new centered horizontal row starts at each even
				// index; five commands give rows of 2, 2 and 1.
				if ((i + 2) % 2 == 0) {
					commandBox = getCommandLayout(context);
					commandLayout.addView(commandBox);
				}
				commandBox.addView(new ModelButton(context).setCommandMsg(commandMsg, onClick));
			}
		} else {
			LogUtils.e("没有填充按钮元素");
		}
	}

	private static LinearLayout getCommandLayout(Context context) {
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		return layout;
	}

	public static List<Object> getViewTags(ViewGroup viewGroup){
		return ViewUtils.getViewTags(viewGroup);
	}

	/**
	 * Each tag is matched to a view under the given view, and ViewUtils writes the matching value
	 * from obj; a failure on one tag is logged and the loop goes on.
	 */
	public static void injectView(List<Object> _Tags, JSONObject obj, View view) {
		if (BaseUtils.isListNotEmpty(_Tags)) {
			for (Object ta : _Tags) {
				try {
					String tag = ta.toString();
					if (BaseUtils.isNotEmpty(tag)) {
						View v = view.findViewWithTag(tag);
						ViewUtils.injectView(obj, tag, v);
					}
				} catch (Exception e) {
					LogUtils.e(TAG, "初始化ViewVal出错了:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * A BaseViewControl reports getValue and a plain EditText reports its text; a missing view or
	 * any other view type yields null.
	 */
	public static Object getViewVal(ModelBaseView supView, String tag) {
		String s = null;
		View view = supView.findViewWithTag(tag);
		if (view != null) {
			if (view instanceof BaseViewControl) {
				s = ((BaseViewControl) view).getValue();
			} else if (view instanceof EditText) {
				s = ((EditText)view).getText().toString();
			}
		}
		return s;
	}
}
