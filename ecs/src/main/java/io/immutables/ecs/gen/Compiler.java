/*
 * Turns definition source files into a Model in phases that share the instance's fields. Every
 * file is parsed first. Each file's module and declared names are then recorded, so that the next
 * pass can resolve a type name to any declaration in any file, whatever the file order.
 * Declarations are then built, and record constructors note in members the datatypes they take
 * over. Only after all are built are those take-overs merged and datatypes marked as components
 * turned into components. Mistakes collect in errors during every phase and are thrown together at
 * the end, so one run reports all of them.
 */
package io.immutables.ecs.gen;

import io.immutables.collect.Vect;
import io.immutables.ecs.def.Constraint;
import io.immutables.ecs.def.Definition;
import io.immutables.ecs.def.Expression;
import io.immutables.ecs.def.ImmutableDefinition;
import io.immutables.ecs.def.ImmutableModel;
import io.immutables.ecs.def.ImmutableType;
import io.immutables.ecs.def.Model;
import io.immutables.ecs.def.Type;
import io.immutables.grammar.Symbol;
import io.immutables.grammar.TreeProduction;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Compiles definition files into the {@link Model}: parses each with the generated parser, resolves each
 * type name against its file's module, its imports and the system types, and builds the definitions.
 */
final class Compiler {
  /**
   * Names resolved without a module, after a datatype's type parameters and before the file's own
   * module and imports, so a type parameter named Int hides the system type.
   */
  static final Set<String> SYSTEM_TYPES = Set.of("Bool", "Int", "Long", "Float", "Double", "String");

  /** The mistakes found in definition files, each naming file and line. */
  static final class Failure extends Exception {
    /**
     * One message per mistake, in the order found; the exception's own message joins them with
     * line breaks.
     */
    final List<String> messages;

    Failure(List<String> messages) {
      super(String.join("\n", messages));
      this.messages = messages;
    }
  }

  /** Where names are resolved: a file's module and imports, and a datatype's type parameters. */
  private static final class Scope {
    final Path file;
    final LanguageTerms terms;
    final String module;
    final List<String> imports;
    /**
     * Empty at file level; otherwise a datatype's type parameters by name, which resolve before
     * any other kind of name.
     */
    final Map<String, Type.Variable> variables;

    Scope(Path file, LanguageTerms terms, String module, List<String> imports, Map<String, Type.Variable> variables) {
      this.file = file;
      this.terms = terms;
      this.module = module;
      this.imports = imports;
      this.variables = variables;
    }

    /**
     * The file path, a colon and the position of the node's first term; it starts every
     * unknown-type and component error message.
     */
    String at(TreeProduction<LanguageTrees> node) {
      return file + ":" + terms.position(node.termBegin());
    }
  }

  /**
   * These fields accumulate over a compile call and are never cleared, so each instance serves a
   * single compile.
   */
  private final List<String> errors = new ArrayList<>();
  /**
   * Keyed by dotted module name in first-seen order, so files of one module share a Module and the
   * model lists modules in the order of the files.
   */
  private final Map<String, Definition.Module> modules = new LinkedHashMap<>();
  /**
   * Qualified names of every datatype, entity and contract, filled before any declaration is built
   * so that resolve accepts names declared in later files.
   */
  private final Set<String> declared = new HashSet<>();
  /**
   * By qualified name; a second datatype of the same qualified name replaces the first one's
   * value.
   */
  private final Map<String, Model.DataType> dataTypes = new LinkedHashMap<>();
  private final List<Model.Contract> contracts = new ArrayList<>();
  private final List<Model.Entity> entities = new ArrayList<>();
  /** The members of record constructors, parameters and datatypes taken over, by datatype and case. */
  private final Map<String, List<Object>> members = new LinkedHashMap<>();
  /** Where each datatype's {@code @component} constraint stands, by datatype. */
  private final Map<String, String> componentMarks = new LinkedHashMap<>();

  /**
   * A file that fails to parse is reported and left out, and its names are then unknown to the
   * other files; an unreadable file throws IOException at once.
   */
  Model compile(List<Path> files) throws IOException, Failure {
    Map<Path, LanguageTerms> terms = new LinkedHashMap<>();
    Map<Path, LanguageTrees.Unit> units = new LinkedHashMap<>();
    for (Path file : files) {
      LanguageTerms t = LanguageTerms.from(Files.readString(file).toCharArray());
      LanguageProductions<LanguageTrees.Unit> productions = LanguageProductions.unit(t);
      if (productions.ok()) {
        terms.put(file, t);
        units.put(file, productions.construct());
      } else {
        errors.add(file + ":" + productions.message());
      }
    }
    // First pass: names only, so the second pass can resolve references forward and across files.
    units.forEach((file, unit) -> {
      String module = qualified(unit.module());
      modules.computeIfAbsent(module, ImmutableDefinition.Module::of);
      for (LanguageTrees.Declaration d : unit.declaration()) {
        declared.add(module + "." + nameOf(d));
      }
    });
    // Second pass: imports are the dotted module names of the import lines, searched after the
    // file's own module.
    units.forEach((file, unit) -> {
      List<String> imports = unit.imports().stream().map(i -> qualified(i.module())).collect(Collectors.toList());
      Scope scope = new Scope(file, terms.get(file), qualified(unit.module()), imports, Map.of());
      for (LanguageTrees.Declaration d : unit.declaration()) {
        declare(d, scope);
      }
    });
    List<Model.DataType> datatypes = new ArrayList<>();
    List<Model.Component> components = new ArrayList<>();
    // Merging needs every datatype built, because a record may take over one declared later; a
    // datatype that yields a component is left out of the datatypes.
    for (Model.DataType dt : dataTypes.values()) {
      Model.DataType merged = merge(dt);
      Optional<Model.Component> component = component(merged);
      if (component.isPresent()) {
        components.add(component.get());
      } else {
        datatypes.add(merged);
      }
    }
    // Thrown only here, after all phases, so a parse error in one file and resolve errors in
    // another arrive together.
    if (!errors.isEmpty()) throw new Failure(errors);
    return new Model(modules.values(), datatypes, contracts, entities, components);
  }

  private void declare(LanguageTrees.Declaration declaration, Scope scope) {
    // Never null here, because the first pass registered this file's module.
    Definition.Module module = modules.get(scope.module);
    if (declaration instanceof LanguageTrees.Entity) {
      LanguageTrees.Entity e = (LanguageTrees.Entity) declaration;
      entities.add(ImmutableModel.Entity.of(module, ImmutableDefinition.EntityDefinition.of(e.name().toString(),
          features(e.feature(), scope), comment(e.comment(), e.note()))));
    } else if (declaration instanceof LanguageTrees.Contract) {
      LanguageTrees.Contract c = (LanguageTrees.Contract) declaration;
      contracts.add(ImmutableModel.Contract.of(module,
          ImmutableDefinition.ContractDefinition.of(c.name().toString(), features(c.feature(), scope))));
    } else {
      LanguageTrees.Datatype d = (LanguageTrees.Datatype) declaration;
      String name = d.name().toString();
      Map<String, Type.Variable> variables = new LinkedHashMap<>();
      for (LanguageTrees.TypeParameter p : d.typeParameter()) {
        // Concept constraints of type parameters resolve in the file scope, so they do not see the
        // datatype's own type parameters.
        variables.put(p.name().toString(), ImmutableType.Variable.of(p.name().toString(), constraints(p.constraint(), scope)));
      }
      // Only the first @component mark's position is kept, for component()'s error message,
      // because that method reads model constraints that carry no positions.
      for (LanguageTrees.Constraint c : d.constraint()) {
        if (c instanceof LanguageTrees.Apply && ((LanguageTrees.Apply) c).feature().toString().equals("component")) {
          componentMarks.putIfAbsent(scope.module + "." + name, scope.at(c));
        }
      }
      Scope inner = new Scope(scope.file, scope.terms, scope.module, scope.imports, variables);
      Map<String, Definition.Constructor> constructors = new LinkedHashMap<>();
      // A datatype without cases gets one constructor under its own name, which hasCases and
      // constructor() rely on; its constructor node may be absent, which gives a unit constructor.
      if (d.cases().isEmpty()) {
        constructors.put(name, constructor(scope.module + "." + name + "#" + name, d.constructor(), inner));
      }
      for (LanguageTrees.Variant v : d.cases()) {
        // Keys in members take the form module.Datatype#Case; a caseless datatype uses its own
        // name twice, as in shop.Order#Order, which is the key merged looks up for a taken-over
        // datatype.
        String key = scope.module + "." + name + "#" + v.name();
        constructors.put(v.name().toString(), constructor(key, v.constructor(), inner));
      }
      // Type parameters and constraints are set after build; the datatype's constraints resolve in
      // the inner scope, so @R<K> on data S<K> keeps K as S's variable.
      Definition.DataTypeDefinition definition = new Definition.DataTypeDefinition.Builder()
          .name(name)
          .constructors(constructors)
          .comment(comment(d.comment(), d.note()))
          .build()
          .withTypeParameters(variables.values())
          .withConstraints(constraints(d.constraint(), inner));
      dataTypes.put(scope.module + "." + name, ImmutableModel.DataType.of(module, definition));
    }
  }

  /**
   * Record members, both parameters and take-overs, are stored in order in members for merge. A
   * record constructor returns its own parameters also as its merged ones until merge replaces
   * them. Product or absent constructors take positional parameters, none when absent, and are not
   * recorded.
   */
  private Definition.Constructor constructor(String key, Optional<LanguageTrees.Constructor> node, Scope scope) {
    List<Definition.NamedParameter> parameters = new ArrayList<>();
    if (node.isPresent() && node.get() instanceof LanguageTrees.Record) {
      List<Object> recorded = new ArrayList<>();
      for (LanguageTrees.Member m : ((LanguageTrees.Record) node.get()).member()) {
        if (m instanceof LanguageTrees.Parameter) {
          Definition.NamedParameter p = parameter((LanguageTrees.Parameter) m, scope);
          parameters.add(p);
          recorded.add(p);
        } else {
          recorded.add(resolve(((LanguageTrees.Merge) m).type(), scope));
        }
      }
      members.put(key, recorded);
      return ImmutableDefinition.Constructor.of(parameters, parameters, false);
    }
    if (node.isPresent()) {
      for (LanguageTrees.Parameter p : ((LanguageTrees.Product) node.get()).parameter()) {
        parameters.add(parameter(p, scope));
      }
    }
    return ImmutableDefinition.Constructor.of(parameters, parameters, true);
  }

  /** Puts in each record constructor's merged parameters those of the datatypes it takes over. */
  private Model.DataType merge(Model.DataType dt) {
    // Only record constructors, those found in members, change; each starts with a fresh visiting
    // set.
    Map<String, Definition.Constructor> constructors = new LinkedHashMap<>();
    dt.definition().constructors().forEach((name, c) -> {
      String key = dt.module().name() + "." + dt.definition().name() + "#" + name;
      constructors.put(name, members.containsKey(key)
          ? ImmutableDefinition.Constructor.copyOf(c).withMergedParameters(merged(key, new HashSet<>()))
          : c);
    });
    return ImmutableModel.DataType.of(dt.module(),
        ImmutableDefinition.DataTypeDefinition.copyOf(dt.definition()).withConstructors(constructors));
  }

  /**
   * Walks a record's members in order. Own parameters are added as they are, and each taken-over
   * type is replaced by its parameters: a record datatype's merged ones recursively, or a caseless
   * product's plain ones. Example: a record with parameter a that takes over B(b Int, c Int)
   * merges to [a, b, c].
   */
  private List<Definition.NamedParameter> merged(String key, Set<String> visiting) {
    List<Definition.NamedParameter> merged = new ArrayList<>();
    // A key already visited adds nothing. This stops cycles, and it also means a record datatype
    // reached twice in one merge, even by different paths, adds its parameters once.
    if (!visiting.add(key)) return merged;
    for (Object member : members.get(key)) {
      if (member instanceof Definition.NamedParameter) {
        merged.add((Definition.NamedParameter) member);
      } else if (member instanceof Type.Reference) {
        Type.Reference taken = (Type.Reference) member;
        String over = taken.module() + "." + taken.name() + "#" + taken.name();
        Model.DataType dt = dataTypes.get(taken.module() + "." + taken.name());
        if (members.containsKey(over)) {
          merged.addAll(merged(over, visiting));
        } else if (dt != null && !dt.definition().hasCases()) {
          merged.addAll(dt.definition().constructor().parameters());
        }
      }
    }
    return merged;
  }

  /**
   * A datatype marked {@code @component("entity")} or {@code @component("entity", "slug")} declares a
   * component, which takes its name: the component's sources take the place of a datatype's.
   */
  private Optional<Model.Component> component(Model.DataType dt) {
    // Only the first component constraint is read, because both outcomes return from inside the
    // loop.
    for (Constraint c : dt.definition().constraints()) {
      if (!(c instanceof Constraint.FeatureApply)) continue;
      Expression.Apply apply = ((Constraint.FeatureApply) c).expression();
      if (!apply.feature().equals("component")) continue;
      List<String> names = new ArrayList<>();
      // A product argument gives one name per element in order, and a single value gives one name;
      // text strips the quotes from strings.
      apply.argument().ifPresent(a -> {
        if (a instanceof Expression.Product) {
          ((Expression.Product) a).components().forEach(e -> names.add(text(e)));
        } else {
          names.add(text(a));
        }
      });
      // Names match merged parameters, so the entity or slug may come from a taken-over datatype.
      Vect<Definition.NamedParameter> parameters = dt.definition().constructor().mergedParameters();
      // Example: @component("order", "line") over merged [order, line, item] gives entity order,
      // slug line and component item; names past the second are ignored.
      Optional<Definition.NamedParameter> entity = find(parameters, names.isEmpty() ? "" : names.get(0));
      Optional<Definition.NamedParameter> slug = names.size() > 1 ? find(parameters, names.get(1)) : Optional.empty();
      // The component is the first merged parameter that is neither the entity nor the slug; any
      // further parameters are not part of it.
      Optional<Definition.NamedParameter> component = parameters.stream()
          .filter(p -> !entity.equals(Optional.of(p)) && !slug.equals(Optional.of(p)))
          .findFirst();
      // Each failure gives one message, placed at the @component mark, and the datatype then stays
      // in the model as a datatype.
      if (entity.isEmpty() || (names.size() > 1 && slug.isEmpty()) || component.isEmpty()) {
        String name = dt.module() + "." + dt.definition().name();
        errors.add(componentMarks.get(name) + ": " + name + ": " + apply
            + " names no entity or slug parameter of it, or leaves none for the component");
        return Optional.empty();
      }
      return Optional.of(ImmutableModel.Component.of(dt.module(), dt.definition().name(), entity.get(), slug,
          component.get()));
    }
    return Optional.empty();
  }

  /**
   * Strings give their value without quotes; other expressions give their toString.
   */
  private static String text(Expression e) {
    return e instanceof Expression.Str ? ((Expression.Str) e).value() : e.toString();
  }

  private static Optional<Definition.NamedParameter> find(List<Definition.NamedParameter> parameters, String name) {
    return parameters.stream().filter(p -> p.name().equals(name)).findFirst();
  }

  /**
   * Parameters, out type and constraints of each feature all resolve in the given scope, which for
   * entities and contracts is the file's.
   */
  private List<Type.Feature> features(List<LanguageTrees.Feature> features, Scope scope) {
    List<Type.Feature> result = new ArrayList<>();
    for (LanguageTrees.Feature f : features) {
      List<Definition.NamedParameter> parameters = new ArrayList<>();
      for (LanguageTrees.Parameter p : f.parameter()) {
        parameters.add(parameter(p, scope));
      }
      result.add(ImmutableType.Feature.of(f.name().toString(), parameters, resolve(f.out(), scope),
          constraints(f.constraint(), scope)));
    }
    return result;
  }

  private Definition.NamedParameter parameter(LanguageTrees.Parameter p, Scope scope) {
    return ImmutableDefinition.NamedParameter.of(p.name().toString(), resolve(p.type(), scope),
        comment(p.comment(), p.note()), constraints(p.constraint(), scope));
  }

  private List<Constraint> constraints(List<LanguageTrees.Constraint> constraints, Scope scope) {
    List<Constraint> result = new ArrayList<>();
    for (LanguageTrees.Constraint c : constraints) {
      if (c instanceof LanguageTrees.Apply) {
        LanguageTrees.Apply a = (LanguageTrees.Apply) c;
        result.add(Constraint.apply(Expression.apply(a.feature().toString(), a.argument().map(Compiler::expression))));
      } else if (c instanceof LanguageTrees.Http) {
        LanguageTrees.Http h = (LanguageTrees.Http) c;
        result.add(Constraint.methodUri());
        result.add(Constraint.apply(Expression.apply(h.method().toString(),
            Optional.of(Expression.str(unquote(h.path()))))));
      } else {
        // Any other constraint is a concept, and its type resolves like any type reference.
        result.add(Constraint.concept(resolve(((LanguageTrees.Concept) c).type(), scope)));
      }
    }
    return result;
  }

  private static Expression expression(LanguageTrees.Expression e) {
    if (e instanceof LanguageTrees.Text) return Expression.str(unquote(((LanguageTrees.Text) e).value()));
    if (e instanceof LanguageTrees.Numeral) {
      String number = ((LanguageTrees.Numeral) e).value().toString();
      // A numeral containing a dot becomes a Double and any other a Long: "2.5" gives 2.5 and "42"
      // gives 42L. An integer beyond Long's range throws NumberFormatException out of compile.
      return Expression.num(number.contains(".") ? (Number) Double.valueOf(number) : (Number) Long.valueOf(number));
    }
    // Anything else is a tuple, and its elements convert recursively into a product.
    return Expression.product(((LanguageTrees.Tuple) e).component().stream()
        .map(Compiler::expression).collect(Collectors.toList()));
  }

  private Type resolve(LanguageTrees.Type node, Scope scope) {
    Type type = resolve(node.form(), scope);
    // A trailing option mark wraps the resolved form in an Option.
    return node.option().isPresent() ? ImmutableType.Option.of(type) : type;
  }

  private Type resolve(LanguageTrees.Form form, Scope scope) {
    if (form instanceof LanguageTrees.Array) {
      return ImmutableType.Array.of(resolve(((LanguageTrees.Array) form).element(), scope));
    }
    if (form instanceof LanguageTrees.Set) {
      return ImmutableType.Setn.of(resolve(((LanguageTrees.Set) form).element(), scope));
    }
    if (form instanceof LanguageTrees.Map) {
      LanguageTrees.Map map = (LanguageTrees.Map) form;
      return ImmutableType.Mapn.of(resolve(map.key(), scope), resolve(map.value(), scope));
    }
    LanguageTrees.Reference reference = (LanguageTrees.Reference) form;
    String name = reference.name().toString();
    // Arguments resolve before the name, so a mistake in an argument is reported even when the
    // name itself is unknown.
    List<Type> arguments = reference.argument().stream().map(a -> resolve(a, scope)).collect(Collectors.toList());
    Optional<String> module;
    if (reference.module().isPresent()) {
      // A qualified name must be declared in exactly that module; imports are not consulted.
      module = Optional.of(qualified(reference.module().get())).filter(m -> declared.contains(m + "." + name));
    } else if (scope.variables.containsKey(name)) {
      return scope.variables.get(name);
    } else if (SYSTEM_TYPES.contains(name)) {
      return ImmutableType.System.of(name);
    } else {
      List<String> candidates = new ArrayList<>();
      candidates.add(scope.module);
      candidates.addAll(scope.imports);
      module = candidates.stream().filter(m -> declared.contains(m + "." + name)).findFirst();
    }
    if (module.isEmpty()) {
      errors.add(scope.at(form) + ": unknown type " + name);
      // After the error is recorded, a System type of the name is returned so the walk goes on and
      // later mistakes are collected too.
      return ImmutableType.System.of(name);
    }
    Type.Reference resolved = ImmutableType.Reference.of(module.get(), name);
    // Only references carry arguments: Page<Order> in module shop gives a Parameterized of
    // shop.Page with argument shop.Order.
    return arguments.isEmpty() ? resolved : ImmutableType.Parameterized.of(resolved, arguments);
  }

  private static String nameOf(LanguageTrees.Declaration d) {
    if (d instanceof LanguageTrees.Datatype) return ((LanguageTrees.Datatype) d).name().toString();
    if (d instanceof LanguageTrees.Entity) return ((LanguageTrees.Entity) d).name().toString();
    return ((LanguageTrees.Contract) d).name().toString();
  }

  /**
   * Joins the segments with dots, e.g. shop and common give shop.common.
   */
  private static String qualified(LanguageTrees.Qualified name) {
    return name.name().stream().map(Symbol::toString).collect(Collectors.joining("."));
  }

  /**
   * Drops the first and last characters, the surrounding quotes.
   */
  private static String unquote(Symbol string) {
    String text = string.toString();
    return text.substring(1, text.length() - 1);
  }

  /** The lines of the comments before and the notes after, without their marks. */
  private static String comment(List<Symbol> before, List<Symbol> after) {
    // Each comment loses its first two characters and each note its first three, then its
    // surrounding whitespace; the lines join with line breaks, comments before notes, and give an
    // empty string when there are none.
    List<String> lines = new ArrayList<>();
    for (Symbol s : before) {
      lines.add(s.toString().substring(2).strip());
    }
    for (Symbol s : after) {
      lines.add(s.toString().substring(3).strip());
    }
    return String.join("\n", lines);
  }
}
