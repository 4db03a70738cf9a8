/*
 * A read-only text field that opens another Activity when clicked. skipActivity captures the
 * target class and request code from a ClickEventMsg and installs the click handler. getValue
 * returns the field's hint.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.content.Context;
import android.util.AttributeSet;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.entity.model.ClickEventMsg;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.MyEditText;

public class SkipActView extends MyEditText {

	public SkipActView(Context context) {
		this(context, null);
	}

	public SkipActView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkipActView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		forbidden();
	}

	@Override
	public void forbidden() {
		super.forbidden();
		setOnEditClickListener(null);
	}

	/**
	 * 跳转到指定Activity
	 * 
	 * @param clickEvent
	 */
	public void skipActivity(final ClickEventMsg clickEvent) {
		try {
			final Class cls = clickEvent.getActCls();
			setOnEditClickListener(new OnEditClickListener() {

				@Override
				public void onclick(int id, CharSequence hintText, boolean isHintBtn) {
					try {
						ActivityUtils actUtils = ActivityUtils.init(mContext, cls);
						// Before a start for result, this view's tag is saved in SharePreUtil
						// under MODELACTTAGKEY. A request code of 0 starts the Activity without
						// waiting for a result.
						if (clickEvent.getRequestCode() != 0)// 表示需要返回值
						{
							SharePreUtil.getInstance().put("MODELACTTAGKEY", getTag());
							actUtils.start(clickEvent.getRequestCode());
						} else {
							actUtils.start();
						}
					} catch (Exception e) {
						// Any failure to start is printed and swallowed, so a click may do nothing
						// visible.
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getValue() {
		return mTextView.getHint().toString();
	}
}
