/*
 * Marks a method whose return value is meant to be used by the caller; kept in class files, with
 * an optional suggest text, but not visible at runtime.
 */
package com.mk.game.union.sdk.common.utils_base.frame.google.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CheckResult {
    String suggest() default "";
}
