/*
 * Runtime field annotation holding an int id; Inject.initString sets the field to
 * BaseUtils.getString(id).
 */
package com.pelroria.commonlibrary.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注释String
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetString {
    public int value();
}
