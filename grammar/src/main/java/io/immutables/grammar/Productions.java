package io.immutables.grammar;

import java.util.Arrays;

/**
 * The result of a generated parser: a generated {@code XProductions} extends it, and its
 * {@code XProductions.someProduction(terms)} parses. {@link #ok()} tells whether the input matched as a
 * whole, {@link #construct()} builds the tree, and {@link #message()} says where and why it did not match.
 */
public abstract class Productions<K, T extends TreeProduction<K>> {
  /** Nothing is recorded for the part. */
  public static final short NO_PART = 0;
  /** Recorded, whatever part it is: the production parsed first. */
  public static final short ANY_PART = -1;

  private final Terms terms;
  private final Parser parser;
  private final TreeConstructor<T> constructor;
  private final boolean ok;

  protected Productions(Terms terms, Parser parser, TreeConstructor<T> constructor) {
    this.terms = terms;
    this.parser = parser;
    this.constructor = constructor;
    boolean matched = parser.position > 0;
    if (matched) {
      int t = parser.terms.advance();
      if (t != Terms.EOF) {
        parser.mismatch(Terms.EOF, t);
        matched = false;
      }
    }
    this.ok = matched;
  }

  public abstract String showKind(short kind);

  public abstract String showPart(short part);

  protected String showTerm(int term) {
    return terms.showTerm(term);
  }

  /** Whether the input matched the production, up to its end. */
  public boolean ok() {
    return ok;
  }

  /** On a mismatch: {@code line:column: expected X but found Y}. */
  public String message() {
    if (ok) return "";
    if (parser.farthest < 0) {
      return terms.position(parser.reached) + ": unexpected " + terms.show(terms.term(parser.reached), parser.reached);
    }
    return terms.position(parser.farthest) + ": expected " + showTerm(parser.expected)
        + " but found " + terms.show(parser.actual, parser.farthest);
  }

  /** Builds the tree of what matched. */
  public T construct() {
    if (!ok) throw new IllegalStateException(message());
    Traversal in = new Traversal(terms, parser.events);
    in.next();
    return constructor.construct(in);
  }

  @FunctionalInterface
  public interface TreeConstructor<T> {
    T construct(Traversal in);
  }

  private static final int STRIDE = 5;
  private static final int TYPE = 0, CODE = 1, PART = 2, BEGIN = 3, END = 4;

  /**
   * Base of the generated parser: its methods, one for each production, record what they match as
   * events at {@link #position}, and roll back to an earlier position when an alternative fails.
   */
  public abstract static class Parser {
    protected final Terms.Traversal terms;
    protected int position;
    private int[] events = new int[STRIDE * 64];
    private int farthest = -1;
    private int expected;
    private int actual;
    /** The farthest term matched: where parsing stopped when no term mismatched. */
    private int reached;

    protected Parser(Terms terms) {
      this.terms = terms.traverse();
    }

    /** Begins a production at its first significant term. */
    protected void production(short part, short kind) {
      if (part == NO_PART) return;
      int i = terms.index();
      int begin = terms.advance() == Terms.EOF ? terms.index() : terms.index() - 1;
      terms.reset(i);
      record(Traversal.At.PRODUCTION_BEGIN, kind, part, begin, -1);
    }

    protected boolean end(short part, int p) {
      if (part != NO_PART) {
        events[p + END] = terms.index();
        record(Traversal.At.PRODUCTION_END, events[p + CODE], part, p, terms.index());
      }
      return true;
    }

    protected boolean term(short part, int term) {
      int i = terms.index();
      int t = terms.advance();
      if (t == term) {
        match(part, t);
        return true;
      }
      mismatch(term, t);
      terms.reset(i);
      return false;
    }

    protected void match(short part, int term) {
      reached = Math.max(reached, terms.index() - 1);
      if (part != NO_PART) record(Traversal.At.TERM, term, part, terms.index() - 1, terms.index());
    }

    /** Remembers the mismatch farthest into the input. */
    protected void mismatch(int expected, int actual) {
      int index = actual == Terms.EOF ? terms.index() : terms.index() - 1;
      if (index > farthest) {
        this.farthest = index;
        this.expected = expected;
        this.actual = actual;
      }
    }

    private void record(Traversal.At at, int code, short part, int begin, int end) {
      if (position + STRIDE > events.length) events = Arrays.copyOf(events, events.length * 2);
      events[position + TYPE] = at.ordinal();
      events[position + CODE] = code;
      events[position + PART] = part;
      events[position + BEGIN] = begin;
      events[position + END] = end;
      position += STRIDE;
    }
  }

  /** Goes over what the parser recorded, as the generated tree constructors read it. */
  public static final class Traversal {
    public enum At {
      PRODUCTION_BEGIN, PRODUCTION_END, TERM
    }

    private final Terms terms;
    private final int[] events;
    private int at = -STRIDE;

    Traversal(Terms terms, int[] events) {
      this.terms = terms;
      this.events = events;
    }

    public At current() {
      return At.values()[events[at + TYPE]];
    }

    public At next() {
      at += STRIDE;
      return current();
    }

    /** The production's kind, or the term. */
    public short kind() {
      return (short) events[at + CODE];
    }

    public short part() {
      return (short) events[at + PART];
    }

    /** Which event this is, in the order recorded. */
    public int index() {
      return at / STRIDE;
    }

    public int termBegin() {
      return events[at + BEGIN];
    }

    public int termEnd() {
      return events[at + END];
    }

    public Symbol term() {
      return new Symbol(terms.text(events[at + BEGIN]));
    }
  }
}
