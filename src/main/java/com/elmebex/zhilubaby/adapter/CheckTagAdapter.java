/*
 * Shows skill tags in a flow layout with an extra trailing "添加" entry that opens an input dialog
 * for a new tag. The constructor reads the current user's saved resume and splits its keywords
 * into skillTags. getView records the positions of matching tags into positions, which
 * checkedPosition exposes. Adding a tag inserts it before the trailing entry, clears positions,
 * refreshes the layout and posts an event. getDatas returns the tags without that entry.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.util.FileUtils;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.flowview.FlowLayout;
import com.pelroria.commonlibrary.view.flowview.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能标签选择，最后一项为“添加”按钮
 */
public class CheckTagAdapter extends TagAdapter<String> {

	private Context mContext;
	private List<String> datas;
	/**
	 * Indices of tags pre-checked from the resume, filled as getView renders items and cleared on
	 * every data change.
	 */
	private List<Integer> positions = new ArrayList<>();
	/**
	 * Reused list returned by getDatas; each call replaces its contents.
	 */
	private List<String> saveTags = new ArrayList<>();
	private TbResume tbResume;
	private String[] skillTags;
	private String current_resume_name;

	public CheckTagAdapter(List<String> data, Context context) {
		super(data);
		positions.clear();
		mContext = context;
		// The resume is stored per user, e.g. user 42 reads "42.resume".
		current_resume_name = TbUserInfo.getUserInfo().getId()+".resume";
		tbResume = (TbResume) FileUtils.readObjFromFile(mContext,current_resume_name);
		if (tbResume.getResumeKeyword() != null) {
			// Keywords are one semicolon-separated string, e.g. "Java;SQL" gives ["Java","SQL"];
			// skillTags stays null when there are none, which getView checks.
			skillTags = tbResume.getResumeKeyword().split(";");
		}
		if (data == null) {
			data = new ArrayList<String>();
		}
		// The add entry is appended to the given list itself, so the last index always holds the
		// button.
		data.add("添加");
		this.datas = data;
	}

	public void update(List<String> tags) {

		if (tags == null) {
			tags = new ArrayList<String>();
		}
		// Same trailing button as in the constructor; positions is cleared because old indices may
		// no longer match.
		tags.add("添加");
		this.datas = tags;
		positions.clear();
		notifyDataChanged();
	}

	public List<Integer> checkedPosition() {

		return positions;
	}

	public List<String> getDatas() {
		saveTags.clear();
		saveTags.addAll(datas);
		// Removes by index, dropping the trailing add entry from the copy.
		saveTags.remove(datas.size() - 1);
		return saveTags;
	}

	@Override
	public View getView(FlowLayout parent, int position, String t) {
		final TextView checkSkill = (TextView) LayoutInflater.from(mContext)
				.inflate(R.layout.item_adapter_check_skill, parent, false);
		checkSkill.setText(t);

		// The trailing button is never matched; break stops at the first match and contains keeps
		// positions free of duplicates when a view is re-rendered.
		if (position != datas.size() - 1) {
			if (null != skillTags) {
				for (String string : skillTags) {
					if (t.equals(string)) {
						if (!positions.contains(position)) {
							positions.add(position);
						}
						break;
					}
				}
			}
		}

		if (position == datas.size() - 1) {
			checkSkill.setBackgroundResource(R.drawable.skill_lable_add_bg);
			checkSkill.setTextColor(Color.WHITE);
			checkSkill.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.showInputDialog(mContext, "添加技能标签", "2-8个字符", "取消",
							new DialogClickEvent() {
								@Override
								public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
									builder.dismiss();
								}
							}, "确定", new DialogClickEvent() {
								@Override
								public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {

									EditText inputView = (EditText) builder
											.findViewById(R.id.id_clear_view);
									String _tag = inputView.getText().toString();

									if (BaseUtils.isNotEmpty(_tag)) {
										// Only the lower bound of 2 characters is checked here.
										if (_tag.length() < 2) {
											BaseUtils.showToast("请输入2-8个字符");
											return;
										}

										// Compares trimmed text against every entry, including the
										// add entry itself.
										for (int i = 0; i < datas.size(); i++) {
											if (datas.get(i).trim().equals(_tag.trim())) {
												BaseUtils.showToast("标签已存在");
												return;
											}
										}
										// Inserting at size-1 keeps the add button last; the
										// untrimmed input is what gets stored.
										datas.add(datas.size() - 1,
												inputView.getText().toString());
										builder.dismiss();
										positions.clear();
										notifyDataChanged();
										// Posts a plain string event so listeners can react to the
										// changed tag list.
										EventBus.getInstance()
												.post("resume_skill_tag_select");
									} else {
										BaseUtils.showToast("请输入技能标签");
									}
								}
							});
				}
			});
		}

		return checkSkill;
	}
}
