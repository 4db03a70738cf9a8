/*
 * Runtime annotation for classes that holds a table name and a version. The version defaults to
 * -1, and TableUtil.alterTable reads it.
 */
package com.pelroria.ormlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface AlterTable {
    String tableName() default "";

    int version() default -1;
}
