// Stand-in for the maker's (Immutables) template base class, written from what the generated template
// classes of this project read as inherited members: the built-ins.
package org.immutables.generator;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

/** Base of templates: {@link #generate()} and the built-ins that templates read. */
public abstract class AbstractTemplate {
  /** A function of two values, as {@code $(left, binary, right)} applies it. */
  @FunctionalInterface
  public interface Binary<L, R> {
    Object apply(L left, R right);
  }

  public abstract Templates.Invokable generate();

  public final Predicate<Object> not = value -> !Intrinsics.$if(value);

  public final Binary<Object, Object> or = (left, right) -> Intrinsics.$if(left) || Intrinsics.$if(right);

  public final Binary<Object, Object> eq = Objects::equals;

  public final Binary<Object, Object> ne = (left, right) -> !Objects.equals(left, right);

  public final Literals literal = new Literals();

  /** {@code orderLine} or {@code OrderLine} to {@code ORDER_LINE}. */
  public final Function<Object, String> toConstant = value -> {
    String name = String.valueOf(value);
    StringBuilder constant = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (Character.isUpperCase(c) && i > 0 && Character.isLetterOrDigit(name.charAt(i - 1))
          && !Character.isUpperCase(name.charAt(i - 1))) {
        constant.append('_');
      }
      constant.append(Character.toUpperCase(c));
    }
    return constant.toString();
  };

  /** {@code OrderLine} to {@code orderLine}. */
  public final Function<Object, String> toLower = value -> {
    String name = String.valueOf(value);
    return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
  };

  /** Values written as Java literals. */
  public static final class Literals {
    public final Function<Integer, String> hex = value -> "0x" + Integer.toHexString(value);

    public final Function<Object, String> string = value -> {
      StringBuilder literal = new StringBuilder("\"");
      for (char c : String.valueOf(value).toCharArray()) {
        switch (c) {
        case '"': literal.append("\\\""); break;
        case '\\': literal.append("\\\\"); break;
        case '\n': literal.append("\\n"); break;
        case '\r': literal.append("\\r"); break;
        case '\t': literal.append("\\t"); break;
        default: literal.append(c);
        }
      }
      return literal.append('"').toString();
    };
  }
}
