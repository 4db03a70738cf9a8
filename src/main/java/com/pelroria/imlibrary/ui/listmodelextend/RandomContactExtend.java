/*
 * Shows a batch of contacts, with a change button that reruns the first load and a pull-down
 * refresh that empties the shown rows before reloading.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.view.View;
import android.widget.Button;

import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.adapter.SearchUserAdapter;

public class RandomContactExtend extends AbstractListModelExtend
{
	private SearchUserAdapter searchUserAdapter;

	private Button btnChange;

	@Override
	public void initActivity(ListModelActivity _Activity)
	{
		super.initActivity(_Activity);
		// The cast requires the list's adapter to be a SearchUserAdapter.
		searchUserAdapter = (SearchUserAdapter) mAdapter;
		btnChange = (Button) findViewById(R.id.btn_change);
		btnChange.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				mListModelBaseView.exec(true);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onDownPullRefresh()
	{
		// Clearing and notifying first leaves the list empty until new rows arrive.
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
		return super.onDownPullRefresh();
	}
}
