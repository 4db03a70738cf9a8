/*
 * Drives a received-resumes list screen: it titles the top bar, wires two check boxes to a sort
 * popup and a screen popup, and turns the choices made there into request parameters before
 * reloading the list from its first page. Opening one popup dismisses the other and checks only
 * its own box, so at most one is open, and the box is unchecked again when its popup reports a
 * choice or a cancel. The list also reloads on a "refresh_receive_resume" string posted on
 * EventBus, and stale rows are cleared when a first-page load comes back empty. Bus registration
 * happens in initActivity and is undone in onDestroy.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.SortableMode;
import com.elmebex.zhilubaby.ui.view.ReceiveScreenPopupWindow;
import com.elmebex.zhilubaby.ui.view.ReceiveSortPopupWindow;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveResumeJobExtend extends AbstractListModelExtend implements OnTopBarListener, View.OnClickListener,
        ReceiveSortPopupWindow.OnSortItemSelectListener, ReceiveScreenPopupWindow.OnScreenListener {
    private MyTopBarView topBarView;

    @GetView(R.id.sort)
    CheckBox sort;
    @GetView(R.id.screen)
    CheckBox screen;
    @GetView(R.id.bottom_checkbox_layout)
    LinearLayout bottom_checkbox_layout;

    /**
     * Both popups are created once in initActivity with this object as their listener, so
     * sortItemSelect, confirmClick and cancelClick are called back from them.
     */
    private ReceiveSortPopupWindow receiveSortPopupWindow;
    private ReceiveScreenPopupWindow receiveScreenPopupWindow;

    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);
        // Registering makes onEvent(String) reachable; onDestroy unregisters so the bus stops
        // delivering to this object once the screen is gone.
        EventBus.getInstance().register(this);

        topBarView = _Activity.getTopBarView();
        topBarView.setOnTopbarListener(this);
        topBarView.setTitle("收到简历");

        // Injection fills the @GetView fields, so it must run before sort and screen are used
        // below.
        Inject.init(this).initView().initClick();

        receiveSortPopupWindow = ReceiveSortPopupWindow.newInstance(mContext);
        receiveSortPopupWindow.setOnSortItemSelectListener((ReceiveSortPopupWindow.OnSortItemSelectListener) this);

        receiveScreenPopupWindow = ReceiveScreenPopupWindow.newInstance(mContext);
        receiveScreenPopupWindow.setOnScreenListener((ReceiveScreenPopupWindow.OnScreenListener) this);

        // The casts pick this object's View.OnClickListener role; both boxes share onClick, which
        // branches on the view id.
        sort.setOnClickListener((View.OnClickListener) this);
        screen.setOnClickListener((View.OnClickListener) this);

    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    public void onAfterServer(boolean isFirst, List datas) {
        super.onAfterServer(isFirst, datas);
        // On a null or empty first-page response the shown rows are cleared so old results do not
        // stay on screen.
        if (isFirst && (datas == null || datas.isEmpty())){
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent(String what) {
        // Any other string posted on the bus is ignored; exec(true) reloads from the first page
        // using whatever sort and filter parameters are currently set.
        if (what.equals("refresh_receive_resume")) {
            mListModelBaseView.exec(true);
        }
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort:
                // The other popup is dismissed before this one is shown, and both boxes are set
                // explicitly, so the checked box always matches the popup being shown.
                sort.setChecked(true);
                screen.setChecked(false);
                receiveScreenPopupWindow.dismiss();
                receiveSortPopupWindow.show(sort);
                break;
            case R.id.screen:
                sort.setChecked(false);
                screen.setChecked(true);
                receiveSortPopupWindow.dismiss();
                receiveScreenPopupWindow.show(screen);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the screen popup on confirm. Each of the four values is stored under its own
     * parameter name as received, then the list reloads from its first page so filtered results
     * replace the old ones.
     */
    public void confirmClick(String sex, String workPosition, Integer graduateType, Integer workYearsType) {
        screen.setChecked(false);

        mListModelBaseView.putParam("sex", sex);
        mListModelBaseView.putParam("workPosition", workPosition);
        mListModelBaseView.putParam("graduateType", graduateType);
        mListModelBaseView.putParam("workYearsType", workYearsType);

        mListModelBaseView.exec(true);
    }

    /**
     * Only unchecks the box; the parameters stay as last confirmed, so no reload is needed.
     */
    public void cancelClick() {
        screen.setChecked(false);
    }

    /**
     * 根据选中的排序项设置排序参数并刷新列表
     */
    public void sortItemSelect(int i) {
        sort.setChecked(false);
        SortableMode sortableMode = null;
        // Index maps to a field and a direction: 1 and 2 are create time desc and asc, 3 and 4
        // current salary, 5 and 6 work years. For example 4 builds {resumes_current_salary, asc}.
        // For 0 "sorts" is removed and sortableMode stays null, as it also does for any index
        // outside 0 to 6.
        switch (i) {
            case 0:
                mListModelBaseView.removeParam("sorts");
                break;
            case 1:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("d_create_time");
                sortableMode.setOrderType("desc");
                break;
            case 2:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("d_create_time");
                sortableMode.setOrderType("asc");
                break;
            case 3:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("resumes_current_salary");
                sortableMode.setOrderType("desc");
                break;
            case 4:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("resumes_current_salary");
                sortableMode.setOrderType("asc");
                break;
            case 5:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("resumes_work_years");
                sortableMode.setOrderType("desc");
                break;
            case 6:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("resumes_work_years");
                sortableMode.setOrderType("asc");
                break;
            default:
                break;
        }
        sort(sortableMode);

    }

    /**
     * Wraps the single mode in a one-element list, or passes null when there is none, under
     * "sorts", then reloads from the first page; sortItemSelect calls it after every pick,
     * including 0.
     */
    public void sort(SortableMode sortableMode) {
        List<SortableMode> sortableModes = null;
        if (sortableMode != null) {
            sortableModes = new ArrayList<>();
            sortableModes.add(sortableMode);
        }
        mListModelBaseView.putParam("sorts", sortableModes);
        mListModelBaseView.exec(true);
    }
}
