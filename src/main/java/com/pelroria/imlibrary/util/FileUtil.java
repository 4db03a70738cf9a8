/*
 * Downloads a fixed URL in the background with OkHttp and writes the body to a file named test.log
 * in the external storage root. download only enqueues the call. onResponse copies the stream in
 * 2048-byte chunks, logging percentage progress as it goes, and onFailure just logs.
 */
package com.pelroria.imlibrary.util;

import android.os.Environment;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
   public static  void download(){
       String url="http://bmob-cdn-84.b0.upaiyun.com/2016/11/02/13e1b1ac40d12005806a1c92dd6565bb.apk";
       OkHttpClient mOkHttpClient = new OkHttpClient();
       final Request request=new Request.Builder().url(url).build();
       Call call = mOkHttpClient.newCall(request);
       // enqueue returns at once, and both callbacks run later on OkHttp's own thread, not the
       // caller's.
       call.enqueue(new Callback() {
           @Override
           public void onFailure(Request request, IOException e) {
               LogUtils.d("h_bl","onFailure");
           }

           @Override
           public void onResponse(Response response) throws IOException{
               InputStream is = null;
               byte[] buf = new byte[2048];
               int len = 0;
               FileOutputStream fos = null;
               //存储在SD卡
               String SDPath= Environment.getExternalStorageDirectory().getAbsolutePath();


               try {
                   is = response.body().byteStream();


                   // The length reported by the response body, used as the denominator for
                   // progress.
                   long total = response.body().contentLength();

                   File file = new File(SDPath, "test.log");
                   fos = new FileOutputStream(file);
                   long sum = 0;
                   while ((len = is.read(buf)) != -1) {

                       fos.write(buf, 0, len);
                       sum += len;
                       // Progress is the share written so far; for example, 1024 of 4096 bytes
                       // gives 1024 / 4096 * 100 = 25.
                       int progress = (int) (sum * 1.0f / total * 100);
                       LogUtils.d("h_bl","progress="+progress);
                   }
                   fos.flush();
                  LogUtils.d("h_bl","文件下载成功");
               } catch (Exception e) {
                   // Any exception while opening or copying shows a toast instead of being
                   // rethrown.
                   BaseUtils.showToast("文件下载失败...");
               } finally {
                   // Each stream is closed in its own try, so a failure closing the input still
                   // lets the output be closed; close errors are ignored.
                   try {
                       if (is != null)
                           is.close();
                   } catch (IOException e) {
                   }
                   try {
                       if (fos != null)
                           fos.close();
                   } catch (IOException e) {
                   }
               }
           }
       });


   }

}
