/*
 * Represents the arguments of applied features in five forms: Str, Num, Product, Empty and Apply.
 * Each is built through a static factory that delegates to its generated immutable implementation.
 * product normalizes its list, so Apply.toString can choose its parentheses from the argument's
 * form alone. Printing reproduces the written syntax.
 */
package io.immutables.ecs.def;

import io.immutables.collect.Vect;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/** A constraint's argument, as written in a definition file: a string, a number, a product or empty. */
public abstract class Expression {
  /**
   * Package-private, so only classes in this package can extend Expression.
   */
  Expression() {}

  public static Expression str(String value) {
    return ImmutableExpression.Str.of(value);
  }

  public static Expression num(Number value) {
    return ImmutableExpression.Num.of(value);
  }

  /** No component is the empty expression, one stands for itself, more make a product. */
  public static Expression product(List<Expression> components) {
    if (components.isEmpty()) return ImmutableExpression.Empty.of();
    // A single component is returned unwrapped: product of just str("a") is that Str. A Product
    // built through this factory therefore has at least two components.
    if (components.size() == 1) return components.get(0);
    return ImmutableExpression.Product.of(components);
  }

  public static Apply apply(String feature, Optional<Expression> argument) {
    return ImmutableExpression.Apply.of(feature, argument);
  }

  public abstract static class Str extends Expression {
    public abstract String value();

    @Override
    public String toString() {
      return '"' + value() + '"';
    }
  }

  public abstract static class Num extends Expression {
    public abstract Number value();

    @Override
    public String toString() {
      return value().toString();
    }
  }

  public abstract static class Product extends Expression {
    public abstract Vect<Expression> components();

    @Override
    public String toString() {
      return components().stream().map(Object::toString).collect(Collectors.joining(", ", "(", ")"));
    }
  }

  public abstract static class Empty extends Expression {
    @Override
    public String toString() {
      return "()";
    }
  }

  /** A feature applied, with an argument or without. */
  public abstract static class Apply extends Expression {
    public abstract String feature();

    public abstract Optional<Expression> argument();

    @Override
    public String toString() {
      // Product and Empty already print their own parentheses, so only other arguments are
      // wrapped. component with a Product of "order" and "line" prints component("order", "line"),
      // inline with no argument prints inline, and x with Num 3 prints x(3).
      return feature() + argument()
          .map(a -> a instanceof Product || a instanceof Empty ? a.toString() : "(" + a + ")")
          .orElse("");
    }
  }
}
