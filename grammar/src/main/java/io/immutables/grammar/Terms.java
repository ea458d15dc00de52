package io.immutables.grammar;

import java.util.Arrays;

/**
 * The terms that a generated tokenizer reads an input into. A generated {@code XTerms} extends it:
 * {@code XTerms.from(chars)} reads all the input; a char that no term matches becomes an
 * {@link #UNEXPECTED} term.
 */
public abstract class Terms {
  public static final int EOF = -1;
  public static final int UNEXPECTED = -2;

  public static final int CLASS_SYNTHETIC = 0;
  public static final int CLASS_VERBATIM = 1;
  public static final int CLASS_PLACEHOLDER = 2;

  private final char[] input;
  private final int[] tokens;
  private final int[] ends;
  private final int count;

  protected Terms(Tokenizer tokenizer) {
    this.input = tokenizer.input;
    this.tokens = tokenizer.tokens;
    this.ends = tokenizer.ends;
    this.count = tokenizer.count;
  }

  protected abstract String showTerm(int term);

  protected abstract int kindTerm(int term);

  protected abstract int classTerm(int term);

  /** Traverses the terms; the generated subclass's {@code advance()} skips the ignored terms. */
  protected abstract Traversal newTraversal(int[] tokens, int tokenEnd);

  Traversal traverse() {
    return newTraversal(tokens, count);
  }

  /** How many terms the input was read into. */
  public int count() {
    return count;
  }

  /** The term (its {@code TERM_*} code, or {@link #UNEXPECTED}) at the index. */
  public int term(int index) {
    return tokens[index];
  }

  /** The input text of the term at the index. */
  public String text(int index) {
    int begin = index == 0 ? 0 : ends[index - 1];
    return new String(input, begin, ends[index] - begin);
  }

  /** The term as a message shows it: a placeholder, or an unexpected term, with the text found. */
  String show(int term, int index) {
    if (term == EOF) return showTerm(term);
    return classTerm(term) == CLASS_VERBATIM ? showTerm(term) : showTerm(term) + " `" + text(index) + "`";
  }

  /** {@code line:column} where the term at the index starts; the end of the input past the last term. */
  public String position(int index) {
    int offset = index == 0 ? 0 : ends[Math.min(index, count) - 1];
    int line = 1, column = 1;
    for (int i = 0; i < offset; i++) {
      if (input[i] == '\n') {
        line++;
        column = 1;
      } else {
        column++;
      }
    }
    return line + ":" + column;
  }

  /** Goes over the terms: {@link #next()} gives each term, {@link #advance()} each significant one. */
  public abstract static class Traversal {
    private final int[] tokens;
    private final int end;
    private int index;

    protected Traversal(int[] tokens, int tokenEnd) {
      this.tokens = tokens;
      this.end = tokenEnd;
    }

    public int next() {
      return index < end ? tokens[index++] : EOF;
    }

    public abstract int advance();

    public int index() {
      return index;
    }

    public void reset(int index) {
      this.index = index;
    }
  }

  /**
   * Reads the input into terms. The generated {@code read(c)} gets the char at {@link #position}, reads
   * one term with {@link #nextChar()} and gives it to {@link #commit(int)}.
   */
  protected abstract static class Tokenizer {
    /** Given past the end of the input: no term matches it. */
    private static final char END = '\uFFFF';

    private final char[] input;
    protected int position;
    private int[] tokens = new int[64];
    private int[] ends = new int[64];
    private int count;

    protected Tokenizer(char[] input) {
      this.input = input;
    }

    protected char nextChar() {
      return ++position < input.length ? input[position] : END;
    }

    protected int commit(int term) {
      if (count == tokens.length) {
        tokens = Arrays.copyOf(tokens, count * 2);
        ends = Arrays.copyOf(ends, count * 2);
      }
      tokens[count] = term;
      ends[count] = position;
      count++;
      return term;
    }

    protected abstract int read(char c);

    public void tokenize() {
      while (position < input.length) {
        read(input[position]);
      }
    }
  }
}
