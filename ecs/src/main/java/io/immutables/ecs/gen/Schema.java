/*
 * Supplies the helpers that the schema and documentation template calls, over the model and output
 * that Main sets before generating. TypeDecider wraps one Type and answers questions about its
 * form with instanceof checks. It hands back new deciders for elements, keys, values and
 * arguments, so the template can descend recursively. findDataType uses a decider to match a
 * type's module and name against the model's datatypes.
 */
package io.immutables.ecs.gen;

import com.google.common.base.Splitter;
import io.immutables.ecs.def.Definition;
import io.immutables.ecs.def.Model;
import io.immutables.ecs.def.Type;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.annotation.Nullable;
import org.immutables.generator.AbstractTemplate;

/** What the documentation and schema template ({@link Generator_Schema}) reads besides the built-ins. */
abstract class Schema extends AbstractTemplate {
  Model model;
  Output output;

  final Function<Type, TypeDecider> decideType = TypeDecider::new;

  final Predicate<Definition.DataTypeDefinition> isInline = Definition.DataTypeDefinition::isInline;

  /** False for an optional type. */
  final Predicate<Type> isRequired = type -> !(type instanceof Type.Option);

  /** The datatype that a type refers to, or nothing. */
  final Function<Type, Definition.DataTypeDefinition> findDataType = type -> {
    TypeDecider decider = new TypeDecider(type);
    // Only Reference and Parameterized carry a module. Every other form gives null without
    // scanning, including an Option of a reference, because the wrapper is not unwrapped.
    if (!decider.isReferenceLike()) return null;
    // Linear scan over the datatypes: the first one with the same module name and simple name
    // wins. shop.Box<Int> matches on shop and Box alone, ignoring its arguments.
    return model.dataTypes().stream()
        .filter(dt -> dt.module().name().equals(decider.getModule()) && dt.definition().name().equals(decider.getName()))
        .map(Model.DataType::definition)
        .findFirst()
        .orElse(null);
  };

  /** A comment's lines. */
  final Function<Object, Iterable<String>> linesOf = comment -> Splitter.on('\n').split(comment.toString());

  /** Tells the forms of a type apart, as the schema and documentation render them. */
  static final class TypeDecider {
    final Type type;

    TypeDecider(Type type) {
      this.type = type;
    }

    boolean isOption() {
      return type instanceof Type.Option;
    }

    boolean isMapn() {
      return type instanceof Type.Mapn;
    }

    /**
     * Arrays and sets both answer true here; isArray and isSetn still tell them apart.
     */
    boolean isArrayLike() {
      return isArray() || isSetn();
    }

    boolean isArray() {
      return type instanceof Type.Array;
    }

    boolean isSetn() {
      return type instanceof Type.Setn;
    }

    boolean isSystem() {
      return type instanceof Type.System;
    }

    boolean isReferenceLike() {
      return isReference() || isParameterized();
    }

    boolean isReference() {
      return type instanceof Type.Reference;
    }

    boolean isParameterized() {
      return type instanceof Type.Parameterized;
    }

    /** The element of an optional, array or set type. */
    @Nullable TypeDecider getElement() {
      // Maps are not covered here, since their parts come from getKey and getValue; every other
      // form gives null.
      if (type instanceof Type.Option) return new TypeDecider(((Type.Option) type).element());
      if (type instanceof Type.Array) return new TypeDecider(((Type.Array) type).element());
      if (type instanceof Type.Setn) return new TypeDecider(((Type.Setn) type).element());
      return null;
    }

    @Nullable TypeDecider getKey() {
      return isMapn() ? new TypeDecider(((Type.Mapn) type).key()) : null;
    }

    @Nullable TypeDecider getValue() {
      return isMapn() ? new TypeDecider(((Type.Mapn) type).value()) : null;
    }

    @Nullable String getName() {
      // Reference-like types give the referenced simple name, without module or arguments.
      // Variables and wrappers give null.
      if (type instanceof Type.System) return ((Type.System) type).name();
      Type.Reference reference = reference();
      return reference != null ? reference.name() : null;
    }

    @Nullable String getModule() {
      Type.Reference reference = reference();
      return reference != null ? reference.module() : null;
    }

    @Nullable TypeDecider getUnparameterized() {
      // Strips the arguments: shop.Box<Int> gives a decider for shop.Box.
      return isParameterized() ? new TypeDecider(reference()) : null;
    }

    List<TypeDecider> getArguments() {
      // Never null: types that are not parameterized give an empty list.
      return isParameterized()
          ? ((Type.Parameterized) type).arguments().stream().map(TypeDecider::new).collect(Collectors.toList())
          : List.of();
    }

    private @Nullable Type.Reference reference() {
      if (type instanceof Type.Reference) return (Type.Reference) type;
      if (type instanceof Type.Parameterized) return ((Type.Parameterized) type).reference();
      return null;
    }

    @Override
    public String toString() {
      return type.toString();
    }
  }
}
