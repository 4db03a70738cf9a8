package com.elmebex.zhilubaby.common.util.mode;

import com.elmebex.zhilubaby.common.util.constant.RunMode;

/**
 * The mode the app runs in; LogUtil prints only when it equals the mode LogUtil is set for.
 */
public class ModeControl {
    public static RunMode runMode = RunMode.DEBUG;
}
