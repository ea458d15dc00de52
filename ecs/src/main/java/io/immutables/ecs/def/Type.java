/*
 * Represents resolved type expressions: system types, module references, parameterized references,
 * type variables, and the option, array, set and map wrappers. Feature, for entity and contract
 * signatures, is nested here but does not extend Type. Wrappers hold any Type, so the forms nest
 * freely, and each toString prints its parts recursively in definition syntax.
 */
package io.immutables.ecs.def;

import io.immutables.collect.Vect;
import java.util.stream.Collectors;
import org.immutables.value.Value;

/** A type as written in a definition file, resolved: each form prints as it is written. */
@Value.Enclosing
public abstract class Type {
  /**
   * Package-private, so only the nested forms extend Type.
   */
  Type() {}

  /** {@code Bool}, {@code Int}, {@code Long}, {@code Float}, {@code Double} or {@code String}. */
  @Value.Immutable
  public abstract static class System extends Type {
    @Value.Parameter
    public abstract String name();

    @Override
    public String toString() {
      return name();
    }
  }

  /** A module's datatype, entity or contract. */
  @Value.Immutable
  public abstract static class Reference extends Type {
    @Value.Parameter
    public abstract String module();

    @Value.Parameter
    public abstract String name();

    @Override
    public String toString() {
      // Prints qualified: module shop.orders and name Order give shop.orders.Order.
      return module() + "." + name();
    }
  }

  @Value.Immutable
  public abstract static class Parameterized extends Type {
    @Value.Parameter
    public abstract Reference reference();

    @Value.Parameter
    public abstract Vect<Type> arguments();

    @Override
    public String toString() {
      // Arguments go in angle brackets after the qualified reference: shop.Box with Int and String
      // prints shop.Box<Int, String>.
      return reference() + arguments().stream().map(Object::toString).collect(Collectors.joining(", ", "<", ">"));
    }
  }

  /** A type parameter of the datatype. */
  @Value.Immutable
  public abstract static class Variable extends Type {
    @Value.Parameter
    public abstract String name();

    /**
     * Not printed by toString, so two variables with the same name look alike.
     */
    @Value.Parameter
    public abstract Vect<Constraint> constraints();

    @Override
    public String toString() {
      return name();
    }
  }

  @Value.Immutable
  public abstract static class Option extends Type {
    @Value.Parameter
    public abstract Type element();

    @Override
    public String toString() {
      // Wrappers compose when printed: an option of an array of String prints [String]?.
      return element() + "?";
    }
  }

  @Value.Immutable
  public abstract static class Array extends Type {
    @Value.Parameter
    public abstract Type element();

    @Override
    public String toString() {
      return "[" + element() + "]";
    }
  }

  @Value.Immutable
  public abstract static class Setn extends Type {
    @Value.Parameter
    public abstract Type element();

    @Override
    public String toString() {
      return "{" + element() + "}";
    }
  }

  @Value.Immutable
  public abstract static class Mapn extends Type {
    @Value.Parameter
    public abstract Type key();

    @Value.Parameter
    public abstract Type value();

    @Override
    public String toString() {
      // A map from String to Int prints {String: Int}; the colon sets it apart from the set form
      // {String}.
      return "{" + key() + ": " + value() + "}";
    }
  }

  /** A feature of an entity or a contract; prints as its signature. */
  @Value.Immutable
  public abstract static class Feature {
    @Value.Parameter
    public abstract String name();

    @Value.Parameter
    public abstract Vect<Definition.NamedParameter> inParameters();

    @Value.Parameter
    public abstract Type out();

    @Value.Parameter
    public abstract Vect<Constraint> constraints();

    @Override
    public String toString() {
      // Each parameter prints as its name then its type, and a space separates the closing
      // parenthesis from the output type. With id Int returning shop.Order this prints get(id Int)
      // shop.Order, and with no parameters get() shop.Order. Constraints are not printed.
      return name() + inParameters().stream().map(p -> p.name() + " " + p.type())
          .collect(Collectors.joining(", ", "(", ") ")) + out();
    }
  }
}
