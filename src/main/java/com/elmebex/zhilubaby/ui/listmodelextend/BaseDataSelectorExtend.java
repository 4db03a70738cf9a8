/*
 * Lets the user pick one entry from a dictionary list and sends the choice back over the event
 * bus. The Intent's "pid" drives most of the behaviour: it sets the top bar title in initActivity,
 * adds a filter in initData, and decides in onBeforeServerData which leading entry is dropped for
 * resume creation. After the list loads, the entry named by "DisVal" is taken out of the adapter.
 * A tap posts the item with pid as its tag and closes the screen.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.AdapterView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.BaseDataAdapter;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.List;

public class BaseDataSelectorExtend extends AbstractListModelExtend {
	public static String CODEKEY = "CODEKEY";

	private String pid = null;
	private String disVal;
	public static String SQL = "SQL";
	/**
	 * Read from the "createType" extra, whose values "create_resume" and "create_position" are
	 * tested in onBeforeServerData.
	 */
	private String type;//区分是简历的筛选还是发布的筛选

	@Override
	protected void initData() {
		// An optional extra SQL fragment is appended after the existing where filter, separated by
		// a single space.
		String sql = mIntent.getStringExtra(SQL);
		if (BaseUtils.isNotEmpty(sql)) {
			String where = mListModelBaseView.getParam("where")+"";
			mListModelBaseView.putParam("where", where+" "+sql);
		}
		// Adds to the existing where filter before the list first loads, so entry 101301 is left
		// out of the 1013 list.
		if ("1013".equals(mIntent.getStringExtra("pid"))) {
			String where = mListModelBaseView.getParam("where")+"";
			mListModelBaseView.putParam("where", where+" AND id != '101301'");
		}
	}

	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		pid = mIntent.getStringExtra("pid");
		type = mIntent.getStringExtra("createType");
		MyTopBarView topBarView = _Activity.getTopBarView();
		// Each known pid maps to its own title string. "ResumeSex" keeps whatever title the top
		// bar already has, and any other pid, including a missing one, gets the arrival-time
		// title.
		if ("1001".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_age));
		} else if ("1002".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_education));
		} else if ("1003".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_sex));
		} else if ("1004".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_poli));
		} else if ("1005".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_work_year));
		} else if ("1006".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_enterprise_nature));
		} else if ("1007".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_reg_capital));
		} else if ("1008".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_enterprise_age));
		} else if ("1009".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_salary));
		} else if ("1010".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_work_type));
		} else if ("1011".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_vip));
		} else if ("1012".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_language));
		} else if ("1013".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_job_hunter));
		} else if ("1014".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_marriage));
		} else if ("1015".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_group));
		} else if ("1016".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_enterprise_scale));
		} else if ("1017".equals(pid)) {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_enterprise_feedback));
		} else if("ResumeSex".equals(pid)){
		} else {
			topBarView.setTitle(mContext.getResources().getString(R.string.base_data_arrive_time));
		}

		// The code falls back to -1 when the Intent has no CODEKEY extra.
		if (mAdapter instanceof BaseDataAdapter) {
			((BaseDataAdapter) mAdapter).setCode(mIntent.getIntExtra(CODEKEY, -1));
		}
		disVal = mIntent.getStringExtra("DisVal");
	}

	@Override
	protected void initEvent() {
		super.initEvent();

		mListModelBaseView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object obj) {
				// pid goes along with the tapped item so a subscriber can tell which dictionary
				// the choice came from.
				EventBus.getInstance().post(obj, pid);
				finish();
			}
		});
	}

	@Override
	public boolean onBeforeServerData(List datas) {
		// For resume creation with pid 1013, 1016, 1007, 1006 or 1009, the first server entry is
		// removed before the base class handles the list. remove(0) needs at least one entry. Pid
		// 1003 and all other pids pass through unchanged.
		if ("create_resume".equals(type)) {//创建简历时去掉部分字典的第一项
			if (!pid.equals("1003")) {
				if (pid.equals("1013")) {//求职类型
					datas.remove(0);
				}else if (pid.equals("1016")) {//企业规模
					datas.remove(0);
				}else if (pid.equals("1007")) {//企业资本
					datas.remove(0);
				}else if (pid.equals("1006")) {//企业性质
					datas.remove(0);
				}else if (pid.equals("1009")) {//薪资范围
					datas.remove(0);
				}
			}
		}else if ("create_position".equals(type)) {//招聘信息
			pid.equals("1003");
		}
		return super.onBeforeServerData(datas);
	}

	@Override
	public void onAfterServer(boolean isPullDownNext, List mDatas) {
		super.onAfterServer(isPullDownNext, mDatas);
		// Only the first item whose name equals disVal is removed, from the adapter rather than
		// from mDatas, and the loop returns at once. For example, with disVal "A" and names [B, A,
		// A], only the first "A" goes. Every item is cast to DictiTable.
		if (BaseUtils.isNotEmpty(disVal)) {
			if (BaseUtils.isListNotEmpty(mDatas)) {
				for (Object object : mDatas) {
					DictiTable DictiTable = (DictiTable) object;
					if (disVal.equals(DictiTable.getName())) {
						mAdapter.remove(DictiTable);
						return ;
					}
				}
			}
		}
	}
}
