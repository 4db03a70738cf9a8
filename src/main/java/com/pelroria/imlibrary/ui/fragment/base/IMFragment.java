/*
 * Abstract, empty subclass of CommonFragment that declares no members of its own.
 */
package com.pelroria.imlibrary.ui.fragment.base;

import com.pelroria.commonlibrary.fragment.CommonFragment;

public abstract class IMFragment extends CommonFragment {

}
