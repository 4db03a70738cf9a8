/*
 * Declares an adapter that adds nothing, binding rows purely through AutoIntoValAdapter.
 */
package com.elmebex.zhilubaby.adapter;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;

public class CityEntityAdapter extends AutoIntoValAdapter {

}
