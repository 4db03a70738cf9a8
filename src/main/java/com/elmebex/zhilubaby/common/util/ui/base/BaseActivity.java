package com.elmebex.zhilubaby.common.util.ui.base;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elmebex.zhilubaby.widget.LoadDialog;

import java.util.Map;

/**
 * Template of the legacy screens: onCreate runs initView (set the layout, find the views),
 * initData, initListener, initContentResolver and sendRequestAndHandleMsg; a click on a view
 * that has the screen as its listener goes to processClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    protected ContentResolver mContentResolver;
    protected LoadDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentResolver = getContentResolver();
        initView();
        initData();
        initListener();
        initContentResolver();
        sendRequestAndHandleMsg();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void processClick(View v);

    /** Registers the screen's observers of the local providers. */
    protected void initContentResolver() {
    }

    /** The parameters of the screen's request. */
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    /** Loads the screen's data from the server. */
    protected void sendRequestAndHandleMsg() {
    }

    /** Shows the loading dialog with the given text. */
    protected void showDialog(String msg) {
        if (mDialog == null) {
            mDialog = new LoadDialog(this).initLoad();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.setText(msg);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public void hideSoftInputView() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
