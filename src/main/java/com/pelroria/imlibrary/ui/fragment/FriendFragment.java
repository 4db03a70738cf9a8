/*
 * Builds the friend list screen. setView inflates the fragment layout, and initViews finds the
 * list and puts an inflated friend header layout above its rows. The data and event hooks are
 * empty. The click handler does nothing. The long-click handler returns false, so a long press is
 * not consumed.
 */
package com.pelroria.imlibrary.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.ui.fragment.base.IMFragment;

@SuppressLint("DefaultLocale")
public class FriendFragment extends IMFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private ListView mListView;
    private View mHeadView;

    @Override
    protected View setView(ViewGroup container) {
        return initLayout(R.layout.fragment_friend, R.id.chat_wrap);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.id_listview);
        mHeadView = BaseUtils.inflate(mContext, R.layout.include_friend_layout);
        // The header is added while no adapter has been set here, which older Android versions
        // require before setAdapter.
        mListView.addHeaderView(mHeadView);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so the list's normal click handling
        // still applies.
        return false;
    }
}
