/*
 * Stand-in for the simple event bus library, which no registry here serves (see EventBus).
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of one parameter that receives the events posted with its tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    ThreadMode mode() default ThreadMode.MAIN;

    String tag() default "";
}
