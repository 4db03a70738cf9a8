/*
 * Turns a ";"-joined URL string and a start index into the list and position extras that
 * ImageBrowserActivity uses, then lets that class show the images.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The older screens' image viewer: the URLs joined by ";" (extra "image_urls") shown from
 * "image_index" on, in ImageBrowserActivity.
 */
public class ImagePagerActivity extends ImageBrowserActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extras are written into the activity's own intent before super.onCreate, so they are
        // in place when the parent's onCreate runs; "a;b;c" becomes [a, b, c].
        intent.putStringArrayListExtra(PHOTOSTRKEY,
                new ArrayList<String>(Arrays.asList(intent.getStringExtra(EXTRA_IMAGE_URLS).split(";"))));
        // A missing index defaults to 0, the first image.
        intent.putExtra(POSITIONKEY, intent.getIntExtra(EXTRA_IMAGE_INDEX, 0));
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the intent in the form that onCreate converts.
     */
    public static void actionStart(Context context, int position, String urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        context.startActivity(intent);
    }
}
