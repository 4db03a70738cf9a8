/*
 * Runtime field annotation holding a view id that Inject.initView looks up and assigns to the
 * field.
 */
package com.pelroria.commonlibrary.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注释View
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetView {
    public int value();
}
