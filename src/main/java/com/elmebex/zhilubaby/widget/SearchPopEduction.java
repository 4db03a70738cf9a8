/*
 * Builds a drop-down list from the raw JSON resource and turns a tap on a row into an EventBus
 * event. The constructor reads and parses the whole resource, takes the first DataBase entry whose
 * code ends in DataBaseUtils.CODE_SCHOOLING, and wraps that entry's items in a
 * JobSearchNatureAdapter. show() anchors the popup under a RadioButton and unchecks that button
 * whenever the popup closes, whether by a tap, by dissmiss() or by touching outside. Subscribers
 * receive the tag object of the tapped row, not its position.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.JobSearchNatureAdapter;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.util.DataBaseUtils;
import com.elmebex.zhilubaby.util.StreamUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Drop-down list of the education levels (the items of the entry whose code ends in "1002" in the
 * raw database resource). A tapped level is posted on the default EventBus as a DataBase, as the
 * other search popups do.
 */
public class SearchPopEduction {

    /**
     * The one popup, created in the constructor and reused by every show() and dissmiss() call.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned only by the first matching entry; it feeds the list and also records which row is
     * selected when a row is tapped.
     */
    private JobSearchNatureAdapter adapter;

    public SearchPopEduction(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_search_jop_list, null);
        final ListView lv = (ListView) view.findViewById(R.id.lv_list);
        // The resource is read in full and parsed again each time this class is constructed, on
        // the calling thread.
        String s = StreamUtil.readStreamAsStr(context.getResources().openRawResource(R.raw.database));
        // Expects a top-level JSON object whose "responseBody" member is an array; Gson then maps
        // each element to a DataBase.
        JsonArray data = new JsonParser().parse(s).getAsJsonObject().getAsJsonArray("responseBody");
        List<DataBase> dataBases = new Gson().fromJson(data, new TypeToken<List<DataBase>>() {
        }.getType());
        for (DataBase dataBase : dataBases) {
            // endsWith rather than equals, so a code with any prefix before the schooling code
            // still matches; the break keeps only the first match.
            if (dataBase.getCode().endsWith(DataBaseUtils.CODE_SCHOOLING)) {
                adapter = new JobSearchNatureAdapter(context, dataBase.getItemes());
                break;
            }
        }
        lv.setAdapter(adapter);
        // Spans the full width and is as tall as its list content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside-touchable and a non-null background together let a tap outside or the
        // back key close the popup, which in turn fires the dismiss listener set in show().
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked selected before the tag check, so a row without a tag is
                // highlighted but leaves the popup open.
                adapter.setSelectItem(position);
                // A row may be the TextView itself or a layout that contains tv_text; both shapes
                // are handled.
                TextView tv = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.tv_text);
                if (tv.getTag() != null) {
                    // The event is the tag object itself, so subscribers receive it by its runtime
                    // class.
                    EventBus.getDefault().post(tv.getTag());
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void show(final RadioButton radioButton) {
        popupWindow.showAsDropDown(radioButton, 0, 1);
        // The listener is replaced on every show(), so the button unchecked on dismiss is always
        // the one passed most recently.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                radioButton.setChecked(false);
            }
        });
    }

    /**
     * Goes through the same dismissal as a tap outside, so the listener from show() also unchecks
     * the button here.
     */
    public void dissmiss() {
        popupWindow.dismiss();
    }
}
