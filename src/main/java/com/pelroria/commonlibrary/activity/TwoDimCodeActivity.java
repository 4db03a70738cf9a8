/*
 * Shows a 400 by 400 QR image encoded from the codeVal extra that start() puts, on a white window
 * under the title 我的二维码.
 */
package com.pelroria.commonlibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class TwoDimCodeActivity extends CommonActivity {
	private ImageView _DimImgView;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_twodimcode);
	}

	@Override
	protected void initView() {
		_DimImgView = (ImageView) findViewById(R.id.id_dim_img);
		getWindow().setBackgroundDrawableResource(R.color.white);
	}

	@Override
	protected void initData() {
		initTitle(MyTopBarView.TopBarStyle.showLeft, "我的二维码");
		String _CodeVal = mIntent.getStringExtra("codeVal");
		BaseUtils.createQRImage(_CodeVal, _DimImgView, 400, 400);
	}

	@Override
	protected void setListener() {

	}

	public static void start(Context context, String val) {
		// The key codeVal must match the one initData reads.
		ActivityUtils.init(context, TwoDimCodeActivity.class).putIntent("codeVal", val).start();
	}
}
