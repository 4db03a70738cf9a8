/*
 * Binds dictionary entries into list rows and colours each name blue (0xff0174aa) for the selected
 * entry or black otherwise. Without an explicit selection, the entry matching the current user's
 * status is highlighted.
 */
package com.elmebex.zhilubaby.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.TbUserInfo;

/**
 * 字典表数据源
 */
public class BaseDataAdapter extends AutoIntoValAdapter {

	/**
	 * -1 means no explicit selection, so the user-status colouring stays in effect.
	 */
	private int code = -1;

	private TbUserInfo _UserInfo = TbUserInfo.getUserInfo();

	@Override
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
		super.conver(holder, position, viewType, obj);
		if (obj instanceof DictiTable) {
			DictiTable _Dict = (DictiTable) obj;
			TextView _NameView = holder.getView(R.id.name);
			// Compares by turning the int code into text, e.g. code 3 matches a status of "3".
			if (_UserInfo.getUserStatus().equals(_Dict.getCode() + "")) {
				_NameView.setTextColor(0xff0174aa);
			} else {
				_NameView.setTextColor(Color.BLACK);
			}
			// Once setCode has stored a value, this comparison overrides the status-based colour
			// set just above.
			if (code != -1) {
				if (code == _Dict.getCode()) {
					_NameView.setTextColor(0xff0174aa);
				} else {
					_NameView.setTextColor(Color.BLACK);
				}
			}
		}
	}

	public void setCode(int code) {
		this.code = code;
	}

}
