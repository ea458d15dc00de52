package io.immutables.grammar.processor;

import io.immutables.collect.Vect;
import java.util.Optional;
import org.immutables.value.Value;

/** The AST of a grammar file: terms under their lexical kinds, and syntax productions. */
@Value.Enclosing
interface Grammars {
  /** A part of a grammar file. */
  interface UnitPart {}

  /** A part of a lexical term: what it matches, in order. */
  interface TermPart {
    Cardinality cardinality();
  }

  /** A char in a char range: written as is, as a special escape or as a unicode escape. */
  interface Char {
    String value();
  }

  /** A part of a production's alternative. */
  interface ProductionPart {
    Optional<Identifier> tag();

    Cardinality cardinality();

    MatchMode mode();
  }

  @Value.Immutable
  interface Unit {
    Vect<UnitPart> parts();

    class Builder extends ImmutableGrammars.Unit.Builder {}
  }

  @Value.Immutable
  interface Comment extends UnitPart {
    @Value.Parameter
    String value();
  }

  /** Heads the terms below it, up to the next kind. */
  @Value.Immutable
  interface LexicalKind extends UnitPart {
    @Value.Parameter
    Identifier kind();
  }

  @Value.Immutable
  interface LexicalTerm extends UnitPart {
    Literal id();

    Vect<TermPart> parts();

    Optional<TermPart> not();

    Optional<TermPart> and();

    class Builder extends ImmutableGrammars.LexicalTerm.Builder {}
  }

  @Value.Immutable
  interface CharSeq extends TermPart {
    Literal literal();

    class Builder extends ImmutableGrammars.CharSeq.Builder {}
  }

  @Value.Immutable
  interface CharRange extends TermPart {
    Vect<CharRangeElement> elements();

    class Builder extends ImmutableGrammars.CharRange.Builder {}
  }

  /** A char, or a range of them from one to another; a negated one is taken out of the range. */
  @Value.Immutable
  interface CharRangeElement {
    Char from();

    Optional<Char> to();

    boolean negated();

    class Builder extends ImmutableGrammars.CharRangeElement.Builder {}
  }

  @Value.Immutable
  interface CharLiteral extends Char {
    @Override
    @Value.Parameter
    String value();
  }

  /** A backslash escape such as {@code \n} or {@code \]}, as written. */
  @Value.Immutable
  interface CharEscapeSpecial extends Char {
    @Override
    @Value.Parameter
    String value();
  }

  /** A {@code \}{@code uXXXX} escape, as written. */
  @Value.Immutable
  interface CharEscapeUnicode extends Char {
    @Override
    @Value.Parameter
    String value();
  }

  @Value.Immutable
  interface SyntaxProduction extends UnitPart {
    Identifier name();

    Vect<Alternative> alternatives();

    /** Builds no node of its own: what its parts match goes to the production that refers to it. */
    boolean ephemeral();

    class Builder extends ImmutableGrammars.SyntaxProduction.Builder {}
  }

  @Value.Immutable
  interface Alternative {
    Vect<ProductionPart> parts();

    /** A sole untagged reference: the referred production is a subtype of this one. */
    boolean singular();

    class Builder extends ImmutableGrammars.Alternative.Builder {}
  }

  /** A term, by its verbatim or placeholder literal. */
  @Value.Immutable
  interface LiteralPart extends ProductionPart {
    Literal literal();

    class Builder extends ImmutableGrammars.LiteralPart.Builder {}
  }

  @Value.Immutable
  interface ReferencePart extends ProductionPart {
    Identifier reference();

    /** Stands where a group was: the referred ephemeral production was lifted from it. */
    boolean lifted();

    class Builder extends ImmutableGrammars.ReferencePart.Builder {}
  }

  @Value.Immutable
  interface Group extends ProductionPart {
    Vect<ProductionPart> parts();

    class Builder extends ImmutableGrammars.Group.Builder {}
  }

  @Value.Immutable
  interface AlternativeGroup extends ProductionPart {
    Vect<Alternative> alternatives();

    class Builder extends ImmutableGrammars.AlternativeGroup.Builder {}
  }

  @Value.Immutable
  abstract class Identifier {
    @Value.Parameter
    abstract String value();

    @Override
    public String toString() {
      return value();
    }
  }

  /** A verbatim literal ({@code 'if'}) or a placeholder ({@code <name>}), its value as written inside. */
  @Value.Immutable
  abstract class Literal {
    @Value.Parameter
    abstract String value();

    abstract boolean placeholder();

    /** As written in the grammar, with double quotes escaped for a Java string. */
    @Override
    public String toString() {
      String text = placeholder() ? "<" + value() + ">" : "'" + value() + "'";
      return text.replace("\"", "\\\"");
    }

    static class Builder extends ImmutableGrammars.Literal.Builder {}
  }

  enum Cardinality {
    EXACTLY_ONE(""), AT_MOST_ONE("?"), ZERO_OR_MORE("*"), ONE_OR_MORE("+");

    private final String mark;

    Cardinality(String mark) {
      this.mark = mark;
    }

    boolean isExactlyOne() {
      return this == EXACTLY_ONE;
    }

    boolean isAtLeastOne() {
      return this == EXACTLY_ONE || this == ONE_OR_MORE;
    }

    boolean isAtMostOne() {
      return this == EXACTLY_ONE || this == AT_MOST_ONE;
    }

    boolean isMaybeOne() {
      return this == AT_MOST_ONE;
    }

    boolean isMultiple() {
      return this == ZERO_OR_MORE || this == ONE_OR_MORE;
    }

    @Override
    public String toString() {
      return mark;
    }
  }

  /** How a part is matched: consumed, or looked ahead at without consuming, as not there or as there. */
  enum MatchMode {
    CONSUME, NOT, AND;

    boolean consume() {
      return this == CONSUME;
    }
  }
}
