/*
 * Gives the top bar listener empty handlers: onLeftIconClick only returns false, and the right
 * icon and center layout clicks do nothing.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;

public class PublishVideoExtend extends AbstractModelExtend implements OnTopBarListener
{
	
	@Override
	public boolean onLeftIconClick(View _View)
	{
		return false;
	}

	@Override
	public void onRightIconClick(View _View)
	{

	}

	@Override
	public void onCenterLayoutClick(View _View)
	{

	}

}
