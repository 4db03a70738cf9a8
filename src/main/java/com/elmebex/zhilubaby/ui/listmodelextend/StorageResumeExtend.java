/*
 * Drives the resume list screen's top-bar menu, bulk actions, sorting and filtering on top of a
 * generic list model. The right top-bar icon opens a menu that either puts the adapter into edit
 * mode and shows one bottom bar (move, send or delete) or asks to clear the whole list. The
 * model_text view in the top bar acts as the cancel action and leaves edit mode again. Move,
 * delete and clear all go through sendHttp, whose success callback tells requests apart by URL,
 * trims the adapter's data with removeDatas and sends feedback for the affected users. Moving to a
 * team takes two requests: a team list is fetched and shown as a picker, and then the chosen
 * team's id is posted. The sort and filter popups write query parameters into the list view and
 * call exec(true).
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.StorageResumeAdapter;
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
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageResumeExtend extends AbstractListModelExtend implements View.OnClickListener, OnTopBarListener , DataChangesListener , ReceiveSortPopupWindow.OnSortItemSelectListener, ReceiveScreenPopupWindow.OnScreenListener{

    /**
     * Top-bar text that shows the cancel action while in edit mode. It may be null until
     * onRightIconClick adds R.layout.model_text to the top bar and runs view injection again.
     */
    @GetView(R.id.model_text)
    TextView model_text;

    /**
     * Each bottom_*_layout pairs a select-all toggle with an action button. onRightIconClick hides
     * all three and then shows at most one, and bottom_checkbox_layout is the bar shown outside
     * edit mode.
     */
    @GetView(R.id.bottom_send_layout)
    LinearLayout bottom_send_layout;
    /**
     * The select-all buttons keep their state in the view tag. A null tag means the next click
     * selects all, and true means the next click clears the selection. dataChanges resets the tag
     * to null whenever the selection becomes empty.
     */
    @GetView(R.id.sendSelectAll)
    Button sendSelectAll;
    @GetView(R.id.btnSend)
    Button btnSend;

    @GetView(R.id.bottom_delete_layout)
    LinearLayout bottom_delete_layout;
    @GetView(R.id.deleteSelectAll)
    Button deleteSelectAll;
    @GetView(R.id.btnDelete)
    Button btnDelete;

    @GetView(R.id.bottom_checkbox_layout)
    LinearLayout bottom_checkbox_layout;

    @GetView(R.id.bottom_move_layout)
    LinearLayout bottom_move_layout;
    @GetView(R.id.moveSelectAll)
    Button moveSelectAll;
    @GetView(R.id.btnMove)
    Button btnMove;

    /**
     * A new menu popup is built on every right-icon click, and its item listener reads this field
     * to dismiss it.
     */
    private TitilePopWindow titlePopWindow;
    /**
     * The injector is kept so that view and click bindings can be run again after the cancel
     * layout is added to the top bar.
     */
    private Inject mInject;
    private MyTopBarView _TopBarView;
    private StorageResumeAdapter storageResumeAdapter;
    private ReceiveSortPopupWindow receiveSortPopupWindow;
    private ReceiveScreenPopupWindow receiveScreenPopupWindow;
    @GetView(R.id.sort)
    Button sort;
    @GetView(R.id.screen)
    Button screen;
    /**
     * Holds the "RESUMEACTION" broadcast registration made in initActivity so that onDestroy can
     * unregister it.
     */
    private BroadCastUtils register;

    /**
     * Chooses what btnMove does. MOVE_INTER posts straight to the moveTointe URL, while MOVE_TEAM
     * first fetches team names for a picker. Menu items 0 and 1 set it, and it starts as
     * MOVE_INTER.
     */
    private static final int MOVE_TEAM = 0;
    private static final int MOVE_INTER = 1;
    private int move_status = MOVE_INTER;

    public void initActivity(ListModelActivity activity) {
        super.initActivity(activity);
        EventBus.getInstance().register(this);
        register = BroadCastUtils
                .getInstance(mContext)
                .register("RESUMEACTION")
                .setOnBroadcastReceiver(new BroadCastReceiveImp());
        _TopBarView = activity.getTopBarView();
        _TopBarView.setRightIcon(R.drawable.threepoint);
        // Injection binds the @GetView fields and @OnClick methods. It must run before sort and
        // screen get listeners below, because those fields stay null until they are bound.
        mInject = Inject.init(this).initView().initClick();
        _TopBarView.setOnTopbarListener(this);
       // The cast expects the list model to use a StorageResumeAdapter. Registering as its
       // listener lets dataChanges refresh the bottom-bar counts whenever the selection changes.
       storageResumeAdapter = (StorageResumeAdapter)mAdapter;
        storageResumeAdapter.setDataChangesListener(this);

        receiveSortPopupWindow = ReceiveSortPopupWindow.newInstance(mContext);
        receiveSortPopupWindow.setOnSortItemSelectListener(this);
        receiveScreenPopupWindow = ReceiveScreenPopupWindow.newInstance(mContext);
        receiveScreenPopupWindow.setOnScreenListener(this);

        sort.setOnClickListener(this);
        screen.setOnClickListener(this);

    }

    /**
     * Leaves edit mode: hides every bulk-action bar, brings back the default bottom bar and the
     * three-dot icon, and turns off the adapter's edit status. send_click, the delete confirmation
     * and move_click also call it right after issuing their request.
     */
    @OnClick(R.id.model_text)
    public void model_text(){
        bottom_send_layout.setVisibility(View.GONE);
        bottom_delete_layout.setVisibility(View.GONE);
        bottom_move_layout.setVisibility(View.GONE);
        bottom_checkbox_layout.setVisibility(View.VISIBLE);
        model_text.setVisibility(View.GONE);
        _TopBarView.getRightIv().setVisibility(View.VISIBLE);

        storageResumeAdapter.setEditStatus(false);
    }

    /**
     * Toggles between selecting every row and none, with the tag as the state. The delete and move
     * select-all handlers below follow the same pattern for their own bars.
     */
    @OnClick(R.id.sendSelectAll)
    public void send_select_all_click(){
        if( sendSelectAll.getTag() == null){
            sendSelectAll.setTag( true );
            sendSelectAll.setText("取消全选");
            storageResumeAdapter.selectAll();
        }else{
            sendSelectAll.setTag( null );
            sendSelectAll.setText("全选");
            storageResumeAdapter.unSelectAll();
        }
    }

    /**
     * Collects the resume ids of the selected rows (getResumeId, not the delivery id that delete
     * and move use) and passes them to the friend picker in SENDRESUME mode. The list itself is
     * left unchanged.
     */
    @OnClick(R.id.btnSend)
    public void send_click(){
        if( !storageResumeAdapter.getSelectedTbJobDeliver().isEmpty() ){
            List<Integer> ids = new ArrayList<>();
            for( int i = 0 ; i < storageResumeAdapter.getSelectedTbJobDeliver().size() ; i++ ){
                TbJobDeliver tbJobDeliver= storageResumeAdapter.getSelectedTbJobDeliver().get( i );
                ids.add( tbJobDeliver.getResumeId().intValue() );
            }
            SelFriendActivity.start(mContext , SelFriendType.SENDRESUME , ids);
            model_text();
        }else{
            BaseUtils.showToast("请选择要发送的简历");
        }
    }

    @OnClick(R.id.deleteSelectAll)
    public void delete_select_all_click(){
        if( deleteSelectAll.getTag() == null){
            deleteSelectAll.setTag( true );
            deleteSelectAll.setText("取消全选");
            storageResumeAdapter.selectAll();
        }else{
            deleteSelectAll.setTag( null );
            deleteSelectAll.setText("全选");
            storageResumeAdapter.unSelectAll();
        }
    }

    @OnClick(R.id.btnDelete)
    public void delete_click(){
        // An empty selection shows a toast and returns before any dialog opens.
        if(storageResumeAdapter.getSelectedTbJobDeliver().isEmpty()){
            BaseUtils.showToast("请选择要删除的面试简历");
            return;
        }
        DialogUtils.showMsgDialog(mContext, "提示", "是否删除选中的简历？", "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
                // On confirm, delivery ids and user infos are gathered in the same order. isClear
                // is set false so that the shared refuToEmploy success branch removes only these
                // rows and does not empty the list.
                List<Integer> ids = new ArrayList<>();
                List<TbUserInfo> userInfos = new ArrayList<>();
                for (int i = 0; i < storageResumeAdapter.getSelectedTbJobDeliver().size(); i++) {
                    TbJobDeliver tbJobDeliver = storageResumeAdapter.getSelectedTbJobDeliver().get(i);
                    ids.add(tbJobDeliver.getId().intValue());
                    userInfos.add(tbJobDeliver.getResumeUserInfo());
                }
                isClear = false;
                sendHttp(ids, "http://203.0.113.10/com.example.uba.webapp/job/refuToEmploy", "正在删除中...", userInfos);
                model_text();
            }
        });
    }

    @OnClick(R.id.moveSelectAll)
    public void move_select_all_click(){
        if( moveSelectAll.getTag() == null){
            moveSelectAll.setTag( true );
            moveSelectAll.setText("取消全选");
            storageResumeAdapter.selectAll();
        }else{
            moveSelectAll.setTag( null );
            moveSelectAll.setText("全选");
            storageResumeAdapter.unSelectAll();
        }
    }

    @OnClick(R.id.btnMove)
    public void move_click(){
        // Both move modes send the delivery ids and user infos. In MOVE_TEAM the request only
        // looks up teams; the actual move happens after a team is picked in sendHttp's callback.
        if( !storageResumeAdapter.getSelectedTbJobDeliver().isEmpty() ){
            List<Integer> ids = new ArrayList<>();
            List<TbUserInfo> userInfos = new ArrayList<>();
            for( int i = 0 ; i < storageResumeAdapter.getSelectedTbJobDeliver().size() ; i++ ){
                TbJobDeliver tbJobDeliver= storageResumeAdapter.getSelectedTbJobDeliver().get( i );
                ids.add(tbJobDeliver.getId().intValue());
                userInfos.add(tbJobDeliver.getResumeUserInfo());
            }
            if(move_status == MOVE_TEAM ){
                sendHttp(ids, "http://203.0.113.10/com.example.uba.webapp/team/searchTeam", "正在查询部门名称...", userInfos);
            }else {
                sendHttp(ids, "http://203.0.113.10/com.example.uba.webapp/job/moveTointe", "正在移动...", userInfos);
            }
            model_text();
        }else{
            BaseUtils.showToast( "请选择要移动的简历" );
        }
    }

    /**
     * Posts idArray and the current userInfoId as JSON while a loading dialog is shown. The
     * callbacks branch on funName by comparing it with the three URLs that callers use. A success
     * for a URL matching none of them only dismisses the dialog and sends feedback. ids and
     * userInfos are captured so the callbacks can later remove and notify the same rows.
     */
    public void sendHttp( final List<Integer> ids , String Url , final String msg , final List<TbUserInfo> userInfos){
        JSONObject param = new JSONObject();
        param.put("idArray" , ids);
        param.put( "userInfoId", TbUserInfo.getUserId() );
        final Dialog loadingDialog = DialogUtils.showLoadingDialog( mContext , msg );
        HttpUtils.getInstance( Url ).postJSON( param.toJSONString() ).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                DialogUtils.dismissDialog(loadingDialog);
                if ("http://203.0.113.10/com.example.uba.webapp/job/moveTointe".equals(funName)) {
                    StorageResumeExtend.this.showToast("移动到面试简历成功");
                    // removeDatas edits the adapter's list in place, so notifyDataSetChanged is
                    // needed to redraw it.
                    StorageResumeExtend.this.removeDatas(ids);
                    mAdapter.notifyDataSetChanged();
                } else if ("http://203.0.113.10/com.example.uba.webapp/job/refuToEmploy".equals(funName)) {
                    // isClear picks the path. The clear-all path drops every row with removeAll
                    // and resets the flag; batch delete removes only the ids that were sent.
                    if (isClear) {
                        StorageResumeExtend.this.showToast("已清空所有收到的简历");
                        isClear = false;
                        mAdapter.removeAll();
                    } else {
                        StorageResumeExtend.this.removeDatas(ids);
                        StorageResumeExtend.this.showToast("删除成功");
                    }
                    mAdapter.notifyDataSetChanged();
                } else if ("http://203.0.113.10/com.example.uba.webapp/team/searchTeam".equals(funName)) {
                    final List<String> teams = new ArrayList<>();
                    // The team list is parsed from this callback's msg argument, which hides
                    // sendHttp's own msg parameter. Each element needs groupName for display and
                    // id for the follow-up request.
                    final JSONArray Jarray = JSON.parseArray(msg);
                    for (int i = 0; i < Jarray.size(); i++) {
                        teams.add(Jarray.getJSONObject(i).getString("groupName"));
                    }
                    ListViewUtils listViewUtils = ListViewUtils.newInstance(teams, "部门分组", mContext);
                    listViewUtils.setOnListViewClick(new ListViewEvent() {
                        @Override
                        public void onItemLongClickEvent(int position, String item) {

                        }

                        @Override
                        public void onItemClickEvent(int position, String item, ListView lv) {
                            JSONObject param = new JSONObject();
                            param.put("idArray", ids);
                            // position indexes both teams and Jarray, because teams was filled
                            // from Jarray in the same order. For example, picking the second name
                            // posts the id of Jarray element 1 together with the original ids.
                            param.put("teamId", Jarray.getJSONObject(position).getString("id"));
                            final Dialog dialog = DialogUtils.showLoadingDialog(mContext, "正在移动中...");
                            HttpUtils.getInstance("http://203.0.113.10/com.example.uba.webapp/job/moveTeam").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
                                @Override
                                public void onSuccess(String funName, String msg, Object data) {
                                    DialogUtils.dismissDialog(dialog);
                                    StorageResumeExtend.this.showToast("移动团队档案成功");
                                    StorageResumeExtend.this.removeDatas(ids);
                                    mAdapter.notifyDataSetChanged();
                                    //发送反馈
                                    FeedbackDao.sendFeedback(userInfos);
                                }

                                @Override
                                public void onError(String funName, int code, String msg) {
                                    StorageResumeExtend.this.showToast("移动团队档案失败" + msg);
                                    DialogUtils.dismissDialog(dialog);
                                }
                            });

                        }
                    }).show();
                }
                // Move to interview, delete and clear send feedback as soon as they succeed. The
                // team lookup leaves it to the moveTeam callback above, so this condition excludes
                // searchTeam.
                if( !"http://203.0.113.10/com.example.uba.webapp/team/searchTeam".equals(funName) ){
                    //发送反馈
                    FeedbackDao.sendFeedback(userInfos);}
            }

            @Override
            public void onError(String funName, int code, String msg) {
                // Each known URL gets its own failure toast with the server message. The loading
                // dialog is dismissed in every case, including unmatched URLs.
                if ("http://203.0.113.10/com.example.uba.webapp/job/moveTointe".equals(funName)) {
                    StorageResumeExtend.this.showToast("移动到面试简历失败" + msg);
                } else if ("http://203.0.113.10/com.example.uba.webapp/job/refuToEmploy".equals(funName)) {
                    StorageResumeExtend.this.showToast("删除简历失败" + msg);
                } else if ("http://203.0.113.10/com.example.uba.webapp/team/searchTeam".equals(funName)) {
                    StorageResumeExtend.this.showToast("查询团队档案分组失败!" + msg);
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

        receiveSortPopupWindow.dismiss();
        receiveScreenPopupWindow.dismiss();

        bottom_send_layout.setVisibility(View.GONE);
        bottom_delete_layout.setVisibility(View.GONE);
        bottom_move_layout.setVisibility(View.GONE);
        List<String> items = new ArrayList<String>();
        items.add("移到面试简历");
        items.add("移到团队档案");
        items.add("发送给联系人");
        items.add("批量删除");
        items.add("清空");
        titlePopWindow = new TitilePopWindow(mContext, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every item except clear needs the cancel text in the top bar. When model_text is
                // still null, the layout is added to the top bar and injection runs again, so the
                // field and its @OnClick are bound before use.
                if( position != 4 ) {
                    if (model_text == null) {
                        _TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
                        StorageResumeExtend.this.mInject.initView().initClick();
                        model_text.setText("取消");
                        _TopBarView.getRightIv().setVisibility(View.GONE);
                    } else {
                        _TopBarView.getRightIv().setVisibility(View.GONE);
                        StorageResumeExtend.this.model_text.setVisibility(View.VISIBLE);
                        StorageResumeExtend.this.model_text.setText("取消");
                    }
                }
                // With no rows, no action starts: a toast is shown and the menu is closed if it is
                // still showing.
                if( mDatas.size() == 0){
                    showToast( "暂时没有可操作项" );
                    if( titlePopWindow.isShowing() ) {
                        titlePopWindow.dismiss();
                    }
                    return;
                }

                titlePopWindow.dismiss();
                // Positions 0 and 1 share bottom_move_layout and differ only in move_status, which
                // move_click reads later.
                switch (position) {
                    case 0:
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        move_status = MOVE_INTER;
                        bottom_move_layout.setVisibility(View.VISIBLE);
                        storageResumeAdapter.setEditStatus(true);
                        break;
                    case 1:
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        move_status = MOVE_TEAM;
                        bottom_move_layout.setVisibility(View.VISIBLE);
                        storageResumeAdapter.setEditStatus(true);
                        break;
                    case 2:
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        bottom_send_layout.setVisibility(View.VISIBLE);
                        storageResumeAdapter.setEditStatus(true);
                        break;
                    case 3:
                        bottom_checkbox_layout.setVisibility(View.GONE);
                        bottom_delete_layout.setVisibility(View.VISIBLE);
                        storageResumeAdapter.setEditStatus(true);
                        break;
                    case 4:
                        DialogUtils.showMsgDialog(mContext, "提示", "是否要清空列表？清空后简历投递者将会收到拒绝提示。", "确定", new DialogClickEvent() {
                            @Override
                            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                                dialog.dismiss();
                                // Clear takes every row in mDatas rather than the selection. It
                                // sets isClear so that sendHttp's refuToEmploy success empties the
                                // adapter with removeAll.
                                List<Integer> ids = new ArrayList<>();
                                List<TbUserInfo> userInfos = new ArrayList<>();
                                for (int i = 0; i < StorageResumeExtend.this.mDatas.size(); i++) {
                                    TbJobDeliver tbJobDeliver = (TbJobDeliver) StorageResumeExtend.this.mDatas.get(i);
                                    ids.add(tbJobDeliver.getId());
                                    userInfos.add(tbJobDeliver.getResumeUserInfo());
                                }
                                isClear = true;
                                sendHttp(ids, "http://203.0.113.10/com.example.uba.webapp/job/refuToEmploy", "正在清空中...", userInfos);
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
    public void onClick(View v) {
        // The sort and screen buttons each open their own popup, anchored to the button that was
        // tapped.
        switch (v.getId()){
            case R.id.sort:
                receiveSortPopupWindow.show(sort);
                break;
            case R.id.screen:
                receiveScreenPopupWindow.show( screen );
                break;
        }
    }

    /**
     * 从列表中删除数据
     * */
    private void removeDatas(List<Integer> ids){
        // Removes in place from the adapter's list every row whose getId matches an entry in ids.
        // The iterator allows removal during the walk, and the inner break stops after the first
        // match. For example, rows 5, 7 and 9 with ids [7, 9] leave only row 5. Ids that match no
        // row are ignored.
        List<TbJobDeliver> tbJobDelivers =  mAdapter.getDatas();
        for( Iterator<TbJobDeliver> iterator = tbJobDelivers.iterator(); iterator.hasNext();){
            TbJobDeliver tbJobDeliver = iterator.next();
            for( int i = 0; i < ids.size(); i++ ) {
                if( tbJobDeliver.getId().intValue() == ids.get(i).intValue() ){
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Only the clear confirmation sets this true, and batch delete sets it false. It is read and
     * reset in sendHttp's refuToEmploy success branch.
     */
    private boolean isClear;

    @Override
    protected boolean onDestroy() {
        // Undoes both registrations made in initActivity before the base class tears down.
        register.unregisterReceiver();
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    @Override
    public void confirmClick(String sex, String workPosition, Integer graduateType, Integer workYearsType) {
        mListModelBaseView.putParam( "sex" , sex );
        mListModelBaseView.putParam( "workPosition" , workPosition );
        mListModelBaseView.putParam( "graduateType" , graduateType );
        mListModelBaseView.putParam( "workYearsType" , workYearsType );
        mListModelBaseView.exec(true);
    }

    @Override
    public void cancelClick() {

    }

    @Override
    public void sortItemSelect( int index ) {
        SortableMode sortableMode = null;
        switch ( index ){
            case 0:
                // Even after this removal, sort(null) below still puts a null value under "sorts".
                mListModelBaseView.removeParam( "sorts" );
                break;
            case 1:
                sortableMode = new SortableMode();
                sortableMode.setFieldName( "d_create_time" );
                sortableMode.setOrderType( "desc" );
                break;
            case 2:
                sortableMode = new SortableMode();
                sortableMode.setFieldName( "d_create_time" );
                sortableMode.setOrderType( "asc" );
                break;
            case 3:
                sortableMode = new SortableMode();
                sortableMode.setFieldName( "resumes_current_salary" );
                sortableMode.setOrderType( "desc" );
                break;
            case 4:
                sortableMode = new SortableMode();
                sortableMode.setFieldName( "resumes_current_salary" );
                sortableMode.setOrderType( "asc" );
                break;
            case 5:
                sortableMode = new SortableMode();
                sortableMode.setFieldName( "resumes_work_years" );
                sortableMode.setOrderType( "desc" );
                break;
            case 6:
                sortableMode = new SortableMode();
                sortableMode.setFieldName("resumes_work_years");
                sortableMode.setOrderType("asc");
                break;
        }
        sort( sortableMode );
    }

    /**
     * Wraps a single mode in a one-element list, or passes null when there is none. It stores the
     * result as the "sorts" parameter and calls exec(true).
     */
    public void sort( SortableMode sortableMode ){
        List<SortableMode> sortableModes = null;
        if( sortableMode != null ){
            sortableModes = new ArrayList<>();
            sortableModes.add( sortableMode );
        }
        mListModelBaseView.putParam( "sorts" , sortableModes );
        mListModelBaseView.exec( true );
    }

    @Override
    public void dataChanges(List<TbJobDeliver> selectedTbJobDelivers) {
        if( selectedTbJobDelivers.isEmpty() ){
            sendSelectAll.setTag( null );
            sendSelectAll.setText("全选");
            deleteSelectAll.setTag( null );
            deleteSelectAll.setText("全选");
            moveSelectAll.setTag( null );
            moveSelectAll.setText("全选");
        }
        btnSend.setText( "发送(" + selectedTbJobDelivers.size() + ")" );
        btnDelete.setText( "删除(" + selectedTbJobDelivers.size() + ")" );
        btnMove.setText( "移动(" + selectedTbJobDelivers.size() + ")");
    }
}
