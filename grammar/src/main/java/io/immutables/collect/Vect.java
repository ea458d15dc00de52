/*
 * Wraps an ImmutableList behind AbstractList, so only reads are supported, and the inherited
 * mutators throw UnsupportedOperationException.
 */
package io.immutables.collect;

import com.google.common.collect.ImmutableList;
import java.util.AbstractList;
import java.util.RandomAccess;

/** Immutable list of values, as values hold their repeated attributes. */
public final class Vect<E> extends AbstractList<E> implements RandomAccess {
  private final ImmutableList<E> elements;

  private Vect(ImmutableList<E> elements) {
    this.elements = elements;
  }

  @SuppressWarnings("unchecked")
  public static <E> Vect<E> from(Iterable<? extends E> elements) {
    // An existing Vect is returned as is, because its contents cannot change; any other iterable
    // is copied.
    if (elements instanceof Vect<?>) return (Vect<E>) elements;
    return new Vect<>(ImmutableList.copyOf(elements));
  }

  @Override
  public E get(int index) {
    return elements.get(index);
  }

  @Override
  public int size() {
    return elements.size();
  }
}
