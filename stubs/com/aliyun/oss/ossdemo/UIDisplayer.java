package com.aliyun.oss.ossdemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * Stand-in for the OSS SDK sample's UIDisplayer: shows a picked image and a line of information
 * on the upload screen, on its main thread.
 */
public class UIDisplayer {

    private final ImageView imageView;
    private final TextView infoView;
    private final Activity activity;

    /**
     * The progress bar argument is dropped, so nothing here can show upload progress on it.
     */
    public UIDisplayer(ImageView imageView, ProgressBar progressBar, TextView infoView, Activity activity) {
        this.imageView = imageView;
        this.infoView = infoView;
        this.activity = activity;
    }

    /**
     * Decodes the file at a power-of-two scale that fits the image view (at least 1:1).
     */
    public Bitmap autoResizeFromLocalFile(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int width = Math.max(1, imageView.getWidth()), height = Math.max(1, imageView.getHeight());
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    public void displayImage(final Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    public void displayInfo(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoView.setText(info);
            }
        });
    }
}
