/*
 * Turns the generic list screen into a user search page that stays empty until the user submits a
 * query. initActivity loads a search box into the top bar centre, runs the annotation injection
 * for tagged views, clicks and the watcher call, then sets the hint and widens the centre layout.
 * Each keystroke copies the text into the search label. Tapping that label stores the text as the
 * "searchColumn" parameter and reloads the list. The very first exec call is swallowed so that
 * nothing loads on entry.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.InvokeMethod;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.KeyBoardUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.R;

public class SearchUserExtend extends AbstractListModelExtend implements
		TextWatcher {
	//定义注解	searchedittext 对应view的android:tag
	@GetTag("searchedittext")
	private EditText _SearchEdittext;
	//定义注解	search_textview 对应view的android:tag
	@GetTag("search_textview")
	private TextView _SearchTextview;
	//定义方法的执行，执行哪个对象的那个方法	searchedittext 对应view的android:tag
	@InvokeMethod(method = "addTextChangedListener", tag = "searchedittext")
	private Object[] extend = new Object[] { this };
	/**
	 * Starts true and is flipped by the first exec call, so only that single call skips loading.
	 */
	private boolean _IsFirst = true;
	
	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		//标题栏的处理
		MyTopBarView _TopBarView = _Activity.getTopBarView();
		// Hides the right side of the bar, clears the title and places the edittext_search layout
		// in the centre slot, which the lookups below depend on.
		_TopBarView.init(MyTopBarView.TopBarStyle.hideRight, "").setLayout(R.layout.edittext_search, MyTopBarView.LayoutStyle.center);
		//对注解中的各个状态进行初始化
		Inject.init(this).invokeMethod(_Activity.getTopBarView())//
							.initTagClick(mListModelBaseView)//
							.initTagView(mListModelBaseView);
		// The box is looked up again by id after injection; the hint below is set on this
		// instance.
		_SearchEdittext = (EditText) _Activity.findViewById(R.id.searchedittext);
		_SearchEdittext.setHint("请输入手机号/昵称/邮箱");
		// Anchoring the centre layout to the parent's right edge with zero margin lets it reach
		// the right edge of the bar now that the right side is hidden.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _TopBarView.getCenterLayout().getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = 0;
	}
	
	//首次进入时不加载数据
	public boolean exec(boolean isFirst,JSONObject param){
		// First call: the flag goes from true to false and the method returns false without
		// calling super. Every later call, including onSearch's exec(true), goes to super.
		if(_IsFirst){
			_IsFirst = !_IsFirst;
			return false;
		}else{
			return super.exec(isFirst,param);
		}
	}
	
	/**
	 * Opens ListModelActivity configured by the search_user raw resource.
	 */
	public static void start(Context context){
		ActivityUtils.init(context, ListModelActivity.class)
					 .putIntent("FILENAMEMODE", R.raw.search_user)
					 .start();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, so the label always shows the prefix plus the full current text,
		// not just the edited span.
		_SearchTextview.setText("搜索:"+s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@OnTagClick("search_textview")
	public void onSearch(){
		// The search runs only when BaseUtils.isNotEmpty(value, true) returns true; otherwise the
		// input hint is shown as a toast.
		String value = _SearchEdittext.getText().toString();
		if(BaseUtils.isNotEmpty(value, true)){
			// Shows the refresh header, sets the query parameter, reloads from the first page and
			// then hides the keyboard, in that order.
			mListModelBaseView.getPullToRefLayout().showHeader();
			mListModelBaseView.putParam("searchColumn", value);
			mListModelBaseView.exec(true);
			KeyBoardUtils.hideSoftInputView(mContext);
		}else{
			showToast("请输入手机号/昵称/邮箱");
		}
	}
}
