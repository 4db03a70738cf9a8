/*
 * Lists groups, with a text button in the top bar that opens friend selection for creating a
 * group. Broadcasts keep the list current: a created group is put at the top, a removed group is
 * dropped, an updated group has its changed fields copied onto it by reflection, and group actions
 * or session events of type 0 or 1 rerun the first load. The receiver is registered in initData,
 * attached in initEvent and unregistered in onDestroy.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class GroupListExtend extends AbstractListModelExtend implements OnTopBarListener, BroadCastUtils.OnBroadcastReceiver
{
	private MyTopBarView _TopBarView;

	@GetTag("model_text")
	private TextView model_text;

	private BroadCastUtils _BroadUtils;

	@Override
	protected void initData()
	{
		super.initData();
		_BroadUtils = BroadCastUtils.getInstance(mContext).register(//
				"CREATEGROUP", // 创建群组
				"UPDATEGROUP", // 更新群组
				"GROUPACTION", // 更新群动作
				"REMOVEGROUP", // 删除群组
				IMSession.ACTION // 会话列表
				);
	}
	
	@Override
	protected void initEvent()
	{
		super.initEvent();
		_BroadUtils.setOnBroadcastReceiver(this);
	}

	@Override
	public void initActivity(ListModelActivity _Activity)
	{
		super.initActivity(_Activity);
		_TopBarView = _Activity.getTopBarView();
		_TopBarView.setOnTopbarListener(this);
		// The model_text layout is placed on the right of the top bar before injection, so Inject
		// can find the model_text view and fill the field that setText then uses.
		_TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		Inject.init(this).initTagView(_TopBarView).initTagClick(_TopBarView);
		model_text.setText("创建圈子");
	}

	@Override
	public void onAfterServer(boolean isFirst, List datas)
	{
		super.onAfterServer(isFirst, datas);
		mListModelBaseView.setIsClear(true);
	}
	
	@OnTagClick("model_text")
	public void onRightText()
	{
		SelFriendActivity.start(mContext, SelFriendType.CREATEGROUP);
	}
	
	@Override
	public boolean onLeftIconClick(View v)
	{
		return true;
	}

	@Override
	public void onRightIconClick(View v)
	{
	}

	@Override
	public void onCenterLayoutClick(View v)
	{
	}

	@Override
	protected boolean onDestroy()
	{
		_BroadUtils.unregisterReceiver();
		return super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action)
	{
		if ("CREATEGROUP".equals(action))
		{
			IMGroupMsg _GroupMsg = (IMGroupMsg) intent.getSerializableExtra("IMGroupMsg");
			// A created group is inserted at position 0 when the list has rows; an empty list
			// simply grows.
			if (mAdapter.getCount() > 0)
			{
				mAdapter.getDatas().add(0, _GroupMsg);
				mAdapter.update(0, _GroupMsg);
			}
			else
			{
				mAdapter.add(_GroupMsg);
			}
		}
		else if ("GROUPACTION".equals(action))
		{
			mListModelBaseView.setFirstJoin(true);
			mListModelBaseView.exec(true);
		}
		else if (IMSession.ACTION.equals(action))
		{
			// A missing TYPE defaults to -1, which matches neither 0 nor 1, so only session events
			// of type 0 or 1 cause a reload.
			int type = intent.getIntExtra("TYPE", -1);
			if (type == 1 || type == 0)
			{
				mListModelBaseView.setFirstJoin(true);
				mListModelBaseView.exec(true);
			}
		}
		else if ("UPDATEGROUP".equals(action) || "REMOVEGROUP".equals(action))
		{
			int id = intent.getIntExtra("id", 0);
			// The result carries the row's index under POSITION and the group under OBJVAL; when
			// no shown row has the id nothing changes.
			JSONObject _Data = GroupMsgDao.getGroupMsgById(id, mAdapter.getDatas());
			if (null != _Data)
			{
				if ("REMOVEGROUP".equals(action))
				{
					mAdapter.remove(_Data.getIntValue("POSITION"));
				}
				else
				{
					IMGroupMsg _GroupMsg = _Data.getObject("OBJVAL", IMGroupMsg.class);
					ContentValues values = intent.getParcelableExtra("groupMsg");
					Class<? extends IMGroupMsg> _Cls = _GroupMsg.getClass();
					// Each key in the broadcast's ContentValues names a field of the group; for
					// example a key "name" with a string value would overwrite the field called
					// name.
					Set<String> set = values.keySet();
					// 按字段名把变更的值写回群组对象
					for (String key : set)
					{
						try
						{
							// getDeclaredField sees only fields declared on the object's own
							// class, not inherited ones; a missing field or a value of the wrong
							// type throws, is printed, and the loop goes on to the next key.
							Field _Field = _Cls.getDeclaredField(key);
							_Field.setAccessible(true);
							_Field.set(_GroupMsg, values.get(key));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					// The patched object is written back at the same position.
					mAdapter.update(_Data.getIntValue("POSITION"), _GroupMsg);
				}
			}
		}
	}
}
