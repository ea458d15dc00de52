package io.immutables.grammar.processor;

import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.trees.ast.Extractions;
import org.immutables.value.Generated;

@Generated(from = "Grammars", generator = "Asts")
@ParametersAreNonnullByDefault
final class GrammarsAst {
  private GrammarsAst() {}

  public static class CharSeq {
    private CharSeq() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.CharSeq.Builder>() {
        @Override
        public Grammars.CharSeq.Builder builder() {
          return new Grammars.CharSeq.Builder();
        }

        @Override
        public String toString() {
          return "CharSeq.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.CharSeq> build() {
      return new Extractions.Build<Grammars.CharSeq.Builder, Grammars.CharSeq>() {
        @Override
        public Grammars.CharSeq build(Grammars.CharSeq.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "CharSeq.build()";
        }
      };
    }

    public static Extractions.Applicator cardinality(Grammars.Cardinality value) {
      return cardinality(Extractions.value(value));
    }

    public static Extractions.Applicator cardinality() {
      return cardinality(Extractions.<Grammars.Cardinality>popped());
    }

    public static Extractions.Applicator cardinality(Extractions.Extractor<Grammars.Cardinality> cardinality) {
      return new Extractions.Specify<Grammars.CharSeq.Builder, Grammars.Cardinality>(cardinality) {
        @Override
        public void specify(Grammars.CharSeq.Builder builder, Grammars.Cardinality value) {
          builder.cardinality(value);
        }

        @Override
        public String toString() {
          return "CharSeq.cardinality()";
        }
      };
    }

    public static Extractions.Applicator literal() {
      return literal(Extractions.<Grammars.Literal>popped());
    }

    public static Extractions.Applicator literal(Extractions.Extractor<Grammars.Literal> literal) {
      return new Extractions.Specify<Grammars.CharSeq.Builder, Grammars.Literal>(literal) {
        @Override
        public void specify(Grammars.CharSeq.Builder builder, Grammars.Literal value) {
          builder.literal(value);
        }

        @Override
        public String toString() {
          return "CharSeq.literal()";
        }
      };
    }
  }

  public static class CharRange {
    private CharRange() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.CharRange.Builder>() {
        @Override
        public Grammars.CharRange.Builder builder() {
          return new Grammars.CharRange.Builder();
        }

        @Override
        public String toString() {
          return "CharRange.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.CharRange> build() {
      return new Extractions.Build<Grammars.CharRange.Builder, Grammars.CharRange>() {
        @Override
        public Grammars.CharRange build(Grammars.CharRange.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "CharRange.build()";
        }
      };
    }

    public static Extractions.Applicator cardinality(Grammars.Cardinality value) {
      return cardinality(Extractions.value(value));
    }

    public static Extractions.Applicator cardinality() {
      return cardinality(Extractions.<Grammars.Cardinality>popped());
    }

    public static Extractions.Applicator cardinality(Extractions.Extractor<Grammars.Cardinality> cardinality) {
      return new Extractions.Specify<Grammars.CharRange.Builder, Grammars.Cardinality>(cardinality) {
        @Override
        public void specify(Grammars.CharRange.Builder builder, Grammars.Cardinality value) {
          builder.cardinality(value);
        }

        @Override
        public String toString() {
          return "CharRange.cardinality()";
        }
      };
    }

    public static Extractions.Applicator addElements() {
      return addElements(Extractions.<Grammars.CharRangeElement>popped());
    }

    public static Extractions.Applicator addElements(Extractions.Extractor<? extends Grammars.CharRangeElement> elementsElement) {
      return new Extractions.Specify<Grammars.CharRange.Builder, Grammars.CharRangeElement>(elementsElement) {
        @Override
        public void specify(Grammars.CharRange.Builder builder, Grammars.CharRangeElement value) {
          builder.addElements(value);
        }

        @Override
        public String toString() {
          return "CharRange.addElements()";
        }
      };
    }
  }

  public static class CharRangeElement {
    private CharRangeElement() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.CharRangeElement.Builder>() {
        @Override
        public Grammars.CharRangeElement.Builder builder() {
          return new Grammars.CharRangeElement.Builder();
        }

        @Override
        public String toString() {
          return "CharRangeElement.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.CharRangeElement> build() {
      return new Extractions.Build<Grammars.CharRangeElement.Builder, Grammars.CharRangeElement>() {
        @Override
        public Grammars.CharRangeElement build(Grammars.CharRangeElement.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "CharRangeElement.build()";
        }
      };
    }

    public static Extractions.Applicator from() {
      return from(Extractions.<Grammars.Char>popped());
    }

    public static Extractions.Applicator from(Extractions.Extractor<Grammars.Char> from) {
      return new Extractions.Specify<Grammars.CharRangeElement.Builder, Grammars.Char>(from) {
        @Override
        public void specify(Grammars.CharRangeElement.Builder builder, Grammars.Char value) {
          builder.from(value);
        }

        @Override
        public String toString() {
          return "CharRangeElement.from()";
        }
      };
    }

    public static Extractions.Applicator to() {
      return to(Extractions.<Grammars.Char>popped());
    }

    public static Extractions.Applicator to(Extractions.Extractor<? extends Grammars.Char> to) {
      return new Extractions.Specify<Grammars.CharRangeElement.Builder, Grammars.Char>(to) {
        @Override
        public void specify(Grammars.CharRangeElement.Builder builder, Grammars.Char value) {
          builder.to(value);
        }

        @Override
        public String toString() {
          return "CharRangeElement.to()";
        }
      };
    }

    public static Extractions.Applicator negated(boolean value) {
      return negated(Extractions.value(value));
    }

    public static Extractions.Applicator negated() {
      return negated(Extractions.<Boolean>popped());
    }

    public static Extractions.Applicator negated(Extractions.Extractor<Boolean> negated) {
      return new Extractions.Specify<Grammars.CharRangeElement.Builder, Boolean>(negated) {
        @Override
        public void specify(Grammars.CharRangeElement.Builder builder, Boolean value) {
          builder.negated(value);
        }

        @Override
        public String toString() {
          return "CharRangeElement.negated()";
        }
      };
    }
  }

  public static class CharLiteral {
    private CharLiteral() {}

    public static Extractions.Extractor<Grammars.CharLiteral> of() {
      return of(Extractions.<String>matched());
    }

    public static Extractions.Extractor<Grammars.CharLiteral> of(Extractions.Extractor<String> value) {
      return new Extractions.Construct<Grammars.CharLiteral, String>(value) {
        @Override
        public Grammars.CharLiteral get(String value) {
          return ImmutableGrammars.CharLiteral.of(value);
        }

        @Override
        public String toString() {
          return "CharLiteral.of()";
        }
      };
    }
  }

  public static class CharEscapeSpecial {
    private CharEscapeSpecial() {}

    public static Extractions.Extractor<Grammars.CharEscapeSpecial> of() {
      return of(Extractions.<String>matched());
    }

    public static Extractions.Extractor<Grammars.CharEscapeSpecial> of(Extractions.Extractor<String> value) {
      return new Extractions.Construct<Grammars.CharEscapeSpecial, String>(value) {
        @Override
        public Grammars.CharEscapeSpecial get(String value) {
          return ImmutableGrammars.CharEscapeSpecial.of(value);
        }

        @Override
        public String toString() {
          return "CharEscapeSpecial.of()";
        }
      };
    }
  }

  public static class CharEscapeUnicode {
    private CharEscapeUnicode() {}

    public static Extractions.Extractor<Grammars.CharEscapeUnicode> of() {
      return of(Extractions.<String>matched());
    }

    public static Extractions.Extractor<Grammars.CharEscapeUnicode> of(Extractions.Extractor<String> value) {
      return new Extractions.Construct<Grammars.CharEscapeUnicode, String>(value) {
        @Override
        public Grammars.CharEscapeUnicode get(String value) {
          return ImmutableGrammars.CharEscapeUnicode.of(value);
        }

        @Override
        public String toString() {
          return "CharEscapeUnicode.of()";
        }
      };
    }
  }

  public static class LiteralPart {
    private LiteralPart() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.LiteralPart.Builder>() {
        @Override
        public Grammars.LiteralPart.Builder builder() {
          return new Grammars.LiteralPart.Builder();
        }

        @Override
        public String toString() {
          return "LiteralPart.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.LiteralPart> build() {
      return new Extractions.Build<Grammars.LiteralPart.Builder, Grammars.LiteralPart>() {
        @Override
        public Grammars.LiteralPart build(Grammars.LiteralPart.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "LiteralPart.build()";
        }
      };
    }

    public static Extractions.Applicator tag() {
      return tag(Extractions.<Grammars.Identifier>popped());
    }

    public static Extractions.Applicator tag(Extractions.Extractor<? extends Grammars.Identifier> tag) {
      return new Extractions.Specify<Grammars.LiteralPart.Builder, Grammars.Identifier>(tag) {
        @Override
        public void specify(Grammars.LiteralPart.Builder builder, Grammars.Identifier value) {
          builder.tag(value);
        }

        @Override
        public String toString() {
          return "LiteralPart.tag()";
        }
      };
    }

    public static Extractions.Applicator cardinality(Grammars.Cardinality value) {
      return cardinality(Extractions.value(value));
    }

    public static Extractions.Applicator cardinality() {
      return cardinality(Extractions.<Grammars.Cardinality>popped());
    }

    public static Extractions.Applicator cardinality(Extractions.Extractor<Grammars.Cardinality> cardinality) {
      return new Extractions.Specify<Grammars.LiteralPart.Builder, Grammars.Cardinality>(cardinality) {
        @Override
        public void specify(Grammars.LiteralPart.Builder builder, Grammars.Cardinality value) {
          builder.cardinality(value);
        }

        @Override
        public String toString() {
          return "LiteralPart.cardinality()";
        }
      };
    }

    public static Extractions.Applicator mode(Grammars.MatchMode value) {
      return mode(Extractions.value(value));
    }

    public static Extractions.Applicator mode() {
      return mode(Extractions.<Grammars.MatchMode>popped());
    }

    public static Extractions.Applicator mode(Extractions.Extractor<Grammars.MatchMode> mode) {
      return new Extractions.Specify<Grammars.LiteralPart.Builder, Grammars.MatchMode>(mode) {
        @Override
        public void specify(Grammars.LiteralPart.Builder builder, Grammars.MatchMode value) {
          builder.mode(value);
        }

        @Override
        public String toString() {
          return "LiteralPart.mode()";
        }
      };
    }

    public static Extractions.Applicator literal() {
      return literal(Extractions.<Grammars.Literal>popped());
    }

    public static Extractions.Applicator literal(Extractions.Extractor<Grammars.Literal> literal) {
      return new Extractions.Specify<Grammars.LiteralPart.Builder, Grammars.Literal>(literal) {
        @Override
        public void specify(Grammars.LiteralPart.Builder builder, Grammars.Literal value) {
          builder.literal(value);
        }

        @Override
        public String toString() {
          return "LiteralPart.literal()";
        }
      };
    }
  }

  public static class ReferencePart {
    private ReferencePart() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.ReferencePart.Builder>() {
        @Override
        public Grammars.ReferencePart.Builder builder() {
          return new Grammars.ReferencePart.Builder();
        }

        @Override
        public String toString() {
          return "ReferencePart.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.ReferencePart> build() {
      return new Extractions.Build<Grammars.ReferencePart.Builder, Grammars.ReferencePart>() {
        @Override
        public Grammars.ReferencePart build(Grammars.ReferencePart.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "ReferencePart.build()";
        }
      };
    }

    public static Extractions.Applicator tag() {
      return tag(Extractions.<Grammars.Identifier>popped());
    }

    public static Extractions.Applicator tag(Extractions.Extractor<? extends Grammars.Identifier> tag) {
      return new Extractions.Specify<Grammars.ReferencePart.Builder, Grammars.Identifier>(tag) {
        @Override
        public void specify(Grammars.ReferencePart.Builder builder, Grammars.Identifier value) {
          builder.tag(value);
        }

        @Override
        public String toString() {
          return "ReferencePart.tag()";
        }
      };
    }

    public static Extractions.Applicator cardinality(Grammars.Cardinality value) {
      return cardinality(Extractions.value(value));
    }

    public static Extractions.Applicator cardinality() {
      return cardinality(Extractions.<Grammars.Cardinality>popped());
    }

    public static Extractions.Applicator cardinality(Extractions.Extractor<Grammars.Cardinality> cardinality) {
      return new Extractions.Specify<Grammars.ReferencePart.Builder, Grammars.Cardinality>(cardinality) {
        @Override
        public void specify(Grammars.ReferencePart.Builder builder, Grammars.Cardinality value) {
          builder.cardinality(value);
        }

        @Override
        public String toString() {
          return "ReferencePart.cardinality()";
        }
      };
    }

    public static Extractions.Applicator mode(Grammars.MatchMode value) {
      return mode(Extractions.value(value));
    }

    public static Extractions.Applicator mode() {
      return mode(Extractions.<Grammars.MatchMode>popped());
    }

    public static Extractions.Applicator mode(Extractions.Extractor<Grammars.MatchMode> mode) {
      return new Extractions.Specify<Grammars.ReferencePart.Builder, Grammars.MatchMode>(mode) {
        @Override
        public void specify(Grammars.ReferencePart.Builder builder, Grammars.MatchMode value) {
          builder.mode(value);
        }

        @Override
        public String toString() {
          return "ReferencePart.mode()";
        }
      };
    }

    public static Extractions.Applicator reference() {
      return reference(Extractions.<Grammars.Identifier>popped());
    }

    public static Extractions.Applicator reference(Extractions.Extractor<Grammars.Identifier> reference) {
      return new Extractions.Specify<Grammars.ReferencePart.Builder, Grammars.Identifier>(reference) {
        @Override
        public void specify(Grammars.ReferencePart.Builder builder, Grammars.Identifier value) {
          builder.reference(value);
        }

        @Override
        public String toString() {
          return "ReferencePart.reference()";
        }
      };
    }

    public static Extractions.Applicator lifted(boolean value) {
      return lifted(Extractions.value(value));
    }

    public static Extractions.Applicator lifted() {
      return lifted(Extractions.<Boolean>popped());
    }

    public static Extractions.Applicator lifted(Extractions.Extractor<Boolean> lifted) {
      return new Extractions.Specify<Grammars.ReferencePart.Builder, Boolean>(lifted) {
        @Override
        public void specify(Grammars.ReferencePart.Builder builder, Boolean value) {
          builder.lifted(value);
        }

        @Override
        public String toString() {
          return "ReferencePart.lifted()";
        }
      };
    }
  }

  public static class Group {
    private Group() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.Group.Builder>() {
        @Override
        public Grammars.Group.Builder builder() {
          return new Grammars.Group.Builder();
        }

        @Override
        public String toString() {
          return "Group.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.Group> build() {
      return new Extractions.Build<Grammars.Group.Builder, Grammars.Group>() {
        @Override
        public Grammars.Group build(Grammars.Group.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "Group.build()";
        }
      };
    }

    public static Extractions.Applicator addParts() {
      return addParts(Extractions.<Grammars.ProductionPart>popped());
    }

    public static Extractions.Applicator addParts(Extractions.Extractor<? extends Grammars.ProductionPart> partsElement) {
      return new Extractions.Specify<Grammars.Group.Builder, Grammars.ProductionPart>(partsElement) {
        @Override
        public void specify(Grammars.Group.Builder builder, Grammars.ProductionPart value) {
          builder.addParts(value);
        }

        @Override
        public String toString() {
          return "Group.addParts()";
        }
      };
    }

    public static Extractions.Applicator tag() {
      return tag(Extractions.<Grammars.Identifier>popped());
    }

    public static Extractions.Applicator tag(Extractions.Extractor<? extends Grammars.Identifier> tag) {
      return new Extractions.Specify<Grammars.Group.Builder, Grammars.Identifier>(tag) {
        @Override
        public void specify(Grammars.Group.Builder builder, Grammars.Identifier value) {
          builder.tag(value);
        }

        @Override
        public String toString() {
          return "Group.tag()";
        }
      };
    }

    public static Extractions.Applicator cardinality(Grammars.Cardinality value) {
      return cardinality(Extractions.value(value));
    }

    public static Extractions.Applicator cardinality() {
      return cardinality(Extractions.<Grammars.Cardinality>popped());
    }

    public static Extractions.Applicator cardinality(Extractions.Extractor<Grammars.Cardinality> cardinality) {
      return new Extractions.Specify<Grammars.Group.Builder, Grammars.Cardinality>(cardinality) {
        @Override
        public void specify(Grammars.Group.Builder builder, Grammars.Cardinality value) {
          builder.cardinality(value);
        }

        @Override
        public String toString() {
          return "Group.cardinality()";
        }
      };
    }

    public static Extractions.Applicator mode(Grammars.MatchMode value) {
      return mode(Extractions.value(value));
    }

    public static Extractions.Applicator mode() {
      return mode(Extractions.<Grammars.MatchMode>popped());
    }

    public static Extractions.Applicator mode(Extractions.Extractor<Grammars.MatchMode> mode) {
      return new Extractions.Specify<Grammars.Group.Builder, Grammars.MatchMode>(mode) {
        @Override
        public void specify(Grammars.Group.Builder builder, Grammars.MatchMode value) {
          builder.mode(value);
        }

        @Override
        public String toString() {
          return "Group.mode()";
        }
      };
    }
  }

  public static class AlternativeGroup {
    private AlternativeGroup() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.AlternativeGroup.Builder>() {
        @Override
        public Grammars.AlternativeGroup.Builder builder() {
          return new Grammars.AlternativeGroup.Builder();
        }

        @Override
        public String toString() {
          return "AlternativeGroup.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.AlternativeGroup> build() {
      return new Extractions.Build<Grammars.AlternativeGroup.Builder, Grammars.AlternativeGroup>() {
        @Override
        public Grammars.AlternativeGroup build(Grammars.AlternativeGroup.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "AlternativeGroup.build()";
        }
      };
    }

    public static Extractions.Applicator tag() {
      return tag(Extractions.<Grammars.Identifier>popped());
    }

    public static Extractions.Applicator tag(Extractions.Extractor<? extends Grammars.Identifier> tag) {
      return new Extractions.Specify<Grammars.AlternativeGroup.Builder, Grammars.Identifier>(tag) {
        @Override
        public void specify(Grammars.AlternativeGroup.Builder builder, Grammars.Identifier value) {
          builder.tag(value);
        }

        @Override
        public String toString() {
          return "AlternativeGroup.tag()";
        }
      };
    }

    public static Extractions.Applicator cardinality(Grammars.Cardinality value) {
      return cardinality(Extractions.value(value));
    }

    public static Extractions.Applicator cardinality() {
      return cardinality(Extractions.<Grammars.Cardinality>popped());
    }

    public static Extractions.Applicator cardinality(Extractions.Extractor<Grammars.Cardinality> cardinality) {
      return new Extractions.Specify<Grammars.AlternativeGroup.Builder, Grammars.Cardinality>(cardinality) {
        @Override
        public void specify(Grammars.AlternativeGroup.Builder builder, Grammars.Cardinality value) {
          builder.cardinality(value);
        }

        @Override
        public String toString() {
          return "AlternativeGroup.cardinality()";
        }
      };
    }

    public static Extractions.Applicator mode(Grammars.MatchMode value) {
      return mode(Extractions.value(value));
    }

    public static Extractions.Applicator mode() {
      return mode(Extractions.<Grammars.MatchMode>popped());
    }

    public static Extractions.Applicator mode(Extractions.Extractor<Grammars.MatchMode> mode) {
      return new Extractions.Specify<Grammars.AlternativeGroup.Builder, Grammars.MatchMode>(mode) {
        @Override
        public void specify(Grammars.AlternativeGroup.Builder builder, Grammars.MatchMode value) {
          builder.mode(value);
        }

        @Override
        public String toString() {
          return "AlternativeGroup.mode()";
        }
      };
    }

    public static Extractions.Applicator addAlternatives() {
      return addAlternatives(Extractions.<Grammars.Alternative>popped());
    }

    public static Extractions.Applicator addAlternatives(Extractions.Extractor<? extends Grammars.Alternative> alternativesElement) {
      return new Extractions.Specify<Grammars.AlternativeGroup.Builder, Grammars.Alternative>(alternativesElement) {
        @Override
        public void specify(Grammars.AlternativeGroup.Builder builder, Grammars.Alternative value) {
          builder.addAlternatives(value);
        }

        @Override
        public String toString() {
          return "AlternativeGroup.addAlternatives()";
        }
      };
    }
  }

  public static class Alternative {
    private Alternative() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.Alternative.Builder>() {
        @Override
        public Grammars.Alternative.Builder builder() {
          return new Grammars.Alternative.Builder();
        }

        @Override
        public String toString() {
          return "Alternative.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.Alternative> build() {
      return new Extractions.Build<Grammars.Alternative.Builder, Grammars.Alternative>() {
        @Override
        public Grammars.Alternative build(Grammars.Alternative.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "Alternative.build()";
        }
      };
    }

    public static Extractions.Applicator addParts() {
      return addParts(Extractions.<Grammars.ProductionPart>popped());
    }

    public static Extractions.Applicator addParts(Extractions.Extractor<? extends Grammars.ProductionPart> partsElement) {
      return new Extractions.Specify<Grammars.Alternative.Builder, Grammars.ProductionPart>(partsElement) {
        @Override
        public void specify(Grammars.Alternative.Builder builder, Grammars.ProductionPart value) {
          builder.addParts(value);
        }

        @Override
        public String toString() {
          return "Alternative.addParts()";
        }
      };
    }

    public static Extractions.Applicator singular(boolean value) {
      return singular(Extractions.value(value));
    }

    public static Extractions.Applicator singular() {
      return singular(Extractions.<Boolean>popped());
    }

    public static Extractions.Applicator singular(Extractions.Extractor<Boolean> singular) {
      return new Extractions.Specify<Grammars.Alternative.Builder, Boolean>(singular) {
        @Override
        public void specify(Grammars.Alternative.Builder builder, Boolean value) {
          builder.singular(value);
        }

        @Override
        public String toString() {
          return "Alternative.singular()";
        }
      };
    }
  }

  public static class Comment {
    private Comment() {}

    public static Extractions.Extractor<Grammars.Comment> of() {
      return of(Extractions.<String>matched());
    }

    public static Extractions.Extractor<Grammars.Comment> of(Extractions.Extractor<String> value) {
      return new Extractions.Construct<Grammars.Comment, String>(value) {
        @Override
        public Grammars.Comment get(String value) {
          return ImmutableGrammars.Comment.of(value);
        }

        @Override
        public String toString() {
          return "Comment.of()";
        }
      };
    }
  }

  public static class SyntaxProduction {
    private SyntaxProduction() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.SyntaxProduction.Builder>() {
        @Override
        public Grammars.SyntaxProduction.Builder builder() {
          return new Grammars.SyntaxProduction.Builder();
        }

        @Override
        public String toString() {
          return "SyntaxProduction.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.SyntaxProduction> build() {
      return new Extractions.Build<Grammars.SyntaxProduction.Builder, Grammars.SyntaxProduction>() {
        @Override
        public Grammars.SyntaxProduction build(Grammars.SyntaxProduction.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "SyntaxProduction.build()";
        }
      };
    }

    public static Extractions.Applicator name() {
      return name(Extractions.<Grammars.Identifier>popped());
    }

    public static Extractions.Applicator name(Extractions.Extractor<Grammars.Identifier> name) {
      return new Extractions.Specify<Grammars.SyntaxProduction.Builder, Grammars.Identifier>(name) {
        @Override
        public void specify(Grammars.SyntaxProduction.Builder builder, Grammars.Identifier value) {
          builder.name(value);
        }

        @Override
        public String toString() {
          return "SyntaxProduction.name()";
        }
      };
    }

    public static Extractions.Applicator addAlternatives() {
      return addAlternatives(Extractions.<Grammars.Alternative>popped());
    }

    public static Extractions.Applicator addAlternatives(Extractions.Extractor<? extends Grammars.Alternative> alternativesElement) {
      return new Extractions.Specify<Grammars.SyntaxProduction.Builder, Grammars.Alternative>(alternativesElement) {
        @Override
        public void specify(Grammars.SyntaxProduction.Builder builder, Grammars.Alternative value) {
          builder.addAlternatives(value);
        }

        @Override
        public String toString() {
          return "SyntaxProduction.addAlternatives()";
        }
      };
    }

    public static Extractions.Applicator ephemeral(boolean value) {
      return ephemeral(Extractions.value(value));
    }

    public static Extractions.Applicator ephemeral() {
      return ephemeral(Extractions.<Boolean>popped());
    }

    public static Extractions.Applicator ephemeral(Extractions.Extractor<Boolean> ephemeral) {
      return new Extractions.Specify<Grammars.SyntaxProduction.Builder, Boolean>(ephemeral) {
        @Override
        public void specify(Grammars.SyntaxProduction.Builder builder, Boolean value) {
          builder.ephemeral(value);
        }

        @Override
        public String toString() {
          return "SyntaxProduction.ephemeral()";
        }
      };
    }
  }

  public static class LexicalTerm {
    private LexicalTerm() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.LexicalTerm.Builder>() {
        @Override
        public Grammars.LexicalTerm.Builder builder() {
          return new Grammars.LexicalTerm.Builder();
        }

        @Override
        public String toString() {
          return "LexicalTerm.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.LexicalTerm> build() {
      return new Extractions.Build<Grammars.LexicalTerm.Builder, Grammars.LexicalTerm>() {
        @Override
        public Grammars.LexicalTerm build(Grammars.LexicalTerm.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "LexicalTerm.build()";
        }
      };
    }

    public static Extractions.Applicator id() {
      return id(Extractions.<Grammars.Literal>popped());
    }

    public static Extractions.Applicator id(Extractions.Extractor<Grammars.Literal> id) {
      return new Extractions.Specify<Grammars.LexicalTerm.Builder, Grammars.Literal>(id) {
        @Override
        public void specify(Grammars.LexicalTerm.Builder builder, Grammars.Literal value) {
          builder.id(value);
        }

        @Override
        public String toString() {
          return "LexicalTerm.id()";
        }
      };
    }

    public static Extractions.Applicator addParts() {
      return addParts(Extractions.<Grammars.TermPart>popped());
    }

    public static Extractions.Applicator addParts(Extractions.Extractor<? extends Grammars.TermPart> partsElement) {
      return new Extractions.Specify<Grammars.LexicalTerm.Builder, Grammars.TermPart>(partsElement) {
        @Override
        public void specify(Grammars.LexicalTerm.Builder builder, Grammars.TermPart value) {
          builder.addParts(value);
        }

        @Override
        public String toString() {
          return "LexicalTerm.addParts()";
        }
      };
    }

    public static Extractions.Applicator not() {
      return not(Extractions.<Grammars.TermPart>popped());
    }

    public static Extractions.Applicator not(Extractions.Extractor<? extends Grammars.TermPart> not) {
      return new Extractions.Specify<Grammars.LexicalTerm.Builder, Grammars.TermPart>(not) {
        @Override
        public void specify(Grammars.LexicalTerm.Builder builder, Grammars.TermPart value) {
          builder.not(value);
        }

        @Override
        public String toString() {
          return "LexicalTerm.not()";
        }
      };
    }

    public static Extractions.Applicator and() {
      return and(Extractions.<Grammars.TermPart>popped());
    }

    public static Extractions.Applicator and(Extractions.Extractor<? extends Grammars.TermPart> and) {
      return new Extractions.Specify<Grammars.LexicalTerm.Builder, Grammars.TermPart>(and) {
        @Override
        public void specify(Grammars.LexicalTerm.Builder builder, Grammars.TermPart value) {
          builder.and(value);
        }

        @Override
        public String toString() {
          return "LexicalTerm.and()";
        }
      };
    }
  }

  public static class LexicalKind {
    private LexicalKind() {}

    public static Extractions.Extractor<Grammars.LexicalKind> of() {
      return of(Extractions.<Grammars.Identifier>popped());
    }

    public static Extractions.Extractor<Grammars.LexicalKind> of(Extractions.Extractor<Grammars.Identifier> kind) {
      return new Extractions.Construct<Grammars.LexicalKind, Grammars.Identifier>(kind) {
        @Override
        public Grammars.LexicalKind get(Grammars.Identifier value) {
          return ImmutableGrammars.LexicalKind.of(value);
        }

        @Override
        public String toString() {
          return "LexicalKind.of()";
        }
      };
    }
  }

  public static class Unit {
    private Unit() {}

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.Unit.Builder>() {
        @Override
        public Grammars.Unit.Builder builder() {
          return new Grammars.Unit.Builder();
        }

        @Override
        public String toString() {
          return "Unit.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.Unit> build() {
      return new Extractions.Build<Grammars.Unit.Builder, Grammars.Unit>() {
        @Override
        public Grammars.Unit build(Grammars.Unit.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "Unit.build()";
        }
      };
    }

    public static Extractions.Applicator addParts() {
      return addParts(Extractions.<Grammars.UnitPart>popped());
    }

    public static Extractions.Applicator addParts(Extractions.Extractor<? extends Grammars.UnitPart> partsElement) {
      return new Extractions.Specify<Grammars.Unit.Builder, Grammars.UnitPart>(partsElement) {
        @Override
        public void specify(Grammars.Unit.Builder builder, Grammars.UnitPart value) {
          builder.addParts(value);
        }

        @Override
        public String toString() {
          return "Unit.addParts()";
        }
      };
    }
  }

  public static class Identifier {
    private Identifier() {}

    public static Extractions.Extractor<Grammars.Identifier> of() {
      return of(Extractions.<String>matched());
    }

    public static Extractions.Extractor<Grammars.Identifier> of(Extractions.Extractor<String> value) {
      return new Extractions.Construct<Grammars.Identifier, String>(value) {
        @Override
        public Grammars.Identifier get(String value) {
          return ImmutableGrammars.Identifier.of(value);
        }

        @Override
        public String toString() {
          return "Identifier.of()";
        }
      };
    }
  }

  public static class Literal {
    private Literal() {}

    public static Extractions.Extractor<Grammars.Literal> of() {
      return of(Extractions.<String>matched());
    }

    public static Extractions.Extractor<Grammars.Literal> of(Extractions.Extractor<String> value) {
      return new Extractions.Construct<Grammars.Literal, String>(value) {
        @Override
        public Grammars.Literal get(String value) {
          return ImmutableGrammars.Literal.of(value);
        }

        @Override
        public String toString() {
          return "Literal.of()";
        }
      };
    }

    public static Extractions.Applicator builder() {
      return new Extractions.Builder<Grammars.Literal.Builder>() {
        @Override
        public Grammars.Literal.Builder builder() {
          return new Grammars.Literal.Builder();
        }

        @Override
        public String toString() {
          return "Literal.builder()";
        }
      };
    }

    public static Extractions.Extractor<Grammars.Literal> build() {
      return new Extractions.Build<Grammars.Literal.Builder, Grammars.Literal>() {
        @Override
        public Grammars.Literal build(Grammars.Literal.Builder builder) {
          return builder.build();
        }

        @Override
        public String toString() {
          return "Literal.build()";
        }
      };
    }

    public static Extractions.Applicator value(String value) {
      return value(Extractions.value(value));
    }

    public static Extractions.Applicator value() {
      return value(Extractions.<String>popped());
    }

    public static Extractions.Applicator value(Extractions.Extractor<String> value) {
      return new Extractions.Specify<Grammars.Literal.Builder, String>(value) {
        @Override
        public void specify(Grammars.Literal.Builder builder, String value) {
          builder.value(value);
        }

        @Override
        public String toString() {
          return "Literal.value()";
        }
      };
    }

    public static Extractions.Applicator placeholder(boolean value) {
      return placeholder(Extractions.value(value));
    }

    public static Extractions.Applicator placeholder() {
      return placeholder(Extractions.<Boolean>popped());
    }

    public static Extractions.Applicator placeholder(Extractions.Extractor<Boolean> placeholder) {
      return new Extractions.Specify<Grammars.Literal.Builder, Boolean>(placeholder) {
        @Override
        public void specify(Grammars.Literal.Builder builder, Boolean value) {
          builder.placeholder(value);
        }

        @Override
        public String toString() {
          return "Literal.placeholder()";
        }
      };
    }
  }
}
