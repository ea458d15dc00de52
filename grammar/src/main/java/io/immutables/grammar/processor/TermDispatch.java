package io.immutables.grammar.processor;

import com.google.common.collect.ListMultimap;
import com.google.common.collect.RangeSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Which terms the tokenizer tries for a char: for each ASCII char a group of the terms that can start
 * with it (group 0 when none can), and one complex group of the terms that can start with other chars.
 */
final class TermDispatch {
  private final List<TermExpansion> terms;
  private final ListMultimap<Grammars.Identifier, TermExpansion> termsByKind;
  private final List<Selector> simple = new ArrayList<>();
  private final List<Group> simpleGroups = new ArrayList<>();
  private final Group complexGroup;

  TermDispatch(List<TermExpansion> terms, ListMultimap<Grammars.Identifier, TermExpansion> termsByKind) {
    this.terms = terms;
    this.termsByKind = termsByKind;
    Map<List<TermExpansion>, Group> groups = new LinkedHashMap<>();
    groups.put(List.of(), new Group(0, List.of()));
    Map<TermExpansion, RangeSet<Integer>> firsts = new LinkedHashMap<>();
    terms.forEach(t -> firsts.put(t, t.first()));
    for (int c = 0; c < 128; c++) {
      List<TermExpansion> starting = new ArrayList<>();
      for (TermExpansion t : terms) {
        if (firsts.get(t).contains(c)) starting.add(t);
      }
      Group group = groups.computeIfAbsent(starting, s -> new Group(groups.size(), s));
      simple.add(new Selector(group));
    }
    groups.values().stream().filter(g -> g.index > 0).forEach(simpleGroups::add);
    List<TermExpansion> complex = new ArrayList<>();
    for (TermExpansion t : terms) {
      if (firsts.get(t).span().upperEndpoint() > 128) complex.add(t);
    }
    this.complexGroup = new Group(-1, complex);
  }

  /** All terms, in the order they are declared and tried. */
  List<TermExpansion> terms() {
    return terms;
  }

  ListMultimap<Grammars.Identifier, TermExpansion> termsByKind() {
    return termsByKind;
  }

  /** A selector for each ASCII char. */
  List<Selector> simple() {
    return simple;
  }

  List<Group> simpleGroups() {
    return simpleGroups;
  }

  Group complexGroup() {
    return complexGroup;
  }

  static final class Selector {
    private final Group group;

    Selector(Group group) {
      this.group = group;
    }

    Group group() {
      return group;
    }
  }

  static final class Group {
    private final int index;
    private final List<TermExpansion> terms;

    Group(int index, List<TermExpansion> terms) {
      this.index = index;
      this.terms = terms;
    }

    int index() {
      return index;
    }

    List<TermExpansion> terms() {
      return terms;
    }
  }
}
