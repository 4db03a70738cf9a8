/*
 * Runtime annotation on a field or method: Inject.invokeMethod finds a view by tag() when it is
 * non-empty, otherwise by id value(), and calls method() on it with parameters().
 */
package com.pelroria.commonlibrary.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注释调用View的方法
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InvokeMethod {
    public int value() default 0;

    public String tag() default "";

    public String method() default "";

    public Class[] parameters() default {};
}
