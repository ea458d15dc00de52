package io.immutables.grammar;

/** A matched term, as a tree node holds it: its text. */
public final class Symbol {
  private final String text;

  Symbol(String text) {
    this.text = text;
  }

  @Override
  public boolean equals(Object another) {
    return another instanceof Symbol && ((Symbol) another).text.equals(text);
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public String toString() {
    return text;
  }
}
