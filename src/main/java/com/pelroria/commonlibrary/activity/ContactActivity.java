/*
 * Shows the phone's contacts in a list ordered by the first letter of each name's pinyin, with a
 * side letter bar for jumping and a search box for filtering. setView shows a loading dialog, and
 * initView wires the letter bar and search box. initData creates the adapter over mContacts, then
 * setListener loads the contacts, fills the list and dismisses the dialog. Typing filters
 * mContacts by substring or pinyin prefix into a new list that is sorted and handed to the
 * adapter. Clearing the box restores the full list.
 */
package com.pelroria.commonlibrary.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.ContactAdapter;
import com.pelroria.commonlibrary.entity.ContactsMsg;
import com.pelroria.commonlibrary.utils.CharacterParser;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.PhoneUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyLetterView;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人列表
 * 
 *
 */
public class ContactActivity extends CommonActivity
{
	// 用于处理滑动显示列表中的首字
	private TextView mDialog;
	// 联系人列表
	private ListView mListView;
	// 搜索联系人
	private EditText mClearEditText;
	// 滑动选项
	private MyLetterView mRight_letter;
	// 全局通讯录列表
	private List<ContactsMsg> mContacts;
	/** 汉字转换成拼音的类 */
	private CharacterParser mCharacterParser;

	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator mPinyinComparator;
	private ContactAdapter mAdapter;
	private LoadDialog _Dialog;

	@Override
	protected void setView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_contact);
		// Shown before contacts load; filledData dismisses it once the list is filled.
		_Dialog = DialogUtils.showLoadDialog(_Dialog, "正在加载手机联系人...",
				mContext);
	}

	@Override
	protected void initView()
	{
		// 实例化汉字转拼音类
		mCharacterParser = CharacterParser.getInstance();

		mPinyinComparator = new PinyinComparator();
		mListView = (ListView) findViewById(R.id.id_refresh_listview);
		initRightLetterView();
		initEditText();
	}

	private void initRightLetterView()
	{
		mRight_letter = (MyLetterView) findViewById(R.id.right_letter);
		mDialog = (TextView) findViewById(R.id.dialog);
		mRight_letter.setTextView(mDialog);
		// Touching a letter jumps the list to the first contact under that letter.
		mRight_letter
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}

	private void initEditText()
	{
		mClearEditText = (EditText) findViewById(R.id.id_search_contact);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param datas
	 */
	private void filledData(List<ContactsMsg> datas)
	{
		// Clears first so repeated calls do not accumulate entries.
		mContacts.clear();
		for (int i = 0, length = datas.size(); i < length; i++)
		{
			ContactsMsg sortModel = datas.get(i);
			// 汉字转换成拼音
			try
			{
				String name = sortModel.getContactName();
				// 如果存在，取出其首字母，并据此设置其索引字段
				if (name != null)
				{
					String pinyin = CharacterParser.converterToSpell(name);
					// Example: pinyin "zhang" gives "Z". A first character that converts to a
					// digit or symbol gives "#". Empty pinyin makes substring throw, and the catch
					// also assigns "#".
					String sortString = pinyin.substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]"))
					{
						sortModel.setSortLetters(sortString.toUpperCase());
					} else
					{
						sortModel.setSortLetters("#");
					}
				}
				// 如果name为空，则设置为#
				else
				{
					sortModel.setSortLetters("#");
				}
			} catch (Exception e)
			{
				sortModel.setSortLetters("#");
			}

			// Entries go in through the adapter rather than straight into mContacts.
			mAdapter.add(sortModel);
		}
		// 根据a-z进行排序源数据
		Collections.sort(mContacts, mPinyinComparator);
		DialogUtils.dismissDialog(_Dialog);
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr)
	{
		List<ContactsMsg> filterDateList = new ArrayList<ContactsMsg>();
		// 输入内容为空，更新为全局列表
		if (TextUtils.isEmpty(filterStr))
		{
			// Uses mContacts itself, so the sort below reorders the full list in place.
			filterDateList = mContacts;
		} else
		{
			filterDateList.clear();
			for (ContactsMsg data : mContacts)
			{
				String name = data.getContactName();
				if (name != null)
				{
					// Matches when the raw name contains the text or its pinyin starts with it.
					// Example: "li" matches a name with pinyin "lisi" but not one with pinyin
					// "zhangli", unless the raw name contains "li".
					if (name.indexOf(filterStr.toString()) != -1
							|| CharacterParser.converterToSpell(name)
									.startsWith(filterStr.toString()))
					{
						filterDateList.add(data);
					}
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, mPinyinComparator);
		mAdapter.updateListView(filterDateList);
	}

	@Override
	protected void initData()
	{
		// Set up here, after setView has installed the content view that holds the top bar.
		initTitle(MyTopBarView.TopBarStyle.showLeft, "联系人");
		if (mContacts == null)
		{
			mContacts = new ArrayList<ContactsMsg>();
		}
		mAdapter = new ContactAdapter(mContext, mContacts,
				R.layout.item_contact_layout);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void setListener()
	{
		// Runs on the main thread during onCreate, so the contact load blocks until it returns.
		List<ContactsMsg> contactList = PhoneUtils.getContacts();
		filledData(contactList);
	}

	private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener
	{

		@Override
		public void onTouchingLetterChanged(String s)
		{
			// 该字母首次出现的位置
			int position = mAdapter.getPositionForSection(s.charAt(0));
			if (position != -1)
			{
				mListView.setSelection(position);
			}
		}

	}

	/**
	 * Orders by sortLetters: equal letters tie, "@" sorts before others and "#" after, and all
	 * other letters compare as strings, so "A" comes before "Z".
	 */
	class PinyinComparator implements Comparator<ContactsMsg>
	{

		public int compare(ContactsMsg o1, ContactsMsg o2)
		{
			if (o1.getSortLetters().equals(o2.getSortLetters()))
			{
				return 0;
			}
			if (o1.getSortLetters().equals("@")
					|| o2.getSortLetters().equals("#"))
			{
				return -1;
			} else if (o1.getSortLetters().equals("#")
					|| o2.getSortLetters().equals("@"))
			{
				return 1;
			} else
			{
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}
	}
}
