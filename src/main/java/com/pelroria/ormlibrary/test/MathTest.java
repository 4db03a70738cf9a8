/*
 * Android test case that only calls SuperDatabaseManager.getInstance to build the shared helper.
 */
package com.pelroria.ormlibrary.test;

import android.test.AndroidTestCase;

import com.pelroria.ormlibrary.db.SuperDatabaseManager;

public class MathTest extends AndroidTestCase {
    public void test() {
        SuperDatabaseManager.getInstance();
    }
}
