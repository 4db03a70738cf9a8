/*
 * Shows the about screen: setView inflates the layout, sets a top bar titled "关于我们" and writes the
 * app's version name into version_Name, prefixed with "V"; the other lifecycle hooks are left
 * empty.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class About_We extends BaseActivity {


	private TextView version_Name;

	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.about_we);
		initTitle(MyTopBarView.TopBarStyle.showAll, MyTopBarView.LayoutStyle.right, R.layout.model_text, "关于我们");
		version_Name = (TextView) findViewById(R.id.version_Name);
		// For a version name of 1.2.0 the label reads V1.2.0.
		version_Name.setText("V"+Utils.getCurrentVersionName(mContext));//获取版本号
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}
	

}
