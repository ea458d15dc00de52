/*
 * Runs the code generated from Sample.grammar: SampleTerms turns a char array into terms, and a
 * SampleProductions entry point parses them from one production. On success construct() builds the
 * SampleTrees nodes; on failure message() gives line:column and what was expected or unexpected.
 */
package io.immutables.grammar.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SampleParserTest {
  @Test
  public void tokenizesAndParsesIntoTree() {
    // The input covers a let binding, a unary minus, a parenthesised expression, a string, a "#"
    // comment across a newline and a name that starts like the keyword.
    SampleTerms terms = SampleTerms.from("let x = -1 + (y - 2) / \"s\"; # sum\nletter;".toCharArray());
    assertEquals(SampleTerms.TERM_LET, terms.term(0));
    // "letter" must stay one name term rather than 'let' plus the rest; it is second to last, just
    // before ';'.
    assertEquals("letter", terms.text(terms.count() - 2));
    SampleProductions<SampleTrees.Program> productions = SampleProductions.program(terms);
    assertTrue(productions.message(), productions.ok());

    // construct() is called only after ok() passes.
    SampleTrees.Program program = productions.construct();
    assertEquals(2, program.statement().size());
    SampleTrees.Binding binding = (SampleTrees.Binding) program.statement().get(0);
    assertEquals("x", binding.name().toString());
    // The unary minus stays an optional part of Number rather than an operator.
    SampleTrees.Number first = (SampleTrees.Number) binding.value().first();
    assertEquals("-", first.minus().get().toString());
    assertEquals("1", first.value().toString());
    assertEquals("+", binding.value().operator().get(0).sign().get().toString());
    // Each Operator holds either a sign or a scale: the second one has "/" as its scale and no
    // sign.
    SampleTrees.Operator scale = binding.value().operator().get(1);
    assertEquals("/", scale.scale().get().toString());
    assertFalse(scale.sign().isPresent());
    // rest holds the operands after first, in order: rest[0] is the parenthesised group and
    // rest[1] the string, whose text keeps its quotes.
    assertEquals("\"s\"", ((SampleTrees.String) binding.value().rest().get(1)).text().toString());
    SampleTrees.Expression inner = ((SampleTrees.Nested) binding.value().rest().get(0)).inner();
    assertEquals("y", ((SampleTrees.Variable) inner.first()).name().toString());
    assertEquals("-", inner.operator().get(0).sign().get().toString());
    assertFalse(((SampleTrees.Number) inner.rest().get(0)).minus().isPresent());

    SampleTrees.ExpressionStatement statement = (SampleTrees.ExpressionStatement) program.statement().get(1);
    assertEquals("letter", ((SampleTrees.Variable) statement.value().first()).name().toString());
  }

  @Test
  public void mismatchTellsLineExpectedAndFound() {
    SampleProductions<SampleTrees.Program> productions =
        SampleProductions.program(SampleTerms.from("x;\nlet = 1;".toCharArray()));
    assertFalse(productions.ok());
    assertEquals("2:5: expected <name> but found '='", productions.message());

    SampleProductions<SampleTrees.ExpressionStatement> let =
        SampleProductions.expressionStatement(SampleTerms.from("\nlet x;".toCharArray()));
    assertFalse(let.ok());
    assertEquals("2:1: unexpected 'let'", let.message());
  }

  @Test
  public void unexpectedCharAndTrailingInput() {
    SampleProductions<SampleTrees.Program> unexpected = SampleProductions.program(SampleTerms.from("x $;".toCharArray()));
    // '$' at column 3 is no term, so it shows as ? with its text in backticks.
    assertEquals("1:3: expected '+' but found ? `$`", unexpected.message());

    SampleTerms nonAscii = SampleTerms.from("x\u00e9;".toCharArray());
    // A non-ASCII char that no term matches becomes an UNEXPECTED term that keeps its text.
    assertEquals(SampleTerms.TERM_NAME, nonAscii.term(0));
    assertEquals(SampleTerms.UNEXPECTED, nonAscii.term(1));
    assertEquals("\u00e9", nonAscii.text(1));

    SampleProductions<SampleTrees.Variable> trailing = SampleProductions.variable(SampleTerms.from("x y".toCharArray()));
    // variable matches only "x", so the remaining "y" at column 3 is reported where the end of
    // input was expected.
    assertEquals("1:3: expected EOF but found <name> `y`", trailing.message());
  }
}
