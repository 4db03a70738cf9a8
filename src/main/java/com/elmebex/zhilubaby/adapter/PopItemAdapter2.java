/*
 * Binds a list of DataBase name and code entries to rows of a pick list in a dialog. A tap writes
 * the choice both to a caller's TextView and to cached profile data. dataCode, fixed at
 * construction, decides which field the choice fills: most codes go into a cached UserRecord, and
 * the enterprise codes go into a cached EnterpriseArchivesCreateEntity. Each tap loads both
 * objects through CacheUtils, creates empty ones when none are cached, sets the chosen field and
 * writes both back.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DataBaseUtils;

import java.util.List;

public class PopItemAdapter2 extends BaseAdapter implements OnClickListener {

	private Context mContext;
	private List<DataBase> mItems;
	private PopupWindow mPopupWindow;
	private Dialog dialog;
	private View mPopupView;
	private Dialog dialog4;
	private TextView textView;
	private AnimationSet mPopupAnimSet;
	private LinearLayout linearLayout;
	/**
	 * Selects which field a tap updates by matching against DataBaseUtils constants; a value that
	 * matches none leaves both cached objects unchanged but still saves them.
	 */
	private String dataCode;

	public PopItemAdapter2(Context context, List<DataBase> items, Dialog dialog,
			TextView textView,LinearLayout linearLayout,String dataCode) {
		super();
		this.mContext = context;
		this.mItems = items;
		this.dialog = dialog;
		this.textView =textView;
		this.linearLayout = linearLayout;
		this.dataCode = dataCode;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public DataBase getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.layout_additional_item, null);
		}
		ViewHolder vh = ViewHolder.getHolder(convertView);
		// The last row hides its divider and uses a rounded-bottom background; the else branch
		// restores both because a recycled view may carry the last-row styling.
		if(position == mItems.size() - 1){
		vh.line.setVisibility(View.GONE);
		vh.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey_with_bottom_conners);
		}else{
			vh.line.setVisibility(View.VISIBLE);
			vh.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey);
		}
		vh.tv_text.setText(mItems.get(position).getName());
		vh.tv_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(textView!=null){
					// Unlike the row text, the tag keeps the entry's code, so callers can read
					// back the code that matches the name shown.
					textView.setTag(mItems.get(position).getCode());
					textView.setText(mItems.get(position).getName());
					textView.setTextColor(mContext.getResources().getColor(R.color.indicator_color));
					UserRecord userRecordData = (UserRecord) CacheUtils.getData(mContext, "userRecord.data");
					// Enterprise data is cached per user, under the phone from MyApp followed by
					// an underscore and the file name; the UserRecord key does not depend on the
					// user.
					EnterpriseArchivesCreateEntity eACE = (EnterpriseArchivesCreateEntity) CacheUtils.getData(mContext, MyApp.getUserPhone()+"_"+"create_enterprise_archives.data");
					if(userRecordData==null){
						userRecordData = new UserRecord();
					}
					if(eACE==null){
						eACE = new EnterpriseArchivesCreateEntity();
					}
					
					
					// Each branch parses the entry's code with Integer.valueOf, so a code that is
					// not a decimal integer throws NumberFormatException and nothing is saved.
					// Several branches also store the list position; for example, picking the
					// third salary entry stores salary id 2, and schooling keeps its position as
					// the string "2".
					if(DataBaseUtils.CODE_WORK_EXPERIENCE.equals(dataCode)){
						userRecordData.setWorkYears(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setWorkYearsName(mItems.get(position).getName());
						userRecordData.setWorkYearsId(position);
					}else if(DataBaseUtils.CODE_SCHOOLING.equals(dataCode)){
						userRecordData.setSchoolingCode(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setSchooling(mItems.get(position).getName());
						userRecordData.setSchoolingId(position+"");
					}else if(DataBaseUtils.CODE_SALARY.equals(dataCode)){
						userRecordData.setSalaryCode(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setSalary(mItems.get(position).getName());
						userRecordData.setSalaryId(position);
					}else if(DataBaseUtils.CODE_WORK_WAY.equals(dataCode)){
						userRecordData.setWorkingTypeId(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setWorkingTypeName(mItems.get(position).getName());
						userRecordData.setWorkingTypePos(position);
					}else if(DataBaseUtils.CODE_CURRENT_STATE.equals(dataCode)){
						userRecordData.setWorkingStatusId(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setWorkingStatus(mItems.get(position).getName());
					}else if(DataBaseUtils.CODE_VIP.equals(dataCode)){
						userRecordData.setVip(Integer.valueOf(mItems.get(position).getCode()));
					}else if(DataBaseUtils.CODE_MARITAL_STATE.equals(dataCode)){
						userRecordData.setMaritalStatus(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setMaritalStatusName(mItems.get(position).getName());
					}else if(DataBaseUtils.CODE_POLITICAL_LANDSCAPE.equals(dataCode)){
						userRecordData.setPoliticalStatusId(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setPoliticalStatus(mItems.get(position).getName());
						userRecordData.setPoliticalStatusPos(position);
					}else if(DataBaseUtils.CODE_LANGUAGE.equals(dataCode)){
						userRecordData.setGoodLanguagesId(Integer.valueOf(mItems.get(position).getCode()));
						userRecordData.setGoodLanguages(mItems.get(position).getName());
						userRecordData.setGoodLanguagesPos(position);
					}else if(DataBaseUtils.CODE_ENTERPRISE_SCALE.equals(dataCode)){
						eACE.setCompanyScaleId(Integer.valueOf(mItems.get(position).getCode()));
						eACE.setCompanySize(mItems.get(position).getName());
					}else if(DataBaseUtils.CODE_ENTERPRISE_NATURE.equals(dataCode)){
						eACE.setCompanyNatureId(Integer.valueOf(mItems.get(position).getCode()));
						eACE.setCompanyNatureName(mItems.get(position).getName());
					}else if(DataBaseUtils.CODE_ENTERPRISE_AGE.equals(dataCode)){
						// Only the id is set for company age; no name is stored for it.
						eACE.setCompanyAgeId(Integer.valueOf(mItems.get(position).getCode()));
						
					}else if(DataBaseUtils.CODE_REGISTER_CAPITAL.equals(dataCode)){
						eACE.setCompanyCapital(mItems.get(position).getName());
						eACE.setCompanyCapitalId(Integer.valueOf(mItems.get(position).getCode()));
					}
					
					
					
					// Both objects are written on every tap, including the one left unchanged, so
					// an absent cache entry gets created as an empty object.
					CacheUtils.setData(mContext, userRecordData, "userRecord.data");
					CacheUtils.setData(mContext, eACE, MyApp.getUserPhone()+"_"+"create_enterprise_archives.data");
				}else{
					// With no target TextView, the dialog still closes and a toast is shown, but
					// nothing is cached.
					ToastUtil.showToast(mContext, "哥们，您在开玩笑么？请传入要赋值的textView");
				}
			}
		});
        
		return convertView;
	}

	static class ViewHolder{

		private TextView tv_text;
		private View line;

		public ViewHolder(View convertView){
			this.tv_text =(TextView) convertView.findViewById(R.id.tv_text);
			this.line = convertView.findViewById(R.id.line);
		}

		public static ViewHolder getHolder(View convertView){

			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The holder is cached in the row view's tag, so that tag must stay free of other
			// uses.
			if(null == holder){
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}

	}

}
