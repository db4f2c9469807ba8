/*
 * Marks a method whose overrides are expected to call the superclass version; the mark is kept in
 * class files but is not visible at runtime.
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
public @interface CallSuper {
}
