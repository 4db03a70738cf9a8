/*
 * Moves the app from login into its main state. saveOrUpdateAccountInfo0 asks the server for the
 * account tied to a phone number. On success it stores that account in memory and in local
 * storage, starts the friend and SMS services, opens the home screen and finishes the calling
 * Activity; on failure it shows the error as a toast. saveOrUpdateAccountInfo1 only starts the two
 * services and finishes the Activity, with no request and no home screen.
 */
package com.elmebex.zhilubaby.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.service.FriendService;
import com.elmebex.zhilubaby.service.SmsService;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class IMUtil {

    public static void saveOrUpdateAccountInfo0(final Activity context, String phoneNO, final String passWord) {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNO", phoneNO);

        // The TypeToken gives the callback the runtime type, so the response can be parsed into an
        // Account.
        ObjectCallback<Account> callback = new ObjectCallback<Account>(
                new TypeToken<Account>() {
                }.getType()) {

            @Override
            public void onSuccess(Account data) {
                // The password passed in is set on the returned Account before it is stored.
                data.setPassWord(passWord);
                MyApp.setAccountInfo(data);

                // If updateAccount returns less than 1, the account is saved as a new record
                // instead.
                if (AccountUtil.updateAccount(context,
                        data) < 1) {
                    AccountUtil.saveAccount(context, data);
                }
                context.startService(new Intent(context, FriendService.class));
                context.startService(new Intent(context, SmsService.class));
                Intent intent = new Intent(context, HomeActivity.class);
                context.startActivity(intent);
                // Closes the calling screen so that Back does not return to it from HomeActivity.
                context.finish();
            }

            @Override
            public void onFailure(String errorDesc) {
                ToastUtil.showToast(context, errorDesc);
            }
        };
        // Posts the phone number to the user network info endpoint. The result arrives later
        // through the callback above.
        HttpUtil.getInstance(context).sendRequest(null,
                "https://app.example/webapp/userNetworkInfo/findUserNetworkInfoByPhone", paramters, callback);
    }

    public static void saveOrUpdateAccountInfo1(Activity context, String phoneNO) {
        context.startService(new Intent(context, FriendService.class));
        context.startService(new Intent(context, SmsService.class));
        context.finish();


    }


}
