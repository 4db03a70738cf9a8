package com.elmebex.zhilubaby.adapter;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;

/**
 * 简历专业、技能、荣誉、证书的显示的列表
 */
public class MajorEntityAdapter extends AutoIntoValAdapter {
}
