// Stand-in for the maker's (Immutables) org.immutables.trees.Trees, written from its callers here.
package org.immutables.trees;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Trees {
  /** On an enclosing type of tree nodes: generate {@code <Type>Visitor}. */
  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.TYPE)
  @interface Visit {}

  /** On an enclosing type of tree nodes: generate {@code <Type>Transformer}. */
  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.TYPE)
  @interface Transform {}
}
