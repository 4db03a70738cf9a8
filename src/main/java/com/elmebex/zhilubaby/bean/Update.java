package com.elmebex.zhilubaby.bean;

/** The app update answer of the legacy settings screen. */
public class Update {
}
