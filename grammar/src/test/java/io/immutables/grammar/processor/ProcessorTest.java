/*
 * Runs the grammar processor and checks its analysis. One test drives javac through the compiler
 * API with annotation processing alone, and expects a grammar mistake to come back as a compile
 * error naming the .grammar file and its line. The other tests give grammar text straight to
 * Processor.analyse. They check its line-numbered errors, the tag cardinalities Production works
 * out, subtype relations, literal and always-succeeding alternatives, and how terms expand for the
 * tokenizer.
 */
package io.immutables.grammar.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import org.junit.Test;

public class ProcessorTest {
  @Test
  public void mistakeInGrammarIsCompileErrorNamingFileAndLine() throws Exception {
    Path sources = Files.createTempDirectory("grammar");
    Files.createDirectories(sources.resolve("p"));
    Files.writeString(sources.resolve("p/Broken.java"), "package p;\n@io.immutables.grammar.Grammar\ninterface Broken {}\n");
    Files.writeString(sources.resolve("p/Broken.grammar"), "<name> [a-z]+\n\nlist : item=<name> rest\n");

    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
    try (StandardJavaFileManager files = compiler.getStandardFileManager(null, null, null)) {
      // With -proc:only javac runs processors but compiles nothing. The test's own classpath is
      // passed on so the Grammar annotation and the Processor class resolve.
      boolean compiled = compiler.getTask(null, files, diagnostics,
          List.of("-proc:only", "-processor", Processor.class.getName(),
              "-sourcepath", sources.toString(), "-classpath", System.getProperty("java.class.path")),
          null, files.getJavaFileObjects(sources.resolve("p/Broken.java").toFile())).call();
      // call() returns false once any error diagnostic is reported.
      assertFalse(compiled);
    }
    // Only ERROR diagnostics are kept, with messages in the root locale. The exact list means this
    // must be the only error.
    List<String> errors = diagnostics.getDiagnostics().stream()
        .filter(d -> d.getKind() == Diagnostic.Kind.ERROR)
        .map(d -> d.getMessage(Locale.ROOT))
        .collect(Collectors.toList());
    assertEquals(List.of("Broken.grammar:3: reference to no production rest"), errors);
  }

  @Test
  public void mistakesTellTheirLine() {
    // Through analyse the message starts with the bare line number, with no file name in front as
    // the compile diagnostic has.
    assertMistake("<a> [a]\n'b'\n<a> [b]\n", "3: term <a> is defined twice");
    assertMistake("'b'\nx : 'b'\nx : 'b'\n", "3: production x is defined twice");
    assertMistake("'b'\nx : 'b' ('c' | x)\n", "2: reference to no term 'c'");
    assertMistake("'b'\n<a> 'ab'*\n", "2: a sequence of several chars takes no cardinality: 'ab'");
    // The reversed range is shown as codepoints with an exclusive upper end: z is 122, and a plus
    // one is 98.
    assertMistake("'b'\n<a> [z-a]\n", "2: Invalid range: [122..98)");
    // A lookahead takes one char or a range, so the two-char sequence 'yz' is refused.
    assertMistake("'b'\n'x' !'yz'\n", "2: a lookahead is one char or a char range: 'yz'");
  }

  private static void assertMistake(String grammar, String message) {
    try {
      Processor.analyse(grammar);
      fail();
    } catch (IllegalArgumentException ex) {
      assertEquals(message, ex.getMessage());
    }
  }

  @Test
  public void tagOccurrencesAcrossAlternativesDecideCardinality() {
    // In x, "one" occurs once in both alternatives, giving EXACTLY_ONE. "some" is in the second
    // only inside (some | '+'), so its minimum falls to 0: AT_MOST_ONE. "many" can repeat in the
    // first and is absent from the second: ZERO_OR_MORE. For y, "twice" counts 2 and 2, giving
    // ONE_OR_MORE. "inner" comes through the ephemeral e, once in each of its alternatives:
    // EXACTLY_ONE.
    Generator generator = Processor.analyse(String.join("\n",
        "<n> [0-9]+",
        "'+'",
        "x : one=<n> some=<n> many=<n> ('+' many=<n>)*",
        "  | one=<n> (some=<n> | '+') maybe=<n>?",
        "y : twice=<n> twice=<n> e",
        "~e : inner=<n> | '+' inner=<n>"));
    Map<String, Grammars.Cardinality> x = cardinalities(generator, "x");
    assertEquals(Grammars.Cardinality.EXACTLY_ONE, x.get("one"));
    assertEquals(Grammars.Cardinality.AT_MOST_ONE, x.get("some"));
    assertEquals(Grammars.Cardinality.ZERO_OR_MORE, x.get("many"));
    assertEquals(Grammars.Cardinality.AT_MOST_ONE, x.get("maybe"));
    Map<String, Grammars.Cardinality> y = cardinalities(generator, "y");
    assertEquals(Grammars.Cardinality.ONE_OR_MORE, y.get("twice"));
    assertEquals(Grammars.Cardinality.EXACTLY_ONE, y.get("inner"));
  }

  private static Map<String, Grammars.Cardinality> cardinalities(Generator generator, String production) {
    // toMap would throw on a repeated key, but parts() merges occurrences by tag, so each tag
    // arrives once.
    return generator.productionsById.get(ImmutableGrammars.Identifier.of(production)).parts().stream()
        .collect(Collectors.toMap(t -> t.tag().value(), Production.TaggedPart::cardinality));
  }

  @Test
  public void subtypesLiteralAlternativesAndAlwaysSucceeding() {
    // top and mid have only sole untagged references to non-ephemeral productions, so they get
    // subtypes. c, d and e are made of literals, so they have none and are terminal. Depth first
    // from top this gives d, e, then c.
    Generator generator = Processor.analyse(String.join("\n",
        "'a'", "'b'",
        "top : mid | c",
        "mid : d | e",
        "c : 'a' | 'b'",
        "d : 'a'?",
        "e : 'b' 'a'*"));
    Production top = generator.productionsById.get(ImmutableGrammars.Identifier.of("top"));
    assertEquals("[mid, c]", top.subtypes().toString());
    assertEquals("[d, e, c]", top.terminalSubtypes().toString());
    Production mid = generator.productionsById.get(ImmutableGrammars.Identifier.of("mid"));
    assertEquals("[top]", mid.supertypes().toString());
    Production c = generator.productionsById.get(ImmutableGrammars.Identifier.of("c"));
    assertEquals("['a', 'b']", c.literalAlternatives().toString());
    // d's only part is optional, so its one alternative cannot fail. e starts with a required 'b',
    // so it has no such alternative.
    assertEquals(1, generator.productionsById.get(ImmutableGrammars.Identifier.of("d")).alwaysSucceedingAlternatives().size());
    assertTrue(generator.productionsById.get(ImmutableGrammars.Identifier.of("e")).alwaysSucceedingAlternatives().isEmpty());
  }

  @Test
  public void charMatchesLeaveOutTheEndOfInput() {
    // The range [^"] holds only a negated element. Its first set must leave out the quote and also
    // 0xFFFF. The opening quote is an ASCII char, which makes the first match simple, and the two
    // parts after it form the rest.
    TermExpansion string = Processor.analyse("<s> '\"' [^\"]* '\"'\n").dispatch.terms().get(0);
    CodepointMatch inside = string.parts().get(1).match();
    assertNotNull(inside.charMatches());
    assertFalse(inside.first().contains(0xFFFF));
    assertFalse(inside.first().contains((int) '"'));
    assertTrue(string.isFirstSimpleAlways());
    assertEquals(2, string.rest().size());

    TermExpansion keyword = Processor.analyse("'if'\n").dispatch.terms().get(0);
    // After the dispatching char of 'if', the single 'f' left is a char match with no sequence,
    // while the two chars left of 'ifs' do get a sequence.
    assertEquals("[f]", keyword.rest().get(0).match().toString());
    assertNull(keyword.rest().get(0).match().sequence());
    assertNotNull(Processor.analyse("'ifs'\n").dispatch.terms().get(0).rest().get(0).match().sequence());
  }
}
