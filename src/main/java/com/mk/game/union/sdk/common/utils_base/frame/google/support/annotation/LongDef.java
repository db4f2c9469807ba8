/*
 * Meta-annotation that lists the long constants allowed for the annotation it decorates; like
 * IntDef it exists only in source and is dropped at compile time.
 */
package com.mk.game.union.sdk.common.utils_base.frame.google.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface LongDef {
    boolean flag() default false;

    long[] value() default {};
}
