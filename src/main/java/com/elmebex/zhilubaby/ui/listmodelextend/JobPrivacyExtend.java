/*
 * Shows a job-privacy screen with two check boxes and a list of added companies, all read from the
 * JSON array passed in the "privacy" intent extra. initView first restores the boxes through
 * initCheckBox, fills the adapter with the entries whose id is 12, and only then attaches the
 * check listeners. Each box change, and each company added from the input dialog, goes out through
 * sendHttp as a JSON POST. The callback tells the two kinds of request apart by the URL it reports
 * back, and after a successful create it appends the new company locally using the shared value
 * field.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class JobPrivacyExtend extends AbstractListModelExtend{
    @GetView(R.id.resume_transmit)
    CheckBox resume_transmit;
    @GetView(R.id.HR_storage)
    CheckBox HR_storage;
    /**
     * Holds the trimmed company name from the dialog until the create callback copies it into a
     * new list entry; it is reset to an empty string after either outcome.
     */
    private String value ;//保存添加公司
    @GetView(R.id.add_more)
    CheckBox add_more;
    @GetView(R.id.look_More)
    TextView look_More;


    @Override
    protected void initView() {
        super.initView();
        Inject.init(this).initView().initClick();
        look_More.setVisibility(View.GONE);
        // Any exception while parsing or walking the extra lands in the catch below and only shows
        // a load-failure toast, so the boxes and list keep whatever state they reached.
        try {
            String privacy = mIntent.getStringExtra("privacy");
            initCheckBox(privacy);

            // The same string is parsed a second time into plain objects so that only entries with
            // id 12 reach the adapter; for example, an array with ids 11, 12, 13, 12 yields a
            // two-item list.
            List<JSONObject> companys = JSON.parseArray(privacy, JSONObject.class);
            List<JSONObject> companys1 = new ArrayList<>();
            for (int i = 0;i<companys.size();i++){
                if (companys.get(i).getInteger("id")==12){
                    companys1.add(companys.get(i));
                }
            }
            mAdapter.add(companys1);
        }catch (Exception e){
            e.printStackTrace();
            showToast("加载隐私设置失败");
        }
        // Listeners are attached only after initCheckBox has set the saved state, so restoring the
        // boxes does not send update requests back to the server.
        resume_transmit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both boxes post the same shape: a tactics id (11 for this box, 13 for
                // HR_storage), the current user id, and filterValue 102001 when checked or 102002
                // when unchecked, matching the codes read back in initCheckBox.
                JSONObject param=new JSONObject();
                param.put("tacticsId",11);
                param.put("userInfoId", TbUserInfo.getUserId());
                if (isChecked){
                    param.put("filterValue",102001);

                }else {
                    param.put("filterValue",102002);
                }
                String Url = "http://203.0.113.10/uba.webapp/tactics/updateUserTactics";
                sendHttp(param.toJSONString(), Url, "正在加载中...", 0);
            }
        });
        HR_storage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JSONObject param=new JSONObject();
                param.put("tacticsId",13);
                param.put("userInfoId", TbUserInfo.getUserId());
                if (isChecked){
                    param.put("filterValue",102001);

                }else {
                    param.put("filterValue",102002);
                }
                String Url = "http://203.0.113.10/uba.webapp/tactics/updateUserTactics";
                sendHttp(param.toJSONString(), Url, "正在加载中...", 0);
            }
        });
    }
    @Override
    public boolean onBeforeServerData(List datas) {


        return false;
    }
    @OnClick(R.id.add_more)
    public void click_AddMore (){
        // Opens a two-button input dialog: cancel only dismisses it, while confirm checks the
        // entered name before posting.
        DialogUtils.showInputDialog(mContext, "企业名称", "请输入企业名称", "取消", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
            }
        }, "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                EditText view = (EditText) builder.findViewById(R.id.id_clear_view);
                // Trimming turns input of only spaces into an empty string, which is rejected with
                // a prompt while the dialog stays open.
                value = view.getText().toString().trim();
                if (value==null ||value.equals("")){
                    showToast("请输入");
                } else {
                    // A new company is created under tactics id 12 with the name as its
                    // filterValue; the dialog closes right after the request is sent, before any
                    // reply.
                    JSONObject param=new JSONObject();
                    param.put("tacticsId",12);
                    param.put("userInfoId", TbUserInfo.getUserId());
                    param.put("filterValue",value);
                    String Url = "http://203.0.113.10/uba.webapp/tactics/createUserTactics";
                    sendHttp(param.toJSONString(), Url, "正在创建中...", 0);
                    dialog.dismiss();
                }


            }
        });
    }
    /**
     * Posts param as JSON to Url and reacts in the listener by comparing funName against the
     * create and update URLs; notification and position are accepted but not read here.
     */
    public void sendHttp(String param, String Url, String notification, final int position) {
        HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                if ("http://203.0.113.10/uba.webapp/tactics/createUserTactics".equals(funName)) {
                    // The local entry has the same keys as the loaded entries (id 12, name under
                    // filterValuel), so the adapter can show it without reloading the list.
                    JSONObject json = new JSONObject();
                    json.put("id", 12);
                    json.put("filterValuel", value);
                    mDatas.add(json);
                    mAdapter.notifyDataSetChanged();
                    value="";
                }else if ("http://203.0.113.10/uba.webapp/tactics/updateUserTactics".equals(funName)){
                }
            }
            @Override
            public void onError(String funName, int code, String msg) {
                if ("http://203.0.113.10/uba.webapp/tactics/createUserTactics".equals(funName)) {
                    Toast.makeText(mContext, "添加企业失败", Toast.LENGTH_SHORT).show();
                    value="";
                }else if ("http://203.0.113.10/uba.webapp/tactics/updateUserTactics".equals(funName)){
                    // A failed box update only shows a toast; the box keeps the state the user
                    // chose.
                    Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Walks the saved array and sets each box from its entry: id "11" drives resume_transmit and
     * id "13" drives HR_storage. For either, filterValuel "102001" checks the box, "102002"
     * unchecks it, and any other value leaves it untouched. Entries without a filterName are
     * skipped, and id "12" entries are left to the list.
     */
    private void initCheckBox(String msg){
        JSONArray jarray = JSON.parseArray(msg);
        for (int i=0;i<jarray.size();i++){
            JSONObject tactic = jarray.getJSONObject(i);
            if(!(tactic.getString("filterName")==null)) {
                if (tactic.getString("id").equals("11")) {
                    if (tactic.getString("filterValuel").equals("102001")) {
                        resume_transmit.setChecked (true);
                            /*
                            * 102001: 允许
                            * 102002：不允许
                            * */
                    } else if (tactic.getString("filterValuel").equals("102002")) {
                        resume_transmit.setChecked (false);
                    }
                } else if (tactic.getString("id").equals("13")) {
                    if (tactic.getString("filterValuel").equals("102001")) {
                        HR_storage.setChecked(true);

                    } else if (tactic.getString("filterValuel").equals("102002")) {
                        HR_storage.setChecked(false);
                    }
                } else if (tactic.getString("id").equals("12")) {


                }
            }
        }
    }
    @Override
    public boolean exec(boolean pull, final JSONObject param) {
        return !super.exec(pull, param);
    }
}
