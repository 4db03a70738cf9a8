/*
 * Fills a grid with a user's dynamic images fetched from the server. searchDynamicImg posts the
 * user id; on success it splits the returned text on ';' into a list for UserDyncAdapter. The grid
 * is shown when text came back and hidden when it is empty.
 */
package com.pelroria.imlibrary.util;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.RollGridView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.adapter.UserDyncAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
    public static void searchDynamicImg(int userInfoId, final RollGridView _GridView, final Context context) {
        JSONObject param = new JSONObject();
        param.put("userInfoId", userInfoId);
        HttpUtils.getInstance(IMServerUrl.SEARCHDYNAMICIMG).postJSON(param.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        // An empty reply hides the grid rather than showing a blank entry. For
                        // "a.jpg;b.jpg" the adapter gets two items, and because String.split drops
                        // trailing empty strings, "a.jpg;" yields one.
                        if (BaseUtils.isNotEmpty(msg)) {
                            _GridView.setVisibility(View.VISIBLE);
                            // Image paths come back as one ';'-separated string
                            String[] split = msg.split(";");
                            List<String> datas = new ArrayList<>();
                            for (int i = 0; i < split.length; i++) {
                                datas.add(split[i]);
                            }
                            UserDyncAdapter _DyncAdapter = new UserDyncAdapter(context, datas, R.layout.item_adapter_dync_img);
                            _GridView.setAdapter(_DyncAdapter);
                        } else {
                            _GridView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                    }
                });
    }
}
