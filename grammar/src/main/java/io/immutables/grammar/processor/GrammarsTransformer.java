package io.immutables.grammar.processor;

import io.immutables.collect.Vect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "Grammars", generator = "Transformers")
abstract class GrammarsTransformer {
  protected GrammarsTransformer() {}

  public Grammars.CharSeq toCharSeq(Grammars.CharSeq value) {
    ImmutableGrammars.CharSeq copy = ImmutableGrammars.CharSeq.copyOf(value);
    copy = copy.withCardinality(asCharSeqCardinality(value, value.cardinality()));
    copy = copy.withLiteral(asCharSeqLiteral(value, value.literal()));
    return copy;
  }

  protected Grammars.Cardinality asCharSeqCardinality(Grammars.CharSeq parent, Grammars.Cardinality value) {
    return value;
  }

  protected Grammars.Literal asCharSeqLiteral(Grammars.CharSeq parent, Grammars.Literal value) {
    return toLiteral(value);
  }

  public Grammars.CharRange toCharRange(Grammars.CharRange value) {
    ImmutableGrammars.CharRange copy = ImmutableGrammars.CharRange.copyOf(value);
    copy = copy.withCardinality(asCharRangeCardinality(value, value.cardinality()));
    copy = copy.withElements(asCharRangeElementsElements(value, value.elements()));
    return copy;
  }

  protected Grammars.Cardinality asCharRangeCardinality(Grammars.CharRange parent, Grammars.Cardinality value) {
    return value;
  }

  protected Iterable<Grammars.CharRangeElement> asCharRangeElementsElements(Grammars.CharRange parent,
      Vect<Grammars.CharRangeElement> values) {
    Collection<Grammars.CharRangeElement> newValues = new ArrayList<>(values.size());
    boolean sameAsOriginal = true;
    for (Grammars.CharRangeElement v : values) {
      Grammars.CharRangeElement x = asCharRangeElements(parent, v);
      if (x != v) {
        sameAsOriginal = false;
      }
      newValues.add(x);
    }
    return sameAsOriginal ? values : newValues;
  }

  protected Grammars.CharRangeElement asCharRangeElements(Grammars.CharRange parent,
      Grammars.CharRangeElement value) {
    return toCharRangeElement(value);
  }

  public Grammars.CharRangeElement toCharRangeElement(Grammars.CharRangeElement value) {
    ImmutableGrammars.CharRangeElement copy = ImmutableGrammars.CharRangeElement.copyOf(value);
    copy = copy.withFrom(asCharRangeElementFrom(value, value.from()));
    copy = copy.withTo(asCharRangeElementToOptional(value, value.to()));
    copy = copy.withNegated(asCharRangeElementNegated(value, value.negated()));
    return copy;
  }

  protected Grammars.Char asCharRangeElementFrom(Grammars.CharRangeElement parent, Grammars.Char value) {
    if (value instanceof Grammars.CharLiteral)
      return asChar((Grammars.CharLiteral) value);
    if (value instanceof Grammars.CharEscapeSpecial)
      return asChar((Grammars.CharEscapeSpecial) value);
    if (value instanceof Grammars.CharEscapeUnicode)
      return asChar((Grammars.CharEscapeUnicode) value);
    return value;
  }

  protected Optional<Grammars.Char> asCharRangeElementToOptional(Grammars.CharRangeElement parent,
      Optional<Grammars.Char> optional) {
    if (optional.isPresent()) {
      Grammars.Char original = optional.get();
      Grammars.Char value = asCharRangeElementTo(parent, original);
      return value != original ? Optional.of(value) : optional;
    }
    return Optional.empty();
  }

  protected Grammars.Char asCharRangeElementTo(Grammars.CharRangeElement parent, Grammars.Char value) {
    if (value instanceof Grammars.CharLiteral)
      return asChar((Grammars.CharLiteral) value);
    if (value instanceof Grammars.CharEscapeSpecial)
      return asChar((Grammars.CharEscapeSpecial) value);
    if (value instanceof Grammars.CharEscapeUnicode)
      return asChar((Grammars.CharEscapeUnicode) value);
    return value;
  }

  protected boolean asCharRangeElementNegated(Grammars.CharRangeElement parent, boolean value) {
    return value;
  }

  public Grammars.CharLiteral toCharLiteral(Grammars.CharLiteral value) {
    ImmutableGrammars.CharLiteral copy = ImmutableGrammars.CharLiteral.copyOf(value);
    copy = copy.withValue(asCharLiteralValue(value, value.value()));
    return copy;
  }

  protected String asCharLiteralValue(Grammars.CharLiteral parent, String value) {
    return value;
  }

  public Grammars.CharEscapeSpecial toCharEscapeSpecial(Grammars.CharEscapeSpecial value) {
    ImmutableGrammars.CharEscapeSpecial copy = ImmutableGrammars.CharEscapeSpecial.copyOf(value);
    copy = copy.withValue(asCharEscapeSpecialValue(value, value.value()));
    return copy;
  }

  protected String asCharEscapeSpecialValue(Grammars.CharEscapeSpecial parent, String value) {
    return value;
  }

  public Grammars.CharEscapeUnicode toCharEscapeUnicode(Grammars.CharEscapeUnicode value) {
    ImmutableGrammars.CharEscapeUnicode copy = ImmutableGrammars.CharEscapeUnicode.copyOf(value);
    copy = copy.withValue(asCharEscapeUnicodeValue(value, value.value()));
    return copy;
  }

  protected String asCharEscapeUnicodeValue(Grammars.CharEscapeUnicode parent, String value) {
    return value;
  }

  public Grammars.LiteralPart toLiteralPart(Grammars.LiteralPart value) {
    ImmutableGrammars.LiteralPart copy = ImmutableGrammars.LiteralPart.copyOf(value);
    copy = copy.withTag(asLiteralPartTagOptional(value, value.tag()));
    copy = copy.withCardinality(asLiteralPartCardinality(value, value.cardinality()));
    copy = copy.withMode(asLiteralPartMode(value, value.mode()));
    copy = copy.withLiteral(asLiteralPartLiteral(value, value.literal()));
    return copy;
  }

  protected Optional<Grammars.Identifier> asLiteralPartTagOptional(Grammars.LiteralPart parent,
      Optional<Grammars.Identifier> optional) {
    if (optional.isPresent()) {
      Grammars.Identifier original = optional.get();
      Grammars.Identifier value = asLiteralPartTag(parent, original);
      return value != original ? Optional.of(value) : optional;
    }
    return Optional.empty();
  }

  protected Grammars.Identifier asLiteralPartTag(Grammars.LiteralPart parent, Grammars.Identifier value) {
    return toIdentifier(value);
  }

  protected Grammars.Cardinality asLiteralPartCardinality(Grammars.LiteralPart parent, Grammars.Cardinality value) {
    return value;
  }

  protected Grammars.MatchMode asLiteralPartMode(Grammars.LiteralPart parent, Grammars.MatchMode value) {
    return value;
  }

  protected Grammars.Literal asLiteralPartLiteral(Grammars.LiteralPart parent, Grammars.Literal value) {
    return toLiteral(value);
  }

  public Grammars.ReferencePart toReferencePart(Grammars.ReferencePart value) {
    ImmutableGrammars.ReferencePart copy = ImmutableGrammars.ReferencePart.copyOf(value);
    copy = copy.withTag(asReferencePartTagOptional(value, value.tag()));
    copy = copy.withCardinality(asReferencePartCardinality(value, value.cardinality()));
    copy = copy.withMode(asReferencePartMode(value, value.mode()));
    copy = copy.withReference(asReferencePartReference(value, value.reference()));
    copy = copy.withLifted(asReferencePartLifted(value, value.lifted()));
    return copy;
  }

  protected Optional<Grammars.Identifier> asReferencePartTagOptional(Grammars.ReferencePart parent,
      Optional<Grammars.Identifier> optional) {
    if (optional.isPresent()) {
      Grammars.Identifier original = optional.get();
      Grammars.Identifier value = asReferencePartTag(parent, original);
      return value != original ? Optional.of(value) : optional;
    }
    return Optional.empty();
  }

  protected Grammars.Identifier asReferencePartTag(Grammars.ReferencePart parent, Grammars.Identifier value) {
    return toIdentifier(value);
  }

  protected Grammars.Cardinality asReferencePartCardinality(Grammars.ReferencePart parent, Grammars.Cardinality value) {
    return value;
  }

  protected Grammars.MatchMode asReferencePartMode(Grammars.ReferencePart parent, Grammars.MatchMode value) {
    return value;
  }

  protected Grammars.Identifier asReferencePartReference(Grammars.ReferencePart parent, Grammars.Identifier value) {
    return toIdentifier(value);
  }

  protected boolean asReferencePartLifted(Grammars.ReferencePart parent, boolean value) {
    return value;
  }

  public Grammars.Group toGroup(Grammars.Group value) {
    ImmutableGrammars.Group copy = ImmutableGrammars.Group.copyOf(value);
    copy = copy.withParts(asGroupPartsElements(value, value.parts()));
    copy = copy.withTag(asGroupTagOptional(value, value.tag()));
    copy = copy.withCardinality(asGroupCardinality(value, value.cardinality()));
    copy = copy.withMode(asGroupMode(value, value.mode()));
    return copy;
  }

  protected Iterable<Grammars.ProductionPart> asGroupPartsElements(Grammars.Group parent,
      Vect<Grammars.ProductionPart> values) {
    Collection<Grammars.ProductionPart> newValues = new ArrayList<>(values.size());
    boolean sameAsOriginal = true;
    for (Grammars.ProductionPart v : values) {
      Grammars.ProductionPart x = asGroupParts(parent, v);
      if (x != v) {
        sameAsOriginal = false;
      }
      newValues.add(x);
    }
    return sameAsOriginal ? values : newValues;
  }

  protected Grammars.ProductionPart asGroupParts(Grammars.Group parent, Grammars.ProductionPart value) {
    if (value instanceof Grammars.LiteralPart)
      return asProductionPart((Grammars.LiteralPart) value);
    if (value instanceof Grammars.ReferencePart)
      return asProductionPart((Grammars.ReferencePart) value);
    if (value instanceof Grammars.Group)
      return asProductionPart((Grammars.Group) value);
    if (value instanceof Grammars.AlternativeGroup)
      return asProductionPart((Grammars.AlternativeGroup) value);
    return value;
  }

  protected Optional<Grammars.Identifier> asGroupTagOptional(Grammars.Group parent,
      Optional<Grammars.Identifier> optional) {
    if (optional.isPresent()) {
      Grammars.Identifier original = optional.get();
      Grammars.Identifier value = asGroupTag(parent, original);
      return value != original ? Optional.of(value) : optional;
    }
    return Optional.empty();
  }

  protected Grammars.Identifier asGroupTag(Grammars.Group parent, Grammars.Identifier value) {
    return toIdentifier(value);
  }

  protected Grammars.Cardinality asGroupCardinality(Grammars.Group parent, Grammars.Cardinality value) {
    return value;
  }

  protected Grammars.MatchMode asGroupMode(Grammars.Group parent, Grammars.MatchMode value) {
    return value;
  }

  public Grammars.AlternativeGroup toAlternativeGroup(Grammars.AlternativeGroup value) {
    ImmutableGrammars.AlternativeGroup copy = ImmutableGrammars.AlternativeGroup.copyOf(value);
    copy = copy.withTag(asAlternativeGroupTagOptional(value, value.tag()));
    copy = copy.withCardinality(asAlternativeGroupCardinality(value, value.cardinality()));
    copy = copy.withMode(asAlternativeGroupMode(value, value.mode()));
    copy = copy.withAlternatives(asAlternativeGroupAlternativesElements(value, value.alternatives()));
    return copy;
  }

  protected Optional<Grammars.Identifier> asAlternativeGroupTagOptional(Grammars.AlternativeGroup parent,
      Optional<Grammars.Identifier> optional) {
    if (optional.isPresent()) {
      Grammars.Identifier original = optional.get();
      Grammars.Identifier value = asAlternativeGroupTag(parent, original);
      return value != original ? Optional.of(value) : optional;
    }
    return Optional.empty();
  }

  protected Grammars.Identifier asAlternativeGroupTag(Grammars.AlternativeGroup parent, Grammars.Identifier value) {
    return toIdentifier(value);
  }

  protected Grammars.Cardinality asAlternativeGroupCardinality(Grammars.AlternativeGroup parent,
      Grammars.Cardinality value) {
    return value;
  }

  protected Grammars.MatchMode asAlternativeGroupMode(Grammars.AlternativeGroup parent, Grammars.MatchMode value) {
    return value;
  }

  protected Iterable<Grammars.Alternative> asAlternativeGroupAlternativesElements(Grammars.AlternativeGroup parent,
      Vect<Grammars.Alternative> values) {
    Collection<Grammars.Alternative> newValues = new ArrayList<>(values.size());
    boolean sameAsOriginal = true;
    for (Grammars.Alternative v : values) {
      Grammars.Alternative x = asAlternativeGroupAlternatives(parent, v);
      if (x != v) {
        sameAsOriginal = false;
      }
      newValues.add(x);
    }
    return sameAsOriginal ? values : newValues;
  }

  protected Grammars.Alternative asAlternativeGroupAlternatives(Grammars.AlternativeGroup parent,
      Grammars.Alternative value) {
    return toAlternative(value);
  }

  public Grammars.Alternative toAlternative(Grammars.Alternative value) {
    ImmutableGrammars.Alternative copy = ImmutableGrammars.Alternative.copyOf(value);
    copy = copy.withParts(asAlternativePartsElements(value, value.parts()));
    copy = copy.withSingular(asAlternativeSingular(value, value.singular()));
    return copy;
  }

  protected Iterable<Grammars.ProductionPart> asAlternativePartsElements(Grammars.Alternative parent,
      Vect<Grammars.ProductionPart> values) {
    Collection<Grammars.ProductionPart> newValues = new ArrayList<>(values.size());
    boolean sameAsOriginal = true;
    for (Grammars.ProductionPart v : values) {
      Grammars.ProductionPart x = asAlternativeParts(parent, v);
      if (x != v) {
        sameAsOriginal = false;
      }
      newValues.add(x);
    }
    return sameAsOriginal ? values : newValues;
  }

  protected Grammars.ProductionPart asAlternativeParts(Grammars.Alternative parent, Grammars.ProductionPart value) {
    if (value instanceof Grammars.LiteralPart)
      return asProductionPart((Grammars.LiteralPart) value);
    if (value instanceof Grammars.ReferencePart)
      return asProductionPart((Grammars.ReferencePart) value);
    if (value instanceof Grammars.Group)
      return asProductionPart((Grammars.Group) value);
    if (value instanceof Grammars.AlternativeGroup)
      return asProductionPart((Grammars.AlternativeGroup) value);
    return value;
  }

  protected boolean asAlternativeSingular(Grammars.Alternative parent, boolean value) {
    return value;
  }

  public Grammars.Comment toComment(Grammars.Comment value) {
    ImmutableGrammars.Comment copy = ImmutableGrammars.Comment.copyOf(value);
    copy = copy.withValue(asCommentValue(value, value.value()));
    return copy;
  }

  protected String asCommentValue(Grammars.Comment parent, String value) {
    return value;
  }

  public Grammars.SyntaxProduction toSyntaxProduction(Grammars.SyntaxProduction value) {
    ImmutableGrammars.SyntaxProduction copy = ImmutableGrammars.SyntaxProduction.copyOf(value);
    copy = copy.withName(asSyntaxProductionName(value, value.name()));
    copy = copy.withAlternatives(asSyntaxProductionAlternativesElements(value, value.alternatives()));
    copy = copy.withEphemeral(asSyntaxProductionEphemeral(value, value.ephemeral()));
    return copy;
  }

  protected Grammars.Identifier asSyntaxProductionName(Grammars.SyntaxProduction parent, Grammars.Identifier value) {
    return toIdentifier(value);
  }

  protected Iterable<Grammars.Alternative> asSyntaxProductionAlternativesElements(Grammars.SyntaxProduction parent,
      Vect<Grammars.Alternative> values) {
    Collection<Grammars.Alternative> newValues = new ArrayList<>(values.size());
    boolean sameAsOriginal = true;
    for (Grammars.Alternative v : values) {
      Grammars.Alternative x = asSyntaxProductionAlternatives(parent, v);
      if (x != v) {
        sameAsOriginal = false;
      }
      newValues.add(x);
    }
    return sameAsOriginal ? values : newValues;
  }

  protected Grammars.Alternative asSyntaxProductionAlternatives(Grammars.SyntaxProduction parent,
      Grammars.Alternative value) {
    return toAlternative(value);
  }

  protected boolean asSyntaxProductionEphemeral(Grammars.SyntaxProduction parent, boolean value) {
    return value;
  }

  public Grammars.LexicalTerm toLexicalTerm(Grammars.LexicalTerm value) {
    ImmutableGrammars.LexicalTerm copy = ImmutableGrammars.LexicalTerm.copyOf(value);
    copy = copy.withId(asLexicalTermId(value, value.id()));
    copy = copy.withParts(asLexicalTermPartsElements(value, value.parts()));
    copy = copy.withNot(asLexicalTermNotOptional(value, value.not()));
    copy = copy.withAnd(asLexicalTermAndOptional(value, value.and()));
    return copy;
  }

  protected Grammars.Literal asLexicalTermId(Grammars.LexicalTerm parent, Grammars.Literal value) {
    return toLiteral(value);
  }

  protected Iterable<Grammars.TermPart> asLexicalTermPartsElements(Grammars.LexicalTerm parent,
      Vect<Grammars.TermPart> values) {
    Collection<Grammars.TermPart> newValues = new ArrayList<>(values.size());
    boolean sameAsOriginal = true;
    for (Grammars.TermPart v : values) {
      Grammars.TermPart x = asLexicalTermParts(parent, v);
      if (x != v) {
        sameAsOriginal = false;
      }
      newValues.add(x);
    }
    return sameAsOriginal ? values : newValues;
  }

  protected Grammars.TermPart asLexicalTermParts(Grammars.LexicalTerm parent, Grammars.TermPart value) {
    if (value instanceof Grammars.CharSeq)
      return asTermPart((Grammars.CharSeq) value);
    if (value instanceof Grammars.CharRange)
      return asTermPart((Grammars.CharRange) value);
    return value;
  }

  protected Optional<Grammars.TermPart> asLexicalTermNotOptional(Grammars.LexicalTerm parent,
      Optional<Grammars.TermPart> optional) {
    if (optional.isPresent()) {
      Grammars.TermPart original = optional.get();
      Grammars.TermPart value = asLexicalTermNot(parent, original);
      return value != original ? Optional.of(value) : optional;
    }
    return Optional.empty();
  }

  protected Grammars.TermPart asLexicalTermNot(Grammars.LexicalTerm parent, Grammars.TermPart value) {
    if (value instanceof Grammars.CharSeq)
      return asTermPart((Grammars.CharSeq) value);
    if (value instanceof Grammars.CharRange)
      return asTermPart((Grammars.CharRange) value);
    return value;
  }

  protected Optional<Grammars.TermPart> asLexicalTermAndOptional(Grammars.LexicalTerm parent,
      Optional<Grammars.TermPart> optional) {
    if (optional.isPresent()) {
      Grammars.TermPart original = optional.get();
      Grammars.TermPart value = asLexicalTermAnd(parent, original);
      return value != original ? Optional.of(value) : optional;
    }
    return Optional.empty();
  }

  protected Grammars.TermPart asLexicalTermAnd(Grammars.LexicalTerm parent, Grammars.TermPart value) {
    if (value instanceof Grammars.CharSeq)
      return asTermPart((Grammars.CharSeq) value);
    if (value instanceof Grammars.CharRange)
      return asTermPart((Grammars.CharRange) value);
    return value;
  }

  public Grammars.LexicalKind toLexicalKind(Grammars.LexicalKind value) {
    ImmutableGrammars.LexicalKind copy = ImmutableGrammars.LexicalKind.copyOf(value);
    copy = copy.withKind(asLexicalKindKind(value, value.kind()));
    return copy;
  }

  protected Grammars.Identifier asLexicalKindKind(Grammars.LexicalKind parent, Grammars.Identifier value) {
    return toIdentifier(value);
  }

  public Grammars.Unit toUnit(Grammars.Unit value) {
    ImmutableGrammars.Unit copy = ImmutableGrammars.Unit.copyOf(value);
    copy = copy.withParts(asUnitPartsElements(value, value.parts()));
    return copy;
  }

  protected Iterable<Grammars.UnitPart> asUnitPartsElements(Grammars.Unit parent, Vect<Grammars.UnitPart> values) {
    Collection<Grammars.UnitPart> newValues = new ArrayList<>(values.size());
    boolean sameAsOriginal = true;
    for (Grammars.UnitPart v : values) {
      Grammars.UnitPart x = asUnitParts(parent, v);
      if (x != v) {
        sameAsOriginal = false;
      }
      newValues.add(x);
    }
    return sameAsOriginal ? values : newValues;
  }

  protected Grammars.UnitPart asUnitParts(Grammars.Unit parent, Grammars.UnitPart value) {
    if (value instanceof Grammars.Comment)
      return asUnitPart((Grammars.Comment) value);
    if (value instanceof Grammars.SyntaxProduction)
      return asUnitPart((Grammars.SyntaxProduction) value);
    if (value instanceof Grammars.LexicalTerm)
      return asUnitPart((Grammars.LexicalTerm) value);
    if (value instanceof Grammars.LexicalKind)
      return asUnitPart((Grammars.LexicalKind) value);
    return value;
  }

  public Grammars.Identifier toIdentifier(Grammars.Identifier value) {
    ImmutableGrammars.Identifier copy = ImmutableGrammars.Identifier.copyOf(value);
    copy = copy.withValue(asIdentifierValue(value, value.value()));
    return copy;
  }

  protected String asIdentifierValue(Grammars.Identifier parent, String value) {
    return value;
  }

  public Grammars.Literal toLiteral(Grammars.Literal value) {
    ImmutableGrammars.Literal copy = ImmutableGrammars.Literal.copyOf(value);
    copy = copy.withValue(asLiteralValue(value, value.value()));
    copy = copy.withPlaceholder(asLiteralPlaceholder(value, value.placeholder()));
    return copy;
  }

  protected String asLiteralValue(Grammars.Literal parent, String value) {
    return value;
  }

  protected boolean asLiteralPlaceholder(Grammars.Literal parent, boolean value) {
    return value;
  }

  protected Grammars.ProductionPart asProductionPart(Grammars.Group instance) {
    return toGroup(instance);
  }

  protected Grammars.ProductionPart asProductionPart(Grammars.LiteralPart instance) {
    return toLiteralPart(instance);
  }

  protected Grammars.ProductionPart asProductionPart(Grammars.ReferencePart instance) {
    return toReferencePart(instance);
  }

  protected Grammars.ProductionPart asProductionPart(Grammars.AlternativeGroup instance) {
    return toAlternativeGroup(instance);
  }

  protected Grammars.Char asChar(Grammars.CharLiteral instance) {
    return toCharLiteral(instance);
  }

  protected Grammars.Char asChar(Grammars.CharEscapeSpecial instance) {
    return toCharEscapeSpecial(instance);
  }

  protected Grammars.Char asChar(Grammars.CharEscapeUnicode instance) {
    return toCharEscapeUnicode(instance);
  }

  protected Grammars.TermPart asTermPart(Grammars.CharRange instance) {
    return toCharRange(instance);
  }

  protected Grammars.TermPart asTermPart(Grammars.CharSeq instance) {
    return toCharSeq(instance);
  }

  protected Grammars.UnitPart asUnitPart(Grammars.SyntaxProduction instance) {
    return toSyntaxProduction(instance);
  }

  protected Grammars.UnitPart asUnitPart(Grammars.LexicalTerm instance) {
    return toLexicalTerm(instance);
  }

  protected Grammars.UnitPart asUnitPart(Grammars.Comment instance) {
    return toComment(instance);
  }

  protected Grammars.UnitPart asUnitPart(Grammars.LexicalKind instance) {
    return toLexicalKind(instance);
  }
}
