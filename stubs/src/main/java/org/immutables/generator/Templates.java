// Stand-in for the maker's (Immutables) template runtime, org.immutables.generator.Templates,
// written from the generated template classes of this project (the Generator_* classes).
package org.immutables.generator;

public final class Templates {
  private Templates() {}

  /** A template: what every {@code generate()} returns and what {@link Intrinsics} invokes. */
  @FunctionalInterface
  public interface Invokable {
    void invoke(Invokation invokation, Object... parameters);
  }

  /** Loop state of a template's iteration. */
  public static final class Iteration {
    public int index;
    public boolean first = true;
  }

  /**
   * A template's running output and parameters. Text goes out through {@link #out} and {@link #ln};
   * {@link #dl} marks where a template directive stood, and a line that holds only whitespace and
   * such marks is dropped whole. A template invoked from another writes in place, its lines indented
   * as the line it was invoked on.
   */
  public static final class Invokation {
    private final Sink sink;
    private final String indent;
    private final Object[] parameters;

    Invokation(Sink sink, String indent, Object[] parameters) {
      this.sink = sink;
      this.indent = indent;
      this.parameters = parameters;
    }

    public Invokation out(Object value) {
      String text = String.valueOf(value);
      int start = 0;
      for (int i; (i = text.indexOf('\n', start)) >= 0; start = i + 1) {
        sink.line.append(text, start, i);
        ln();
      }
      sink.line.append(text, start, text.length());
      return this;
    }

    public Invokation ln() {
      sink.newline(indent);
      return this;
    }

    public Invokation dl() {
      sink.directive = true;
      return this;
    }

    public Object param(int index) {
      return parameters[index];
    }

    Invokation nested(Object[] parameters) {
      int i = 0;
      while (i < sink.line.length() && Character.isWhitespace(sink.line.charAt(i))) i++;
      return new Invokation(sink, sink.line.substring(0, i), parameters);
    }
  }

  /** A template written as code: the generated template classes subclass it. */
  public abstract static class Fragment implements Invokable {
    private final int arity;

    protected Fragment(int arity) {
      this.arity = arity;
    }

    public abstract void run(Invokation invokation);

    @Override
    public void invoke(Invokation invokation, Object... parameters) {
      run(invokation.nested(parameters));
    }

    /** A fragment that takes no parameters prints as its rendered text. */
    @Override
    public String toString() {
      if (arity > 0) return super.toString();
      Sink sink = new Sink();
      run(new Invokation(sink, "", new Object[0]));
      return sink.finish();
    }
  }

  private static final class Sink {
    final StringBuilder text = new StringBuilder();
    final StringBuilder line = new StringBuilder();
    boolean directive;

    void newline(String indent) {
      if (!isBlank(line)) {
        text.append(line).append('\n');
      } else if (!directive) {
        text.append('\n');
      }
      line.setLength(0);
      line.append(indent);
      directive = false;
    }

    String finish() {
      if (!isBlank(line) || !directive) text.append(line);
      return text.toString();
    }

    private static boolean isBlank(CharSequence chars) {
      for (int i = 0; i < chars.length(); i++) {
        if (!Character.isWhitespace(chars.charAt(i))) return false;
      }
      return true;
    }
  }
}
