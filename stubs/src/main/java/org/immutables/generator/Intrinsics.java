// Stand-in for the maker's (Immutables) org.immutables.generator.Intrinsics, written from the calls
// that the generated template classes of this project (the Generator_* classes) make.
package org.immutables.generator;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.annotation.Nullable;

/** What generated templates call to write, invoke, compute, test and iterate. */
public final class Intrinsics {
  private Intrinsics() {}

  /** Writes a value; a template is invoked in place. */
  public static void $(Templates.Invokation invokation, @Nullable Object value) {
    if (value instanceof Templates.Invokable) {
      ((Templates.Invokable) value).invoke(invokation);
    } else {
      invokation.out(value);
    }
  }

  /** Invokes a template with its parameters. */
  public static void $(Templates.Invokation invokation, Templates.Invokable template, Object... parameters) {
    template.invoke(invokation, parameters);
  }

  /** Writes a function's result. */
  public static <F> void $(Templates.Invokation invokation, Function<F, ?> function, F value) {
    $(invokation, function.apply(value));
  }

  public static <F> Object $(Function<F, ?> function, F value) {
    return function.apply(value);
  }

  public static <F> boolean $(Predicate<F> predicate, F value) {
    return predicate.test(value);
  }

  public static <L, R> Object $(L left, AbstractTemplate.Binary<L, R> binary, R right) {
    return binary.apply(left, right);
  }

  /** Joins parts, templates rendered, into one value. */
  public static Object $(Object... parts) {
    StringBuilder joined = new StringBuilder();
    for (Object part : parts) {
      joined.append(part);
    }
    return joined.toString();
  }

  /** True for {@code true}, a non-empty string, collection or iterable, a present optional and any other object. */
  public static boolean $if(@Nullable Object value) {
    if (value == null) return false;
    if (value instanceof Boolean) return (Boolean) value;
    if (value instanceof CharSequence) return ((CharSequence) value).length() > 0;
    if (value instanceof Iterable<?>) return ((Iterable<?>) value).iterator().hasNext();
    if (value instanceof Optional<?>) return ((Optional<?>) value).isPresent();
    return true;
  }

  public static <T> Iterable<T> $in(Iterable<T> values) {
    return values;
  }

  @SuppressWarnings("unchecked")
  public static <T> T $cast(Object value) {
    return (T) value;
  }
}
