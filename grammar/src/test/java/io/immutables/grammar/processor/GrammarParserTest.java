package io.immutables.grammar.processor;

import org.junit.Test;

public class GrammarParserTest {
  @Test
  public void smoke() {
    Grammars.Unit unit = GrammarParser.create().parse(String.join("\n",
        "// terms",
        "[ignored]",
        "<space> [ \\t\\n]+",
        "[words]",
        "'if' ![a-z]",
        "<name> [a-zA-Z_] [a-z0-9^q]*",
        "<num> '0x'? [\\u0030-9]+",
        "sum : left=name ('+' right=name)* | x=<num>? !<num> &'if'",
        "  | (a | b)+ // tail",
        "~op : '+' | '-'"));
    System.out.println(unit);
  }
}
