/*
 * Empty abstract base that ties map screens to CommonActivity and adds no members.
 */
package com.pelroria.maplibrary.ui.activity;

import com.pelroria.commonlibrary.activity.CommonActivity;

public abstract class MapBaseActivity extends CommonActivity{

}
