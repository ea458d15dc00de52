package io.immutables.ecs.def;

import com.google.common.collect.Iterables;
import io.immutables.collect.Vect;
import java.util.Map;
import org.immutables.value.Value;

/** The declarations of definition files: modules, datatypes, entities and contracts. */
@Value.Enclosing
public interface Definition {
  @Value.Immutable
  abstract class Module {
    /** Dotted, as {@code shop.orders}. */
    @Value.Parameter
    public abstract String name();

    @Override
    public String toString() {
      return name();
    }
  }

  @Value.Immutable
  abstract class DataTypeDefinition {
    public abstract String name();

    public abstract Vect<Type.Variable> typeParameters();

    /** From case name to its constructor, in the order of the definition; the datatype's own name without cases. */
    public abstract Map<String, Constructor> constructors();

    /** Comment lines before and after the definition, or empty. */
    public abstract String comment();

    public abstract Vect<Constraint> constraints();

    /** The one constructor of a datatype without cases. */
    public Constructor constructor() {
      return Iterables.getOnlyElement(constructors().values());
    }

    public boolean hasCases() {
      return constructors().size() != 1 || !constructors().containsKey(name());
    }

    /** Cases that all take nothing. */
    public boolean isEnum() {
      return hasCases() && constructors().values().stream().allMatch(Constructor::takesUnit);
    }

    /** Marked {@code @inline}: coded as the value of its constructor's parameter. */
    public boolean isInline() {
      return constraints().stream().anyMatch(c -> c instanceof Constraint.FeatureApply
          && ((Constraint.FeatureApply) c).expression().feature().equals("inline"));
    }

    public static class Builder extends ImmutableDefinition.DataTypeDefinition.Builder {}
  }

  @Value.Immutable
  abstract class Constructor {
    @Value.Parameter
    public abstract Vect<NamedParameter> parameters();

    /** Its own parameters, and in their place those it takes over from another datatype. */
    @Value.Parameter
    public abstract Vect<NamedParameter> mergedParameters();

    /** Positional parameters, or none at all, as opposed to named record fields. */
    @Value.Parameter
    public abstract boolean takesProduct();

    public boolean takesUnit() {
      return takesProduct() && parameters().isEmpty();
    }
  }

  @Value.Immutable
  abstract class NamedParameter {
    @Value.Parameter
    public abstract String name();

    @Value.Parameter
    public abstract Type type();

    @Value.Parameter
    public abstract String comment();

    @Value.Parameter
    public abstract Vect<Constraint> constraints();
  }

  @Value.Immutable
  abstract class ContractDefinition {
    @Value.Parameter
    public abstract String name();

    @Value.Parameter
    public abstract Vect<Type.Feature> features();
  }

  @Value.Immutable
  abstract class EntityDefinition {
    @Value.Parameter
    public abstract String name();

    @Value.Parameter
    public abstract Vect<Type.Feature> features();

    @Value.Parameter
    public abstract String comment();
  }
}
