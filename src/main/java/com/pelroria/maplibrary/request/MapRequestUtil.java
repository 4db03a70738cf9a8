/*
 * Loads marker, line or polygon data through the RequestUtil base and hands each successful page
 * to the map extension and an optional listener. onSqlite, onSuccess and onError override
 * RequestUtil hooks: the first appends paging to the SQL, and the others pass the result on tagged
 * with the MapServerType given to the constructor. The extension can veto a page in
 * onBeforeMapData; otherwise the page is merged into mDatas, and both OnRequestListener.onSuccess
 * and onAfterMapServer receive it.
 */
package com.pelroria.maplibrary.request;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.request.RequestUtil;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.maplibrary.entity.model.LineModelMsg;
import com.pelroria.maplibrary.entity.model.MarkerModelMsg;
import com.pelroria.maplibrary.imp.IMapModelExtend;
import com.pelroria.maplibrary.map.MapServerType;

import java.util.List;

public class MapRequestUtil extends RequestUtil {

    private LineModelMsg _LineModelMsg;
    private MarkerModelMsg _MarkerModelMsg;
    protected OnRequestListener _OnRequestListener;

    protected MapServerType _MapServerType;
    protected IMapModelExtend _MapModelExtend;

    public MapRequestUtil(List datas, Class dataCls, MapServerType _MapServerType, IMapModelExtend _MapModelExtend) {
        // Only the data list and the element class are passed up; every other superclass argument
        // is null.
        super(null, datas, null, dataCls, null);
        this._MapServerType = _MapServerType;
        this._MapModelExtend = _MapModelExtend;
    }

    @Override
    protected void onSqlite(StringBuffer _SQL, JSONObject params, String _PageName) {
        // The offset is page index times page size, e.g. page 2 with mPageNum 10 appends " limit
        // 20,10".
        if (_LineModelMsg != null && _LineModelMsg.isLimit()) {
            _SQL.append(" limit " + params.getIntValue(_PageName) * mPageNum + "," + mPageNum);
        }
        if (_MarkerModelMsg != null && _MarkerModelMsg.isLimit()) {
            _SQL.append(" limit " + params.getIntValue(_PageName) * mPageNum + "," + mPageNum);
        }
    }

    @Override
    protected void onSuccess(List data) {
        try {
            boolean isFirst = false;
            // A null extension accepts every page; a false from onBeforeMapData skips merging, the
            // listener and onAfterMapServer.
            if (_MapModelExtend == null || _MapModelExtend.onBeforeMapData(_MapServerType, data)) {
                if (BaseUtils.isListNotEmpty(data)) {
                    // mIsClear marks a refresh: the old list is cleared once, the flag is reset,
                    // and isFirst tells callbacks to redraw from scratch.
                    if (mIsClear) {
                        isFirst = true;
                        mDatas.clear();
                        setIsClear(false);
                    }
                    mDatas.addAll(data);
                } else {
                    // An empty or null page marks the end of paging and shows a no-more-data
                    // toast, yet the callbacks still run with isFirst false.
                    mIsEnd = true;
                    BaseUtils.showToast("没有数据啦!");
                }
                if (_OnRequestListener != null) {
                    _OnRequestListener.onSuccess(isFirst, data, _MapServerType);
                }
                if (_MapModelExtend != null) {
                    _MapModelExtend.onAfterMapServer(_MapServerType, isFirst, data);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the callbacks are only logged and do not reach the caller.
            LogUtils.e("onSuccess" + e.getMessage());
        }

    }

    @Override
    protected void onError(String error) {
        BaseUtils.showToast(error);
        if (_OnRequestListener != null) {
            _OnRequestListener.onError(error, _MapServerType);
        }
    }


    public void setLineModelMsg(LineModelMsg _LineModelMsg) {
        this._LineModelMsg = _LineModelMsg;
    }


    public void setMarkerModelMsg(MarkerModelMsg _MarkerModelMsg) {
        this._MarkerModelMsg = _MarkerModelMsg;
    }

    public void setOnRequestListener(OnRequestListener _OnRequestListener) {
        this._OnRequestListener = _OnRequestListener;
    }

    public interface OnRequestListener {
        void onError(String error, MapServerType _MapServerType);

        void onSuccess(boolean isFirst, List data, MapServerType _MapServerType);
    }
}
