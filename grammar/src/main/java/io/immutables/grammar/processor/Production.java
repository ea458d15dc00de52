package io.immutables.grammar.processor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A syntax production as the parser and the trees are generated from it. */
final class Production {
  private final Grammars.SyntaxProduction production;
  private final Map<Grammars.Identifier, Production> all;

  Production(Grammars.SyntaxProduction production, Map<Grammars.Identifier, Production> all) {
    this.production = production;
    this.all = all;
  }

  Grammars.Identifier id() {
    return production.name();
  }

  boolean ephemeral() {
    return production.ephemeral();
  }

  List<Grammars.Alternative> alternatives() {
    return production.alternatives();
  }

  /** When every alternative is a sole reference to a production with a node: those productions. */
  List<Grammars.Identifier> subtypes() {
    List<Grammars.Identifier> subtypes = new ArrayList<>();
    for (Grammars.Alternative a : alternatives()) {
      if (!a.singular()) return List.of();
      Grammars.Identifier reference = ((Grammars.ReferencePart) a.parts().get(0)).reference();
      if (all.get(reference).ephemeral()) return List.of();
      subtypes.add(reference);
    }
    return subtypes;
  }

  /** The productions that have this one among their subtypes. */
  List<Grammars.Identifier> supertypes() {
    List<Grammars.Identifier> supertypes = new ArrayList<>();
    for (Production p : all.values()) {
      if (p.subtypes().contains(id())) supertypes.add(p.id());
    }
    return supertypes;
  }

  /** The subtypes, and theirs in turn, that have no subtypes of their own. */
  List<Grammars.Identifier> terminalSubtypes() {
    Set<Grammars.Identifier> terminal = new LinkedHashSet<>();
    collectTerminal(this, terminal, new HashSet<>());
    return new ArrayList<>(terminal);
  }

  private static void collectTerminal(Production p, Set<Grammars.Identifier> terminal, Set<Grammars.Identifier> seen) {
    for (Grammars.Identifier s : p.subtypes()) {
      if (!seen.add(s)) continue;
      Production subtype = p.all.get(s);
      if (subtype.subtypes().isEmpty()) {
        terminal.add(s);
      } else {
        collectTerminal(subtype, terminal, seen);
      }
    }
  }

  /**
   * When every alternative is a sole term, all of one tag or none: those terms; not for an ephemeral
   * production, which ends no node.
   */
  List<Grammars.Literal> literalAlternatives() {
    if (ephemeral()) return List.of();
    List<Grammars.Literal> literals = new ArrayList<>();
    Set<Optional<Grammars.Identifier>> tags = new HashSet<>();
    for (Grammars.Alternative a : alternatives()) {
      if (a.parts().size() != 1 || !(a.parts().get(0) instanceof Grammars.LiteralPart)) return List.of();
      Grammars.LiteralPart part = (Grammars.LiteralPart) a.parts().get(0);
      if (!part.mode().consume() || !part.cardinality().isExactlyOne()) return List.of();
      literals.add(part.literal());
      tags.add(part.tag());
    }
    return tags.size() > 1 ? List.of() : literals;
  }

  /** The alternatives in which no part can fail: nothing but optional and repeated parts. */
  List<Grammars.Alternative> alwaysSucceedingAlternatives() {
    List<Grammars.Alternative> succeeding = new ArrayList<>();
    for (Grammars.Alternative a : alternatives()) {
      if (a.parts().stream().allMatch(p -> p.mode().consume() && !p.cardinality().isAtLeastOne())) {
        succeeding.add(a);
      }
    }
    return succeeding;
  }

  boolean hasTagged() {
    return !parts().isEmpty();
  }

  /** The tagged parts of the node, those of the ephemeral productions it refers to included. */
  List<TaggedPart> parts() {
    return new ArrayList<>(count(this, new HashSet<>(), new HashSet<>()).values());
  }

  /** Across alternatives: a tag missing from one may be missing, and occurs at most as often as in any. */
  private static Map<Grammars.Identifier, TaggedPart> count(Production production,
      Set<Grammars.Identifier> visiting, Set<Grammars.Identifier> recursive) {
    visiting.add(production.id());
    Map<Grammars.Identifier, TaggedPart> combined = new LinkedHashMap<>();
    boolean first = true;
    for (Grammars.Alternative a : production.alternatives()) {
      Map<Grammars.Identifier, TaggedPart> counted = count(production, a.parts(), visiting, recursive);
      for (TaggedPart t : combined.values()) {
        if (!counted.containsKey(t.tag)) t.min = 0;
      }
      for (TaggedPart c : counted.values()) {
        TaggedPart t = combined.get(c.tag);
        if (t == null) {
          if (!first) c.min = 0;
          combined.put(c.tag, c);
        } else {
          t.min = Math.min(t.min, c.min);
          t.max = Math.max(t.max, c.max);
        }
      }
      first = false;
    }
    visiting.remove(production.id());
    if (recursive.remove(production.id())) {
      combined.values().forEach(t -> t.max = MANY);
    }
    return combined;
  }

  /** Within an alternative: occurrences add up, times the cardinality of each part. */
  private static Map<Grammars.Identifier, TaggedPart> count(Production production,
      List<Grammars.ProductionPart> parts, Set<Grammars.Identifier> visiting, Set<Grammars.Identifier> recursive) {
    Map<Grammars.Identifier, TaggedPart> counted = new LinkedHashMap<>();
    for (Grammars.ProductionPart part : parts) {
      int min = part.cardinality().isAtLeastOne() ? 1 : 0;
      int max = part.cardinality().isMultiple() ? MANY : 1;
      Optional<Production> reference = part instanceof Grammars.ReferencePart
          ? Optional.of(production.all.get(((Grammars.ReferencePart) part).reference()))
          : Optional.empty();
      if (reference.isPresent() && reference.get().ephemeral()) {
        if (visiting.contains(reference.get().id())) {
          recursive.add(reference.get().id());
          continue;
        }
        for (TaggedPart t : count(reference.get(), visiting, recursive).values()) {
          add(counted, t.tag, t.reference, t.min * min, t.max * max);
        }
      } else if (part.tag().isPresent()) {
        add(counted, part.tag().get(), reference.map(Production::id), min, max);
      }
    }
    return counted;
  }

  private static void add(Map<Grammars.Identifier, TaggedPart> counted, Grammars.Identifier tag,
      Optional<Grammars.Identifier> reference, int min, int max) {
    TaggedPart t = counted.computeIfAbsent(tag, k -> new TaggedPart(k, reference));
    t.min += min;
    t.max = Math.min(MANY, t.max + max);
  }

  private static final int MANY = 2;

  /** A tag of the node's parts: how often it occurs across the alternatives decides what the node holds. */
  static final class TaggedPart {
    private final Grammars.Identifier tag;
    private final Optional<Grammars.Identifier> reference;
    private int min;
    private int max;

    TaggedPart(Grammars.Identifier tag, Optional<Grammars.Identifier> reference) {
      this.tag = tag;
      this.reference = reference;
    }

    Grammars.Identifier tag() {
      return tag;
    }

    /** A term, as opposed to a production. */
    boolean symbol() {
      return reference.isEmpty();
    }

    Optional<Grammars.Identifier> reference() {
      return reference;
    }

    Grammars.Cardinality cardinality() {
      if (max > 1) return min > 0 ? Grammars.Cardinality.ONE_OR_MORE : Grammars.Cardinality.ZERO_OR_MORE;
      return min > 0 ? Grammars.Cardinality.EXACTLY_ONE : Grammars.Cardinality.AT_MOST_ONE;
    }
  }
}
