/*
 * Screen shell around a ModelBaseView. setView inflates the layout, binds the base view and hands
 * it the launch Intent straight away, so initView and initData can read its entity model and
 * extension. When the model has right-top text, a button is added to the top bar, and its click
 * reaches the extension's onRightBtnClick through clickbyId. Lifecycle callbacks, back presses and
 * finish go to the base view before the normal activity behaviour, and activity results go to it
 * alone.
 */
package com.pelroria.commonlibrary.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.model.EntityModel;
import com.pelroria.commonlibrary.interfaceEvent.IModelExtend;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

/**
 * Model界面父类
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ModelActivity extends CommonActivity {

    private ModelBaseView mModeBaseView;//集成modelbaseview
    private EntityModel mEntityModel;
    private LinearLayout mModelParentLayout;
    private IModelExtend mModelExtend;



    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_model);
        mModelParentLayout = (LinearLayout) findViewById(R.id.id_model_act_layout);
        initTitle(MyTopBarView.TopBarStyle.showLeft, "");
        mModeBaseView = (ModelBaseView) findViewById(R.id.id_model_base_view);
        // This must run before the model and extension are read, since the base view builds both
        // from this Intent.
        mModeBaseView.initData(getIntent());
    }

    @Override
    protected void initView() {
        try {
            mEntityModel = mModeBaseView.getEntityModel();
            // With right-top text, the title is always the model's own and MODELTITLENAME is
            // ignored. Without it, a non-empty MODELTITLENAME extra wins.
            if (BaseUtils.isNotEmpty(mEntityModel.getRightTopText())) {
                mtbView.setTitle(mEntityModel.getModelTitle());
                View btnView = mtbView.setLayout(R.layout.model_button, MyTopBarView.LayoutStyle.right);
                setBtnText((Button) btnView.findViewById(R.id.model_btn));
            } else {
                //设置标题
                String titleName = BaseUtils.isNotEmpty(mIntent.getStringExtra("MODELTITLENAME")) ? mIntent.getStringExtra("MODELTITLENAME") : mEntityModel.getModelTitle();
                mtbView.setTitle(titleName);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setBtnText(Button btn) {
        btn.setText(mEntityModel.getRightTopText());
        // The button's clicks go to this activity's listener and end up in clickbyId below.
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mModelExtend = mModeBaseView.getModelExtend();
    }

    @Override
    protected void setListener() {
        if (mModelExtend != null) {
            mModelExtend.initActivity(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mModeBaseView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The base view's onDestroy and onLifecycle run first; super always runs afterwards, as
        // in the other lifecycle callbacks below.
        mModeBaseView.onDestroy();
        mModeBaseView.onLifecycle(Lifecycle.onDestroy);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        mModeBaseView.onLifecycle(Lifecycle.onPause);
        super.onPause();

    }

    @Override
    protected void onStart() {
        mModeBaseView.onLifecycle(Lifecycle.onStart);
        super.onStart();

    }

    @Override
    protected void onStop() {
        mModeBaseView.onLifecycle(Lifecycle.onStop);
        super.onStop();

    }

    @Override
    protected void onRestart() {
        mModeBaseView.onLifecycle(Lifecycle.onRestart);
        super.onRestart();

    }

    @Override
    protected void onResume() {
        mModeBaseView.onLifecycle(Lifecycle.onResume);
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // The base view's answer gates the back press: true lets the screen close, and false keeps
        // it open.
        if (mModeBaseView.onLifecycle(Lifecycle.onBackPressed)) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The base view gets its finish call before the activity actually finishes.
        mModeBaseView.finish();
        super.finish();
    }

    public LinearLayout getLayoutView() {
        return this.mModelParentLayout;
    }

    @Override
    protected void clickbyId(int Id) {
        super.clickbyId(Id);
        // super handles the id first. Only the model button is then routed to the extension, and
        // only when an extension exists.
        if (Id == R.id.model_btn && mModelExtend != null) {
            mModelExtend.onRightBtnClick();
        }
    }
}
