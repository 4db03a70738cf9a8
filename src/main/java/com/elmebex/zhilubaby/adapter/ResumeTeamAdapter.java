/*
 * Binds team groups (TbTeamGroup) and their hired resumes (TbTeamResume) into a two-level
 * pull-to-refresh expandable list, and sends edits to them over HTTP. Group rows expand or
 * collapse on tap and open a rename dialog on long press. Child rows show the candidate and open
 * the resume; they also offer a menu to edit job info, move the resume to a department group or
 * send it to a contact, and they can be deleted. In edit mode each child shows a checkbox, and
 * selectedTbTeamResumes is kept in step with each entity's checked flag and reported to a
 * DataChangesListener. Update requests go through the HttpUtils instance registered in the
 * constructor, and their results return to onSuccess/onError keyed by request URL.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.entity.TbTeamGroup;
import com.elmebex.zhilubaby.entity.TbTeamResume;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValExpandableAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshExpandListView;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResumeTeamAdapter extends AutoIntoValExpandableAdapter implements OnHttpListener {

	/**
	 * Views of the most recently opened edit dialog: set right after the dialog is built, read by
	 * its confirm button, and written by onEvent when a date arrives.
	 */
	private TextView entryTime_dialog;
	private EditText probationTime_dialog, rename_dialog, resumeNum_dialog;
	private PullToRefreshExpandListView mListView;
	private EventBus _EventBus;
	private LinearLayout entryTime_layout;
	/**
	 * Replaced by a fresh list in setEditStatus, selectAll and unSelectAll, and handed to the
	 * listener by reference, so the listener sees later changes to the same list.
	 */
	private List<TbTeamResume> selectedTbTeamResumes;
	/** 当前是否以编辑模式 **/
	private boolean isEdit = false;
	public boolean isShow = false;

	private DataChangesListener dataChangesListener;
	/**
	 * One loading dialog reused across requests; showLoadDialog receives the previous one and its
	 * result is stored back here.
	 */
	private LoadDialog _Dialog = null;
	private HttpUtils mHttpUtils;
	/**
	 * Last group name entered in the rename dialog.
	 */
	private String content;

	public ResumeTeamAdapter(Context context, List datas, String childName, int groupLayoutId, int childLayoutId) {
		super(context, datas, childName, groupLayoutId, childLayoutId);
		// The instance returned here is the one update requests are posted through, so their
		// results arrive in this adapter's onSuccess/onError.
		mHttpUtils = HttpUtils.getInstance().setOnHttpListener(this);
		// Registers for EventBus delivery to onEvent; must be paired with onDestroy to unregister.
		_EventBus = EventBus.getInstance().register(this);
	}

	@Override
	public void converGroupView(BaseViewHolder holder, final int groupPosition, int groupType, final boolean isExpanded, Object group) {
		super.converGroupView(holder, groupPosition, groupType, isExpanded, group);
		final TbTeamGroup _TeamGroup = (TbTeamGroup) group;
		// Arrow points down when expanded and left when collapsed.
		if (isExpanded) {
			holder.setImageResource(R.id.id_group_arrow, R.drawable.icon_group_below);
		} else {
			holder.setImageResource(R.id.id_group_arrow, R.drawable.icon_group_left);
		}
		// The group is passed so OnLongClick takes its group branch and renames this group.
		holder.getView(R.id.id_team_group_layout).setOnLongClickListener(new OnLongClick(group));
		// 点击展开或收起
		holder.setClick(R.id.id_team_group_layout, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isExpanded is the state captured when this row was bound, so a tap flips from
				// that state; mListView must already be set through setListView.
				if (isExpanded) {
					mListView.collapseGroup(groupPosition);
				} else {
					mListView.expandGroup(groupPosition);
				}
			}
		});

	}

	@Override
	public void converChildView(BaseViewHolder holder, final int groupPosition, final int childPosition, int childType, boolean isLastChild, Object data) {
		super.converChildView(holder, groupPosition, childPosition, childType, isLastChild, data);
		// Every child must carry a job delivery and a resume user info, since both are
		// dereferenced without checks below.
		final TbTeamResume _TeamResume = (TbTeamResume) data;
		final TbJobDeliver _JobDeliver = _TeamResume.getJobDeliver();
		final TbUserInfo _UserInfo = _JobDeliver.getResumeUserInfo();
		final LabelUser _LabelUser = (LabelUser) holder.getView(R.id.id_label_user);
		final RelativeLayout checkbox_layout = (RelativeLayout) holder.getView(R.id.checkbox_layout);
		final CheckBox checkbox = (CheckBox) holder.getView(R.id.checkbox);
		TextView entryTime = (TextView) holder.getView(R.id.entryTime);
		ImageView iv_head_pic = (ImageView) holder.getView(R.id.iv_head_pic);
		TextView rename = (TextView) holder.getView(R.id.rename);
		TextView tv_setting = (TextView) holder.getView(R.id.tv_settings);
		TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);
		// 编辑模式下显示选择框
		if (isEdit) {
			checkbox_layout.setVisibility(View.VISIBLE);
		} else {
			checkbox_layout.setVisibility(View.GONE);
		}

		// 录用信息的显示判断
		if (_TeamResume.getProbationTime() != null) {
			holder.setVisibility(R.id.id_probation, View.VISIBLE);
		} else
			holder.setVisibility(R.id.id_probation, View.INVISIBLE);
		// Shows "无" when the resume number is null or empty.
		holder.setText(R.id.resumeNum, BaseUtils.isNotEmpty(_TeamResume.getResumeNum()) ? _TeamResume.getResumeNum() : "无");
		holder.setClick(R.id.checkbox_layout, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox is toggled by hand from the surrounding layout, and the new state
				// is mirrored into the entity so it survives view recycling.
				checkbox.setChecked(!checkbox.isChecked());
				_TeamResume.setChecked(checkbox.isChecked());
				if (!checkbox.isChecked()) {
					// On uncheck, entries are matched by id value rather than reference; the first
					// match is removed, and nothing happens when none matches (index stays -1).
					int index = -1;
					for (int i = 0; i < selectedTbTeamResumes.size(); i++) {
						TbTeamResume _tbTeamResume = selectedTbTeamResumes.get(i);
						if (_tbTeamResume.getId().intValue() == _TeamResume.getId().intValue()) {
							index = i;
							break;
						}
					}
					if (index != -1) {
						selectedTbTeamResumes.remove(index);
					}
				} else {
					// On check, the resume is appended, so the selection is in tap order.
					selectedTbTeamResumes.add(_TeamResume);
				}
				if (dataChangesListener != null) {
					dataChangesListener.dataChanges(selectedTbTeamResumes);
				}
			}
		});
		// Restores the checkbox from the entity because the row view may have been recycled from
		// another child.
		if (_TeamResume.isChecked()) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}
		// 设置简历的显示
		holder.setClick(R.id.childItem, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the resume by the delivery's resume id, not the team-resume id.
				ResumeShowActivity.start(mContext, _TeamResume.getJobDeliver().getResumeId());
			}
		});
		// LabelUser receives name, VIP flag and sex as one JSON object.
		JSONObject userVal = new JSONObject();
		userVal.put("userName", _UserInfo.getUserName());
		userVal.put("isVip", _UserInfo.getIsVip());
		userVal.put("sex", _UserInfo.getSex());
		_LabelUser.setValue(userVal);
		// The head-pic string may hold several URLs joined by ";", and only the first is loaded,
		// e.g. "a.jpg;b.jpg" loads "a.jpg". The job name is set only in this branch.
		if (_TeamResume.getJobDeliver() != null && _TeamResume.getJobDeliver().getResumeUserInfo() != null && _TeamResume.getJobDeliver().getResumeUserInfo().getHeadPic() != null) {
			String picUrl = _TeamResume.getJobDeliver().getResumeUserInfo().getHeadPic();
			if (picUrl != null) {
				ImgLoadUtils.setImage(iv_head_pic, picUrl.split(";")[0], R.drawable.default_useravatar, R.drawable.default_useravatar);
			}
			rename.setText(_TeamResume.getJobDeliver().getJobsName());
		}
		// Entry time is shown as year and month and must be non-null here.
		entryTime.setText(Utils.format2yyyyMM(_TeamResume.getEntryTime().getTime()));

		// 设置菜单
		tv_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Menu order defines the positions handled below: 0 edit info, 1 department group,
				// 2 send to contact.
				List<String> list = new ArrayList<String>();
				list.add("修改职位信息");
				list.add("部门分组");
				list.add("发送给联系人");
				ListViewUtils _ListViewUtils = ListViewUtils.newInstance(list, "修改", mContext);
				_ListViewUtils.setOnListViewClick(new ListViewEvent() {

					@Override
					public void onItemLongClickEvent(int position, String item) {

					}

					@Override
					public void onItemClickEvent(int position, String item, ListView lv) {
						// Passes this team-resume id and the current user id to the list screen,
						// then finishes the host; mContext must be an Activity for the cast.
						if (position == 1) {
							ArrayList<Integer> ids = new ArrayList<Integer>();
							ids.add(_TeamResume.getId());
							ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", Integer.valueOf(R.raw.team_list_listmodel)).putIntent("ids", ids).putIntent("userId", String.valueOf(TbUserInfo.getUserId())).start();
							Activity _Activity = (Activity) mContext;
							_Activity.finish();
						} else if (position == 0) {
							// The dialog fields are assigned only after this builder returns, and
							// the confirm callback runs later, so it reads the fields of the
							// dialog just opened.
							MyDialog.Builder builder = DialogUtils.showLayoutDialog(mContext, "修改职务信息", R.layout.alter_teamresume_info, "确定", new DialogClickEvent() {

								@Override
								public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
									List list = new ArrayList<>();
									list.add(_TeamResume.getId());
									JSONObject param = new JSONObject();
									param.put("idArray", list);
									// Each field falls back to the entity's current value when
									// left blank, because current values are shown as hints, not
									// text.
									if (BaseUtils.isNotEmpty(resumeNum_dialog.getText().toString())) {
										param.put("resumeNum", resumeNum_dialog.getText().toString());
									} else {
										param.put("resumeNum", _TeamResume.getResumeNum());
									}
									if (BaseUtils.isNotEmpty(rename_dialog.getText().toString())) {
										param.put("rename", rename_dialog.getText().toString());
									} else {
										if (_TeamResume.getJobDeliver() != null) {
											param.put("rename", _TeamResume.getJobDeliver().getJobsName());
										}
									}
									// Entry time always comes from the text field, which is
									// prefilled with the current date below.
									Date date = Utils.ConverToDate(entryTime_dialog.getText().toString());
									param.put("entryTime", date);
									// probationTime is sent as a String when typed and as the
									// entity's Integer otherwise.
									if (BaseUtils.isNotEmpty(probationTime_dialog.getText().toString())) {
										param.put("probationTime", probationTime_dialog.getText().toString());
									} else {
										param.put("probationTime", _TeamResume.getProbationTime());
									}

									_Dialog = DialogUtils.showLoadDialog(_Dialog, "正在修改职位信息...", mContext);
									// The local entity is updated right after posting, without
									// waiting for the response; onSuccess then refreshes the list.
									mHttpUtils.setUrl("http://203.0.113.10/com.elmebex.uba.webapp/teamResume/updateTeamResu").postJSON(param.toJSONString());
									_TeamResume.setResumeNum(param.getString("resumeNum"));
									_TeamResume.getJobDeliver().setJobsName(param.getString("rename"));
									_TeamResume.setEntryTime(date);
									// Handles both types put above, e.g. a typed "3" is parsed to
									// 3, and a null fallback leaves the entity unchanged.
									if (param.get("probationTime") != null) {
										if (param.get("probationTime") instanceof Integer) {
											_TeamResume.setProbationTime((Integer) param.get("probationTime"));
										} else {
											_TeamResume.setProbationTime(Integer.parseInt(param.getString("probationTime")));
										}
									}
									dialog.dismiss();
								}
							});
							resumeNum_dialog = (EditText) builder.findViewById(R.id.resumeNum);
							rename_dialog = (EditText) builder.findViewById(R.id.rename);
							entryTime_dialog = (TextView) builder.findViewById(R.id.entryTime);
							probationTime_dialog = (EditText) builder.findViewById(R.id.probationTime_dialog);
							entryTime_layout = (LinearLayout) builder.findViewById(R.id.entryTime_layout);
							// Opens a date picker seeded with the field's current yyyy-MM-dd text;
							// the chosen date comes back through onEvent.
							entryTime_layout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									String value = entryTime_dialog.getText().toString();
									BaseDataUtils.selectDate(mContext, value, "yyyy-MM-dd", "入职时间");
								}
							});
							// Current values go into hints so empty input keeps them on confirm.
							if (_TeamResume.getResumeNum() != null) {
								resumeNum_dialog.setHint(_TeamResume.getResumeNum());
							}
							if (_TeamResume.getJobDeliver().getJobsName() != null) {
								rename_dialog.setHint(_TeamResume.getJobDeliver().getJobsName());
							}
							if (_TeamResume.getEntryTime() != null) {
								entryTime_dialog.setText(Utils.format2yyyyMMdd(_TeamResume.getEntryTime().getTime()));
							}
							if (_TeamResume.getProbationTime() != null) {
								probationTime_dialog.setHint(_TeamResume.getProbationTime().toString());
							}
						} else {
							// Sends the delivery's resume id to friend selection in SENDRESUME
							// mode.
							if (position == 2) {
								ArrayList<Integer> ids = new ArrayList<Integer>();
								ids.add(_TeamResume.getJobDeliver().getResumeId());
								SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, ids);
							}
						}

					}
				}).show();
			}
		});

		// 点击删除方法
		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.showMsgDialog(mContext, "提示", "您确认要删除该简历?", "确定", new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
						dialog.dismiss();
						_Dialog = DialogUtils.showLoadDialog(_Dialog, "正在删除...", mContext);
						JSONObject param = new JSONObject();
						ArrayList<Integer> ids = new ArrayList<Integer>();
						ids.add(_TeamResume.getId());
						param.put("idArray", ids);
						param.put("userInfoId", TbUserInfo.getUserId());
						// The delete result is handled by this inline listener rather than the
						// adapter's onSuccess/onError.
						HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/teamResume/deleteTeamResu").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {

							@Override
							public void onSuccess(String funName, String msg, Object data) {
								BaseUtils.showToast("删除成功!");
								// Removes the child by the position captured when the row was
								// bound, after checking that the group and its list are non-empty.
								TbTeamGroup group = (TbTeamGroup) mDatas.get(groupPosition);
								if (group != null && BaseUtils.isListNotEmpty(group.getTeamResumes())) {
									group.getTeamResumes().remove(childPosition);
								}
								notifyDataSetChanged();
								DialogUtils.dismissDialog(_Dialog);
							}

							@Override
							public void onError(String funName, int code, String msg) {
								BaseUtils.showToast("删除失败!");
								DialogUtils.dismissDialog(_Dialog);
							}
						});

					}
				});

			}
		});
	}

	/**
	 * Holds either a group or a resume depending on the object passed; only the group case is
	 * acted on.
	 */
	class OnLongClick implements View.OnLongClickListener {
		private TbTeamGroup _TeamGroup;
		private TbTeamResume _TeamResume;

		public OnLongClick(Object data) {
			if (data instanceof TbTeamGroup) {
				this._TeamGroup = (TbTeamGroup) data;
			} else if (data instanceof TbTeamResume) {
				this._TeamResume = (TbTeamResume) data;
			}
		}

		@Override
		public boolean onLongClick(View v) {
			EditText _View;
			// Only the group layout id opens a dialog; any other view still consumes the long
			// press.
			switch (v.getId()) {
			case R.id.id_team_group_layout:
				// showInputDialog returns the builder, and the trailing findViewById fetches its
				// input field so it can be configured below.
				_View = (EditText) DialogUtils.showInputDialog(mContext, "修改部门名称", "请输入部门名称", "取消", new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
						dialog.dismiss();
					}
				}, "确定", new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
						EditText _View = (EditText) builder.findViewById(R.id.id_clear_view);
						content = _View.getText().toString();
						// An empty name shows the field's hint as a toast and leaves the dialog
						// open.
						if (!Utils.isNotEmpty(content)) {
							Utils.showToast(_View.getHint().toString());
						} else {
							JSONObject param = new JSONObject();
							param.put("id", _TeamGroup.getId());
							param.put("groupName", content);
							// The group name is changed locally right after posting; onSuccess
							// refreshes the list for this URL.
							mHttpUtils.setUrl("http://203.0.113.10/com.elmebex.uba.webapp/team/updateTeam").postJSON(param.toJSONString());
							_TeamGroup.setGroupName(content);
							dialog.dismiss();
						}
					}
				}).findViewById(R.id.id_clear_view);

				// Caps input at 20 characters and prefills the current group name.
				_View.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
				_View.setText(_TeamGroup.getGroupName());
				break;
			}
			// Returning true consumes the long press, so the group's click handler does not also
			// run on release and toggle the group.
			return true;
		}
	}

	/**
	 * Required before any group row is tapped, since expand and collapse go through this view.
	 */
	public void setListView(PullToRefreshExpandListView mListView) {
		this.mListView = mListView;
	}

	@Override
	public void onSuccess(String funName, String msg, Object data) {
		if ("http://203.0.113.10/com.elmebex.uba.webapp/teamResume/updateTeamResu".equals(funName)) {
			Toast.makeText(mContext, "修改简历信息成功！", Toast.LENGTH_SHORT).show();
			DialogUtils.dismissDialog(_Dialog);
			notifyDataSetChanged();
		} else if ("http://203.0.113.10/com.elmebex.uba.webapp/team/updateTeam".equals(funName)) {
			notifyDataSetChanged();
		} else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/removeDeli".equals(funName)) {
			Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
			notifyDataSetChanged();
		}
	}

	@Override
	public void onError(String funName, int code, String msg) {
		// Only the resume-update failure closes the loading dialog; the other branches show just a
		// toast.
		if ("http://203.0.113.10/com.elmebex.uba.webapp/teamResume/updateTeamResu".equals(funName)) {
			Toast.makeText(mContext, "修改简历信息失败！", Toast.LENGTH_SHORT).show();
			DialogUtils.dismissDialog(_Dialog);
		} else if ("http://203.0.113.10/com.elmebex.uba.webapp/team/updateTeam".equals(funName)) {
			Toast.makeText(mContext, "修改分组名称失败！", Toast.LENGTH_SHORT).show();
		} else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/removeDeli".equals(funName)) {
			Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Expects a Long of epoch milliseconds under key "date"; the null check covers dates arriving
	 * before any edit dialog was opened.
	 */
	public void onEvent(Object object, String key) {
		if ("date".equals(key)) {
			long date = (Long) object;
			if (entryTime_dialog != null) {
				this.entryTime_dialog.setText(Utils.format2yyyyMMdd(date));
			}
		}
	}

	public void setDataChangesListener(DataChangesListener dataChangesListener) {
		this.dataChangesListener = dataChangesListener;
	}

	/**
	 * Creates the list lazily so callers never get null.
	 */
	public List<TbTeamResume> getSelectedTbTeamResumes() {
		if (selectedTbTeamResumes == null) {
			selectedTbTeamResumes = new ArrayList<TbTeamResume>();
		}
		return selectedTbTeamResumes;
	}

	/**
	 * 设置当前适配器是否以修改模式
	 */
	public void setEditStatus(boolean isEdit) {
		// Selection is reset and reported before flags change; leaving edit mode clears every
		// checked flag, and entering it keeps them.
		selectedTbTeamResumes = new ArrayList<TbTeamResume>();
		if (dataChangesListener != null) {
			dataChangesListener.dataChanges(selectedTbTeamResumes);
		}
		if (!isEdit) {
			for (Object _object : mDatas) {
				TbTeamGroup teamGroup = (TbTeamGroup) _object;
				for (TbTeamResume resume : teamGroup.getTeamResumes()) {
					resume.setChecked(false);
				}
			}
		}
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the selection from scratch in group then child order, so no resume appears twice.
	 */
	public void selectAll() {
		selectedTbTeamResumes = new ArrayList<TbTeamResume>();
		for (Object _group : mDatas) {
			TbTeamGroup teamGroup = (TbTeamGroup) _group;
			for (TbTeamResume _tbTeamResume : teamGroup.getTeamResumes()) {
				_tbTeamResume.setChecked(true);
				selectedTbTeamResumes.add(_tbTeamResume);
			}
		}
		notifyDataSetChanged();
		if (dataChangesListener != null) {
			dataChangesListener.dataChanges(selectedTbTeamResumes);
		}
	}

	/**
	 * Clears every checked flag and reports an empty selection.
	 */
	public void unSelectAll() {
		selectedTbTeamResumes = new ArrayList<TbTeamResume>();
		for (Object _object : mDatas) {
			TbTeamGroup teamGroup = (TbTeamGroup) _object;
			for (TbTeamResume resume : teamGroup.getTeamResumes()) {
				resume.setChecked(false);
			}
		}
		notifyDataSetChanged();
		if (dataChangesListener != null) {
			dataChangesListener.dataChanges(selectedTbTeamResumes);
		}
	}

	/**
	 * Long-typed variant for key "date", formatting with DateUtil as yyyy-MM-dd.
	 */
	public void onEvent(long date, String key) {
		if ("date".equals(key)) {
			String d = DateUtil.longToString(date, "yyyy-MM-dd");
			this.entryTime_dialog.setText(d);
		}
	}

	/**
	 * Call when the host is destroyed to undo the constructor's EventBus registration.
	 */
	public void onDestroy() {
		_EventBus.unregister(this);
	}

	/**
	 * Receives the current selection list each time it changes.
	 */
	public interface DataChangesListener {
		public void dataChanges(List<TbTeamResume> selectedResumes);
	}
}
