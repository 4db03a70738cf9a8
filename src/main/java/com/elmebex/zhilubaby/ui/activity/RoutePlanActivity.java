package com.elmebex.zhilubaby.ui.activity;

import android.os.Bundle;

import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.ui.activity.MapModelActivity;
import com.pelroria.maplibrary.ui.mapmodelextend.NavigationExtend;

/**
 * Route to the place of a location message (extra "endLocationMsg"): the map library's
 * navigation screen.
 */
public class RoutePlanActivity extends MapModelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("FILENAMEMODE", R.raw.navigation)
                .putExtra(NavigationExtend.KEY, getIntent().getSerializableExtra("endLocationMsg"));
        super.onCreate(savedInstanceState);
    }
}
