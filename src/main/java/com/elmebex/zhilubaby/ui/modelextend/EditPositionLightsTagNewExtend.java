/*
 * Lets the user pick up to ten tags from a prepared list, add new ones, and return the picks
 * through the EventBus. initActivity builds skillTags in three parts: names from the
 * AdvantageEntity table, then the user's cached tags stored as a JSON array under "<userId>_Tags",
 * then a final "添加" entry that the adapter draws as an add button. Tags named in the "edges" extra
 * are preselected. New tags entered in the add dialog are inserted before that button and appended
 * to the cache by cacheLights, so they come back on the next visit. save_click maps the selected
 * positions back to strings and posts them under the "fromto" tag.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.MajorEntity;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.flowview.FlowLayout;
import com.pelroria.commonlibrary.view.flowview.TagAdapter;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EditPositionLightsTagNewExtend extends AbstractModelExtend implements OnTopBarListener {
	private MyTopBarView mTopBarView;
	@GetView(R.id.skillUser) 
	TagFlowLayout skillUser;
	@GetView(R.id.model_text) 
	TextView model_text;
	
	private List<String> tagsUser;
	private CheckTagAdapter checkTagAdapter;
	/**
	 * CheckTagAdapter keeps this same list object as its datas, so inserts made by the adapter
	 * show up here too. The last element is always the add entry.
	 */
	private List<String> skillTags = new ArrayList<String>();
	private String fromto; //来源，保存时也作为事件标识
	
	@Override
	public void initActivity(ModelActivity activity) {
		super.initActivity(activity);
		mTopBarView = activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		Inject.init(this).initView().initClick().initTagView(mModelBaseView);
		model_text.setText("保存");
		fromto = mIntent.getStringExtra("fromto");
		tagsUser = mIntent.getStringArrayListExtra("edges");
		final List<MajorEntity> majorTables = DataBaseUtil.queryList("SELECT * FROM AdvantageEntity", MajorEntity.class);
		if (BaseUtils.isListNotEmpty(majorTables)) {
			for (MajorEntity major : majorTables) {
				skillTags.add(major.getName());
			}
		}
		// 加载系统标签和用户添加的标签
		String tagStr = (String) SharePreUtil.getInstance().get(TbUserInfo.getUserId() + "_Tags", null);
		if (BaseUtils.isNotEmpty(tagStr)) {
			List<String> datas = JSON.parseArray(tagStr, String.class);
			if (BaseUtils.isListNotEmpty(datas)) {
				for(String tag : datas) {
					skillTags.add(tag);
				}
			}
		}
		// This entry must stay last: getView treats position size-1 as the add button, and the
		// dialog inserts new tags just before it.
		skillTags.add("添加");
		
		checkTagAdapter = new CheckTagAdapter(skillTags);
		skillUser.setAdapter(checkTagAdapter);
		if (BaseUtils.isListNotEmpty(tagsUser)) {
			// Selects every index whose text equals an incoming tag. For example, edges ["B"] with
			// skillTags ["A","B","添加"] selects index 1. Incoming tags that are not in the list are
			// not selected.
			for(int i = 0; i < skillTags.size(); i++) {
				String tag = skillTags.get(i);
				for(String selTag : tagsUser) {
					if (tag.equals(selTag)) {
						skillUser.select(i);
					}
				}
			}
		}
		skillUser.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Only warns when 10 tags are selected at the time the listener runs. It changes
				// no selection and returns false.
				if(skillUser.getSelectedList().size() == 10) {
					showToast("最多选择10个!");
				}
				return false;
			}
		});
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

	@OnClick(R.id.tv_save)
	public void save_click(){
		List<String> datas = new ArrayList<String>();
		// Selected positions index into skillTags, and datas follows the order in which the set
		// yields them.
		Set<Integer> selectedList = skillUser.getSelectedList();
		if (selectedList != null && !selectedList.isEmpty()) {
			for(Integer key : selectedList) {
				String val = skillTags.get(key);
				datas.add(val);
			}
		}
		if (!datas.isEmpty()) {
			EventBus.getInstance().post(datas, this.fromto);
			finish();
		} else {
			Utils.showToast("请添加您的技能标签然后保存");
		}
	}
	
	/**
	 * 
	 * @description 缓存用户的标签
	 * @param lights
	 */
	public void cacheLights(String lights) {
		// Reads, changes and writes back the cached JSON array. For example, stored ["A"] plus "B"
		// becomes ["A","B"]. This method itself does not check for duplicates.
		String tagStr = (String) SharePreUtil.getInstance().get(TbUserInfo.getUserId() + "_Tags", null);
		List<String> datas;
		if (BaseUtils.isNotEmpty(tagStr)) {
			datas = JSON.parseArray(tagStr, String.class);
		} else {
			datas = new ArrayList<String>();
		}
		datas.add(lights);
		SharePreUtil.getInstance().put(TbUserInfo.getUserId() + "_Tags", JSON.toJSONString(datas));
	}
	
	public class CheckTagAdapter extends TagAdapter<String> {

		private List<String> datas;
		
		public CheckTagAdapter(List<String> datas) {
			super(datas);
			this.datas = datas;
		}

		@Override
		public View getView(FlowLayout parent, final int position, final String t) {
			final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.item_adapter_check_skill, parent, false);
			textView.setText(t);
			// Only the last position gets the add styling and a click listener; every other tag is
			// a plain text item.
			if (position == skillTags.size() - 1) {
				textView.setBackgroundResource(R.drawable.skill_lable_add_bg);
				textView.setTextColor(Color.WHITE);
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogUtils.showInputDialog(mContext, "添加招聘亮点", "2-8个字符", "取消", new DialogClickEvent() {
							@Override
							public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
								builder.dismiss();
							}
						}, "确定", new DialogClickEvent() {
							
							@Override
							public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
								final EditText inputView = (EditText) builder.findViewById(R.id.id_clear_view);
								String tag = inputView.getText().toString();
								if (BaseUtils.isNotEmpty(tag)) {
									// The trimmed entry is compared with every existing entry,
									// including "添加". So typing "添加", or " A " when "A" already
									// exists, shows "标签已存在" and adds nothing.
									if (tag.length() >= 2) {
										for(int i = 0; i < datas.size(); i++) {
											if (datas.get(i).trim().equals(tag.trim())) {
												BaseUtils.showToast("标签已存在");
												return;
											}
										}
										// Inserting at size-1 keeps the add entry last. For
										// example, ["A","添加"] plus "B" becomes ["A","B","添加"]. The
										// untrimmed text is what gets stored.
										datas.add(datas.size() -1, inputView.getText().toString());
										builder.dismiss();
										// The view is refreshed first so the tag shows at once;
										// the tag is then cached so it reloads on the next visit.
										notifyDataChanged();
										cacheLights(inputView.getText().toString());
									} else {
										BaseUtils.showToast("请输入2-8个字符");
									}
								} else {
									showToast("请输招聘亮点");
								}
							}
						});
					}
				});
			}
			return textView;
		}
	}
}
