/*
 * Shows a friend list sorted by pinyin initial, with a search box that filters it by nickname. The
 * first load adds a SQL query and a where clause on the TbUserInfo user id to the request
 * parameters; each returned batch is lettered, sorted and placed in both the adapter and
 * mTempFriendMsg, the full copy that searches and broadcasts work from. Broadcasts either rerun
 * the first load or rename or remove one friend in both lists, re-sorting after each change.
 * initData registers the receiver that onDestroy unregisters.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.CharacterParser;
import com.pelroria.commonlibrary.view.ClearEditText;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.FriendMsgDao;
import com.pelroria.imlibrary.entity.IMFriendMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({
		"deprecation", "unchecked"
})
public class FriendListModelExtend extends AbstractListModelExtend implements //
		BroadCastUtils.OnBroadcastReceiver, ClearEditText.OnTextChange, TextWatcher
{
	protected final String TAG = getClass().getSimpleName();
	protected BroadCastUtils mBroadCastUtil;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser mCharacterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator mPinyinComparator;

	// Full, sorted copy of the last loaded batch; filtering reads from it so clearing the search
	// restores every row, and broadcasts edit it alongside the adapter's rows.
	private List<IMFriendMsg> mTempFriendMsg;

	public FriendListModelExtend()
	{
		mTempFriendMsg = new ArrayList<IMFriendMsg>();
	}

	protected EditText mEditText;

	@Override
	protected void initView()
	{
		super.initView();
		// Any exception in this block, for instance a ClassCastException when the search box's
		// parent is not a LinearLayout, is printed and the steps after it are skipped.
		try
		{
			mCharacterParser = CharacterParser.getInstance();
			mPinyinComparator = new PinyinComparator();
			mEditText = (EditText) findViewById(R.id.id_search_content);
			mListModelBaseView.setPadding(0, 10, 0, 0);
			if (mEditText != null)
			{
				// Registering this as TextWatcher routes each edit through onTextChanged to
				// OnTextChange.
				mEditText.addTextChangedListener(this);
				((LinearLayout.LayoutParams) mEditText.getLayoutParams()).setMargins(5, 5, 32, 10);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void initData()
	{
		// Subscribes to reload, remark-update and friend-removal actions; onDestroy relies on this
		// field being set here.
		mBroadCastUtil = BroadCastUtils.getInstance(mContext).register("FRIENDACTION", "UPDATEREMARK", "REMOVEFRIEND").setOnBroadcastReceiver(this);
	}

	@Override
	protected void initEvent()
	{
		super.initEvent();
		View view = mListModelBaseView.findViewWithTag("searchLayout");
		if (null != view)
		{
			view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					SearchUserExtend.start(mContext);
				}
			});
		}

	}

	@Override
	public boolean onBeforeServerData(List datas)
	{
		if (mDatas != null)
		{
			mDatas.clear();
		}

		filledData(datas);
		mAdapter.add(datas);
		// The cache is refilled after filledData so it holds the same sorted order as the adapter.
		mTempFriendMsg.clear();
		mTempFriendMsg.addAll(datas);
		return !super.onBeforeServerData(datas);
	}

	@Override
	public void onAfterServer(boolean isFirst, List datas)
	{
		super.onAfterServer(isFirst, datas);
		mListModelBaseView.setIsClear(true);
	}

	@Override
	public boolean exec(boolean isFirst, JSONObject param)
	{
		if (isFirst)
		{
			// These parameters are added only on the first call, and the where clause limits rows
			// to the current user id.
			param.put("sql", "SELECT DISTINCT id , * FROM IMFriendMsg");
			param.put("where", " AND userId = " + TbUserInfo.getUserId());
		}
		return super.exec(isFirst, param);
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param datas
	 */
	private void filledData(List<IMFriendMsg> datas)
	{
		int total = datas.size();

		for (int i = 0; i < total; i++)
		{
			IMFriendMsg user = datas.get(i);
			String username = user.getNickName();
			if (username != null)
			{
				// 汉字转换成拼音
				String pinyin = CharacterParser.converterToSpell(user.getNickName());
				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]"))
				{
					user.setSortLetters(sortString.toUpperCase());
				}
				else
				{
					user.setSortLetters("#");
				}
			}
			else
			{
				user.setSortLetters("#");

			}
		}
		// 根据a-z进行排序
		Collections.sort(datas, mPinyinComparator);
	}

	@Override
	protected boolean onDestroy()
	{
		mBroadCastUtil.unregisterReceiver();
		return super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action)
	{
		if (action.equals("FRIENDACTION"))
		{
			// FRIENDACTION discards the shown state and reruns the first load, which adds the SQL
			// again in exec.
			mListModelBaseView.setFirstJoin(true);
			mListModelBaseView.exec(true);
		}
		else if ("UPDATEREMARK".equals(action) || "REMOVEFRIEND".equals(action))
		{
			// A missing id defaults to 0. When no shown row matches the id, the shown list is left
			// as it is.
			int id = intent.getIntExtra("id", 0);
			JSONObject _Cached = FriendMsgDao.getFriendMsgById(id, mTempFriendMsg);
			if (null != _Cached)
			{
				// The dao result carries the row's index under POSITION and the friend under
				// OBJVAL; the cache and the adapter are searched separately because a search
				// filter can leave the adapter with fewer rows, so their indexes differ.
				int _Position = _Cached.getIntValue("POSITION");
				if ("UPDATEREMARK".equals(action))
				{
					IMFriendMsg _CachedMsg = _Cached.getObject("OBJVAL", IMFriendMsg.class);
					_CachedMsg.setNickName(intent.getStringExtra("nickName"));
					mTempFriendMsg.set(_Position, _CachedMsg);
				}
				else
				{
					mTempFriendMsg.remove(_Position);
				}
				// Re-lettering and re-sorting keeps the cache in order when a new nickname changes
				// the initial.
				filledData(mTempFriendMsg);
			}
			JSONObject _Data = FriendMsgDao.getFriendMsgById(id, mAdapter.getDatas());
			if (null != _Data)
			{
				if ("UPDATEREMARK".equals(action))
				{
					String nickName = intent.getStringExtra("nickName");
					IMFriendMsg _FriendMsg = _Data.getObject("OBJVAL", IMFriendMsg.class);
					_FriendMsg.setNickName(nickName);
					mAdapter.update(_Data.getIntValue("POSITION"), _FriendMsg);
				}
				else
				{
					mAdapter.remove(_Data.getIntValue("POSITION"));
				}
				// The adapter's rows are re-sorted the same way, then the view is told to redraw.
				filledData((List<IMFriendMsg>) mAdapter.getDatas());
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void OnTextChange(int size)
	{
		// Filtering rebuilds the adapter from the cache with a case-sensitive substring test on
		// nickname; typing "li" keeps a nickname containing "li" but drops one containing only
		// "Li", and friends without a nickname never match.
		if (size > 0)
		{
			String nickName = mEditText.getText().toString();
			mAdapter.removeAll();
			if (BaseUtils.isListNotEmpty(mTempFriendMsg))
			{
				for (IMFriendMsg _Data : mTempFriendMsg)
				{
					if (_Data.getNickName() != null && _Data.getNickName().contains(nickName))
					{
						mAdapter.add(_Data);
					}
				}
			}
		}
		else
		{
			// An empty box restores the whole cached list.
			mAdapter.removeAll();
			mAdapter.add(mTempFriendMsg);
		}

	}

	class PinyinComparator implements Comparator<IMFriendMsg>
	{

		public int compare(IMFriendMsg o1, IMFriendMsg o2)
		{
			// Ranks "@" first and "#" last, with letters between them in alphabetical order.
			if (o1.getSortLetters().equals(o2.getSortLetters()))
			{
				return 0;
			}
			if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#"))
			{
				return -1;
			}
			else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@"))
			{
				return 1;
			}
			else
			{
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Only the new length is forwarded; OnTextChange reads the text itself from mEditText.
		OnTextChange(s.length());
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
