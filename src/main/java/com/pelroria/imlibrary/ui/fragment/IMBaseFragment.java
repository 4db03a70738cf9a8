/*
 * Empty abstract base that puts IM fragments under CommonFragment.
 */
package com.pelroria.imlibrary.ui.fragment;

import com.pelroria.commonlibrary.fragment.CommonFragment;

public abstract class IMBaseFragment extends CommonFragment {

}
