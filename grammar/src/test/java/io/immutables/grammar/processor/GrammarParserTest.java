/*
 * Checks that GrammarParser turns grammar text into the Grammars tree. One test parses a grammar
 * that uses every construct and compares the whole Unit with one built by hand through the
 * generated builders. The other checks that a syntax error names its line. The helpers at the
 * bottom keep that hand-built tree short: each takes null or false to leave an optional field
 * unset.
 */
package io.immutables.grammar.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.immutables.grammar.processor.Grammars.Cardinality;
import io.immutables.grammar.processor.Grammars.MatchMode;
import java.util.List;
import org.junit.Test;

public class GrammarParserTest {
  @Test
  public void parsesEveryConstruct() {
    // The trailing "// tail" yields no Comment part in the expected tree, and the blank line
    // yields no part at all, while the leading "// words" becomes a Comment with its space kept. A
    // "^" marks a negated element inside a range, "!" and "&" set the not and and lookaheads of a
    // term, and "~" marks an ephemeral production.
    Grammars.Unit unit = GrammarParser.create().parse(String.join("\n",
        "// words",
        "[ignored]",
        "<space> [ \\t]+",
        "'if' ![a-z^q]",
        "<hex> '0x'? [\\u0030-9]* &'h'",
        "",
        "sum : left=<hex> ('+' right=sum)* // tail",
        "  | !'if' x=(a | b)+",
        "~op : &'if' o=<hex>?"));

    // Parts must appear in source order, since parts are Vect lists and order counts in the
    // comparison.
    Grammars.Unit expected = new Grammars.Unit.Builder()
        .addParts(ImmutableGrammars.Comment.of(" words"))
        .addParts(ImmutableGrammars.LexicalKind.of(id("ignored")))
        .addParts(new Grammars.LexicalTerm.Builder().id(placeholder("space"))
            .addParts(range(Cardinality.ONE_OR_MORE, element(" ", null, false), element("\\t", null, false)))
            .build())
        .addParts(new Grammars.LexicalTerm.Builder().id(ImmutableGrammars.Literal.of("if"))
            .not(range(Cardinality.EXACTLY_ONE, element("a", "z", false), element("q", null, true)))
            .build())
        .addParts(new Grammars.LexicalTerm.Builder().id(placeholder("hex"))
            .addParts(new Grammars.CharSeq.Builder()
                .literal(ImmutableGrammars.Literal.of("0x")).cardinality(Cardinality.AT_MOST_ONE).build())
            .addParts(range(Cardinality.ZERO_OR_MORE, element("\\u0030", "9", false)))
            .and(new Grammars.CharSeq.Builder()
                .literal(ImmutableGrammars.Literal.of("h")).cardinality(Cardinality.EXACTLY_ONE).build())
            .build())
        .addParts(new Grammars.SyntaxProduction.Builder().name(id("sum"))
            .addAlternatives(alternative(
                literal("left", placeholder("hex"), Cardinality.EXACTLY_ONE, MatchMode.CONSUME),
                new Grammars.Group.Builder()
                    .addParts(literal(null, ImmutableGrammars.Literal.of("+"), Cardinality.EXACTLY_ONE, MatchMode.CONSUME))
                    .addParts(reference("right", "sum", Cardinality.EXACTLY_ONE))
                    .cardinality(Cardinality.ZERO_OR_MORE).mode(MatchMode.CONSUME).build()))
            .addAlternatives(alternative(
                literal(null, ImmutableGrammars.Literal.of("if"), Cardinality.EXACTLY_ONE, MatchMode.NOT),
                new Grammars.AlternativeGroup.Builder().tag(id("x"))
                    .addAlternatives(alternative(reference(null, "a", Cardinality.EXACTLY_ONE)))
                    .addAlternatives(alternative(reference(null, "b", Cardinality.EXACTLY_ONE)))
                    .cardinality(Cardinality.ONE_OR_MORE).mode(MatchMode.CONSUME).build()))
            .build())
        .addParts(new Grammars.SyntaxProduction.Builder().name(id("op")).ephemeral(true)
            .addAlternatives(alternative(
                literal(null, ImmutableGrammars.Literal.of("if"), Cardinality.EXACTLY_ONE, MatchMode.AND),
                literal("o", placeholder("hex"), Cardinality.AT_MOST_ONE, MatchMode.CONSUME)))
            .build())
        .build();

    // Generated immutable values compare by structure, so this single assertion checks every field
    // of every node at once.
    assertEquals(expected, unit);
  }

  @Test
  public void syntaxErrorTellsLine() {
    try {
      GrammarParser.create().parse("'a'\n<b> [a-z\nc : <b>");
      fail();
    } catch (IllegalArgumentException ex) {
      // The failure message goes first so a broken message shows in the report.
      assertTrue(ex.getMessage(), ex.getMessage().startsWith("2: "));
    }
  }

  private static Grammars.Identifier id(String value) {
    return ImmutableGrammars.Identifier.of(value);
  }

  private static Grammars.Literal placeholder(String value) {
    return new Grammars.Literal.Builder().value(value).placeholder(true).build();
  }

  /**
   * A null to gives a single char rather than a from-to range.
   */
  private static Grammars.CharRangeElement element(String from, String to, boolean negated) {
    Grammars.CharRangeElement.Builder element = new Grammars.CharRangeElement.Builder().from(chr(from)).negated(negated);
    if (to != null) element.to(chr(to));
    return element.build();
  }

  private static Grammars.Char chr(String value) {
    if (value.startsWith("\\u")) return ImmutableGrammars.CharEscapeUnicode.of(value);
    if (value.startsWith("\\")) return ImmutableGrammars.CharEscapeSpecial.of(value);
    return ImmutableGrammars.CharLiteral.of(value);
  }

  private static Grammars.CharRange range(Cardinality cardinality, Grammars.CharRangeElement... elements) {
    // The range is built with only its cardinality, and the elements are then set on a copy
    // through withElements.
    return new Grammars.CharRange.Builder().cardinality(cardinality).build().withElements(List.of(elements));
  }

  private static Grammars.Alternative alternative(Grammars.ProductionPart... parts) {
    return new Grammars.Alternative.Builder().build().withParts(List.of(parts));
  }

  /**
   * A null tag leaves the part untagged, matching parts written without "name=".
   */
  private static Grammars.LiteralPart literal(String tag, Grammars.Literal literal, Cardinality c, MatchMode mode) {
    Grammars.LiteralPart.Builder part = new Grammars.LiteralPart.Builder().literal(literal).cardinality(c).mode(mode);
    if (tag != null) part.tag(id(tag));
    return part.build();
  }

  /**
   * References here always consume, since the grammar under test uses lookahead only on literals.
   */
  private static Grammars.ReferencePart reference(String tag, String reference, Cardinality c) {
    Grammars.ReferencePart.Builder part = new Grammars.ReferencePart.Builder()
        .reference(id(reference)).cardinality(c).mode(MatchMode.CONSUME);
    if (tag != null) part.tag(id(tag));
    return part.build();
  }
}
