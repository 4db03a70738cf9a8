// Stand-in for the Hyphenate call SDK: the view of the other party's video in a call (no media here).
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class EMOppositeSurfaceView extends SurfaceView {
    public EMOppositeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
