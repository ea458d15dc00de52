package io.immutables.grammar.processor;

import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;
import java.util.List;
import java.util.stream.Collectors;
import javax.annotation.Nullable;

/**
 * How a tokenizer tests a char: of the forms below exactly one is given, the others are {@code null}.
 * Sets of chars are within {@link #DOMAIN}, so that no test matches the char given past the input's end.
 */
final class CodepointMatch {
  /** All chars but {@code \}{@code uFFFF}, which the tokenizer gives past the end of the input. */
  static final Range<Integer> DOMAIN = Range.closed(0, 0xFFFE);

  private final RangeSet<Integer> set;
  private final @Nullable Sequence sequence;

  private CodepointMatch(RangeSet<Integer> set, @Nullable Sequence sequence) {
    this.set = set;
    this.sequence = sequence;
  }

  /** A match of any char in the set. */
  static CodepointMatch of(RangeSet<Integer> set) {
    return new CodepointMatch(set, null);
  }

  /** A match of chars one after the other. */
  static CodepointMatch sequence(List<Integer> points) {
    RangeSet<Integer> first = ImmutableRangeSet.of(Range.closedOpen(points.get(0), points.get(0) + 1));
    return new CodepointMatch(first, points.size() == 1 ? null : new Sequence(points));
  }

  /** The chars that can come first. */
  RangeSet<Integer> first() {
    return set;
  }

  private List<Range<Integer>> ranges() {
    return set.asRanges().stream()
        .map(r -> r.canonical(DiscreteDomain.integers()))
        .map(r -> Range.closed(r.lowerEndpoint(), r.upperEndpoint() - 1))
        .collect(Collectors.toList());
  }

  @Nullable Equal equal() {
    List<Range<Integer>> ranges = ranges();
    return sequence == null && ranges.size() == 1 && ranges.get(0).lowerEndpoint().equals(ranges.get(0).upperEndpoint())
        ? new Equal(ranges.get(0).lowerEndpoint()) : null;
  }

  /** Never given: a negative test would match the char past the end of the input. */
  @Nullable Equal notEqual() {
    return null;
  }

  @Nullable InRange inRange() {
    List<Range<Integer>> ranges = ranges();
    return sequence == null && ranges.size() == 1 && equal() == null
        ? new InRange(ranges.get(0).lowerEndpoint(), ranges.get(0).upperEndpoint()) : null;
  }

  /** Never given: a negative test would match the char past the end of the input. */
  @Nullable InRange notInRange() {
    return null;
  }

  @Nullable SmallTable smallTable() {
    return sequence == null && ranges().size() > 1 && set.span().upperEndpoint() <= 128 ? new SmallTable(set) : null;
  }

  @Nullable CharMatches charMatches() {
    return sequence == null && ranges().size() > 1 && set.span().upperEndpoint() > 128 ? new CharMatches(ranges()) : null;
  }

  @Nullable Sequence sequence() {
    return sequence;
  }

  @Override
  public String toString() {
    if (sequence != null) return sequence.points.stream().map(Codepoint::toString).collect(Collectors.joining());
    return ranges().stream()
        .map(r -> r.lowerEndpoint().equals(r.upperEndpoint()) ? new Codepoint(r.lowerEndpoint()).toString()
            : new Codepoint(r.lowerEndpoint()) + "-" + new Codepoint(r.upperEndpoint()))
        .collect(Collectors.joining("", "[", "]"));
  }

  static final class Equal {
    final Codepoint point;

    Equal(int point) {
      this.point = new Codepoint(point);
    }
  }

  static final class InRange {
    final Codepoint lower;
    final Codepoint upper;

    InRange(int lower, int upper) {
      this.lower = new Codepoint(lower);
      this.upper = new Codepoint(upper);
    }
  }

  static final class SmallTable {
    private final RangeSet<Integer> set;

    SmallTable(RangeSet<Integer> set) {
      this.set = set;
    }

    /** For each ASCII char, whether it matches. */
    List<Boolean> table() {
      ImmutableList.Builder<Boolean> table = ImmutableList.builder();
      for (int c = 0; c < 128; c++) {
        table.add(set.contains(c));
      }
      return table.build();
    }
  }

  static final class CharMatches {
    final RangeSet<Codepoint> defined = TreeRangeSet.create();
    final boolean not = false;

    CharMatches(List<Range<Integer>> ranges) {
      for (Range<Integer> r : ranges) {
        defined.add(Range.closed(new Codepoint(r.lowerEndpoint()), new Codepoint(r.upperEndpoint())));
      }
    }
  }

  static final class Sequence {
    final List<Codepoint> points;

    Sequence(List<Integer> points) {
      this.points = points.stream().map(Codepoint::new).collect(Collectors.toList());
    }

    Equal asFirst() {
      return new Equal(points.get(0).value);
    }
  }
}
