package com.ralsadex.component.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a component interface: impl names the class that implements it, initiatorName the name that
 * other components use in initiatorDependsOn to be launched after it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {
    String impl();

    String initiatorName() default "";

    String[] initiatorDependsOn() default {};
}
