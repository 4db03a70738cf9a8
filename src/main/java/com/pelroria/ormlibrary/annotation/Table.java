/*
 * Runtime marker that JAVAUtil scans for to find entity classes. The value is the table name, and
 * empty means the class's simple name.
 */
package com.pelroria.ormlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String value() default "";
}
