/*
 * Subclass of AbstractListModelExtend that adds nothing and inherits all of its behaviour.
 */
package com.pelroria.maplibrary.ui.listmodelextend;

import com.pelroria.commonlibrary.AbstractListModelExtend;

public class OfflineExtend extends AbstractListModelExtend {
}
