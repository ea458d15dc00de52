/*
 * Parses the grammar notation into a `Grammars.Unit` with parboiled. Each rule method returns a
 * rule; builder actions from `GrammarsAst` and `Extractions.push` run as rules match and build the
 * tree on parboiled's value stack, so a part pushed by one rule is taken by the next builder
 * action in its sequence. `Unit` starts the builder for the unit, and each declaration adds one
 * part to it. The `line` action records the line where each declaration starts, into `lines`,
 * which `parse` clears before each run. `FirstOf` tries alternatives in order, so the order of
 * alternatives decides which reading wins when several could match.
 */
package io.immutables.grammar.processor;

import java.util.ArrayList;
import java.util.List;
import org.immutables.trees.ast.Extractions;
import org.parboiled.BaseParser;
import org.parboiled.Parboiled;
import org.parboiled.Rule;
import org.parboiled.errors.ErrorUtils;
import org.parboiled.errors.ParseError;
import org.parboiled.parserunners.ReportingParseRunner;
import org.parboiled.support.ParsingResult;
import org.parboiled.support.Position;

/**
 * Parser of grammar files into {@link Grammars.Unit}. Each declaration takes a line: a lexical kind
 * {@code [kind]}, a term {@code 'verbatim'} or {@code <placeholder>} with its parts, a comment
 * {@code // ...}, or a production {@code name : alternative | ...} whose alternatives may go on in lines
 * that start with {@code |}. See README for the notation.
 */
public class GrammarParser extends BaseParser<Object> {
  /** The line on which each part of the unit starts, in order. */
  final List<Integer> lines = new ArrayList<>();

  /**
   * Placed before each declaration in `Unit`, so `lines` gets one line number per attempted
   * declaration; it returns true and never fails the sequence.
   */
  final Extractions.Applicator line = new Extractions.Applicator() {
    @Override
    public boolean run(org.parboiled.Context<Object> context) {
      lines.add(context.getPosition().line);
      return true;
    }
  };

  static GrammarParser create() {
    // Parboiled builds an extended class that wraps and caches the rule methods, so the parser has
    // to be made here rather than with `new`.
    return Parboiled.createParser(GrammarParser.class);
  }

  /** Parses a grammar text; a syntax error is thrown with its line first in the message. */
  Grammars.Unit parse(String text) {
    // Without this, a parser used for a second text would keep the first text's line numbers ahead
    // of its own.
    lines.clear();
    ParsingResult<Object> result = new ReportingParseRunner<Object>(Unit()).run(text);
    if (result.hasErrors()) {
      ParseError error = result.parseErrors.get(0);
      // Turns the error's start index into a position whose line counts from 1.
      Position position = error.getInputBuffer().getPosition(error.getStartIndex());
      // Only the first line of parboiled's report is kept, so the exception message is one line
      // starting with the line number, such as `3: ` followed by that first line.
      String message = ErrorUtils.printParseError(error).split("\n")[0];
      throw new IllegalArgumentException(position.line + ": " + message);
    }
    return (Grammars.Unit) result.resultValue;
  }

  public Rule Unit() {
    // Every declaration ends at a newline or the end of input, after optional trailing spaces or a
    // `//` comment; `Blank` then skips empty lines, and `TestNot(EOI)` stops the loop at the end.
    return Sequence(
        GrammarsAst.Unit.builder(),
        Blank(),
        ZeroOrMore(TestNot(EOI), line, FirstOf(Comment(), Kind(), Term(), Production()), Sp(), FirstOf('\n', EOI), Blank()),
        EOI,
        Extractions.push(GrammarsAst.Unit.build()));
  }

  public Rule Comment() {
    return Sequence("//", ZeroOrMore(NoneOf("\n")), GrammarsAst.Unit.addParts(GrammarsAst.Comment.of()));
  }

  public Rule Kind() {
    return Sequence('[', Identifier(), ']', GrammarsAst.Unit.addParts(GrammarsAst.LexicalKind.of()));
  }

  public Rule Term() {
    // A term is its id followed by zero or more char parts, and at most one final part marked `!`
    // or `&`.
    return Sequence(
        GrammarsAst.LexicalTerm.builder(),
        TermId(),
        GrammarsAst.LexicalTerm.id(),
        Sp(),
        ZeroOrMore(TermPart(), GrammarsAst.LexicalTerm.addParts(), Sp()),
        Optional(FirstOf(
            Sequence('!', Sp(), TermPart(), GrammarsAst.LexicalTerm.not()),
            Sequence('&', Sp(), TermPart(), GrammarsAst.LexicalTerm.and()))),
        GrammarsAst.Unit.addParts(GrammarsAst.LexicalTerm.build()));
  }

  public Rule TermId() {
    // A quoted literal may hold `\` escapes, so `'\''` is a one-char quote literal; a `<name>` id
    // becomes a literal with the placeholder flag set.
    return FirstOf(
        Sequence('\'', LiteralChars(), Extractions.push(GrammarsAst.Literal.of()), '\''),
        Sequence('<',
            GrammarsAst.Literal.builder(),
            IdentifierChars(),
            GrammarsAst.Literal.value(Extractions.matched()),
            GrammarsAst.Literal.placeholder(true),
            '>',
            Extractions.push(GrammarsAst.Literal.build())));
  }

  public Rule TermPart() {
    // A range lists plain elements and then, after `^`, excluded ones: in `[a-z^q]`, `a-z` is kept
    // and `q` is marked negated.
    return FirstOf(
        Sequence(
            GrammarsAst.CharSeq.builder(),
            '\'', LiteralChars(), GrammarsAst.CharSeq.literal(GrammarsAst.Literal.of()), '\'',
            Cardinality(), GrammarsAst.CharSeq.cardinality(),
            Extractions.push(GrammarsAst.CharSeq.build())),
        Sequence(
            GrammarsAst.CharRange.builder(),
            '[', ZeroOrMore(RangeElement(false)), Optional('^', OneOrMore(RangeElement(true))), ']',
            Cardinality(), GrammarsAst.CharRange.cardinality(),
            Extractions.push(GrammarsAst.CharRange.build())));
  }

  Rule RangeElement(boolean negated) {
    return Sequence(
        GrammarsAst.CharRangeElement.builder(),
        RangeChar(), GrammarsAst.CharRangeElement.from(),
        Optional('-', RangeChar(), GrammarsAst.CharRangeElement.to()),
        GrammarsAst.CharRangeElement.negated(negated),
        GrammarsAst.CharRange.addElements(GrammarsAst.CharRangeElement.build()));
  }

  public Rule RangeChar() {
    return FirstOf(
        Sequence(Sequence('\\', 'u', Hex(), Hex(), Hex(), Hex()),
            Extractions.push(GrammarsAst.CharEscapeUnicode.of())),
        Sequence(Sequence('\\', ANY), Extractions.push(GrammarsAst.CharEscapeSpecial.of())),
        Sequence(NoneOf("]\\^\n"), Extractions.push(GrammarsAst.CharLiteral.of())));
  }

  public Rule Production() {
    // A leading `~` marks the production ephemeral. Alternatives are optional, so `name :` alone
    // parses. Because `Blank` may take newlines before `|`, alternatives can continue on the
    // following lines.
    return Sequence(
        GrammarsAst.SyntaxProduction.builder(),
        Optional('~', GrammarsAst.SyntaxProduction.ephemeral(true)),
        Identifier(), GrammarsAst.SyntaxProduction.name(),
        Sp(), ':', Sp(),
        Optional(Alternative(), GrammarsAst.SyntaxProduction.addAlternatives()),
        ZeroOrMore(Blank(), '|', Sp(), Alternative(), GrammarsAst.SyntaxProduction.addAlternatives()),
        GrammarsAst.Unit.addParts(GrammarsAst.SyntaxProduction.build()));
  }

  public Rule Alternative() {
    return Sequence(
        GrammarsAst.Alternative.builder(),
        OneOrMore(Part(), GrammarsAst.Alternative.addParts(), Sp()),
        Extractions.push(GrammarsAst.Alternative.build()));
  }

  public Rule Part() {
    // In `x=expr?`, `x` becomes the tag, `expr` the reference and `?` the cardinality; without `=`
    // the optional tag backs off and the identifier is read as the reference. A parenthesised
    // group is read as an alternative group only if it holds at least one `|`, as in `(a | b)`;
    // otherwise `(a b)` falls through to a plain group.
    return FirstOf(
        Sequence(
            GrammarsAst.ReferencePart.builder(),
            Mode(), GrammarsAst.ReferencePart.mode(),
            Optional(Identifier(), '=', GrammarsAst.ReferencePart.tag()),
            Identifier(), GrammarsAst.ReferencePart.reference(),
            Cardinality(), GrammarsAst.ReferencePart.cardinality(),
            Extractions.push(GrammarsAst.ReferencePart.build())),
        Sequence(
            GrammarsAst.LiteralPart.builder(),
            Mode(), GrammarsAst.LiteralPart.mode(),
            Optional(Identifier(), '=', GrammarsAst.LiteralPart.tag()),
            TermId(), GrammarsAst.LiteralPart.literal(),
            Cardinality(), GrammarsAst.LiteralPart.cardinality(),
            Extractions.push(GrammarsAst.LiteralPart.build())),
        Sequence(
            GrammarsAst.AlternativeGroup.builder(),
            Mode(), GrammarsAst.AlternativeGroup.mode(),
            Optional(Identifier(), '=', GrammarsAst.AlternativeGroup.tag()),
            '(', Sp(), Alternative(), GrammarsAst.AlternativeGroup.addAlternatives(),
            OneOrMore('|', Sp(), Alternative(), GrammarsAst.AlternativeGroup.addAlternatives()), ')',
            Cardinality(), GrammarsAst.AlternativeGroup.cardinality(),
            Extractions.push(GrammarsAst.AlternativeGroup.build())),
        Sequence(
            GrammarsAst.Group.builder(),
            Mode(), GrammarsAst.Group.mode(),
            Optional(Identifier(), '=', GrammarsAst.Group.tag()),
            '(', Sp(), OneOrMore(Part(), GrammarsAst.Group.addParts(), Sp()), ')',
            Cardinality(), GrammarsAst.Group.cardinality(),
            Extractions.push(GrammarsAst.Group.build())));
  }

  public Rule Mode() {
    // The last choice matches nothing, so `Mode` never fails and always pushes a value, `CONSUME`
    // by default.
    return FirstOf(
        Sequence('!', Extractions.push(Extractions.value(Grammars.MatchMode.NOT))),
        Sequence('&', Extractions.push(Extractions.value(Grammars.MatchMode.AND))),
        Extractions.push(Extractions.value(Grammars.MatchMode.CONSUME)));
  }

  public Rule Cardinality() {
    // Like `Mode`, this always succeeds, pushing `EXACTLY_ONE` when no suffix follows.
    return FirstOf(
        Sequence('?', Extractions.push(Extractions.value(Grammars.Cardinality.AT_MOST_ONE))),
        Sequence('*', Extractions.push(Extractions.value(Grammars.Cardinality.ZERO_OR_MORE))),
        Sequence('+', Extractions.push(Extractions.value(Grammars.Cardinality.ONE_OR_MORE))),
        Extractions.push(Extractions.value(Grammars.Cardinality.EXACTLY_ONE)));
  }

  public Rule Identifier() {
    return Sequence(IdentifierChars(), Extractions.push(GrammarsAst.Identifier.of()));
  }

  public Rule IdentifierChars() {
    // ASCII only: a letter or `_` first, then letters, digits or `_`.
    return Sequence(
        FirstOf(CharRange('a', 'z'), CharRange('A', 'Z'), '_'),
        ZeroOrMore(FirstOf(CharRange('a', 'z'), CharRange('A', 'Z'), CharRange('0', '9'), '_')));
  }

  public Rule LiteralChars() {
    // Needs at least one char, so an empty literal `''` does not parse.
    return OneOrMore(FirstOf(Sequence('\\', ANY), NoneOf("'\\\n")));
  }

  public Rule Hex() {
    return FirstOf(CharRange('0', '9'), CharRange('a', 'f'), CharRange('A', 'F'));
  }

  /** Spaces within a line, and a comment that ends it. */
  public Rule Sp() {
    // A `//` comment is consumed only up to the newline, so the line break that ends a declaration
    // stays for `Unit` to match.
    return ZeroOrMore(FirstOf(AnyOf(" \t\r"), Sequence("//", ZeroOrMore(NoneOf("\n")))));
  }

  public Rule Blank() {
    // Unlike `Sp`, this also takes newlines, so it skips blank lines between declarations and
    // before a `|` continuation.
    return ZeroOrMore(AnyOf(" \t\r\n"));
  }
}
