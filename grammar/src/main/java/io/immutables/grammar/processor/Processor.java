/*
 * Runs as an annotation processor: for each annotated type it reads the grammar file from the
 * source path, passes the text to analyse, fills the generated template with the result and the
 * type's name and package, then generates. The analysis parses the text, rejects duplicate
 * definitions and dangling references, and lifts inline groups into ephemeral productions appended
 * after the parsed parts. It then walks the parts in order to build term expansions per lexical
 * kind and productions by name. A grammar mistake surfaces as an IllegalArgumentException,
 * reported as a compile error on the type.
 */
package io.immutables.grammar.processor;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.StandardLocation;

/**
 * For each type {@code X} of package {@code p} annotated {@code @io.immutables.grammar.Grammar}, reads the
 * grammar file {@code X.grammar} beside it, and generates {@code XTerms}, {@code XProductions} and
 * {@code XTrees}. A mistake in the grammar is a compile error that names the grammar file and the line.
 */
@SupportedAnnotationTypes("io.immutables.grammar.Grammar")
public final class Processor extends AbstractProcessor {
  @Override
  public SourceVersion getSupportedSourceVersion() {
    return SourceVersion.latestSupported();
  }

  @Override
  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
    for (TypeElement annotation : annotations) {
      for (Element element : round.getElementsAnnotatedWith(annotation)) {
        // Package and simple name locate the grammar file and name the generated classes; e.g.
        // type Expr in package p reads Expr.grammar from p.
        String pack = processingEnv.getElementUtils().getPackageOf(element).getQualifiedName().toString();
        String name = element.getSimpleName().toString();
        String file = name + ".grammar";
        try {
          // Looked up on the source path, so the grammar file must sit with the sources; passing
          // true ignores decoding errors instead of throwing.
          String text = processingEnv.getFiler().getResource(StandardLocation.SOURCE_PATH, pack, file)
              .getCharContent(true).toString();
          Generator generator = analyse(text);
          // The template gets the processing environment first, then the fields it reads, and only
          // then generates.
          generator.init(processingEnv);
          generator.name = name;
          generator.pack = pack;
          generator.originElement = element;
          generator.generate().toString();
        } catch (IllegalArgumentException ex) {
          // Messages thrown by check and analyse start with the line, so this reads e.g.
          // Expr.grammar:12: term 'if' is defined twice.
          processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, file + ":" + ex.getMessage(), element);
        } catch (IOException ex) {
          processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, file + ": cannot be read: " + ex, element);
        }
      }
    }
    // Claims the annotation, so no other processor is asked about it.
    return true;
  }

  /** Parses, checks and analyses a grammar; a mistake is thrown with its line first in the message. */
  static Generator analyse(String text) {
    GrammarParser parser = GrammarParser.create();
    Grammars.Unit unit = parser.parse(text);
    // Checked before lifting, while each index of unit.parts() still matches its entry in
    // parser.lines.
    check(unit, parser.lines);
    Lifting lifting = new Lifting();
    Grammars.Unit transformed = lifting.toUnit(unit);
    // Lifted productions go after the parsed parts, so parsed parts keep their indexes into
    // parser.lines; the loop below reads a line only for terms, never for these appended
    // productions.
    unit = ImmutableGrammars.Unit.copyOf(transformed)
        .withParts(Iterables.<Grammars.UnitPart>concat(transformed.parts(), lifting.lifted));

    Generator generator = new Generator_Generator();
    List<TermExpansion> terms = new ArrayList<>();
    ListMultimap<Grammars.Identifier, TermExpansion> termsByKind = ArrayListMultimap.create();
    // Terms before the first kind header fall under the unkinded identifier; each LexicalKind then
    // holds until the next one.
    Grammars.Identifier kind = generator.unkinded;
    generator.productionsById = new LinkedHashMap<>();
    for (int i = 0; i < unit.parts().size(); i++) {
      Grammars.UnitPart part = unit.parts().get(i);
      if (part instanceof Grammars.LexicalKind) {
        kind = ((Grammars.LexicalKind) part).kind();
      } else if (part instanceof Grammars.LexicalTerm) {
        TermExpansion term;
        try {
          term = new TermExpansion((Grammars.LexicalTerm) part, kind.value().equals("ignored"));
        } catch (IllegalArgumentException ex) {
          // The term's error carries no line, so the part's line is put in front.
          throw new IllegalArgumentException(parser.lines.get(i) + ": " + ex.getMessage());
        }
        terms.add(term);
        termsByKind.put(kind, term);
      } else if (part instanceof Grammars.SyntaxProduction) {
        Grammars.SyntaxProduction production = (Grammars.SyntaxProduction) part;
        // Every Production shares this one map, complete only once the loop ends, so subtypes and
        // tag counts must be asked for afterwards.
        generator.productionsById.put(production.name(), new Production(production, generator.productionsById));
      }
    }
    generator.dispatch = new TermDispatch(terms, termsByKind);
    generator.productions = new ArrayList<>(generator.productionsById.values());
    Set<Grammars.Identifier> tags = new LinkedHashSet<>();
    for (Production p : generator.productions) {
      // Gathers tags across all productions, lifted ones included; the linked set drops repeats
      // and keeps first-seen order.
      p.parts().forEach(t -> tags.add(t.tag()));
    }
    generator.uniqueParts = tags;
    return generator;
  }

  /** A term or production defined twice, and a reference to none, are mistakes. */
  private static void check(Grammars.Unit unit, List<Integer> lines) {
    Set<Grammars.Literal> terms = new HashSet<>();
    Set<Grammars.Identifier> productions = new HashSet<>();
    // The first pass records every definition, so the second accepts references to productions and
    // terms defined further down.
    for (int i = 0; i < unit.parts().size(); i++) {
      Grammars.UnitPart part = unit.parts().get(i);
      if (part instanceof Grammars.LexicalTerm && !terms.add(((Grammars.LexicalTerm) part).id())) {
        throw new IllegalArgumentException(lines.get(i) + ": term " + ((Grammars.LexicalTerm) part).id()
            + " is defined twice");
      }
      if (part instanceof Grammars.SyntaxProduction && !productions.add(((Grammars.SyntaxProduction) part).name())) {
        throw new IllegalArgumentException(lines.get(i) + ": production " + ((Grammars.SyntaxProduction) part).name()
            + " is defined twice");
      }
    }
    for (int i = 0; i < unit.parts().size(); i++) {
      if (unit.parts().get(i) instanceof Grammars.SyntaxProduction) {
        int line = lines.get(i);
        // Walks the production only to visit each reference and literal, nested ones too; the
        // transformed result is dropped.
        new GrammarsTransformer() {
          @Override
          public Grammars.ReferencePart toReferencePart(Grammars.ReferencePart value) {
            if (!productions.contains(value.reference())) {
              throw new IllegalArgumentException(line + ": reference to no production " + value.reference());
            }
            return value;
          }

          @Override
          public Grammars.LiteralPart toLiteralPart(Grammars.LiteralPart value) {
            if (!terms.contains(value.literal())) {
              throw new IllegalArgumentException(line + ": reference to no term " + value.literal());
            }
            return value;
          }
        }.toSyntaxProduction((Grammars.SyntaxProduction) unit.parts().get(i));
      }
    }
  }

  /**
   * Lifts each group into an ephemeral production referenced in its place, as the parser matches only
   * terms and productions; and marks the alternatives that are a sole untagged reference as singular.
   */
  private static final class Lifting extends GrammarsTransformer {
    /**
     * Ephemeral productions made during transformation, which analyse appends to the unit.
     */
    final List<Grammars.SyntaxProduction> lifted = new ArrayList<>();
    private String current;
    private int counter;

    @Override
    public Grammars.SyntaxProduction toSyntaxProduction(Grammars.SyntaxProduction value) {
      current = value.name().value();
      // Numbering restarts per production: the first group inside expr becomes expr_1.
      counter = 0;
      return super.toSyntaxProduction(value);
    }

    @Override
    protected Grammars.ProductionPart asProductionPart(Grammars.Group instance) {
      Grammars.Alternative alternative = new Grammars.Alternative.Builder().build().withParts(instance.parts());
      return lift(instance, List.of(alternative));
    }

    @Override
    protected Grammars.ProductionPart asProductionPart(Grammars.AlternativeGroup instance) {
      return lift(instance, instance.alternatives());
    }

    private Grammars.ProductionPart lift(Grammars.ProductionPart group, List<Grammars.Alternative> alternatives) {
      // The counter is taken before the group's alternatives are transformed, so an outer group
      // gets expr_1 and a group nested in it expr_2, though the nested one is added to lifted
      // first.
      Grammars.Identifier name = ImmutableGrammars.Identifier.of(current + "_" + ++counter);
      Grammars.SyntaxProduction.Builder production = new Grammars.SyntaxProduction.Builder().name(name).ephemeral(true);
      for (Grammars.Alternative a : alternatives) {
        production.addAlternatives(toAlternative(a));
      }
      lifted.add(production.build());
      Grammars.ReferencePart.Builder reference = new Grammars.ReferencePart.Builder()
          .reference(name).lifted(true).cardinality(group.cardinality()).mode(group.mode());
      group.tag().ifPresent(reference::tag);
      return reference.build();
    }

    @Override
    protected boolean asAlternativeSingular(Grammars.Alternative parent, boolean value) {
      // The parsed flag is ignored: singular only for one untagged, consumed reference matched
      // exactly once, which Production.subtypes reads as a subtype.
      if (parent.parts().size() != 1 || !(parent.parts().get(0) instanceof Grammars.ReferencePart)) return false;
      Grammars.ReferencePart part = (Grammars.ReferencePart) parent.parts().get(0);
      return part.tag().isEmpty() && part.cardinality().isExactlyOne() && part.mode().consume();
    }
  }
}
