/*
 * Empty abstract base that puts IM activities under CommonActivity.
 */
package com.pelroria.imlibrary.ui.activity.base;

import com.pelroria.commonlibrary.activity.CommonActivity;

public abstract class IMBaseActivity extends CommonActivity {

}
