/*
 * Reads and writes one int in a private SharedPreferences file; getCode returns 0 until SetCode
 * has stored a value.
 */
package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePer {

	public int getCode(Context con) {
		// The file and the key are both named "code".
		SharedPreferences share = con.getSharedPreferences("code", Context.MODE_PRIVATE);
		return share.getInt("code", 0);
	}

	public void SetCode(Context con, int code) {
		SharedPreferences share = con.getSharedPreferences("code", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("code", code);
		// commit writes to storage synchronously before returning.
		edit.commit();
	}

}
