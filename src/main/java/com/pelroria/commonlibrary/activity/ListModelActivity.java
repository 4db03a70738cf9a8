/*
 * Screen shell around a ListModelBaseView that does the list work. The base view gets the launch
 * Intent in initData, and the activity then takes its entity model for the title and its optional
 * extension, which receives the activity in setListener. Activity results and every lifecycle
 * callback are forwarded to the base view. addView and getBaselayout let an extension put extra
 * views into the outer LinearLayout.
 */
package com.pelroria.commonlibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.listmodel.EntityListModel;
import com.pelroria.commonlibrary.interfaceEvent.IListModelExtend;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.RefreshListView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import org.json.JSONObject;

/**
 * ListModel界面父类
 *
 */
public class ListModelActivity extends CommonActivity {

    //集成ListModelBaseview
    private ListModelBaseView mListModelBaseView;
    private RefreshListView mListView;
    private LinearLayout mBaselayout;
    private EntityListModel mEntityListModel;
    private IListModelExtend mListModelExtend;

    @Override
    protected void setView(Bundle savedInstanceState) {
        //布局
        setContentView(R.layout.activity_list_model);
    }

    /**
     * The extras are the integer fileName under FILENAMEMODE and, only when query is non-null, the
     * JSON text of query under REQPARAM. A null query simply leaves REQPARAM out.
     */
    public static void newInstance(Context context, int fileName, JSONObject query) {
        ActivityUtils utils = ActivityUtils.init(context, ListModelActivity.class)
                .putIntent("FILENAMEMODE", fileName);
        if (query!=null) {
            utils.putIntent("REQPARAM", query.toString());
        }
        utils.start();
    }

    @Override
    protected void initView() {
        mBaselayout = (LinearLayout) findViewById(R.id.id_listmodelact_layout);
        mListModelBaseView = (ListModelBaseView) findViewById(R.id.id_listmodelbaselayout);
    }

    @Override
    protected void initData() {
        // initData on the base view must come first, because the entity model and extension read
        // on the next lines come from it.
        mListModelBaseView.initData(mIntent);
        mEntityListModel = mListModelBaseView.getEntityListModel();
        mListModelExtend = mListModelBaseView.getListModelExtend();

        // A non-empty MODELTITLENAME extra overrides the model's own title.
        String titleName = BaseUtils.isNotEmpty(mIntent.getStringExtra("MODELTITLENAME")) ? mIntent.getStringExtra("MODELTITLENAME") : mEntityListModel.getModelTitle();
        initTitle(MyTopBarView.TopBarStyle.showLeft, titleName);
    }

    @Override
    protected void setListener() {
        // The extension is optional; when present, it gets this activity so it can add views to or
        // hide parts of the screen.
        if (mListModelExtend != null) {
            mListModelExtend.initActivity(this);
        }
    }

    /**
     * 向线性布局内添加控件
     *
     * @param view
     */
    public void addView(View view) {
        mBaselayout.addView(view);
    }

    /**
     * 向线性布局内添加控件
     *
     * @param layoutId 布局id
     * @param index    位置
     */
    public void addView(int layoutId, int index) {
        View view = BaseUtils.inflate(mContext, layoutId);
        // As with ViewGroup.addView, an index of -1 appends at the end; any other index must lie
        // between 0 and the current child count.
        mBaselayout.addView(view, index);

    }

    /**
     * 获取布局控件
     *
     * @return viewgroup
     */
    public LinearLayout getBaselayout() {
        return this.mBaselayout;
    }

    /**
     * 隐藏顶部view
     */
    public void hideTopView() {
        mtbView.setVisibility(View.GONE);
    }

    /**
     * 隐藏底部刷新时提示布局
     */
    public void hideRefDown() {
        mListView.hideDownRef();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the base view unchanged.
        mListModelBaseView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        // Every lifecycle callback below first informs the base view. The super implementation
        // always runs afterwards.
        mListModelBaseView.onLifecycle(Lifecycle.onStart);
        super.onStart();
    }

    @Override
    protected void onPause() {
        mListModelBaseView.onLifecycle(Lifecycle.onPause);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mListModelBaseView.onLifecycle(Lifecycle.onDestroy);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        mListModelBaseView.onLifecycle(Lifecycle.onRestart);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        mListModelBaseView.onLifecycle(Lifecycle.onResume);
        super.onResume();
    }

    @Override
    protected void onStop() {
        mListModelBaseView.onLifecycle(Lifecycle.onStop);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The base view's answer decides the outcome: true lets the normal back behaviour close
        // the screen, and false keeps it open.
        if (mListModelBaseView.onLifecycle(Lifecycle.onBackPressed)) {
            super.onBackPressed();
        }
    }
}
