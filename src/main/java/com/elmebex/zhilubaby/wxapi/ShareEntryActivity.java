/*
 * Exposes the library's ShareActivity under this package as an activity class, adding no behavior
 * of its own.
 */
package com.elmebex.zhilubaby.wxapi;

import com.umeng.socialize.editorpage.ShareActivity;

public class ShareEntryActivity extends ShareActivity {
}
