/*
 * Extends the list model base and overrides initView only to call the superclass, adding nothing
 * of its own.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import com.pelroria.commonlibrary.AbstractListModelExtend;

/**
 * 职场转发，评论等交互
 */
public class WorkplaceInteractionExtend extends AbstractListModelExtend {


	@Override
	protected void initView() {
		super.initView();
	}
}
