/*
 * Adds nothing to AutoIntoValAdapter, so rows bind exactly as the base class does.
 */
package com.elmebex.zhilubaby.adapter;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;

public class SchoolEntityAdapter extends AutoIntoValAdapter {

}
