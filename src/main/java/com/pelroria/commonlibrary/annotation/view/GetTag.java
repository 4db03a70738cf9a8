/*
 * Runtime field annotation whose string Inject.initTagView passes to findViewWithTag to fill the
 * field.
 */
package com.pelroria.commonlibrary.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注释Tag标签
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetTag {
    public String value();
}
