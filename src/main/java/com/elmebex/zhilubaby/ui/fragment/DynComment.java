/*
 * Inflates the myresume_comment layout, which holds a RefreshListView and is also used by DynTop
 * and ResumeComment. The fragment stays registered on the shared EventBus from setView until
 * onDestroyView.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DynComment extends BaseFragment {

    @GetView(R.id.refreshListView)
    RefreshListView refreshListView;

    private int limit=1;
    private List<TbInteraction> tbInteractions=new ArrayList<>();

    @Override
    protected View setView(ViewGroup container) {
        EventBus.getInstance().register(this);
        return View.inflate(mContext, R.layout.myresume_comment, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initEvents() {

    }


    public void setData() {

    }

    public void onEvent() {
    }

    @Override
    public void onDestroyView() {
        // This unregister balances the register in setView, so a recreated view ends up with one
        // registration rather than two.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }
}
