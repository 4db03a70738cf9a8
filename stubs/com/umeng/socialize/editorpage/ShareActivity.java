package com.umeng.socialize.editorpage;

import android.app.Activity;

/**
 * Stand-in for UMeng share's ShareActivity (a share service is not rebuilt): the screen that a
 * share platform calls back into; it does nothing of its own.
 */
public class ShareActivity extends Activity {
}
