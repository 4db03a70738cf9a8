/*
 * Shows a group's members with a search box that filters them by nickname, keeping each loaded
 * batch in mTempPeopleMsg so an empty search restores it. start opens the screen with the group id
 * and the member model file.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.InvokeMethod;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.ClearEditText;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.IMGroupPeopleMsg;

import java.util.ArrayList;
import java.util.List;

public class GroupPeopleExtend extends AbstractListModelExtend implements ClearEditText.OnTextChange
{
	@GetTag("search_content")
	private ClearEditText _SearchView;

	/**
	 * Holds this object as the argument that Inject passes to setOnTextChange on the view tagged
	 * search_content when invokeMethod runs in initView.
	 */
	@InvokeMethod(tag = "search_content", method = "setOnTextChange")
	private Object[] _TextChange =
	{
		this
	};

	private List<IMGroupPeopleMsg> mTempPeopleMsg = new ArrayList<IMGroupPeopleMsg>();

	@Override
	protected void initView()
	{
		super.initView();
		Inject.init(this).initTagView(mListModelBaseView).invokeMethod(mListModelBaseView);
		// _SearchView is set only by initTagView, so the margin change must follow the injection
		// call.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _SearchView.getLayoutParams();
		params.setMargins(5, 10, 5, 10);
	}

	public static void start(Context context, String groupId)
	{
		ActivityUtils.init(context, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.group_people).putIntent("chatGroupId", groupId).start();
	}

	@Override
	public boolean onBeforeServerData(List datas)
	{
		mTempPeopleMsg.clear();
		mTempPeopleMsg.addAll(datas);
		return super.onBeforeServerData(datas);
	}

	@Override
	public void OnTextChange(int len)
	{
		// Matching is a case-sensitive substring test on nickname, and members with no nickname
		// are left out.
		if (len > 0)
		{
			String nickName = _SearchView.getText().toString();
			mAdapter.removeAll();
			if (BaseUtils.isListNotEmpty(mTempPeopleMsg))
			{
				for (IMGroupPeopleMsg _Data : mTempPeopleMsg)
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
			mAdapter.removeAll();
			mAdapter.add(mTempPeopleMsg);
		}
	}
}
