package io.immutables.ecs.def;

/**
 * The model's open markers, on datatypes, type parameters, parameters and features: an applied feature
 * (such as {@code inline} or {@code component("order", "line")}), a concept (a type that the marked one
 * conforms to), and the binding of a contract feature to an HTTP method and path.
 */
public abstract class Constraint {
  Constraint() {}

  public static Constraint concept(Type type) {
    return ImmutableConstraint.Concept.of(type);
  }

  public static Constraint apply(Expression.Apply expression) {
    return ImmutableConstraint.FeatureApply.of(expression);
  }

  /** Marks a feature bound to an HTTP method and path, which an applied feature beside it holds. */
  public static Constraint methodUri() {
    return ImmutableConstraint.MethodUri.of();
  }

  public abstract static class Concept extends Constraint {
    public abstract Type type();
  }

  public abstract static class FeatureApply extends Constraint {
    public abstract Expression.Apply expression();

    @Override
    public String toString() {
      return expression().toString();
    }
  }

  public abstract static class MethodUri extends Constraint {}
}
