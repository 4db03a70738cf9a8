/*
 * Friend list used to pick friends for a purpose given by the SelFriendType in the intent. The
 * search box found by id gets this object as its text watcher. When adding group members, the
 * first load also receives a "where" condition that limits rows to the current user and excludes
 * the ids passed in "userIds".
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.enums.SelFriendType;

public class SelFriendExtend extends FriendListModelExtend {
	private SelFriendType _Type;

	/**
	 * Reads the type from the "SELFRIENDTYPE" extra. It stays null if the extra is absent, which
	 * just skips the exclusion in exec.
	 */
	protected void initData() {
		this._Type = ((SelFriendType) this.mIntent
				.getSerializableExtra("SELFRIENDTYPE"));
	}

	@SuppressWarnings("deprecation")
	protected void initView() {
		super.initView();
		// The listener is only attached when the layout contains id_search_contact.
		this.mEditText = ((EditText) findViewById(R.id.id_search_contact));
		if (this.mEditText != null)
			this.mEditText.addTextChangedListener(this);
	}

	protected void initEvent() {
	}

	/**
	 * Returns true whatever super returns. The condition is added only for first-page loads in
	 * ADDGROUPPEOPLE mode, after super has run.
	 */
	public boolean exec(boolean isFirst, JSONObject param) {
		super.exec(isFirst, param);
		if ((isFirst) && (this._Type == SelFriendType.ADDGROUPPEOPLE))
			param.put("where", "AND userId = " + TbUserInfo.getUserId() + " AND userInfoId not in(" + toInList(this.mIntent.getStringExtra("userIds")) + ")");


		return true;
	}

	protected boolean onDestroy() {
		return super.onDestroy();
	}

	/**
	 * Splits on commas, trims each token and drops empty tokens. Integer tokens are kept bare, and
	 * other tokens are quoted with inner quotes doubled, after first unwrapping one layer of
	 * quotes. Example: "12, abc,,'o''k'" gives 12,'abc','o''k'. A null input gives the word null,
	 * and an empty string gives "".
	 */
	private static String toInList(String ids) {
		if (ids == null)
			return "null";
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			String token = part.trim();
			if (token.length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append(",");
			if (token.matches("-?\\d+")) {
				sb.append(token);
			} else {
				if (token.length() >= 2 && token.startsWith("'") && token.endsWith("'"))
					token = token.substring(1, token.length() - 1).replace("''", "'");
				sb.append("'").append(token.replace("'", "''")).append("'");
			}
		}
		return sb.toString();
	}
}
