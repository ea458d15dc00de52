/*
 * Turns a lexical term into an ordered list of match parts, each a char match with its index and
 * cardinality, plus optional not and and lookahead matches. A term with no parts matches its own
 * id literal exactly once. The chars a term can start with are gathered by walking its parts up to
 * the first one that must match. The remaining parts drop that first char when an ASCII dispatch
 * has already consumed it. Literal text, with its escapes, is decoded into code points both for
 * naming terms and for building matches.
 */
package io.immutables.grammar.processor;

import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/** A lexical term expanded into the char matches that its tokenizer method makes, in order. */
final class TermExpansion {
  private final Grammars.LexicalTerm term;
  private final String name;
  private final boolean ignored;
  private final List<MatchPart> parts = new ArrayList<>();
  private final Optional<CodepointMatch> not;
  private final Optional<CodepointMatch> and;

  TermExpansion(Grammars.LexicalTerm term, boolean ignored) {
    this.term = term;
    this.ignored = ignored;
    this.name = nameOf(term.id());
    // A term without parts is its id literal matched once, so a keyword term needs no explicit
    // parts.
    List<Grammars.TermPart> termParts = term.parts().isEmpty()
        ? List.of(new Grammars.CharSeq.Builder().literal(term.id()).cardinality(Grammars.Cardinality.EXACTLY_ONE).build())
        : term.parts();
    for (Grammars.TermPart p : termParts) {
      // Reading parts.size() before the add gives each part its zero-based index.
      parts.add(new MatchPart(match(p), parts.size(), p.cardinality()));
    }
    this.not = term.not().map(TermExpansion::lookahead);
    this.and = term.and().map(TermExpansion::lookahead);
  }

  /** A Java name for the term: a placeholder's or a word's own, else the names of its chars. */
  static String nameOf(Grammars.Literal id) {
    String value = id.value();
    // A word such as "while" is kept as is; "+=" becomes the lower-cased Unicode names of its
    // chars, "plus_sign" and "equals_sign", joined into "plus_sign_equals_sign".
    if (id.placeholder() || value.matches("[a-zA-Z_][a-zA-Z0-9_]*")) return value;
    return decode(value).stream()
        .map(c -> Character.getName(c).toLowerCase().replaceAll("[^a-z0-9]+", "_"))
        .collect(Collectors.joining("_"));
  }

  String name() {
    return name;
  }

  Grammars.Literal id() {
    return term.id();
  }

  boolean ignored() {
    return ignored;
  }

  List<MatchPart> parts() {
    return parts;
  }

  Optional<CodepointMatch> not() {
    return not;
  }

  Optional<CodepointMatch> and() {
    return and;
  }

  /** The first char is surely matched when the tokenizer dispatches to the term on an ASCII char. */
  boolean isFirstSimpleAlways() {
    MatchPart first = parts.get(0);
    // Ranges are closed-open, so an upper endpoint of 128 means every possible first char is at
    // most 127.
    return first.cardinality.isAtLeastOne() && first().span().upperEndpoint() <= 128;
  }

  /** The parts that remain to be matched after the first char, when it is surely matched. */
  List<MatchPart> rest() {
    // If the first part may be absent or may start above ASCII, dispatch has consumed nothing, so
    // every part remains.
    if (!isFirstSimpleAlways()) return parts;
    List<MatchPart> rest = new ArrayList<>(parts.subList(1, parts.size()));
    MatchPart first = parts.get(0);
    CodepointMatch.Sequence sequence = first.match.sequence();
    if (sequence != null) {
      // A literal "abc" leaves a sequence "bc" at the same index; a one-char literal leaves a
      // sequence built from no points.
      List<Integer> points = sequence.points.stream().skip(1).map(p -> p.value).collect(Collectors.toList());
      rest.add(0, new MatchPart(CodepointMatch.sequence(points), first.index, first.cardinality));
    } else if (first.cardinality.isMultiple()) {
      // A range part that matches one or more times has had one char consumed, so what remains of
      // it is zero or more of the same range. A range that matches exactly once is dropped
      // entirely.
      rest.add(0, new MatchPart(first.match, first.index, Grammars.Cardinality.ZERO_OR_MORE));
    }
    return rest;
  }

  /** The chars that the term can start with. */
  RangeSet<Integer> first() {
    RangeSet<Integer> first = TreeRangeSet.create();
    for (MatchPart p : parts) {
      first.addAll(p.match.first());
      // Optional parts add their chars and the walk goes on, so parts [a]? then [b] give {a, b}.
      if (p.cardinality.isAtLeastOne()) break;
    }
    return first;
  }

  @Override
  public String toString() {
    return (term.id() + " " + parts.stream().map(MatchPart::toString).collect(Collectors.joining(" ")))
        .replace("*/", "*&#47;");
  }

  private static CodepointMatch lookahead(Grammars.TermPart part) {
    CodepointMatch match = match(part);
    // A lookahead checks a single next char, so a literal of several chars is rejected.
    if (match.sequence() != null && match.sequence().points.size() > 1) {
      throw new IllegalArgumentException("a lookahead is one char or a char range: "
          + ((Grammars.CharSeq) part).literal());
    }
    return match;
  }

  private static CodepointMatch match(Grammars.TermPart part) {
    if (part instanceof Grammars.CharSeq) {
      Grammars.CharSeq seq = (Grammars.CharSeq) part;
      List<Integer> points = decode(seq.literal().value());
      // Only a single-char literal may carry a cardinality other than exactly one.
      if (points.size() > 1 && !seq.cardinality().isExactlyOne()) {
        throw new IllegalArgumentException("a sequence of several chars takes no cardinality: " + seq.literal());
      }
      return CodepointMatch.sequence(points);
    }
    RangeSet<Integer> positive = TreeRangeSet.create();
    RangeSet<Integer> negative = TreeRangeSet.create();
    for (Grammars.CharRangeElement e : ((Grammars.CharRange) part).elements()) {
      int from = decode(e.from().value()).get(0);
      int to = e.to().isPresent() ? decode(e.to().get().value()).get(0) : from;
      (e.negated() ? negative : positive).add(Range.closedOpen(from, to + 1));
    }
    // With only negated elements, such as [^x], the match is the whole DOMAIN minus x.
    if (positive.isEmpty()) positive.add(Range.closedOpen(CodepointMatch.DOMAIN.lowerEndpoint(),
        CodepointMatch.DOMAIN.upperEndpoint() + 1));
    positive.removeAll(negative);
    return CodepointMatch.of(ImmutableRangeSet.copyOf(positive));
  }

  /** The chars of a literal as written, its escapes decoded. */
  static List<Integer> decode(String literal) {
    List<Integer> points = new ArrayList<>();
    for (int i = 0; i < literal.length(); i++) {
      char c = literal.charAt(i);
      if (c == '\\' && i + 1 < literal.length()) {
        char e = literal.charAt(++i);
        if (e == 'u' && i + 4 < literal.length()) {
          points.add(Integer.parseInt(literal.substring(i + 1, i + 5), 16));
          i += 4;
        } else {
          // \n, \r and \t become control chars, and any other escaped char stands for itself, so
          // \\ gives a backslash. A backslash at the very end is kept as is.
          points.add((int) (e == 'n' ? '\n' : e == 'r' ? '\r' : e == 't' ? '\t' : e));
        }
      } else {
        points.add((int) c);
      }
    }
    return points;
  }

  /** A char match, at its index among the term's parts, with its cardinality. */
  static final class MatchPart {
    private final CodepointMatch match;
    private final int index;
    private final Grammars.Cardinality cardinality;

    MatchPart(CodepointMatch match, int index, Grammars.Cardinality cardinality) {
      this.match = match;
      this.index = index;
      this.cardinality = cardinality;
    }

    CodepointMatch match() {
      return match;
    }

    int index() {
      return index;
    }

    Grammars.Cardinality cardinality() {
      return cardinality;
    }

    @Override
    public String toString() {
      return match + cardinality.toString();
    }
  }
}
