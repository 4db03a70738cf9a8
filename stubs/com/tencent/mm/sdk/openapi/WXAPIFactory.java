package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (a share service is not rebuilt). Its IWXAPI sees
 * WeChat as installed when the device has the package com.tencent.mm; a request sent counts as
 * done, and the next handleIntent reports it to the handler as ERR_OK.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private BaseReq sent;

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent = req;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (sent == null) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.transaction = sent.transaction;
                sent = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
