/*
 * Builds a drop-down list of work-experience options read from a bundled JSON resource and shows
 * it below a radio button. Picking a row posts the chosen entry on the default EventBus and closes
 * the popup. The constructor does all the setup through init(). It parses the raw resource's
 * "responseBody" array into DataBase records, takes the items of the first record whose code ends
 * with DataBaseUtils.CODE_WORK_EXPERIENCE, and binds them to the list adapter. isInit turns true
 * only when that setup runs to its end, so show() and dissmiss() do nothing if no data was loaded.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.JobSearchNatureAdapter;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.util.DataBaseUtils;
import com.elmebex.zhilubaby.util.StreamUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.List;

/**
 * 类描述: 招聘 搜索popuwindow 工作年限
 */
public class SearchPopWorkYear {

    private static final String TAG = SearchPopWorkYear.class.getSimpleName();

    /**
     * All top-level records parsed from the raw resource; null if the Gson mapping threw.
     */
    private List<DataBase> dataBases;

    /**
     * Options shown in the list, taken from the matching record's items; stays null if no record
     * code matches.
     */
    private List<DataBase> workYearDataBases;

    private JobSearchNatureAdapter searchNatureAdapter;

    private Context context;

    private PopupWindow popupWindow;

    private ListView lv_nature;

    /**
     * Set true only on the last step of init(); guards show() and dissmiss() against the early
     * return taken when no data was loaded.
     */
    private boolean isInit = false;

    public SearchPopWorkYear(Context context) {
        this.context = context;
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_search_jop_list, null);
        lv_nature = (ListView) view.findViewById(R.id.lv_list);
        InputStream in = context.getResources().openRawResource(R.raw.database);
        String str = StreamUtil.readStreamAsStr(in);
        JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(str);
        // Expects the resource root to be an object holding a "responseBody" array; the parse
        // happens outside the try, so only the Gson mapping below is caught.
        final JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
        try {
            dataBases = new Gson().fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
            }.getType());
            LogUtil.i(TAG, "total dataBases'size:" + (dataBases == null ? 0 : dataBases.size()));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // A null or empty result shows a toast and returns before the popup is built, leaving
        // isInit false.
        if (null == dataBases || dataBases.isEmpty()) {
            ToastUtil.showToast(context, "获取数据失败！");
            return;
        }
        // Stops at the first record whose code ends with the work-experience code; endsWith means
        // a code carrying a prefix also matches.
        for (DataBase data : dataBases) {
            // 1005 工作年限
            if (data.getCode().endsWith(DataBaseUtils.CODE_WORK_EXPERIENCE)) {
                workYearDataBases = data.getItemes();
                break;
            }
        }
        // 工作年限
        searchNatureAdapter = new JobSearchNatureAdapter(context, workYearDataBases);
        lv_nature.setAdapter(searchNatureAdapter);

        // new一个PopupWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获得焦点
        popupWindow.setFocusable(true);
        // 设置弹窗外可触摸
        popupWindow.setOutsideTouchable(true);
        // Gives the window a transparent background so only the inflated layout's own look shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        lv_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row in both the adapter and the ListView so the highlight follows the
                // tap.
                searchNatureAdapter.setSelectItem(position);
                lv_nature.setItemChecked(position, true);
                DataBase dataBase;
                // A row may be a bare TextView or a layout containing tv_text; in both cases the
                // DataBase record is read from that TextView's tag.
                if (view instanceof android.widget.TextView) {
                    dataBase = (DataBase) view.getTag();
                } else {
                    TextView selItem = (TextView) view.findViewById(R.id.tv_text);
                    dataBase = (DataBase) selItem.getTag();
                }
                // Only a row carrying a record posts it and closes the popup; an untagged row
                // leaves the popup open.
                if (dataBase != null) {
                    EventBus.getDefault().post(dataBase);
                    popupWindow.dismiss();
                }
            }
        });

        isInit = true;

    }

    public void show(final RadioButton radioButton) {
        if (isInit) {
            // Anchors the popup under the button with a 1 px vertical offset.
            popupWindow.showAsDropDown(radioButton, 0, 1);
            // The dismiss listener is replaced on every show(), so it unchecks whichever button
            // was passed most recently.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    radioButton.setChecked(false);
                }
            });
        }
    }

    public void dissmiss() {
        if (isInit)
            popupWindow.dismiss();
    }

}
