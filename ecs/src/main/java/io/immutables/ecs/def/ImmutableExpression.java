package io.immutables.ecs.def;

import io.immutables.collect.Vect;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "Expression", generator = "Immutables")
final class ImmutableExpression {
  private ImmutableExpression() {}

  /**
   * Immutable implementation of {@link Expression.Str}.
   */
  @Generated(from = "Expression.Str", generator = "Immutables")
  @Immutable
  static final class Str extends Expression.Str {
    private final String value;

    private Str(String value) {
      this.value = Objects.requireNonNull(value, "value");
    }

    private Str(ImmutableExpression.Str original, String value) {
      this.value = value;
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    public String value() {
      return value;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ImmutableExpression.Str#value() value} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for value
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableExpression.Str withValue(String value) {
      String newValue = Objects.requireNonNull(value, "value");
      if (this.value.equals(newValue)) return this;
      return new ImmutableExpression.Str(this, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableExpression.Str} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableExpression.Str
          && equalTo(0, (ImmutableExpression.Str) another);
    }

    private boolean equalTo(int synthetic, ImmutableExpression.Str another) {
      return value.equals(another.value);
    }

    /**
     * Computes a hash code from attributes: {@code value}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + value.hashCode();
      return h;
    }

    /**
     * Creates an immutable copy of a {@link Expression.Str} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Str instance
     */
    public static Expression.Str copyOf(Expression.Str instance) {
      if (instance instanceof ImmutableExpression.Str) {
        return (ImmutableExpression.Str) instance;
      }
      return ImmutableExpression.Str.of(instance.value());
    }

    /**
     * Construct a new immutable {@code Str} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable Str instance
     */
    public static Expression.Str of(String value) {
      return new ImmutableExpression.Str(value);
    }
  }

  /**
   * Immutable implementation of {@link Expression.Num}.
   */
  @Generated(from = "Expression.Num", generator = "Immutables")
  @Immutable
  static final class Num extends Expression.Num {
    private final Number value;

    private Num(Number value) {
      this.value = Objects.requireNonNull(value, "value");
    }

    private Num(ImmutableExpression.Num original, Number value) {
      this.value = value;
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    public Number value() {
      return value;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ImmutableExpression.Num#value() value} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for value
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableExpression.Num withValue(Number value) {
      if (this.value == value) return this;
      Number newValue = Objects.requireNonNull(value, "value");
      return new ImmutableExpression.Num(this, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableExpression.Num} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableExpression.Num
          && equalTo(0, (ImmutableExpression.Num) another);
    }

    private boolean equalTo(int synthetic, ImmutableExpression.Num another) {
      return value.equals(another.value);
    }

    /**
     * Computes a hash code from attributes: {@code value}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + value.hashCode();
      return h;
    }

    /**
     * Creates an immutable copy of a {@link Expression.Num} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Num instance
     */
    public static Expression.Num copyOf(Expression.Num instance) {
      if (instance instanceof ImmutableExpression.Num) {
        return (ImmutableExpression.Num) instance;
      }
      return ImmutableExpression.Num.of(instance.value());
    }

    /**
     * Construct a new immutable {@code Num} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable Num instance
     */
    public static Expression.Num of(Number value) {
      return new ImmutableExpression.Num(value);
    }
  }

  /**
   * Immutable implementation of {@link Expression.Product}.
   */
  @Generated(from = "Expression.Product", generator = "Immutables")
  @Immutable
  static final class Product extends Expression.Product {
    private final Vect<Expression> components;

    private Product(Iterable<? extends Expression> components) {
      this.components = Vect.from(components);
    }

    private Product(ImmutableExpression.Product original, Vect<Expression> components) {
      this.components = components;
    }

    /**
     * @return The value of the {@code components} attribute
     */
    @Override
    public Vect<Expression> components() {
      return components;
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link Expression.Product#components() components}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableExpression.Product withComponents(Expression... elements) {
      Vect<Expression> newValue = Vect.from(Arrays.asList(elements));
      return new ImmutableExpression.Product(this, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link Expression.Product#components() components}.
     * A shallow reference equality check is used on unboxed {@code components} value to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of components elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableExpression.Product withComponents(Iterable<? extends Expression> elements) {
      if (this.components == elements) return this;
      Vect<Expression> newValue = Vect.from(elements);
      return new ImmutableExpression.Product(this, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableExpression.Product} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableExpression.Product
          && equalTo(0, (ImmutableExpression.Product) another);
    }

    private boolean equalTo(int synthetic, ImmutableExpression.Product another) {
      return components.equals(another.components);
    }

    /**
     * Computes a hash code from attributes: {@code components}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + components.hashCode();
      return h;
    }

    /**
     * Creates an immutable copy of a {@link Expression.Product} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Product instance
     */
    public static Expression.Product copyOf(Expression.Product instance) {
      if (instance instanceof ImmutableExpression.Product) {
        return (ImmutableExpression.Product) instance;
      }
      return ImmutableExpression.Product.of(instance.components());
    }

    /**
     * Construct a new immutable {@code Product} instance.
     * @param components The value for the {@code components} attribute
     * @return An immutable Product instance
     */
    public static Expression.Product of(Vect<Expression> components) {
      return of((Iterable<? extends Expression>) components);
    }

    /**
     * Construct a new immutable {@code Product} instance.
     * @param components The value for the {@code components} attribute
     * @return An immutable Product instance
     */
    public static Expression.Product of(Iterable<? extends Expression> components) {
      return new ImmutableExpression.Product(components);
    }
  }

  /**
   * Immutable implementation of {@link Expression.Empty}.
   */
  @Generated(from = "Expression.Empty", generator = "Immutables")
  @Immutable
  static final class Empty extends Expression.Empty {
    private Empty() {}

    /**
     * This instance is equal to all instances of {@code ImmutableExpression.Empty} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      return this == another;
    }

    /**
     * Returns a constant hash code value.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return 0;
    }

    private static final ImmutableExpression.Empty INSTANCE = new ImmutableExpression.Empty();

    /**
     * Returns an immutable Empty instance.
     * @return An immutable Empty instance
     */
    public static Expression.Empty of() {
      return INSTANCE;
    }
  }

  /**
   * Immutable implementation of {@link Expression.Apply}.
   */
  @Generated(from = "Expression.Apply", generator = "Immutables")
  @Immutable
  static final class Apply extends Expression.Apply {
    private final String feature;
    private final @Nullable Expression argument;

    private Apply(String feature, Optional<? extends Expression> argument) {
      this.feature = Objects.requireNonNull(feature, "feature");
      this.argument = argument.orElse(null);
    }

    private Apply(
        ImmutableExpression.Apply original,
        String feature,
        @Nullable Expression argument) {
      this.feature = feature;
      this.argument = argument;
    }

    /**
     * @return The value of the {@code feature} attribute
     */
    @Override
    public String feature() {
      return feature;
    }

    /**
     * @return The value of the {@code argument} attribute
     */
    @Override
    public Optional<Expression> argument() {
      return Optional.ofNullable(argument);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ImmutableExpression.Apply#feature() feature} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for feature
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableExpression.Apply withFeature(String value) {
      String newValue = Objects.requireNonNull(value, "feature");
      if (this.feature.equals(newValue)) return this;
      return new ImmutableExpression.Apply(this, newValue, this.argument);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ImmutableExpression.Apply#argument() argument} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for argument
     * @return A modified copy of {@code this} object
     */
    public final ImmutableExpression.Apply withArgument(Expression value) {
      Expression newValue = Objects.requireNonNull(value, "argument");
      if (this.argument == newValue) return this;
      return new ImmutableExpression.Apply(this, this.feature, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ImmutableExpression.Apply#argument() argument} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for argument
     * @return A modified copy of {@code this} object
     */
    public final ImmutableExpression.Apply withArgument(Optional<? extends Expression> optional) {
      Expression value = optional.orElse(null);
      if (this.argument == value) return this;
      return new ImmutableExpression.Apply(this, this.feature, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableExpression.Apply} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableExpression.Apply
          && equalTo(0, (ImmutableExpression.Apply) another);
    }

    private boolean equalTo(int synthetic, ImmutableExpression.Apply another) {
      return feature.equals(another.feature)
          && Objects.equals(argument, another.argument);
    }

    /**
     * Computes a hash code from attributes: {@code feature}, {@code argument}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + feature.hashCode();
      h += (h << 5) + Objects.hashCode(argument);
      return h;
    }

    /**
     * Creates an immutable copy of a {@link Expression.Apply} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Apply instance
     */
    public static Expression.Apply copyOf(Expression.Apply instance) {
      if (instance instanceof ImmutableExpression.Apply) {
        return (ImmutableExpression.Apply) instance;
      }
      return ImmutableExpression.Apply.of(instance.feature(), instance.argument());
    }

    /**
     * Construct a new immutable {@code Apply} instance.
     * @param feature The value for the {@code feature} attribute
     * @param argument The value for the {@code argument} attribute
     * @return An immutable Apply instance
     */
    public static Expression.Apply of(String feature, Optional<? extends Expression> argument) {
      return new ImmutableExpression.Apply(feature, argument);
    }
  }
}
