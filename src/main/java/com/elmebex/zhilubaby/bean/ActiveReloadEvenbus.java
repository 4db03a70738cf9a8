package com.elmebex.zhilubaby.bean;

/**
 * 刷新动态页面 下拉和上拉
 */
public class ActiveReloadEvenbus {

}
