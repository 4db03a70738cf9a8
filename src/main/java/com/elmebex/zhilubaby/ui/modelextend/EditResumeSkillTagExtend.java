/*
 * Lets the user build a list of skill tags and passes it to another screen over the EventBus. Each
 * add_click appends the typed text to tagsUser and refreshes tagAdapterUser, which was built over
 * that same list. save_click posts tagsUser under the "skill" tag and closes, or shows a hint when
 * the list is empty. initActivity also loads or creates the per-user TbResume file, but saving
 * here posts the tags instead of writing that file.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyTagAdapter;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.util.FileUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class EditResumeSkillTagExtend extends AbstractModelExtend implements OnTopBarListener {


	private MyTopBarView mTopBarView;
	@GetView(R.id.skillUser)
	TagFlowLayout skillUser;

	@GetView(R.id.skillSys)
	TagFlowLayout skillSys;

	/**
	 * tagAdapterUser and tagsUser share one list, and update is called with that list after each
	 * add. tagAdapterSys is built over tagsSys, which this class leaves empty.
	 */
	private MyTagAdapter tagAdapterUser,tagAdapterSys;
	private List<String> tagsUser,tagsSys;
	@GetView(R.id.model_text)
	TextView model_text;

	@GetView(R.id.etSkill)
	EditText etSkill;

	@GetView(R.id.tv_add)
	TextView tv_add;
	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);

		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

		Inject.init(this).initView().initClick().initTagView(mModelBaseView);

		model_text.setText("保存");
		current_resume_name=TbUserInfo.getUserId()+".resume";
		tbResume= (TbResume) FileUtils.readObjFromFile(mContext,current_resume_name);
		if (tbResume==null){
			tbResume=new TbResume();
			FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
		}
		// The null check keeps any tags already in tagsUser if initActivity runs again on this
		// instance, while tagsSys is always recreated empty.
		if (tagsUser==null)
			tagsUser=new ArrayList<>();
		tagsSys=new ArrayList<>();

		tagAdapterUser=new MyTagAdapter(tagsUser,mContext);
		tagAdapterSys=new MyTagAdapter(tagsSys,mContext);

		skillUser.setAdapter(tagAdapterUser);
		skillSys.setAdapter(tagAdapterSys);

	}

	private String current_resume_name;
	private TbResume tbResume;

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

	@OnClick(R.id.tv_save)
	public void save_click() {
		// An empty list shows the hint and keeps the screen open; otherwise tagsUser is posted
		// under "skill" and the screen closes.
		if(!tagsUser.isEmpty()){
			EventBus.getInstance().post(tagsUser,"skill");
			finish();
		}else{
			Utils.showToast("请添加您的技能标签然后保存");
		}

	}
	@OnClick(R.id.tv_add)
	public void add_click() {
		// Adding proceeds only when BaseUtils.isNotEmpty returns true; the text is added untrimmed
		// and duplicates are accepted.
		if(BaseUtils.isNotEmpty(etSkill.getText().toString())){
			tagsUser.add(etSkill.getText().toString());
			tagAdapterUser.update(tagsUser);
			// Clearing the field readies it for the next skill; the added string stays in
			// tagsUser.
			etSkill.setText(null);
		}else{
			Utils.showToast("请输入您的技能，然后点击添加");
		}
	}

}
