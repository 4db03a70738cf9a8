/*
 * Drives a resume-inbox list screen. It adds a header note to the list and binds views and click
 * handlers by injection. It wires itself as listener to the adapter, the top bar and two popups
 * for sorting and filtering. A top-bar menu puts the adapter into an edit mode that shows one
 * bottom action bar: move, send, delete or clear. Selected items are turned into id lists and
 * posted to a server endpoint. On success the matching rows are removed locally, a
 * "refresh_receive_resume" event is posted and feedback is sent for the affected users. Sort and
 * filter choices become list parameters before the list runs again.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ReceiveResume_Classify_Adapter;
import com.elmebex.zhilubaby.dao.FeedbackDao;
import com.elmebex.zhilubaby.entity.SortableMode;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.imp.BroadCastReceiveImp;
import com.elmebex.zhilubaby.adapter.CompanyFeedbackAdapter.DataChangesListener;
import com.elmebex.zhilubaby.ui.view.ReceiveScreenPopupWindow;
import com.elmebex.zhilubaby.ui.view.ReceiveSortPopupWindow;
import com.elmebex.zhilubaby.ui.view.TitilePopWindow;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReceiveResumeExtend extends AbstractListModelExtend implements OnTopBarListener, DataChangesListener, ReceiveSortPopupWindow.OnSortItemSelectListener, ReceiveScreenPopupWindow.OnScreenListener {
    private MyTopBarView _TopBarView;
    private ReceiveSortPopupWindow receiveSortPopupWindow;
    private ReceiveScreenPopupWindow receiveScreenPopupWindow;
    private static final int MOVE_STORE = 0;
    private static final int MOVE_INTER = 1;
    /**
     * Chooses which move endpoint move_click posts to; menu items 0 and 1 set it, and it starts as
     * MOVE_STORE.
     */
    private int move_status = MOVE_STORE;
    @GetView(R.id.model_text)
    TextView model_text;
    @GetView(R.id.screen)
    Button screen;
    @GetView(R.id.sort)
    Button sort;
    @GetView(R.id.bottom_checkbox_layout)
    LinearLayout bottom_checkbox_layout;
    @GetView(R.id.bottom_delete_layout)
    LinearLayout bottom_delete_layout;
    @GetView(R.id.bottom_send_layout)
    LinearLayout bottom_send_layout;
    @GetView(R.id.bottom_move_layout)
    LinearLayout bottom_move_layout;
    @GetView(R.id.deleteSelectAll)
    Button deleteSelectAll;
    @GetView(R.id.moveSelectAll)
    Button moveSelectAll;
    @GetView(R.id.sendSelectAll)
    Button sendSelectAll;

    @GetView(R.id.btnDelete)
    Button btnDelete;
    @GetView(R.id.btnMove)
    Button btnMove;
    @GetView(R.id.btnSend)
    Button btnSend;

    private TitilePopWindow titlePopWindow;
    private Inject mInject;
    private ReceiveResume_Classify_Adapter classify_Adapter;
    /**
     * Tells the shared success handler in sendHttp whether a refusal request came from "clear all"
     * (true) or batch delete (false); the two callers set it just before posting.
     */
    private boolean isClear;

    private BroadCastUtils register;


    @Override
    public void initActivity(ListModelActivity _Activity) {
        // Registers with the event bus and the "RESUMEACTION" broadcast; onDestroy undoes both, so
        // the two methods must stay paired.
        super.initActivity(_Activity);
        EventBus.getInstance().register(this);
        register = BroadCastUtils.getInstance(mContext).register("RESUMEACTION").setOnBroadcastReceiver(new BroadCastReceiveImp());
        _TopBarView = _Activity.getTopBarView();
        _TopBarView.setRightIcon(R.drawable.threepoint);
        TextView textView = new TextView(mContext);
        textView.setText("收到的简历系统为你保存一个月，超出时间将自动删除");
        textView.setTextSize(12);
        textView.setHeight(80);
        textView.setPadding(10, 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#9b9b9b"));
        textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // The header view shifts list positions by one, so any position-based lookup on the list
        // view must account for it.
        mListModelBaseView.getListView().addHeaderView(textView);
        // Injection fills the @GetView fields and binds the @OnClick methods; no field below may
        // be used before this line runs.
        mInject = Inject.init(this).initView().initClick();
        _TopBarView.setOnTopbarListener(this);
        // The cast requires the activity's adapter to be a ReceiveResume_Classify_Adapter; any
        // other adapter type throws here.
        classify_Adapter = (ReceiveResume_Classify_Adapter) mAdapter;
        classify_Adapter.setDataChangesListener(this);
        receiveSortPopupWindow = ReceiveSortPopupWindow.newInstance(mContext);
        receiveSortPopupWindow.setOnSortItemSelectListener(this);
        receiveScreenPopupWindow = ReceiveScreenPopupWindow.newInstance(mContext);
        receiveScreenPopupWindow.setOnScreenListener(this);
    }

    @OnClick(R.id.model_text)
    public void model_text() {
        bottom_send_layout.setVisibility(View.GONE);
        bottom_delete_layout.setVisibility(View.GONE);
        bottom_move_layout.setVisibility(View.GONE);
        bottom_checkbox_layout.setVisibility(View.VISIBLE);
        model_text.setVisibility(View.GONE);
        _TopBarView.getRightIv().setVisibility(View.VISIBLE);
        classify_Adapter.setEditStatus(false);
    }

    @OnClick(R.id.sendSelectAll)
    public void send_select_all_click() {
        // The button's tag records the toggle state: null means "not all selected", true means
        // "all selected"; dataChanges resets it to null when the selection becomes empty.
        if (sendSelectAll.getTag() == null) {
            sendSelectAll.setTag(true);
            sendSelectAll.setText("取消全选");
            classify_Adapter.selectAll();
        } else {
            sendSelectAll.setTag(null);
            sendSelectAll.setText("全选");
            classify_Adapter.unSelectAll();
        }
    }

    @OnClick(R.id.btnSend)
    public void send_click() {
        if (!classify_Adapter.getSelectedTbJobDeliver().isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < classify_Adapter.getSelectedTbJobDeliver().size(); i++) {
                TbJobDeliver tbJobDeliver = classify_Adapter.getSelectedTbJobDeliver().get(i);
                ids.add(tbJobDeliver.getResumeId().intValue());
            }
            SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, ids);
            model_text();
        } else {
            BaseUtils.showToast("请选择要发送的简历");
        }
    }

    @OnClick(R.id.deleteSelectAll)
    public void delete_select_all_click() {
        if (deleteSelectAll.getTag() == null) {
            deleteSelectAll.setTag(true);
            deleteSelectAll.setText("取消全选");
            classify_Adapter.selectAll();
        } else {
            deleteSelectAll.setTag(null);
            deleteSelectAll.setText("全选");
            classify_Adapter.unSelectAll();
        }
    }

    @OnClick(R.id.btnDelete)
    public void delete_click() {
        // The confirm dialog only opens when at least one item is selected; otherwise a toast asks
        // for a selection.
        if (classify_Adapter.getSelectedTbJobDeliver().isEmpty()) {
            BaseUtils.showToast("请选择要删除的面试简历");
        } else {
            DialogUtils.showMsgDialog(mContext, "提示", "是否删除选中的简历？", "确定", new DialogClickEvent() {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                    dialog.dismiss();
                    List<Integer> ids = new ArrayList<>();
                    List<TbUserInfo> userInfos = new ArrayList<>();
                    // Builds parallel lists of delivery ids and resume owners; sendHttp posts the
                    // ids and passes the owners to the feedback call on success.
                    for (int i = 0; i < classify_Adapter.getSelectedTbJobDeliver().size(); i++) {
                        TbJobDeliver tbJobDeliver = classify_Adapter.getSelectedTbJobDeliver().get(i);
                        ids.add(tbJobDeliver.getId().intValue());
                        userInfos.add(tbJobDeliver.getResumeUserInfo());
                    }
                    // Clearing the flag makes a success on the refusal endpoint remove only these
                    // ids rather than the whole list.
                    isClear = false;
                    sendHttp(ids, "http://203.0.113.1/com.example.uba.webapp/job/refuToEmploy", "正在删除中...", userInfos);
                    // Edit mode ends as soon as the request starts, before the server answers.
                    model_text();
                }
            });
        }
    }

    @OnClick(R.id.moveSelectAll)
    public void move_select_all_click() {
        if (moveSelectAll.getTag() == null) {
            moveSelectAll.setTag(true);
            moveSelectAll.setText("取消全选");
            classify_Adapter.selectAll();
        } else {
            moveSelectAll.setTag(null);
            moveSelectAll.setText("全选");
            classify_Adapter.unSelectAll();
        }
    }

    @OnClick(R.id.btnMove)
    public void move_click() {
        if (!classify_Adapter.getSelectedTbJobDeliver().isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            List<TbUserInfo> userInfos = new ArrayList<>();
            for (int i = 0; i < classify_Adapter.getSelectedTbJobDeliver().size(); i++) {
                TbJobDeliver tbJobDeliver = classify_Adapter.getSelectedTbJobDeliver().get(i);
                ids.add(tbJobDeliver.getId().intValue());
                userInfos.add(tbJobDeliver.getResumeUserInfo());
            }
            if (move_status == MOVE_INTER) {
                sendHttp(ids, "http://203.0.113.1/com.example.uba.webapp/job/moveTointe", "正在移动...", userInfos);
            } else {
                sendHttp(ids, "http://203.0.113.1/com.example.uba.webapp/job/moveToStor", "正在移动...", userInfos);
            }
            model_text();
        } else {
            BaseUtils.showToast("请选择要移动的简历");
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    public boolean onLeftIconClick(View v) {

        return true;
    }

    @OnClick(R.id.sort)
    public void onSort() {
        receiveSortPopupWindow.show(sort);
    }

    @OnClick(R.id.screen)
    public void onScreen() {
        receiveScreenPopupWindow.show(screen);
    }

    @Override
    public void onRightIconClick(View v) {
        // Closes the sort and filter popups and hides every action bar before the menu opens, so
        // only one mode is visible at a time.
        receiveSortPopupWindow.dismiss();
        receiveScreenPopupWindow.dismiss();
        bottom_send_layout.setVisibility(View.GONE);
        bottom_delete_layout.setVisibility(View.GONE);
        bottom_move_layout.setVisibility(View.GONE);
        // Menu positions map to the switch below: 0 move to storage, 1 move to interview, 2 send
        // to contact, 3 batch delete, 4 clear all.
        List<String> items = new ArrayList<>();
        items.add("移到收储简历");
        items.add("移到面试简历");
        items.add("发送给联系人");
        items.add("批量删除");
        items.add("清空");
        titlePopWindow = new TitilePopWindow(mContext, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item except "clear all" switches the top bar to the "cancel" state; this
                // happens before the empty-list check below.
                if (position != 4) {
                    // A null model_text means the cancel view has not been inflated yet: the
                    // layout is added to the top bar and injection runs again so the field and its
                    // click handler get bound.
                    if (model_text == null) {
                        _TopBarView.setLayout(R.layout.model_text,
                                MyTopBarView.LayoutStyle.right);
                        mInject.initView().initClick();
                        model_text.setText("取消");
                        _TopBarView.getRightIv().setVisibility(View.GONE);
                    } else {
                        _TopBarView.getRightIv().setVisibility(View.GONE);
                        model_text.setVisibility(View.VISIBLE);
                        model_text.setText("取消");
                    }
                }

                // With no rows, no mode is entered; the menu is closed and the handler returns.
                if (mDatas.size() == 0) {
                    showToast("暂时没有可操作项");
                    if (titlePopWindow.isShowing()) {
                        titlePopWindow.dismiss();
                    }
                    return;
                }

                titlePopWindow.dismiss();
                switch (position) {
                    // Each edit case hides the checkbox bar, shows its own action bar and switches
                    // the adapter into selection mode; the move cases also record the target in
                    // move_status.
                    case 0://移到收储
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        move_status = MOVE_STORE;
                        bottom_move_layout.setVisibility(View.VISIBLE);
                        classify_Adapter.setEditStatus(true);
                        break;
                    case 1://移到面试
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        move_status = MOVE_INTER;
                        bottom_move_layout.setVisibility(View.VISIBLE);
                        classify_Adapter.setEditStatus(true);
                        break;
                    case 2://发送给联系人
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        bottom_send_layout.setVisibility(View.VISIBLE);
                        classify_Adapter.setEditStatus(true);
                        break;
                    case 3://批量删除
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        bottom_delete_layout.setVisibility(View.VISIBLE);
                        classify_Adapter.setEditStatus(true);
                        break;
                    case 4://清空
                        DialogUtils.showMsgDialog(mContext, "提示", "是否要清空列表？清空后简历投递者将会收到拒绝提示。", "确定", new DialogClickEvent() {
                            @Override
                            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                                dialog.dismiss();
                                List<Integer> ids = new ArrayList<>();
                                List<TbUserInfo> userInfos = new ArrayList<>();
                                // Clear-all posts every loaded row, not just selected ones, so
                                // only rows already loaded in mDatas are refused.
                                for (int i = 0; i < mDatas.size(); i++) {
                                    TbJobDeliver _tbJobDeliver = (TbJobDeliver) mDatas.get(i);
                                    ids.add(_tbJobDeliver.getId());
                                    userInfos.add(_tbJobDeliver.getResumeUserInfo());
                                }
                                // Setting the flag makes the success handler empty the adapter
                                // instead of removing ids one by one.
                                isClear = true;
                                sendHttp(ids, "http://203.0.113.1/com.example.uba.webapp/job/refuToEmploy", "正在清空中...", userInfos);
                            }
                        });
                        break;
                }
            }
        });
        titlePopWindow.showPopupWindow(_TopBarView);
    }

    @Override
    public void onCenterLayoutClick(View v) {
    }

    @Override
    public void dataChanges(List<TbJobDeliver> selectedTbJobDelivers) {
        // An empty selection resets all three select-all toggles, so the next tap selects
        // everything again.
        if (selectedTbJobDelivers.isEmpty()) {
            sendSelectAll.setTag(null);
            sendSelectAll.setText("全选");
            deleteSelectAll.setTag(null);
            deleteSelectAll.setText("全选");
            moveSelectAll.setTag(null);
            moveSelectAll.setText("全选");
        }
        // Each action button shows the live count; with three rows selected the labels read
        // "发送(3)", "删除(3)" and "移动(3)".
        btnSend.setText("发送(" + selectedTbJobDelivers.size() + ")");
        btnDelete.setText("删除(" + selectedTbJobDelivers.size() + ")");
        btnMove.setText("移动(" + selectedTbJobDelivers.size() + ")");
    }

    @Override
    protected boolean onDestroy() {
        register.unregisterReceiver();
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    /**
     * 列表排序回调
     * 0.默认 1.d_create_time 降序；2.d_create_time 升序；3.resumes_current_salary 降序；4.resumes_current_salary 升序；5.resumes_work_years 降序；6.resumes_work_years 升序
     *
     * @param index
     */
    @Override
    public void sortItemSelect(int index) {
        // Index 0 leaves sortableMode null, so sort stores a null list under "sorts" after the key
        // is removed; indexes above 6 do the same.
        SortableMode sortableMode = null;
        switch (index) {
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
            // Case 6 falls into default, which only breaks, so the ascending work-years sort is
            // still passed on.
            case 6:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("resumes_work_years");
                sortableMode.setOrderType("asc");
            default:
                break;
        }
        sort(sortableMode);
    }

    public void sort(SortableMode sortableMode) {
        // The server parameter is a list with at most one entry; a null argument yields a null
        // value under "sorts".
        List<SortableMode> sortableModes = null;
        if (sortableMode != null) {
            sortableModes = new ArrayList<>();
            sortableModes.add(sortableMode);
        }
        mListModelBaseView.putParam("sorts", sortableModes);
        // The list is run again so the new order comes from the server, not from local sorting.
        mListModelBaseView.exec(true);
    }

    /**
     * Posts {"idArray": ids, "userInfoId": current user} as JSON to the given endpoint while a
     * loading dialog is shown. The dialog is dismissed on success and on error.
     */
    public void sendHttp(final List<Integer> ids, final String Url, String msg, final List<TbUserInfo> userInfos) {
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("idArray", ids);
        param.put("userInfoId", TbUserInfo.getUserId());
        final LoadDialog loadingDialog = DialogUtils.showLoadingDialog(mContext, msg);
        HttpUtils.getInstance(Url).postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                loadingDialog.dismiss();
                // The callback tells requests apart by comparing funName with the endpoint address
                // used by each caller, so those strings must match the ones passed as Url.
                if ("http://203.0.113.1/com.example.uba.webapp/job/moveToStor".equals(funName)) {
                    removeDatas(ids);
                    showToast("移动到收储简历成功" + msg);
                } else if ("http://203.0.113.1/com.example.uba.webapp/job/moveTointe".equals(funName)) {
                    removeDatas(ids);
                    showToast("移动到面试简历成功" + msg);
                } else if ("http://203.0.113.1/com.example.uba.webapp/job/refuToEmploy".equals(funName)) {
                    // A successful clear empties the whole adapter and resets the flag; a plain
                    // delete removes only the posted ids.
                    if (isClear) {
                        showToast("已清空所有收到的简历");
                        isClear = false;
                        mAdapter.removeAll();
                    } else {
                        removeDatas(ids);
                        showToast("删除成功");
                    }
                }
                // Runs after every success so the list redraws. The refresh event and the feedback
                // call go out even when funName matches none of the three endpoints.
                mAdapter.notifyDataSetChanged();
                EventBus.getInstance().post("refresh_receive_resume");
                FeedbackDao.sendFeedback(userInfos);
            }

            @Override
            public void onError(String funName, int code, String msg) {
                // Errors only show a message; rows stay in the list and isClear is left as it was.
                if ("http://203.0.113.1/com.example.uba.webapp/job/moveToStor".equals(funName)) {
                    showToast("移动到收储简历失败" + msg);
                } else if ("http://203.0.113.1/com.example.uba.webapp/job/moveTointe".equals(funName)) {
                    showToast("移动到面试简历失败" + msg);
                } else if ("http://203.0.113.1/com.example.uba.webapp/job/refuToEmploy".equals(funName)) {
                    showToast("删除简历失败" + msg);
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Removes, in place, every adapter row whose delivery id appears in ids, comparing int values.
     * Removal goes through the iterator so it is valid during the loop. For example, row ids [5,
     * 7, 9] with ids [7] leave [5, 9]. The caller must call notifyDataSetChanged afterwards.
     */
    private void removeDatas(List<Integer> ids) {
        List<TbJobDeliver> datas = mAdapter.getDatas();
        for (Iterator<TbJobDeliver> itr = datas.iterator(); itr.hasNext(); ) {
            TbJobDeliver tbJobDeliver = itr.next();
            for (int i = 0; i < ids.size(); i++) {
                if (tbJobDeliver.getId().intValue() == ids.get(i).intValue()) {
                    // The inner break stops after the first match, since the row is already gone
                    // and must not be removed twice.
                    itr.remove();
                    break;
                }
            }
        }
    }

    /**
     * 筛选回调
     *
     * @param sex
     * @param workPosition
     * @param graduateType
     * @param workYearsType
     */
    @Override
    public void confirmClick(String sex, String workPosition, Integer graduateType, Integer workYearsType) {
        // Every filter value is stored even when null, replacing any earlier value, and the list
        // then runs again with the new parameters.
        mListModelBaseView.putParam("sex", sex);
        mListModelBaseView.putParam("workPosition", workPosition);
        mListModelBaseView.putParam("graduateType", graduateType);
        mListModelBaseView.putParam("workYearsType", workYearsType);
        mListModelBaseView.exec(true);

    }

    @Override
    public void cancelClick() {

    }
}
