package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.AddMobileContactApdater;
import com.elmebex.zhilubaby.bean.AddMobileContactEntity;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 添加手机联系人
 */
public class AddMobilePhoneContactActivity extends BaseActivity {
    private TitleLayout3 tl_title;
    private QuickIndexBar quickIndexBar;
    // 显示在屏幕中央的当前正在点击的字母
    private TextView currentWord;
    private ListView listview, listview_search;

    private StringBuilder phoneList = new StringBuilder();

    private String phoneArray = null;
    Context mContext;

    private EditText et_search_key_word;
    private RelativeLayout rl_all_container;
    private TextView tv_no_result;

    ProgressDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_mobile_phone_contact);
        dialog = new ProgressDialog(this);
        mContext = this;
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("添加手机联系人");

        rl_all_container = (RelativeLayout) findViewById(R.id.rl_all_container);

        et_search_key_word = (EditText) findViewById(R.id.et_search_key_word);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        currentWord = (TextView) findViewById(R.id.currentWord);
        listview = (ListView) findViewById(R.id.listview);
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
        listview.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));
        listview_search = (ListView) findViewById(R.id.listview_search);
        listview_search.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
        listview_search.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));


    }

    @Override
    protected void initListener() {
        et_search_key_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filter = s.toString().trim();
                if (!TextUtils.isEmpty(filter)) {
                    rl_all_container.setVisibility(View.GONE);
                    // 搜索
                    int count = 0;
                    for (AddMobileContactEntity item : mList) {
                        String nickname = item.getNickName();
                        if (nickname != null && nickname.contains(filter)) {
                            count++;
                        }
                    }
                    if (count < 1) {
                        // 没有搜到结果
                        tv_no_result.setVisibility(View.VISIBLE);
                        listview_search.setVisibility(View.GONE);
                    } else {
                        tv_no_result.setVisibility(View.GONE);
                        listview_search.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_all_container.setVisibility(View.VISIBLE);
                    listview_search.setVisibility(View.GONE);
                    tv_no_result.setVisibility(View.GONE);
                }

                mApdater.notifyDataSetChanged();
                mSearchApdater.setFilter(filter);
                mSearchApdater.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initData() {
        dialog.setMessage("正在加载数据...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        readMobileContact();
        handler.sendEmptyMessageDelayed(0, 500);

        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String word) {
                //1.设置选中效果
                quickIndexBar.setBackgroundColor(getResources().getColor(
                        R.color.bg_quick_index_bar_pressed));
                //2.根据字母的首字母查找在集合中应该展示的位置
                for (int i = 0; i < mList.size(); i++) {
                    AddMobileContactEntity contact = mList.get(i);
                    String firstWord = "Z";
                    try {
                        firstWord = contact.getPinyin().charAt(0) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (firstWord.equalsIgnoreCase(word)) {
                        //说明找到了当前字母所在的位置
                        listview.setSelection(i + 1);
                        break;
                    }
                }

                //3.把选中的字母显示在屏幕中央
                showWord(word);
            }

            @Override
            public void onTouchUp() {
                //1.取消选中的效果
                quickIndexBar.setBackgroundColor(getResources().getColor(
                        R.color.bg_quick_index_bar_normal));
                //2.字母消失
                currentWord.setVisibility(View.GONE);
            }
        });
        setAdapterOrNotify();
    }

    private void showWord(String word) {
        currentWord.setVisibility(View.VISIBLE);
        currentWord.setText(word);
    }

    ArrayList<AddMobileContactEntity> mList = new ArrayList<AddMobileContactEntity>();
    AddMobileContactApdater mApdater;

    AddMobileContactApdater mSearchApdater;

    private void setAdapterOrNotify() {
        if (mApdater == null) {
            mApdater = new AddMobileContactApdater(mContext, mList, true, "", handler);
            listview.setAdapter(mApdater);
        }
        if (mSearchApdater == null) {
            mSearchApdater = new AddMobileContactApdater(mContext, mList, false, "", handler);
            listview_search.setAdapter(mSearchApdater);
        }
        mSearchApdater.setmContacts(mList);
        mSearchApdater.notifyDataSetChanged();
        mApdater.setmContacts(mList);
        mApdater.notifyDataSetChanged();
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadDataFromServer();
        }
    };

    private void loadDataFromServer() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("phoneArray", phoneArray);
        // 回调接口
        ObjectCallback<ArrayList<AddMobileContactEntity>> callback = new ObjectCallback<ArrayList<AddMobileContactEntity>>(
                new TypeToken<ArrayList<AddMobileContactEntity>>() {
                }.getType()) {
            @Override
            public void onSuccess(ArrayList<AddMobileContactEntity> data) {
                if (data == null || data.size() == 0) {
                } else {
                    // 到这里代表有返回数据
                    for (AddMobileContactEntity obj : data) {
                        Cursor cursor = null;
                        String phoneNumber = "" + obj.getPhoneNo();
                        AddMobileContactEntity entity = new AddMobileContactEntity(obj.getNickName(), obj.getHeadPic(), obj.getPhoneNo(), obj.getUserType(), obj.getFriendStatus());
                        try {
                            cursor = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                                    new String[]{phoneNumber}, null);
                            if (cursor.moveToNext()) {
                                String nickname = cursor.getString(0);
                                entity.setPhoneName(nickname);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        mList.add(entity);
                    }
                }
                dialog.dismiss();
                setAdapterOrNotify();
            }

            @Override
            public void onFailure(String errorDesc) {
                dialog.dismiss();
                Utils.showToast("加载数据失败!");
            }
        };
        // 开始发送请求
        String url = "http://app.example/com.example.uba.webapp/friend/findFrendsNetWork";
        HttpUtil.getInstance(this).sendRequest(null, url, paramters, callback);
    }

    /**
     * 读取手机联系人
     */
    private void readMobileContact() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneList.append(phoneNumber.replace(" ", "")).append(",");
            }
            String tmp = phoneList.toString();
            phoneArray = tmp.substring(0, tmp.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            Utils.showToast("没有查到任何手机号!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 启动这个界面
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AddMobilePhoneContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {

    }
}
