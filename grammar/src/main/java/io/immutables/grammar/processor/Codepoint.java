/*
 * Wraps one char value so it can be ordered, compared, hashed and held in Guava range sets, and
 * prints it as it would appear inside a Java char literal.
 */
package io.immutables.grammar.processor;

/** A char of the input, ordered; prints as the text inside a Java char literal. */
final class Codepoint implements Comparable<Codepoint> {
  final int value;

  Codepoint(int value) {
    this.value = value;
  }

  @Override
  public int compareTo(Codepoint other) {
    return Integer.compare(value, other.value);
  }

  @Override
  public boolean equals(Object another) {
    return another instanceof Codepoint && ((Codepoint) another).value == value;
  }

  @Override
  public int hashCode() {
    return value;
  }

  @Override
  public String toString() {
    switch (value) {
    case '\'': return "\\'";
    case '\\': return "\\\\";
    case '\n': return "\\n";
    case '\r': return "\\r";
    case '\t': return "\\t";
    default:
      // Printable ASCII from 0x20 to 0x7e prints as is; anything else becomes a four-digit hex
      // escape, e.g. 233 prints as u00e9 after a backslash.
      return value >= 0x20 && value < 0x7f ? String.valueOf((char) value) : String.format("\\u%04x", value);
    }
  }
}
