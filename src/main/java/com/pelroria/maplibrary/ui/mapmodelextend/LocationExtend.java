/*
 * Adds a send action to the map-model screen. A "发送" (send) button in the top bar posts the
 * application's point message as the "location" event and then closes the screen. start opens
 * MapModelActivity with the location raw resource as its FILENAMEMODE extra.
 */
package com.pelroria.maplibrary.ui.mapmodelextend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.map.AbstractMapModelExtend;
import com.pelroria.maplibrary.ui.activity.MapModelActivity;

public class LocationExtend extends AbstractMapModelExtend implements View.OnClickListener {
    private MyTopBarView _TopBarView;
    TextView _SendView;
    private MapModelActivity activity;

    @Override
    public void initActivity(MapModelActivity activity) {
        super.initActivity(activity);
        this.activity = activity;
        _TopBarView = activity.getTopBarView();
        // The right-hand top-bar slot is replaced by the model_text layout. Its TextView is then
        // looked up in the activity and turned into the button.
        _TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        _SendView = (TextView) activity.findViewById(R.id.model_text);
        _SendView.setText("发送");
        _SendView.setOnClickListener(this);
    }

    public static void start(Context context){
        ActivityUtils.init(context, MapModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.location)
                .start();
    }
    @Override
    public void onClick(View v) {
        // Posts whatever point the application holds at that moment, null included, and only
        // afterwards finishes the activity.
        EventBus.getInstance().post("location", _Application.getPointMsg());
        if(activity != null) {
            activity.finish();
        }
    }
}
