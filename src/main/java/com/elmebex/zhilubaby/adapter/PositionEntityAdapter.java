package com.elmebex.zhilubaby.adapter;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;

/**
 * 职位Adapter
 */
public class PositionEntityAdapter extends AutoIntoValAdapter {

}
