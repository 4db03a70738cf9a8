/*
 * Names nine lifecycle steps as enum constants: the Android Activity callbacks plus onBackPressed
 * and onFinish.
 */
package com.pelroria.commonlibrary.entity;

/**
 * description: 生命周期枚举文件
 */
public enum  Lifecycle {
    onCreate,
    onStart,
    onRestart,
    onResume,
    onPause,
    onStop,
    onDestroy,
    onBackPressed,
    onFinish
}
