package com.elmebex.zhilubaby.bean;

public class JobReloadEventBus {

}
