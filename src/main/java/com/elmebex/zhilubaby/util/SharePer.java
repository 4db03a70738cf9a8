package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePer {

	public int getCode(Context con) {
		// Mode 0 is MODE_PRIVATE; the file and the key are both named "code".
		SharedPreferences share = con.getSharedPreferences("code", 0);
		// Returns 0 if no code was ever stored.
		int name = share.getInt("code", 0);
		return name;
	}

	public void SetCode(Context con, int code) {
		SharedPreferences share = con.getSharedPreferences("code", 0);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt("code", code);
		// commit writes synchronously, blocking the calling thread.
		edit.commit();
	}

}
