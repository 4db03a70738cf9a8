package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;

import com.elmebex.zhilubaby.ui.MyApplcation;
import com.pelroria.commonlibrary.fragment.CommonFragment;

/**
 * Base for these screens. It stores the application instance once the fragment is created.
 */
public abstract class BaseFragment extends CommonFragment {

    public MyApplcation mApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception from super.onCreate or getInstance is printed and swallowed, so
        // mApplication can stay null afterwards.
        try {
            super.onCreate(savedInstanceState);
            mApplication = MyApplcation.getInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
