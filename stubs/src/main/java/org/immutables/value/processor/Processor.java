// Stand-in for the maker's (Immutables) value annotation processor, written from what code here calls of
// the classes it generates. For a type annotated @Value.Enclosing, whose nested abstract types annotated
// @Value.Immutable are values, it generates one enclosing class (named as @Value.Style says, by default
// Immutable + the type's name) with, for each value: an immutable class (accessors, with* methods, copyOf,
// of(...) over the @Value.Parameter attributes, equals, hashCode, toString) and its Builder; the With*
// interfaces; and for @Trees.Visit and @Trees.Transform the <Type>Visitor and <Type>Transformer classes.
package org.immutables.value.processor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

@SupportedAnnotationTypes("org.immutables.value.Value.Enclosing")
public final class Processor extends AbstractProcessor {
  private static final String OPTIONAL = "java.util.Optional";
  private static final String VECT = "io.immutables.collect.Vect";

  enum Kind { PLAIN, PRIMITIVE, OPTIONAL, VECT }

  static final class Attribute {
    String name;
    Kind kind;
    String type;
    String element;
    TypeMirror elementType;
    boolean parameter;
  }

  static final class ValueType {
    TypeElement element;
    String name;
    String abstractName;
    String immutableName;
    List<Attribute> attributes;
    String builderReturn;
  }

  @Override
  public SourceVersion getSupportedSourceVersion() {
    return SourceVersion.latestSupported();
  }

  @Override
  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
    for (TypeElement annotation : annotations) {
      for (Element element : round.getElementsAnnotatedWith(annotation)) {
        if (element instanceof TypeElement) generate((TypeElement) element);
      }
    }
    return false;
  }

  private void generate(TypeElement enclosing) {
    String pack = processingEnv.getElementUtils().getPackageOf(enclosing).getQualifiedName().toString();
    String simple = enclosing.getSimpleName().toString();
    String generated = style(enclosing, "enclosing", "Immutable*").replace("*", simple);
    String add = style(enclosing, "add", "add*");

    List<ValueType> values = new ArrayList<>();
    for (Element e : enclosing.getEnclosedElements()) {
      if (e instanceof TypeElement && annotated(e, "org.immutables.value.Value.Immutable")) {
        ValueType v = new ValueType();
        v.element = (TypeElement) e;
        v.name = e.getSimpleName().toString();
        v.abstractName = v.element.getQualifiedName().toString();
        v.immutableName = generated + "." + v.name;
        v.attributes = attributes(v.element);
        v.builderReturn = declaresMember(v.element, "Builder") ? v.abstractName + ".Builder" : "Builder";
        values.add(v);
      }
    }

    String visibility = enclosing.getModifiers().contains(Modifier.PUBLIC) ? "public " : "";
    StringBuilder s = new StringBuilder();
    s.append("package ").append(pack).append(";\n\n");
    s.append("@org.immutables.value.Generated(from = \"").append(simple).append("\", generator = \"Immutables\")\n");
    s.append("@SuppressWarnings(\"all\")\n");
    s.append(visibility).append("final class ").append(generated).append(" {\n");
    s.append("  private ").append(generated).append("() {}\n");
    for (ValueType v : values) {
      immutable(s, v, simple, add);
      with(s, v);
    }
    s.append("}\n");
    write(pack + "." + generated, s, enclosing);

    if (annotated(enclosing, "org.immutables.trees.Trees.Visit")) {
      write(pack + "." + simple + "Visitor", visitor(pack, simple, values), enclosing);
    }
    if (annotated(enclosing, "org.immutables.trees.Trees.Transform")) {
      write(pack + "." + simple + "Transformer", transformer(pack, simple, values), enclosing);
    }
  }

  private void immutable(StringBuilder s, ValueType v, String enclosing, String add) {
    String i = v.immutableName;
    String params = v.attributes.stream().map(a -> a.type + " " + a.name).collect(Collectors.joining(", "));
    String fields = v.attributes.stream().map(a -> a.name).collect(Collectors.joining(", "));
    boolean isInterface = v.element.getKind() == ElementKind.INTERFACE;

    s.append("\n  @org.immutables.value.Generated(from = \"").append(enclosing).append('.').append(v.name)
        .append("\", generator = \"Immutables\")\n");
    s.append("  public static final class ").append(v.name)
        .append(isInterface ? " implements " : " extends ").append(v.abstractName).append(" {\n");
    for (Attribute a : v.attributes) {
      s.append("    private final ").append(a.type).append(' ').append(a.name).append(";\n");
    }
    s.append("\n    private ").append(v.name).append('(').append(params).append(") {\n");
    for (Attribute a : v.attributes) {
      s.append("      this.").append(a.name).append(" = ").append(a.kind == Kind.PRIMITIVE ? a.name
          : "java.util.Objects.requireNonNull(" + a.name + ", \"" + a.name + "\")").append(";\n");
    }
    s.append("    }\n");

    for (Attribute a : v.attributes) {
      s.append("\n    @java.lang.Override\n    public ").append(a.type).append(' ').append(a.name).append("() {\n")
          .append("      return ").append(a.name).append(";\n    }\n");
      String value = a.kind == Kind.OPTIONAL ? "java.util.Optional.ofNullable(value.orElse(null))"
          : a.kind == Kind.VECT ? VECT + ".from(value)" : "value";
      s.append("\n    public final ").append(i).append(' ').append(with(a)).append(" {\n")
          .append("      return new ").append(i).append('(').append(fields.isEmpty() ? "" : replace(v, a, value))
          .append(");\n    }\n");
    }

    s.append("\n    @java.lang.Override\n    public boolean equals(java.lang.Object another) {\n")
        .append("      if (this == another) return true;\n")
        .append("      if (!(another instanceof ").append(i).append(")) return false;\n");
    if (!v.attributes.isEmpty()) s.append("      ").append(i).append(" other = (").append(i).append(") another;\n");
    s.append("      return true");
    for (Attribute a : v.attributes) {
      s.append("\n          && java.util.Objects.equals(").append(a.name).append(", other.").append(a.name).append(')');
    }
    s.append(";\n    }\n");
    s.append("\n    @java.lang.Override\n    public int hashCode() {\n      return java.util.Objects.hash(")
        .append(fields).append(");\n    }\n");
    if (!declaresToString(v.element)) {
      s.append("\n    @java.lang.Override\n    public java.lang.String toString() {\n      return \"").append(v.name)
          .append("{\"");
      String separator = "";
      for (Attribute a : v.attributes) {
        s.append(" + \"").append(separator).append(a.name).append("=\" + ").append(a.name);
        separator = ", ";
      }
      s.append(" + \"}\";\n    }\n");
    }

    s.append("\n    public static ").append(i).append(" copyOf(").append(v.abstractName).append(" instance) {\n")
        .append("      if (instance instanceof ").append(i).append(") return (").append(i).append(") instance;\n")
        .append("      return new ").append(i).append('(').append(v.attributes.stream()
            .map(a -> a.kind == Kind.VECT ? VECT + ".from(instance." + a.name + "())" : "instance." + a.name + "()")
            .collect(Collectors.joining(", "))).append(");\n    }\n");

    List<Attribute> parameters = v.attributes.stream().filter(a -> a.parameter).collect(Collectors.toList());
    if (!parameters.isEmpty()) {
      s.append("\n    public static ").append(i).append(" of(")
          .append(parameters.stream().map(a -> (a.kind == Kind.VECT
              ? "java.lang.Iterable<? extends " + a.element + ">" : a.type) + " " + a.name)
              .collect(Collectors.joining(", ")))
          .append(") {\n      return new ").append(i).append('(').append(v.attributes.stream()
              .map(a -> !a.parameter ? initial(a) : a.kind == Kind.VECT ? VECT + ".from(" + a.name + ")" : a.name)
              .collect(Collectors.joining(", "))).append(");\n    }\n");
    }
    builder(s, v, add);
    s.append("  }\n");
  }

  private void builder(StringBuilder s, ValueType v, String add) {
    String cast = v.builderReturn.equals("Builder") ? "" : "(" + v.builderReturn + ") ";
    s.append("\n    public static class Builder {\n");
    for (Attribute a : v.attributes) {
      s.append("      private ").append(a.kind == Kind.VECT ? "java.util.List<" + a.element + ">"
          : a.kind == Kind.OPTIONAL ? a.element : a.type).append(' ').append(a.name)
          .append(a.kind == Kind.VECT ? " = new java.util.ArrayList<>()" : "").append(";\n");
    }
    s.append("\n      public Builder() {}\n");
    for (Attribute a : v.attributes) {
      String method = a.kind == Kind.VECT ? add.replace("*", add.startsWith("*") ? a.name : capitalize(a.name)) : a.name;
      String parameter = a.kind == Kind.VECT || a.kind == Kind.OPTIONAL ? a.element : a.type;
      String value = a.kind == Kind.PRIMITIVE ? "value" : "java.util.Objects.requireNonNull(value, \"" + a.name + "\")";
      s.append("\n      public final ").append(v.builderReturn).append(' ').append(method).append('(')
          .append(parameter).append(" value) {\n        ")
          .append(a.kind == Kind.VECT ? "this." + a.name + ".add(" + value + ")" : "this." + a.name + " = " + value)
          .append(";\n        return ").append(cast).append("this;\n      }\n");
    }
    s.append("\n      public ").append(v.immutableName).append(" build() {\n");
    for (Attribute a : v.attributes) {
      if (a.kind == Kind.PLAIN) {
        s.append("        if (").append(a.name)
            .append(" == null) throw new java.lang.IllegalStateException(\"Cannot build ")
            .append(v.name).append(", required attribute is not set: ").append(a.name).append("\");\n");
      }
    }
    s.append("        return new ").append(v.immutableName).append('(').append(v.attributes.stream()
        .map(a -> a.kind == Kind.VECT ? VECT + ".from(" + a.name + ")"
            : a.kind == Kind.OPTIONAL ? "java.util.Optional.ofNullable(" + a.name + ")" : a.name)
        .collect(Collectors.joining(", "))).append(");\n      }\n    }\n");
  }

  private void with(StringBuilder s, ValueType v) {
    s.append("\n  public interface With").append(v.name).append(" {\n");
    for (Attribute a : v.attributes) {
      s.append("    ").append(v.abstractName).append(' ').append(with(a)).append(";\n");
    }
    s.append("  }\n");
  }

  private StringBuilder visitor(String pack, String enclosing, List<ValueType> values) {
    StringBuilder s = new StringBuilder();
    s.append("package ").append(pack).append(";\n\n")
        .append("@org.immutables.value.Generated(from = \"").append(enclosing).append("\", generator = \"Trees\")\n")
        .append("@SuppressWarnings(\"all\")\n")
        .append("public abstract class ").append(enclosing).append("Visitor {\n");
    for (ValueType v : values) {
      s.append("\n  public void case").append(v.name).append('(').append(v.abstractName).append(" value) {\n");
      for (Attribute a : v.attributes) {
        if (!isNested(a.elementType, values)) continue;
        s.append("    ").append(a.kind == Kind.VECT ? "value." + a.name + "().forEach(this::visit)"
            : a.kind == Kind.OPTIONAL ? "value." + a.name + "().ifPresent(this::visit)"
            : "visit(value." + a.name + "())").append(";\n");
      }
      s.append("  }\n");
    }
    s.append("\n  /** Dispatches a node to its case. */\n  public void visit(java.lang.Object node) {\n");
    for (ValueType v : values) {
      s.append("    if (node instanceof ").append(v.abstractName).append(") case").append(v.name)
          .append("((").append(v.abstractName).append(") node);\n");
    }
    return s.append("  }\n}\n");
  }

  private StringBuilder transformer(String pack, String enclosing, List<ValueType> values) {
    StringBuilder s = new StringBuilder();
    s.append("package ").append(pack).append(";\n\n")
        .append("@org.immutables.value.Generated(from = \"").append(enclosing)
        .append("\", generator = \"Transformers\")\n")
        .append("@SuppressWarnings(\"all\")\n")
        .append("public abstract class ").append(enclosing).append("Transformer {\n")
        .append("  protected ").append(enclosing).append("Transformer() {}\n");
    Map<String, List<ValueType>> dispatches = new LinkedHashMap<>();
    for (ValueType v : values) {
      String to = "to" + v.name;
      s.append("\n  public ").append(v.abstractName).append(' ').append(to).append('(').append(v.abstractName)
          .append(" value) {\n    ").append(v.immutableName).append(" copy = ").append(v.immutableName)
          .append(".copyOf(value);\n");
      for (Attribute a : v.attributes) {
        String suffix = a.kind == Kind.OPTIONAL ? "Optional" : a.kind == Kind.VECT ? "Elements" : "";
        s.append("    copy = copy.with").append(capitalize(a.name)).append("(as").append(v.name)
            .append(capitalize(a.name)).append(suffix).append("(value, value.").append(a.name).append("()));\n");
      }
      s.append("    return copy;\n  }\n");
      for (Attribute a : v.attributes) {
        String as = "as" + v.name + capitalize(a.name);
        String parent = v.abstractName + " parent";
        if (a.kind == Kind.OPTIONAL) {
          s.append("\n  protected ").append(a.type).append(' ').append(as).append("Optional(").append(parent)
              .append(", ").append(a.type).append(" optional) {\n    if (optional.isPresent()) {\n      ")
              .append(a.element).append(" original = optional.get();\n      ").append(a.element)
              .append(" value = ").append(as).append("(parent, original);\n")
              .append("      return value != original ? java.util.Optional.of(value) : optional;\n    }\n")
              .append("    return java.util.Optional.empty();\n  }\n");
        } else if (a.kind == Kind.VECT) {
          s.append("\n  protected java.lang.Iterable<").append(a.element).append("> ").append(as).append("Elements(")
              .append(parent).append(", ").append(a.type).append(" values) {\n")
              .append("    java.util.List<").append(a.element).append("> newValues = new java.util.ArrayList<>();\n")
              .append("    boolean sameAsOriginal = true;\n    for (").append(a.element).append(" v : values) {\n      ")
              .append(a.element).append(" x = ").append(as).append("(parent, v);\n")
              .append("      if (x != v) sameAsOriginal = false;\n      newValues.add(x);\n    }\n")
              .append("    return sameAsOriginal ? values : newValues;\n  }\n");
        }
        s.append("\n  protected ").append(a.element).append(' ').append(as).append('(').append(parent)
            .append(", ").append(a.element).append(" value) {\n");
        ValueType concrete = valueOf(a.elementType, values);
        if (concrete != null) {
          s.append("    return to").append(concrete.name).append("(value);\n");
        } else if (isNested(a.elementType, values)) {
          TypeElement supertype = (TypeElement) ((DeclaredType) a.elementType).asElement();
          List<ValueType> subtypes = new ArrayList<>();
          for (ValueType w : values) {
            if (isSubtype(w.element, supertype.getQualifiedName().toString())) {
              subtypes.add(w);
              s.append("    if (value instanceof ").append(w.abstractName).append(") return as")
                  .append(supertype.getSimpleName()).append("((").append(w.abstractName).append(") value);\n");
            }
          }
          dispatches.put(supertype.getQualifiedName().toString(), subtypes);
          s.append("    return value;\n");
        } else {
          s.append("    return value;\n");
        }
        s.append("  }\n");
      }
    }
    dispatches.forEach((supertype, subtypes) -> {
      String simple = supertype.substring(supertype.lastIndexOf('.') + 1);
      for (ValueType w : subtypes) {
        s.append("\n  protected ").append(supertype).append(" as").append(simple).append('(').append(w.abstractName)
            .append(" instance) {\n    return to").append(w.name).append("(instance);\n  }\n");
      }
    });
    return s.append("}\n");
  }

  private List<Attribute> attributes(TypeElement type) {
    Map<String, Attribute> attributes = new LinkedHashMap<>();
    collect(type, attributes, new HashSet<>());
    return new ArrayList<>(attributes.values());
  }

  private void collect(TypeElement type, Map<String, Attribute> attributes, Set<String> implemented) {
    if (type.getQualifiedName().contentEquals("java.lang.Object")) return;
    for (Element e : type.getEnclosedElements()) {
      if (e.getKind() != ElementKind.METHOD || e.getModifiers().contains(Modifier.STATIC)) continue;
      ExecutableElement method = (ExecutableElement) e;
      String name = method.getSimpleName().toString();
      if (!method.getParameters().isEmpty() || method.getReturnType().getKind() == TypeKind.VOID) continue;
      if (!method.getModifiers().contains(Modifier.ABSTRACT)) {
        implemented.add(name);
      } else if (!implemented.contains(name) && !attributes.containsKey(name)) {
        attributes.put(name, attribute(method));
      }
    }
    List<TypeMirror> supertypes = new ArrayList<>(type.getInterfaces());
    supertypes.add(type.getSuperclass());
    for (TypeMirror supertype : supertypes) {
      Element element = processingEnv.getTypeUtils().asElement(supertype);
      if (element instanceof TypeElement && supertype.getKind() == TypeKind.DECLARED) {
        collect((TypeElement) element, attributes, implemented);
      }
    }
  }

  private Attribute attribute(ExecutableElement method) {
    Attribute a = new Attribute();
    TypeMirror type = method.getReturnType();
    a.name = method.getSimpleName().toString();
    a.type = type.toString();
    a.element = a.type;
    a.elementType = type;
    a.parameter = annotated(method, "org.immutables.value.Value.Parameter");
    a.kind = type.getKind().isPrimitive() ? Kind.PRIMITIVE : Kind.PLAIN;
    if (type.getKind() == TypeKind.DECLARED) {
      DeclaredType declared = (DeclaredType) type;
      String raw = ((TypeElement) declared.asElement()).getQualifiedName().toString();
      if ((raw.equals(OPTIONAL) || raw.equals(VECT)) && declared.getTypeArguments().size() == 1) {
        a.kind = raw.equals(OPTIONAL) ? Kind.OPTIONAL : Kind.VECT;
        a.elementType = declared.getTypeArguments().get(0);
        a.element = a.elementType.toString();
      }
    }
    return a;
  }

  private static String with(Attribute a) {
    String parameter = a.kind == Kind.OPTIONAL ? "java.util.Optional<? extends " + a.element + ">"
        : a.kind == Kind.VECT ? "java.lang.Iterable<? extends " + a.element + ">" : a.type;
    return "with" + capitalize(a.name) + "(" + parameter + " value)";
  }

  private static String replace(ValueType v, Attribute replaced, String value) {
    return v.attributes.stream().map(a -> a == replaced ? value : "this." + a.name).collect(Collectors.joining(", "));
  }

  private static String initial(Attribute a) {
    switch (a.kind) {
    case OPTIONAL: return "java.util.Optional.empty()";
    case VECT: return VECT + ".from(java.util.List.of())";
    case PRIMITIVE: return a.type.equals("boolean") ? "false" : "(" + a.type + ") 0";
    default: return "null";
    }
  }

  private static ValueType valueOf(TypeMirror type, List<ValueType> values) {
    if (type.getKind() != TypeKind.DECLARED) return null;
    String name = ((TypeElement) ((DeclaredType) type).asElement()).getQualifiedName().toString();
    return values.stream().filter(v -> v.abstractName.equals(name)).findFirst().orElse(null);
  }

  private static boolean isNested(TypeMirror type, List<ValueType> values) {
    if (type.getKind() != TypeKind.DECLARED || values.isEmpty()) return false;
    return ((DeclaredType) type).asElement().getEnclosingElement().equals(values.get(0).element.getEnclosingElement());
  }

  private boolean isSubtype(TypeElement type, String supertype) {
    if (type.getQualifiedName().contentEquals(supertype)) return true;
    List<TypeMirror> supertypes = new ArrayList<>(type.getInterfaces());
    supertypes.add(type.getSuperclass());
    for (TypeMirror s : supertypes) {
      Element element = processingEnv.getTypeUtils().asElement(s);
      if (element instanceof TypeElement && s.getKind() == TypeKind.DECLARED
          && isSubtype((TypeElement) element, supertype)) return true;
    }
    return false;
  }

  private static boolean declaresMember(TypeElement type, String name) {
    return type.getEnclosedElements().stream().anyMatch(e -> e.getSimpleName().contentEquals(name));
  }

  private static boolean declaresToString(TypeElement type) {
    return type.getEnclosedElements().stream().anyMatch(e -> e.getKind() == ElementKind.METHOD
        && e.getSimpleName().contentEquals("toString") && !e.getModifiers().contains(Modifier.ABSTRACT)
        && ((ExecutableElement) e).getParameters().isEmpty());
  }

  private static boolean annotated(Element element, String annotation) {
    return element.getAnnotationMirrors().stream().anyMatch(m -> name(m).equals(annotation));
  }

  private static String name(AnnotationMirror mirror) {
    return ((TypeElement) mirror.getAnnotationType().asElement()).getQualifiedName().toString();
  }

  /** An attribute of @Value.Style, on the type itself or on an annotation that it carries. */
  private String style(TypeElement type, String attribute, String otherwise) {
    List<AnnotationMirror> candidates = new ArrayList<>(type.getAnnotationMirrors());
    for (AnnotationMirror m : type.getAnnotationMirrors()) {
      candidates.addAll(m.getAnnotationType().asElement().getAnnotationMirrors());
    }
    for (AnnotationMirror m : candidates) {
      if (!name(m).equals("org.immutables.value.Value.Style")) continue;
      for (Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> e
          : processingEnv.getElementUtils().getElementValuesWithDefaults(m).entrySet()) {
        if (e.getKey().getSimpleName().contentEquals(attribute)) return e.getValue().getValue().toString();
      }
    }
    return otherwise;
  }

  private static String capitalize(String name) {
    return Character.toUpperCase(name.charAt(0)) + name.substring(1);
  }

  private void write(String name, CharSequence source, Element origin) {
    try (Writer writer = processingEnv.getFiler().createSourceFile(name, origin).openWriter()) {
      writer.append(source);
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }
}
