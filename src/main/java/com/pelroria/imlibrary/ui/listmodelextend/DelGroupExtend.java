/*
 * Prepares a list of group members for display, ordered by the first letter of each nickname's
 * pinyin. Each server batch arrives in onBeforeServerData, which tags every member with a sort
 * letter and sorts the batch through PinyinComparator before the adapter receives it. exec returns
 * true without touching the parameters.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.utils.CharacterParser;
import com.pelroria.commonlibrary.view.ClearEditText;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.IMGroupPeopleMsg;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DelGroupExtend extends AbstractListModelExtend
{

	protected ClearEditText mEditText;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser mCharacterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator mPinyinComparator;

	@Override
	protected void initData()
	{
		mCharacterParser = CharacterParser.getInstance();

		mPinyinComparator = new PinyinComparator();

		// The cast of the layout params requires the search box's parent to be a LinearLayout; the
		// four margins are left, top, right and bottom, in pixels.
		mEditText = (ClearEditText) findViewById(R.id.id_search_content);
		if (mEditText != null)
		{
			((LinearLayout.LayoutParams) mEditText.getLayoutParams()).setMargins(5, 5, 32, 10);
		}
	}

	@Override
	public boolean onBeforeServerData(List datas)
	{
		if (mDatas != null)
		{
			mDatas.clear();
		}
		// filledData sorts the list in place, so the adapter is given the batch already in letter
		// order.
		filledData(datas);
		mAdapter.add(datas);
		return false;
	}

	@Override
	public boolean exec(boolean isFirst, JSONObject param)
	{
		return true;
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param datas
	 */
	private void filledData(List<IMGroupPeopleMsg> datas)
	{
		int total = datas.size();

		for (int i = 0; i < total; i++)
		{
			IMGroupPeopleMsg user = datas.get(i);
			String username = user.getNickName();
			if (username != null)
			{
				// 汉字转换成拼音
				String pinyin = CharacterParser.converterToSpell(user.getNickName());
				// For example, a pinyin of "zhangsan" gives "Z" and an empty pinyin gives "#"; a
				// first character such as "1" fails the [A-Z] test below and also becomes "#".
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
		return super.onDestroy();
	}

	class PinyinComparator implements Comparator<IMGroupPeopleMsg>
	{

		public int compare(IMGroupPeopleMsg o1, IMGroupPeopleMsg o2)
		{
			// Equal letters compare as 0, "@" ranks before any other letter and "#" after any
			// other; remaining letters use String.compareTo, so "A" precedes "Z".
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
}
