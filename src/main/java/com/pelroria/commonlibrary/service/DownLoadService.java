/*
 * Downloads the file named by a start intent on a background thread, shows its progress in
 * notification 101, and then either launches the package installer or reports where the file was
 * saved. onStartCommand fills the shared fields url, title, urlPath and fileName and builds the
 * notification before starting updateRunnable, which copies the URL and target File when it is
 * constructed. downloadUpdateFile streams the response to disk and rewrites the same notification
 * object. The worker reports back through updateHandler: 0 carries the File on success and 1
 * signals failure.
 */
package com.pelroria.commonlibrary.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件并在通知栏显示进度
 */
@SuppressLint("HandlerLeak")
public class DownLoadService  extends Service {
    /**
     * Intent extra keys. FILEURL is required; DOWNTITLE falls back to the app name and FILEPATH
     * falls back to the current urlPath.
     */
    public static final String DOWNTITLE = "DOWNTITLE";
    public static final String FILEPATH = "FILEPATH";
    public static final String FILEURL = "FILEURL";

    private String title = null;
    private String fileName = null;
    /**
     * Directory handed to SDCardUtils.setMkdir. A FILEPATH extra overwrites it, and that value
     * stays in place for later starts of this service instance that omit the extra.
     */
    private String urlPath = "help/apk/";
    private String url = null;

    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the service, so the
     * notification and activity work below runs there rather than on the download thread.
     */
    private Handler updateHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 is sent only when more than zero bytes were read. stopSelf() runs
                // after openFile has already updated the notification.
                case 0:
                    File file = (File) msg.obj;
                    openFile(file);
                    stopSelf();
                    break;
                // The service is not stopped on failure. The ongoing flag is replaced by
                // auto-cancel so the user can dismiss the failure notice.
                case 1:
                    Intent updateIntent = new Intent();
                    PendingIntent updatePendingIntent = PendingIntent.getActivity(
                            DownLoadService.this, 10, updateIntent, 0);
                    updateNotification.setLatestEventInfo(DownLoadService.this, title, "网络连接不正常，下载失败！",
                            updatePendingIntent);
                    updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    updateNotificationManager.notify(101, updateNotification);
                    break;
                default:
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no URL there is nothing to download. START_NOT_STICKY keeps the system from
        // restarting the service with a null intent.
        if (intent == null || intent.getStringExtra(FILEURL) == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        url = intent.getStringExtra(FILEURL);
        title = intent.getStringExtra(DOWNTITLE) == null ? BaseUtils.getString(R.string.app_name) : intent.getStringExtra(DOWNTITLE);
        urlPath = intent.getStringExtra(FILEPATH) == null ? urlPath : intent.getStringExtra(FILEPATH);
        fileName = url.substring(url.lastIndexOf("/") + 1);

        Intent updateIntent = new Intent();
        PendingIntent updatePendingIntent = PendingIntent.getActivity(
                this.getApplicationContext(), 0, updateIntent, 0);

        // 创建一个NotificationManager的引用
        updateNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 定义Notification的各种属性
        updateNotification = new Notification();
        updateNotification.icon = R.drawable.ic_launcher;// 设置通知图标
        updateNotification.tickerText = "正在下载" + title;
        updateNotification.setLatestEventInfo(this.getApplication(), "正在下载" + title, "0%",
                null);
        // An ongoing notification cannot be swiped away while the download runs. openFile or the
        // failure case later switches it to auto-cancel.
        updateNotification.flags = Notification.FLAG_ONGOING_EVENT; // 设置为正在进行的通知
        updateNotification.contentIntent = updatePendingIntent;

        // 发布通知
        updateNotificationManager.notify(101, updateNotification);
        // 开启一个新的线程下载，如果使用Service同步下载，会导致ANR问题，
        // Service本身也会阻塞
        new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 打开文件
     *
     * @param file
     */
    private void openFile(File file) {
        // This is a plain suffix test, so "x.apk" and "xapk" both take the installer branch.
        if (file.getName().endsWith("apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            // Tapping the completed notification reopens the installer for the same file.
            PendingIntent updatePendingIntent = PendingIntent.getActivity(this, 0, intent,
                    0);
            updateNotification.defaults = Notification.DEFAULT_SOUND;
            updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
            updateNotification.setLatestEventInfo(this, title, "下载完成,点击安装",
                    updatePendingIntent);
            updateNotificationManager.notify(101, updateNotification);
            Intent installIntent = new Intent();
            // NEW_TASK is required because the activity is started from a Service context instead
            // of an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            startActivity(installIntent);
        } else {
            updateNotificationManager.cancel(101);
            BaseUtils.showToast("文件保存在:" + file.getAbsolutePath());
        }
    }

    /**
     * 下载文件
     *
     * @return 返回的是下载的大小，用来判断是不是0
     */
    public long downloadUpdateFile(String down_url, File file) throws Exception {
        // Counts reads since the last notification update, so the notification is not redrawn on
        // every 4096-byte chunk.
        int down_step = 0;// 提示step
        long totalSize = 0;// 总大小
        int downloadCount = 0;// 已经下载好的大小

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(down_url);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            if (downloadCount > 0) {
                httpURLConnection.setRequestProperty("RANGE", "bytes="
                        + downloadCount + "-");
            }
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(20000);
            // Returns -1 when the server sends no length. The progress text then shows kilobytes
            // instead of a percentage.
            int updateTotalSize = httpURLConnection.getContentLength();
            // Only 404 is rejected here. For other error statuses HttpURLConnection.getInputStream
            // throws, which also reaches the failure path.
            if (httpURLConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            fileOutputStream = new FileOutputStream(file);

            byte[] buffer = new byte[4096];
            int readsize;
            while ((readsize = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, readsize);
                totalSize += readsize; // 为了进度条
                long tempFileLength = file.length();
                // 每读取512次或下载完成时更新一次界面。
                if (down_step >= 256 * 2 || tempFileLength == updateTotalSize) {
                    down_step = 1;
                    Intent updateIntent = new Intent();
                    PendingIntent updatePendingIntent = PendingIntent.getActivity(
                            getApplicationContext(), 0, updateIntent, 0);
                    updateNotification.contentIntent = updatePendingIntent;
                    updateNotification
                            .setLatestEventInfo(this, title + "正在下载",
                                    updateTotalSize > 0 ? totalSize * 100 / updateTotalSize + "%" : totalSize / 1024 + "KB", null);
                    updateNotificationManager.notify(101, updateNotification);

                } else {
                    down_step++;
                }
            }
            // Returns the byte count. The caller treats 0 as "nothing to open".
            return totalSize;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    private class updateRunnable implements Runnable {
        /**
         * The field initialisers run when onStartCommand constructs the runnable, before the
         * thread starts.
         */
        Message message = updateHandler.obtainMessage();
        // This start's own address and file, which a later start does not change.
        String url = DownLoadService.this.url;
        /**
         * The target File is built once from the urlPath directory returned by
         * SDCardUtils.setMkdir and the current fileName.
         */
        File file = new File(SDCardUtils.setMkdir(urlPath), fileName);

        public void run() {
            message.what = 0;
            message.obj = file;
            try {
                long downloadSize = downloadUpdateFile(url, file);
                LogUtils.e("cai" + downloadSize / 1024);
                // On a zero-byte result no message is sent, so the service keeps running and the
                // notification keeps its last state.
                if (downloadSize > 0) {
                    updateHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The same Message is reused with what set to 1. Its obj still holds the file, but
                // case 1 ignores it.
                message.what = 1;
                updateHandler.sendMessage(message);
            }
        }
    }
}
