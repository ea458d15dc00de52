// Stand-in for the maker's (Immutables) org.immutables.value.Generated, written from its callers here.
package org.immutables.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as generated: from what and by which generator. */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Generated {
  String from() default "";

  String generator() default "";
}
