// Stand-in for the maker's (Immutables) org.immutables.value.Value, written from its callers here:
// only the nested annotations that code here uses, read by the stand-in processor in org.immutables.value.processor.
package org.immutables.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Style here names the enclosing class pattern enclosing, while in Immutables that attribute
 * is typeImmutableEnclosing. A library Style has no enclosing attribute, so this processor falls
 * back to Immutable* for it.
 */
public @interface Value {
  /** A nested abstract value type for which an immutable implementation is generated. */
  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.TYPE)
  @interface Immutable {}

  /** A type whose nested {@code @Immutable} types are generated as nested classes of one enclosing class. */
  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.TYPE)
  @interface Enclosing {}

  /** An attribute taken, in order, by the generated {@code of(...)} factory. */
  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.METHOD)
  @interface Parameter {}

  /** Naming of generated code, on the enclosing type or on an annotation that it carries. */
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
  @interface Style {
    /** Name of the enclosing generated class, {@code *} standing for the enclosing type's name. */
    String enclosing() default "Immutable*";

    /** Name of the builder method that adds one element to a list attribute, {@code *} for the attribute. */
    String add() default "add*";
  }
}
