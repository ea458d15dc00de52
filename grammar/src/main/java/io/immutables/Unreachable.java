package io.immutables;

/** Thrown where code should never run: an exhaustive switch fell through, or a contract was broken. */
public final class Unreachable extends RuntimeException {
  private Unreachable(String message) {
    super(message);
  }

  public static Unreachable exhaustive() {
    return new Unreachable("Unreachable: no case left, the switch should have been exhaustive");
  }

  public static Unreachable contractual() {
    return new Unreachable("Unreachable: a contract was broken");
  }
}
