/*
 * Shows an update dialog and, on "下载", starts the library's download service with the new
 * version's package URL.
 */
package com.elmebex.zhilubaby.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.elmebex.zhilubaby.bean.Update;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.service.DownLoadService;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;

/**
 * The update dialog of the legacy settings screen.
 */
public class DiaLogUntils {

    /** Shows what the new version brings; "下载" downloads the package. */
    public void initDialog(final Context context, final Update update, int type) {
        // The dialog uses the title "版本更新", the update's content as its message, and a single "下载"
        // button.
        DialogUtils.showMsgDialog(context, "版本更新", update.getContent(), "下载", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                Intent intent = new Intent(context, DownLoadService.class);
                // The download service receives the package URL under the extra key "FILEURL".
                intent.putExtra("FILEURL", update.getDownloadUrl());
                context.startService(intent);
                // The dialog closes once the service has been asked to start.
                dialog.dismiss();
            }
        });
    }
}
