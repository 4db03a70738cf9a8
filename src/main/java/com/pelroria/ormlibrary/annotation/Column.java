/*
 * Runtime field annotation that TableUtil.getColumnSql turns into one column definition. An empty
 * string element counts as unset, so the field name or a type derived from the field is used
 * instead.
 */
package com.pelroria.ormlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String check() default "";

    String columnName() default "";

    String columnType() default "";

    String defaultVal() default "";

    boolean isAutoIncrement() default false;

    boolean isNotNull() default false;

    boolean isPrimary() default false;

    boolean isUnique() default false;
}
