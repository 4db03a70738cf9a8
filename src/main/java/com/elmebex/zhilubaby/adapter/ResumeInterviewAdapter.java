/*
 * Binds each ResumeInterviewEntity in a list to a resume row with avatar, contact, rating and job
 * details, and wires the row's buttons to actions. The buttons dial the phone, post join or remove
 * requests through HttpUtil, open contact selection for forwarding, and download the resume file.
 * The join and remove callbacks refresh the screen only by posting
 * ResumeInterviewActivity.UpdateResume on EventBus, so the adapter never edits its own list after
 * a request. Each entity's selected flag lives on the entity itself, so checkbox state survives
 * row recycling. ViewHolder caches a row's child views in the row's tag so recycled rows skip
 * findViewById.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ResumeInterviewEntity;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.ChooseContactActivity1;
import com.elmebex.zhilubaby.ui.activity.ResumeInterviewActivity;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.MyDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResumeInterviewAdapter extends BaseAdapter implements View.OnClickListener {

	private static final String TAG = "RecordBursaryAdapter";
	private Context mContext;
	/**
	 * The list is held by reference. Checkbox changes write straight into its entities, so the
	 * caller's list sees selection changes at once.
	 */
	private ArrayList<ResumeInterviewEntity> mFocusPersonalEntityList;

	/**
	 * Multi-select switch read on every getView. Rows already on screen only show or hide their
	 * checkbox once getView runs for them again.
	 */
	public boolean duoxuan = false;

	public ResumeInterviewAdapter(Context context, ArrayList<ResumeInterviewEntity> mRecordBursaryList) {
		mContext = context;
		mFocusPersonalEntityList = mRecordBursaryList;
	}

	/**
	 * Only swaps the reference. Rows are not redrawn until the caller triggers a rebind, for
	 * example with notifyDataSetChanged.
	 */
	public void setmRecordBursaryList(ArrayList<ResumeInterviewEntity> mRecordBursaryList) {
		mFocusPersonalEntityList = mRecordBursaryList;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, so getItem's null branch is not reached through normal
		// list binding.
		return mFocusPersonalEntityList != null ? mFocusPersonalEntityList.size() : 0;
	}

	@Override
	public ResumeInterviewEntity getItem(int position) {
		return mFocusPersonalEntityList != null ? mFocusPersonalEntityList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids move whenever the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ResumeInterviewEntity entity = getItem(position);
		// A recycled row is reused. Every field below is therefore set on each call, including the
		// null branches, so no value from an earlier entity is left behind.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_adapter_resume_interview, null);
		}
		// The first call for a row creates the holder and stores it in the row's tag. Later calls
		// reuse it.
		ViewHolder holder = ViewHolder.getHolder(convertView);

		ImageLoader.getInstance();

		// 头像
		String headSrc = entity.getHeadPic();
		if (!StringUtils.isEmpty(headSrc)) {
			// headPic may hold several paths separated by ";" and only the first is shown. For
			// example, "a.jpg;b.jpg" loads "a.jpg".
			ImgLoadUtils.setImage(holder.iv_head_pic, headSrc.split(";")[0], R.drawable.default_useravatar, R.drawable.default_useravatar);
		} else {
			holder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}

		// 电话
		final Long phoneNo = entity.getPhoneNo();
		holder.tv_phone_no.setText(phoneNo != null ? "" + phoneNo : "");

		holder.tv_phone_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A null phone dials a bare "tel:". NEW_TASK lets startActivity work when mContext
				// is not an Activity context.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNo != null ? phoneNo : "")));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}
		});

		// 性别
		Integer gender = entity.getSex();
		if (gender != null) {
			// The value 0 selects the male icon, and every other non-null value selects the female
			// icon.
			holder.iv_sex.setImageResource(gender == 0 ? R.drawable.ic_male : R.drawable.ic_female);
		} else {
			// The icon is cleared so a recycled row does not keep the previous entity's sex icon.
			holder.iv_sex.setImageDrawable(null);
		}

		// 昵称 name
		String userName = entity.getUserName();
		holder.tv_username.setText(userName == null ? "姓名未知" : userName);

		// 是否VIP
		Integer isVip = entity.getIsVip();
		if (isVip != null) {
			// Only the exact value 1 shows the VIP badge. INVISIBLE keeps the badge's space in the
			// layout either way.
			holder.iv_is_vip.setVisibility(isVip == 1 ? View.VISIBLE : View.INVISIBLE);
		} else {
			holder.iv_is_vip.setVisibility(View.INVISIBLE);
		}

		// 分组 groupsNo
		ParseGroupId.setGroupView(holder.tv_groups_name, entity.getGroupsNo());

		// star_level
		Integer starLevel = entity.getStarLevel();
		// A null star level shows as zero stars.
		holder.ratingbar.setRating(starLevel != null ? starLevel : 0);

		// 岗位 jobTitle
		String jobTitle = entity.getJobTitle();
		holder.tv_job_title.setText(jobTitle == null ? "投递职位未知" : jobTitle);

		// 地点 workingPosition
		String workingPosition = entity.getWorkingPosition();
		holder.tv_working_position.setText(workingPosition == null ? "地点未知" : workingPosition);

		// 工作年限 workYearsName
		String workYearsName = entity.getWorkYearsName();
		holder.tv_work_years_name.setText(workYearsName == null ? "工作年限未知" : workYearsName);

		// 学历 schooling
		String schooling = entity.getSchooling();
		holder.tv_schooling.setText(schooling == null ? "学历未知" : schooling);
		if (duoxuan) {
			holder.checkbox.setVisibility(View.VISIBLE);
		} else {
			holder.checkbox.setVisibility(View.GONE);
		}
		// The old listener is detached first. Otherwise setChecked on a recycled row would fire
		// the previous entity's listener and overwrite that entity's selection.
		holder.checkbox.setOnCheckedChangeListener(null);
		holder.checkbox.setChecked(entity.isSelected());
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The selection is stored on the entity, so it survives scrolling and can be read
				// later from the shared list.
				entity.setSelected(isChecked);
			}
		});

		holder.tv_jiaru.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HttpUtil httpUtil = HttpUtil.getInstance(mContext);
				Map<String, String> paramters = new HashMap<String, String>();
				// The request sends one element of an indexed delivers array, holding this
				// entity's id. A null id is sent as the text "null".
				paramters.put("delivers[0].id", entity.getId() + "");
				httpUtil.sendRequest(RequestMethod.POST, "http://app.example-host.example/com.elmebex.uba.webapp/deliver/addTeamFiles", paramters, new ObjectCallback<String>(new TypeToken<String>() {
				}.getType()) {

					@Override
					public void onSuccess(String data) {
						// The list is not changed here. The activity listening for UpdateResume is
						// expected to reload the data.
						EventBus.getDefault().post(new ResumeInterviewActivity.UpdateResume());
					}

					@Override
					public void onFailure(String errorDesc) {
						ToastUtil.showToast(mContext, "操作失败：" + errorDesc);
					}
				});
			}
		});

		holder.downBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The resume code becomes the URL's last path segment, which downLoadApk reuses in
				// the saved file name.
				Uri content_url = Uri.parse("http://app.example-host.example/com.elmebex.uba.webapp/shadow/icm/download/" + entity.getResumesCode());
				// A null user name reaches downLoadApk as null and becomes "null" in the file
				// name.
				downLoadApk(mContext, content_url + "", entity.getUserName());
			}
		});

		holder.tv_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HttpUtil httpUtil = HttpUtil.getInstance(mContext);
				Map<String, String> paramters = new HashMap<String, String>();
				// Same request shape as the join button, posted to a different endpoint.
				paramters.put("delivers[0].id", entity.getId() + "");
				httpUtil.sendRequest(RequestMethod.POST, "http://app.example-host.example/com.elmebex.uba.webapp/deliver/delInterviewResume", paramters, new ObjectCallback<String>(new TypeToken<String>() {
				}.getType()) {

					@Override
					public void onSuccess(String data) {
						EventBus.getDefault().post(new ResumeInterviewActivity.UpdateResume());
					}

					@Override
					public void onFailure(String errorDesc) {
						ToastUtil.showToast(mContext, "操作失败：" + errorDesc);
					}
				});
			}
		});

		holder.tv_zhuanfa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forwarding needs the resume code. Without it, the user only sees an error toast.
				if (entity.getResumesCode() != null)
					ChooseContactActivity1.actionStart(mContext, entity.getResumesCode());
				else
					ToastUtil.showToast(mContext, "参数错误！");
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, found once when the row is first bound.
	 */
	static class ViewHolder {
		private ImageView iv_head_pic;
		private TextView tv_phone_no;
		private TextView tv_username;
		private TextView tv_groups_name;
		private TextView tv_job_title;
		private ImageView iv_sex;
		private ImageView iv_is_vip;
		RatingBar ratingbar;
		private TextView tv_work_years_name;
		private TextView tv_working_position;
		private TextView tv_schooling;
		private View tv_jiaru;
		private View tv_remove;
		private CheckBox checkbox;
		private View tv_dayin;
		private View tv_zhuanfa;
		private View downBtn;

		public ViewHolder(View v) {

			tv_phone_no = (TextView) v.findViewById(R.id.tv_phone_no);
			tv_username = (TextView) v.findViewById(R.id.tv_username);
			tv_groups_name = (TextView) v.findViewById(R.id.tv_groups_name);
			tv_job_title = (TextView) v.findViewById(R.id.tv_job_title);
			tv_working_position = (TextView) v.findViewById(R.id.tv_working_position);
			tv_work_years_name = (TextView) v.findViewById(R.id.tv_work_years_name);
			tv_schooling = (TextView) v.findViewById(R.id.tv_schooling);
			iv_head_pic = (ImageView) v.findViewById(R.id.iv_head_pic);
			iv_sex = (ImageView) v.findViewById(R.id.iv_sex);
			iv_is_vip = (ImageView) v.findViewById(R.id.iv_is_vip);
			ratingbar = (RatingBar) v.findViewById(R.id.ratingbar);
			tv_jiaru = v.findViewById(R.id.tv_jiaru);
			tv_remove = v.findViewById(R.id.tv_remove);
			downBtn = v.findViewById(R.id.tv_down);
			checkbox = (CheckBox) v.findViewById(R.id.checkbox);
			tv_dayin = v.findViewById(R.id.tv_dayin);
			tv_zhuanfa = v.findViewById(R.id.tv_zhuanfa);
		}

		public static ViewHolder getHolder(View v) {
			// A null tag means this row view has not been bound before.
			ViewHolder viewHolder = (ViewHolder) v.getTag();

			if (viewHolder == null) {
				viewHolder = new ViewHolder(v);
				v.setTag(viewHolder);
			}
			return viewHolder;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@SuppressLint("NewApi")
	public void downLoadApk(Context context, String url, String name) {
		Uri uri = Uri.parse(url);
		// getName() keeps only the last path segment, so a name like "a/b" saves as "b_<code>.doc"
		// directly inside myDownLoad. The resume code at the end of the URL keeps apart the
		// resumes of applicants of one name. A null name becomes "null_<code>.doc".
		String fileName = new File(String.valueOf(name)).getName() + "_" + uri.getLastPathSegment() + ".doc";
		// This path must match the destination set on the request below, or the existence check
		// would never see earlier downloads.
		String destpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/myDownLoad/" + fileName;
		if (fileIsExists(destpath)) {
			ToastUtil.showToast(mContext, "简历已下载到根目录下Download/myDownLoad文件夹中");
		} else {
			// The dialog only informs the user. The download is enqueued right after, without
			// waiting for the user to dismiss it.
			DialogUtils.showMsgDialog(mContext, "提示", "文件保存路径：根目录下Download/myDownLoad文件夹中，请将该文件上传电脑进行打印,该文件不支持直接查看", "确定", new DialogClickEvent() {

				@Override
				public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
					dialog.dismiss();
				}
			});
			// enqueue hands the transfer to the system DownloadManager and returns at once.
			// Progress and completion show only in the notification and the Downloads UI.
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request requestApk = new DownloadManager.Request(uri);
			// 设置下载路径和文件名: the public directory must be a standard one, so myDownLoad is
			// a folder inside Download.
			requestApk.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "myDownLoad/" + fileName);
			requestApk.setVisibleInDownloadsUi(true);
			// 下载中和下载完成时，都显示通知栏
			requestApk.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

			requestApk.setTitle("简历更新下载");
			requestApk.setDescription("简历更新下载");
			// 添加请求下载
			manager.enqueue(requestApk);
		}
	}

	/**
	 * 判断文件是否存在
	 */
	public boolean fileIsExists(String strFile) {
		// Any exception while checking, for example a security error, counts as "not present", so
		// the caller goes on to download.
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
