/*
 * Holds the resolved model that the generators read: modules, datatypes, contracts, entities and
 * components, each frozen into a Vect at construction. DataType, Contract and Entity each pair a
 * definition with the module that declares it, because a definition holds only its simple name.
 * Component records a datatype marked as a component of an entity, keeping the parameters that
 * play each role along with its module and name.
 */
package io.immutables.ecs.def;

import io.immutables.collect.Vect;
import java.util.List;
import java.util.Optional;
import org.immutables.value.Value;

/** What definition files declare, resolved, as the generators read it. */
@Value.Enclosing
public final class Model {
  private final Vect<Definition.Module> modules;
  private final Vect<DataType> dataTypes;
  private final Vect<Contract> contracts;
  private final Vect<Entity> entities;
  private final Vect<Component> components;

  public Model(Iterable<Definition.Module> modules, Iterable<DataType> dataTypes, Iterable<Contract> contracts,
      Iterable<Entity> entities, Iterable<Component> components) {
    // Vect.from reuses an argument that is already a Vect and copies any other iterable into an
    // immutable list. Later changes to a caller's list therefore do not reach the model.
    this.modules = Vect.from(modules);
    this.dataTypes = Vect.from(dataTypes);
    this.contracts = Vect.from(contracts);
    this.entities = Vect.from(entities);
    this.components = Vect.from(components);
  }

  public Vect<Definition.Module> modules() {
    return modules;
  }

  public Vect<DataType> dataTypes() {
    return dataTypes;
  }

  public Vect<Contract> contracts() {
    return contracts;
  }

  public Vect<Entity> entities() {
    return entities;
  }

  public Vect<Component> components() {
    return components;
  }

  @Value.Immutable
  public abstract static class DataType {
    @Value.Parameter
    public abstract Definition.Module module();

    @Value.Parameter
    public abstract Definition.DataTypeDefinition definition();
  }

  @Value.Immutable
  public abstract static class Contract {
    @Value.Parameter
    public abstract Definition.Module module();

    @Value.Parameter
    public abstract Definition.ContractDefinition definition();
  }

  @Value.Immutable
  public abstract static class Entity {
    @Value.Parameter
    public abstract Definition.Module module();

    @Value.Parameter
    public abstract Definition.EntityDefinition definition();
  }

  /**
   * A datatype marked {@code @component("entity")} or {@code @component("entity", "slug")}: the records of
   * a component of an entity, by the entity's parameter, by the slug's if any, holding the remaining one.
   */
  @Value.Immutable
  public abstract static class Component {
    @Value.Parameter
    public abstract Definition.Module module();

    @Value.Parameter
    public abstract String name();

    @Value.Parameter
    public abstract Definition.NamedParameter entity();

    @Value.Parameter
    public abstract Optional<Definition.NamedParameter> slug();

    @Value.Parameter
    public abstract Definition.NamedParameter component();

    /** The slug, if any, to iterate. */
    public List<Definition.NamedParameter> slugOpt() {
      // An empty Optional gives an empty list and a present slug gives a one-element list.
      // Templates can loop over it instead of branching on presence.
      return slug().map(List::of).orElse(List.of());
    }
  }
}
