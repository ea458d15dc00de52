package io.immutables.grammar;

/** A node of a generated tree, over the range of terms that its production matched. */
public interface TreeProduction<K> {
  /** The {@code KIND_*} of the production, in the generated productions class. */
  int productionKind();

  int termBegin();

  int termEnd();

  int productionIndex();

  /** Implemented by every generated node builder. */
  interface Builder {}
}
