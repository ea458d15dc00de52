package io.immutables.ecs.gen;

import io.immutables.ecs.def.Definition;
import io.immutables.ecs.def.Model;
import io.immutables.ecs.def.Type;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.immutables.generator.AbstractTemplate;
import org.immutables.generator.Templates;

/** What the Java template ({@link Generator_Ecs}) reads besides the built-ins. */
abstract class Ecs extends AbstractTemplate {
  Model model;
  Output output;

  /** A type as Java source. */
  final Function<Type, String> typef = type -> typef(type, false);

  /** A datatype's type parameters as {@code <A, B>}, nothing without. */
  final Function<Definition.DataTypeDefinition, String> generics = t -> t.typeParameters().isEmpty() ? ""
      : t.typeParameters().stream().map(Type.Variable::name).collect(Collectors.joining(", ", "<", ">"));

  /** {@code prependVar(variable, datatype)}: {@code <R>}, or {@code <R, A, B>} with the datatype's parameters. */
  final Templates.Invokable prependVar = new Templates.Fragment(2) {
    @Override
    public void run(Templates.Invokation invokation) {
      Definition.DataTypeDefinition t = (Definition.DataTypeDefinition) invokation.param(1);
      String parameters = t.typeParameters().stream().map(v -> ", " + v.name()).collect(Collectors.joining());
      invokation.out("<" + invokation.param(0) + parameters + ">");
    }
  };

  /** {@code orderLine} or {@code OrderLine} to {@code order-line}. */
  final Function<Object, String> toHyphen = name -> toConstant.apply(name).toLowerCase().replace('_', '-');

  final Predicate<Definition.DataTypeDefinition> isInline = Definition.DataTypeDefinition::isInline;

  /** Few enough parameters for the matcher's {@code of*} functional interface. */
  final Predicate<List<Definition.NamedParameter>> small = parameters -> parameters.size() <= 4;

  private static String typef(Type type, boolean boxed) {
    if (type instanceof Type.System) {
      String name = ((Type.System) type).name();
      switch (name) {
      case "Bool": return boxed ? "Boolean" : "boolean";
      case "Int": return boxed ? "Integer" : "int";
      case "String": return "String";
      default: return boxed ? name : name.toLowerCase();
      }
    }
    if (type instanceof Type.Parameterized) {
      Type.Parameterized p = (Type.Parameterized) type;
      return p.reference() + p.arguments().stream().map(a -> typef(a, true)).collect(Collectors.joining(", ", "<", ">"));
    }
    if (type instanceof Type.Option) return "java.util.Optional<" + typef(((Type.Option) type).element(), true) + ">";
    if (type instanceof Type.Array) return "java.util.List<" + typef(((Type.Array) type).element(), true) + ">";
    if (type instanceof Type.Setn) return "java.util.Set<" + typef(((Type.Setn) type).element(), true) + ">";
    if (type instanceof Type.Mapn) {
      Type.Mapn map = (Type.Mapn) type;
      return "java.util.Map<" + typef(map.key(), true) + ", " + typef(map.value(), true) + ">";
    }
    return type.toString();
  }
}
