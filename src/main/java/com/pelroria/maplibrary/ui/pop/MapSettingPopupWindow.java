/*
 * Bottom-sheet popup for map settings: switching between normal and satellite map types, and
 * toggling the traffic layer through MapUtils and its AMap. Buttons are bound to fields by their
 * tags with Inject in initDatas, and clicks reach the @OnTagClick methods. The base constructor
 * calls initDatas before _AMap is assigned, so the traffic button's selected state is set there as
 * though no map existed, then set again in the constructor once _AMap is known. Across the class,
 * the traffic button is selected exactly when traffic is disabled.
 */
package com.pelroria.maplibrary.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.view.CheckSwitchButton;
import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.util.MapUtils;

public class MapSettingPopupWindow extends BasePopupWindow implements OnCheckedChangeListener {

    @GetTag("2d_map")
    private Button _2DMapView;

    @GetTag("satellite_map")
    private Button _SatelliteMap;

    @GetTag("gj_map")
    private Button _GjMapView;

    @GetTag("layer_hot")
    private CheckSwitchButton _LayerHotView;

    private ImageButton _LiveTrafficView;

    private AMap _AMap;

    private MapUtils _MapUtils;

    /**
     * The content is full width but only as tall as its layout. The wrapper's bottom gravity then
     * places it at the bottom of the screen.
     */
    public static MapSettingPopupWindow newInstance(Context context, MapUtils mapUtils) {
        View view = BaseUtils.inflate(context, R.layout.view_map_setting);
        view.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return new MapSettingPopupWindow(context, view, mapUtils);
    }

    public MapSettingPopupWindow(Context context, View view, MapUtils mapUtils) {
        super(context, view);
        this.setAnimationStyle(R.style.bottom_pop_up);
        _MapUtils = mapUtils;
        // This runs after the base constructor has already called the hooks, so _AMap was null
        // while they ran.
        _AMap = _MapUtils.getAMap();
        if (_AMap != null) {
            _GjMapView.setSelected(!_AMap.isTrafficEnabled());
        }
    }

    public MapSettingPopupWindow showBottom(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    /**
     * This cast relies on the two-argument base constructor, whose content view is the
     * LinearLayout wrapper. Bottom gravity pushes the inflated sheet to the bottom edge.
     */
    @Override
    public void initViews() {
        ((LinearLayout) getContentView()).setGravity( Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    @Override
    public void initDatas() {
        // Tagged fields are injected here and are null before this call, which is why initEvents,
        // run afterwards, can use _LayerHotView.
        Inject.init(this).initTagView(getContentView()).initTagClick(getContentView());
        if (_AMap != null) {
          _GjMapView.setSelected(!_AMap.isTrafficEnabled());
        } else {
          // During construction _AMap is still null, so this branch is the one taken. The
          // constructor later corrects the state.
          _GjMapView.setSelected(true);
        }
    }

    @Override
    public void initEvents() {
        _LayerHotView.setOnCheckedChangeListener(this);
    }

    @OnTagClick("2d_map")
    public void on2DMap() {
        // Both type buttons are re-enabled and then the chosen one is disabled, so the disabled
        // button marks the current map type.
        resetMapType();
        _2DMapView.setEnabled(false);
        _MapUtils.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    @OnTagClick("gj_map")
    public void onGjMap() {
        setGjMap();
    }

    @OnTagClick("satellite_map")
    public void onSatelliteMap() {
        resetMapType();
        _SatelliteMap.setEnabled(false);
        _MapUtils.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    private void resetMapType() {
        _2DMapView.setEnabled(true);
        _SatelliteMap.setEnabled(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * This flips traffic on the map and then mirrors the new state. For example, if traffic was
     * off it turns on, and both the traffic button and the optional live-traffic button become
     * unselected.
     */
    public void setGjMap() {
        _AMap.setTrafficEnabled(!_AMap.isTrafficEnabled());
        _GjMapView.setSelected(!_AMap.isTrafficEnabled());
        if(_LiveTrafficView != null)
            _LiveTrafficView.setSelected(!_AMap.isTrafficEnabled());
    }

    /**
     * The external button is optional. When none is set, setGjMap skips it.
     */
    public void setLiveTrafficView(ImageButton _LiveTrafficView) {
        this._LiveTrafficView = _LiveTrafficView;
    }
}
