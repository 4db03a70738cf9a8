/*
 * Runtime annotation for fields that holds column settings in the same shape as Column, plus an
 * extra type element. TableUtil.alterColumn looks it up on a class's declared fields.
 */
package com.pelroria.ormlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AlterColumn {
    String check() default "";

    String columnName() default "";

    String columnType() default "";

    String defaultVal() default "";

    boolean isAutoIncrement() default false;

    boolean isNotNull() default false;

    boolean isPrimary() default false;

    boolean isUnique() default false;

    String type() default "";
}
