package io.immutables.ecs.def;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "Constraint", generator = "Immutables")
final class ImmutableConstraint {
  private ImmutableConstraint() {}

  @Generated(from = "Constraint.Concept", generator = "Immutables")
  @Immutable
  static final class Concept extends Constraint.Concept {
    private final Type type;

    private Concept(Type type) {
      this.type = Objects.requireNonNull(type, "type");
    }

    private Concept(ImmutableConstraint.Concept original, Type type) {
      this.type = type;
    }

    /**
     * @return The value of the {@code type} attribute
     */
    @Override
    public Type type() {
      return type;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ImmutableConstraint.Concept#type() type} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for type
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableConstraint.Concept withType(Type value) {
      if (this.type == value) return this;
      Type newValue = Objects.requireNonNull(value, "type");
      return new ImmutableConstraint.Concept(this, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableConstraint.Concept} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableConstraint.Concept
          && equalTo(0, (ImmutableConstraint.Concept) another);
    }

    private boolean equalTo(int synthetic, ImmutableConstraint.Concept another) {
      return type.equals(another.type);
    }

    /**
     * Computes a hash code from attributes: {@code type}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + type.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Concept} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Concept")
          .omitNullValues()
          .add("type", type)
          .toString();
    }

    /**
     * Creates an immutable copy of a {@link Constraint.Concept} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Concept instance
     */
    public static Constraint.Concept copyOf(Constraint.Concept instance) {
      if (instance instanceof ImmutableConstraint.Concept) {
        return (ImmutableConstraint.Concept) instance;
      }
      return ImmutableConstraint.Concept.of(instance.type());
    }

    /**
     * Construct a new immutable {@code Concept} instance.
     * @param type The value for the {@code type} attribute
     * @return An immutable Concept instance
     */
    public static Constraint.Concept of(Type type) {
      return new ImmutableConstraint.Concept(type);
    }
  }

  @Generated(from = "Constraint.FeatureApply", generator = "Immutables")
  @Immutable
  static final class FeatureApply extends Constraint.FeatureApply {
    private final Expression.Apply expression;

    private FeatureApply(Expression.Apply expression) {
      this.expression = Objects.requireNonNull(expression, "expression");
    }

    private FeatureApply(ImmutableConstraint.FeatureApply original, Expression.Apply expression) {
      this.expression = expression;
    }

    /**
     * @return The value of the {@code expression} attribute
     */
    @Override
    public Expression.Apply expression() {
      return expression;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ImmutableConstraint.FeatureApply#expression() expression} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for expression
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableConstraint.FeatureApply withExpression(Expression.Apply value) {
      if (this.expression == value) return this;
      Expression.Apply newValue = Objects.requireNonNull(value, "expression");
      return new ImmutableConstraint.FeatureApply(this, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableConstraint.FeatureApply} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableConstraint.FeatureApply
          && equalTo(0, (ImmutableConstraint.FeatureApply) another);
    }

    private boolean equalTo(int synthetic, ImmutableConstraint.FeatureApply another) {
      return expression.equals(another.expression);
    }

    /**
     * Computes a hash code from attributes: {@code expression}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + expression.hashCode();
      return h;
    }

    /**
     * Creates an immutable copy of a {@link Constraint.FeatureApply} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable FeatureApply instance
     */
    public static Constraint.FeatureApply copyOf(Constraint.FeatureApply instance) {
      if (instance instanceof ImmutableConstraint.FeatureApply) {
        return (ImmutableConstraint.FeatureApply) instance;
      }
      return ImmutableConstraint.FeatureApply.of(instance.expression());
    }

    /**
     * Construct a new immutable {@code FeatureApply} instance.
     * @param expression The value for the {@code expression} attribute
     * @return An immutable FeatureApply instance
     */
    public static Constraint.FeatureApply of(Expression.Apply expression) {
      return new ImmutableConstraint.FeatureApply(expression);
    }
  }

  @Generated(from = "Constraint.MethodUri", generator = "Immutables")
  @Immutable
  static final class MethodUri extends Constraint.MethodUri {
    private MethodUri() {}

    /**
     * This instance is equal to all instances of {@code ImmutableConstraint.MethodUri} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableConstraint.MethodUri
          && equalTo(0, (ImmutableConstraint.MethodUri) another);
    }

    @SuppressWarnings("MethodCanBeStatic")
    private boolean equalTo(int synthetic, ImmutableConstraint.MethodUri another) {
      return true;
    }

    /**
     * Returns a constant hash code value.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return 0;
    }

    /**
     * Prints the immutable value {@code MethodUri}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "MethodUri{}";
    }

    /**
     * Creates an immutable copy of a {@link Constraint.MethodUri} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MethodUri instance
     */
    public static Constraint.MethodUri copyOf(Constraint.MethodUri instance) {
      if (instance instanceof ImmutableConstraint.MethodUri) {
        return (ImmutableConstraint.MethodUri) instance;
      }
      return ImmutableConstraint.MethodUri.of();
    }

    /**
     * Construct a new immutable {@code MethodUri} instance.
     * @return An immutable MethodUri instance
     */
    public static Constraint.MethodUri of() {
      return new ImmutableConstraint.MethodUri();
    }
  }
}
