package io.immutables.grammar.processor;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import javax.lang.model.element.Element;
import org.immutables.generator.ProcessingTemplate;

/** What the grammar template ({@link Generator_Generator}) reads: the analysed grammar. */
abstract class Generator extends ProcessingTemplate {
  /** The annotated type's name: generated classes are named after it. */
  String name;
  String pack;
  Element originElement;
  TermDispatch dispatch;
  List<Production> productions;
  Map<Grammars.Identifier, Production> productionsById;
  /** The tags of all productions. */
  Collection<Grammars.Identifier> uniqueParts;
  /** The kind of the terms declared under no kind. */
  final Grammars.Identifier unkinded = ImmutableGrammars.Identifier.of("");

  final Function<Object, String> asConstant = toConstant;

  final Function<Object, String> asVar = String::valueOf;

  final Function<Object, String> asType = value -> {
    String name = String.valueOf(value);
    return Character.toUpperCase(name.charAt(0)) + name.substring(1);
  };

  /** The constant of the term that a literal stands for, without its {@code TERM_} prefix. */
  final Function<Grammars.Literal, String> asTokenConstant = literal -> asConstant.apply(TermExpansion.nameOf(literal));

  final Function<Grammars.ProductionPart, PartCase> asPartCase = part -> new PartCase(part, productionsById);

  final Predicate<Integer> mod16 = index -> index % 16 == 0;

  /** A part of an alternative, as the parser matches it: a term or a production. */
  static final class PartCase {
    final boolean not;
    final boolean and;
    final Grammars.Cardinality cardinality;
    final @Nullable Grammars.Literal literal;
    final @Nullable Production reference;
    final boolean tagged;
    final @Nullable Grammars.Identifier tag;

    PartCase(Grammars.ProductionPart part, Map<Grammars.Identifier, Production> productions) {
      this.not = part.mode() == Grammars.MatchMode.NOT;
      this.and = part.mode() == Grammars.MatchMode.AND;
      this.cardinality = part.cardinality();
      this.literal = part instanceof Grammars.LiteralPart ? ((Grammars.LiteralPart) part).literal() : null;
      this.reference = part instanceof Grammars.ReferencePart
          ? productions.get(((Grammars.ReferencePart) part).reference()) : null;
      this.tagged = part.tag().isPresent();
      this.tag = part.tag().orElse(null);
    }
  }
}
