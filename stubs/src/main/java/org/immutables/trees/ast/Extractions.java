// Stand-in for the maker's (Immutables) org.immutables.trees.ast.Extractions, written from its callers
// here (GrammarsAst and the grammar-file parser): Parboiled actions over the parser's value stack.
package org.immutables.trees.ast;

import org.parboiled.Action;
import org.parboiled.Context;

public final class Extractions {
  private Extractions() {}

  /** A Parboiled action, placed in a rule. */
  public abstract static class Applicator implements Action<Object> {}

  /** Gets a value in an action's context. */
  public interface Extractor<T> {
    T get(Context<Object> context);
  }

  /** Pushes a new builder. */
  public abstract static class Builder<B> extends Applicator {
    public abstract B builder();

    @Override
    public boolean run(Context<Object> context) {
      context.getValueStack().push(builder());
      return true;
    }
  }

  /** Pops the builder and gives the value it builds. */
  public abstract static class Build<B, T> implements Extractor<T> {
    public abstract T build(B builder);

    @SuppressWarnings("unchecked")
    @Override
    public T get(Context<Object> context) {
      return build((B) context.getValueStack().pop());
    }
  }

  /** Gets a value from its extractor and gives it to the builder on top of the stack. */
  public abstract static class Specify<B, V> extends Applicator {
    private final Extractor<? extends V> extractor;

    protected Specify(Extractor<? extends V> extractor) {
      this.extractor = extractor;
    }

    public abstract void specify(B builder, V value);

    @SuppressWarnings("unchecked")
    @Override
    public boolean run(Context<Object> context) {
      V value = extractor.get(context);
      specify((B) context.getValueStack().peek(), value);
      return true;
    }
  }

  /** Constructs a value from the one its extractor gets. */
  public abstract static class Construct<T, V> implements Extractor<T> {
    private final Extractor<? extends V> extractor;

    protected Construct(Extractor<? extends V> extractor) {
      this.extractor = extractor;
    }

    public abstract T get(V value);

    @Override
    public T get(Context<Object> context) {
      return get(extractor.get(context));
    }
  }

  public static <T> Extractor<T> value(T value) {
    return context -> value;
  }

  @SuppressWarnings("unchecked")
  public static <T> Extractor<T> popped() {
    return context -> (T) context.getValueStack().pop();
  }

  /** The input matched by the rule just before the action. */
  public static Extractor<String> matched() {
    return Context::getMatch;
  }

  /** Pushes the value that the extractor gets. */
  public static Applicator push(Extractor<?> extractor) {
    return new Applicator() {
      @Override
      public boolean run(Context<Object> context) {
        context.getValueStack().push(extractor.get(context));
        return true;
      }
    };
  }
}
