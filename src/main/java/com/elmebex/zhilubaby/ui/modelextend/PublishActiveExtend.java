/*
 * Sets up a post screen whose top bar gets a text button labelled 完成 and whose two checkboxes
 * choose the msgSource code. The checkboxes exclude each other, so msgSource ends up as "104901"
 * when checkFriend is on, "104909" when checkSecret is on, and "104905" when neither is on.
 * whoCanSee opens the friend picker, whose result arrives later through the event bus as onEvent
 * and is kept in noLimit. The event bus registration in initActivity is paired with unregistration
 * in onDestroy.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.List;

public class PublishActiveExtend extends AbstractModelExtend implements
		OnTopBarListener {
	private MyTopBarView mTopBarView;
	@GetView(R.id.model_text)
	TextView tv_save;
	@GetView(R.id.checkFriend)
	CheckBox checkFriend;
	@GetView(R.id.checkSecret)
	CheckBox checkSecret;
	@GetView(R.id.positionName)
	TextView positionName;
	@GetView(R.id.activeText)
	ClearEditView activeText;
	/**
	 * Holds the id list most recently delivered by onEvent for SelFriendType.GETUSERID; it stays
	 * null until then.
	 */
	private List<Integer> noLimit;
	private String msgSource="104905";
	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);
		EventBus.getInstance().register(this);
		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text,
				MyTopBarView.LayoutStyle.right);
		// The annotated view fields are only filled in by this injection, so it has to run before
		// tv_save and the checkboxes are touched below.
		Inject.init(this).initView().initClick()
				.initTagClick(mModelBaseView).initTagView(mModelBaseView);
		tv_save.setText("完成");
		checkFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the other box first keeps at most one box checked; e.g. with
				// checkSecret on, tapping checkFriend turns checkSecret off and sets "104901", and
				// a second tap sets "104905".
				if(checkSecret.isChecked()){
					checkSecret.setChecked(false);
				}
                boolean checked = checkFriend.isChecked();
				if(checked){
					msgSource="104901";
				}else{
					msgSource="104905";
				}
			}
		});
		checkSecret.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(checkFriend.isChecked()){
					checkFriend.setChecked(false);
				}
				boolean checked = checkSecret.isChecked();
				if(checked){
					msgSource="104909";
				}else{
					msgSource="104905";
				}
			}
		});
	}

	@OnClick(R.id.complete)
	public void complete_click() {
	}

	@Override
	public boolean onLeftIconClick(View _View) {
		return true;
	}

	@Override
	public void onRightIconClick(View _View) {
		
	}

	@Override
	public void onCenterLayoutClick(View _View) {
		
	}
	@OnClick(R.id.whoCanSee)
	public void whoCanSee(){
			SelFriendActivity.start(mContext,SelFriendType.GETUSERID);
	}
	@OnClick(R.id.selPosition)
	public void setPosition() {
	}
	@Override
	protected boolean onDestroy() {
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}
	public void onEvent(SelFriendType selFriendType,List<Integer> data){
		if(selFriendType==SelFriendType.GETUSERID){
			noLimit=data;
		}
	}
}
