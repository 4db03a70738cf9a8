package com.elmebex.zhilubaby.bean;

/** A work or education entry of the legacy resume (VitaeMsg). */
public class NewUserRecordExp {
}
