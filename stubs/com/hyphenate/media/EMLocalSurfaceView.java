// Stand-in for the Hyphenate call SDK: the view of the own camera in a video call (no media here).
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class EMLocalSurfaceView extends SurfaceView {
    public EMLocalSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
