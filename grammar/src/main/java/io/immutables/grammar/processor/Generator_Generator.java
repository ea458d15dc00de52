package io.immutables.grammar.processor;

import com.google.common.collect.Range;

import java.util.Collection;
import java.util.Map;

import org.immutables.generator.Intrinsics;
import org.immutables.generator.Templates;

public class Generator_Generator extends Generator {
  @Override public Templates.Invokable generate() {return generate;}
  
  private final Templates.Invokable generate = new FragmentDispatch(0, 0);
  
  void _t0__generate(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.ln();
    __.out("\t");
    Templates.Invokable termsClass = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        Intrinsics.$(__, Generator_Generator.this.name);
        __.out("Terms");
        __.dl();
      }
    };
    __.dl();
    __.ln();
    __.out("\t");
    new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        Intrinsics.$(__, Generator_Generator.this.name);
        __.out("Parser");
        __.dl();
      }
    };
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Invokable productionsClass = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        Intrinsics.$(__, Generator_Generator.this.name);
        __.out("Productions");
        __.dl();
      }
    };
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Invokable treesClass = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        Intrinsics.$(__, Generator_Generator.this.name);
        __.out("Trees");
        __.dl();
      }
    };
    __.dl();
    __.ln();
    __.ln();
    __.out("\t");
    Intrinsics.$(__, output.java, new Object[]{pack, termsClass, originElement, new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        __.ln();
        Intrinsics.$(__, Generator_Generator.this.generateTerms, new Object[]{termsClass});
        __.ln();
        __.out("\t");
        __.dl();
      }
    }});
    __.ln();
    __.ln();
    __.out("\t");
    Intrinsics.$(__, output.java, new Object[]{pack, productionsClass, originElement, new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        __.ln();
        Intrinsics.$(__, Generator_Generator.this.generateProductions,
            new Object[]{productionsClass, termsClass, treesClass});
        __.ln();
        __.out("\t");
        __.dl();
      }
    }});
    __.ln();
    __.ln();
    __.out("\t");
    Intrinsics.$(__, output.java, new Object[]{pack, treesClass, originElement, new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        __.ln();
        Intrinsics.$(__, Generator_Generator.this.generateTrees, new Object[]{treesClass, productionsClass});
        __.ln();
        __.out("\t");
        __.dl();
      }
    }});
    __.ln();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable generateTerms() {return generateTerms;}
  
  private final Templates.Invokable generateTerms = new FragmentDispatch(1, 1);
  
  void _t1__generateTerms(final Templates.Invokation __) {
    __.dl();
    String className = __.param(0).toString();
    __.ln();
    __.out("package ");
    Intrinsics.$(__, pack);
    __.out(";").ln();
    __.ln();
    __.out("@SuppressWarnings(\"all\")").ln();
    __.out("@org.immutables.value.Generated(generator = \"");
    __.out("io.immutables.grammar");
    __.out(".processor.Generator\", from = \"");
    Intrinsics.$(__, name);
    __.out(".grammar\")").ln();
    __.out("public final class ");
    Intrinsics.$(__, className);
    __.out(" extends ");
    __.out("io.immutables.grammar");
    __.out(".Terms {").ln();
    __.out("\t");
    Intrinsics.$(__, tokenConstants);
    __.ln();
    __.ln();
    __.out("\tprivate ");
    Intrinsics.$(__, className);
    __.out("(Tokenizer tokenizer) { super(tokenizer); }").ln();
    __.ln();
    __.out("\tpublic static ");
    Intrinsics.$(__, className);
    __.out(" from(char");
    Intrinsics.$(__, "[]");
    __.out(" input) {").ln();
    __.out("\t\tTokenizer l = new Tokenizer(input);").ln();
    __.out("\t\tl.tokenize();").ln();
    __.out("\t\treturn new ");
    Intrinsics.$(__, className);
    __.out("(l);").ln();
    __.out("\t}").ln();
    __.ln();
    __.out("  private static final class Tokenizer extends ");
    __.out("io.immutables.grammar");
    __.out(".Terms.Tokenizer {").ln();
    __.out("\t\t");
    Intrinsics.$(__, smallTableDispatch);
    __.ln();
    __.out("\t\t");
    Intrinsics.$(__, smallTableMatchers);
    __.ln();
    __.out("\t\t");
    Intrinsics.$(__, charMatchesMatchers);
    __.ln();
    __.ln();
    __.out("\t\tTokenizer(char");
    Intrinsics.$(__, "[]");
    __.out(" input) { super(input); }").ln();
    __.out("\t\t");
    Intrinsics.$(__, readTokens);
    __.ln();
    __.out("\t\t");
    Intrinsics.$(__, matchTokens);
    __.ln();
    __.out("\t}").ln();
    __.ln();
    __.out("\tprotected Traversal newTraversal(int");
    Intrinsics.$(__, "[]");
    __.out(" tokens, int tokenEnd) {").ln();
    __.out("\t\treturn new Traversal(tokens, tokenEnd) {").ln();
    __.out("\t\t\t");
    Intrinsics.$(__, nextNonIgnore);
    __.ln();
    __.out("\t\t};").ln();
    __.out("\t}").ln();
    __.out("\t");
    Intrinsics.$(__, showTerm);
    __.ln();
    __.out("\t");
    Intrinsics.$(__, kindTerm);
    __.ln();
    __.out("\t");
    Intrinsics.$(__, classTerm);
    __.ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable tokenConstants() {return tokenConstants;}
  
  private final Templates.Invokable tokenConstants = new FragmentDispatch(0, 2);
  
  void _t2__tokenConstants(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermExpansion d : Intrinsics.$in(dispatch.terms())) {
      __.dl();
      __.ln();
      __.out("/** ");
      Intrinsics.$(__, d);
      __.out(" */").ln();
      __.out("public static final int TERM_");
      Intrinsics.$(__, asConstant, d.name());
      __.out(" = ");
      Intrinsics.$(__, literal.hex, _it1.index);
      __.out(";").ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Iteration _it11 = new Templates.Iteration();
    for (Grammars.Identifier k : Intrinsics.$in(dispatch.termsByKind().keySet())) {
      if (Intrinsics.$if(Intrinsics.$(k, ne, unkinded))) {
        __.dl();
        __.ln();
        __.out("/** ");
        Intrinsics.$(__, k);
        __.out(" */").ln();
        __.out("public static final int KIND_");
        Intrinsics.$(__, asConstant, k);
        __.out(" = ");
        Intrinsics.$(__, literal.hex, _it11.index);
        __.out(";").ln();
        __.out("\t");
        __.dl();
        _it11.index++;
        _it11.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("public static final int UNKINDED = -1;").ln();
    __.dl();
  }
  
  Templates.Invokable kindTerm() {return kindTerm;}
  
  private final Templates.Invokable kindTerm = new FragmentDispatch(0, 3);
  
  void _t3__kindTerm(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.ln();
    __.out("@Override").ln();
    __.out("protected int kindTerm(int token) {").ln();
    __.out("\tswitch (token) {").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Map.Entry<Grammars.Identifier, Collection<TermExpansion>> e : Intrinsics.$in(dispatch.termsByKind().asMap().entrySet())) {
      if (Intrinsics.$if(Intrinsics.$(e.getKey(), ne, unkinded))) {
        __.dl();
        __.ln();
        __.out("\t\t");
        Templates.Iteration _it2 = new Templates.Iteration();
        for (TermExpansion d : Intrinsics.$in(e.getValue())) {
          __.dl();
          __.ln();
          __.out("\tcase TERM_");
          Intrinsics.$(__, asConstant, d.name());
          __.out(": // ");
          Intrinsics.$(__, d);
          __.ln();
          __.out("\t\t");
          __.dl();
          _it2.index++;
          _it2.first = false;
        }
        __.dl();
        __.ln();
        __.out("\t\t return KIND_");
        Intrinsics.$(__, asConstant, e.getKey());
        __.out(";").ln();
        __.out("\t");
        __.dl();
        _it1.index++;
        _it1.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("\tdefault: return UNKINDED;").ln();
    __.out("\t}").ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable showTerm() {return showTerm;}
  
  private final Templates.Invokable showTerm = new FragmentDispatch(0, 4);
  
  void _t4__showTerm(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.ln();
    __.out("@Override").ln();
    __.out("protected String showTerm(int token) {").ln();
    __.out("\tswitch (token) {").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermExpansion d : Intrinsics.$in(dispatch.terms())) {
      __.dl();
      __.ln();
      __.out("\tcase TERM_");
      Intrinsics.$(__, asConstant, d.name());
      __.out(": return \"");
      Intrinsics.$(__, d.id());
      __.out("\";").ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("\tcase EOF: return \"EOF\";").ln();
    __.out("\tdefault: return \"?\";").ln();
    __.out("\t}").ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable classTerm() {return classTerm;}
  
  private final Templates.Invokable classTerm = new FragmentDispatch(0, 5);
  
  void _t5__classTerm(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.ln();
    __.out("@Override").ln();
    __.out("protected int classTerm(int token) {").ln();
    __.out("\tswitch (token) {").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermExpansion d : Intrinsics.$in(dispatch.terms())) {
      __.dl();
      __.ln();
      __.out("\tcase TERM_");
      Intrinsics.$(__, asConstant, d.name());
      __.out(": return CLASS_");
      __.dl();
      if (Intrinsics.$if(d.id().placeholder())) {
        __.dl();
        __.out("PLACEHOLDER");
      } else {
        __.dl();
        __.out("VERBATIM");
      }
      __.dl();
      __.out(";").ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("\tdefault: return CLASS_SYNTHETIC;").ln();
    __.out("\t}").ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable nextNonIgnore() {return nextNonIgnore;}
  
  private final Templates.Invokable nextNonIgnore = new FragmentDispatch(0, 6);
  
  void _t6__nextNonIgnore(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.ln();
    __.out("public int advance() {").ln();
    __.out("\tint t = next();").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermExpansion ddd : Intrinsics.$in(dispatch.terms())) {
      if (Intrinsics.$if(ddd.ignored())) {
        __.dl();
        __.dl();
        // the skipping loop is emitted once, at the first ignored term
        if (Intrinsics.$if(_it1.first)) {
          __.dl();
          __.ln();
          __.out("\twhile (");
          Templates.Iteration _it2 = new Templates.Iteration();
          for (TermExpansion d : Intrinsics.$in(dispatch.terms())) {
            if (Intrinsics.$if(d.ignored())) {
              __.dl();
              __.dl();
              if (Intrinsics.$if(Intrinsics.$(not, _it2.first))) {
                __.dl();
                __.out(" | ");
              }
              __.dl();
              __.out("t == TERM_");
              Intrinsics.$(__, asConstant, d.name());
              __.dl();
              _it2.index++;
              _it2.first = false;
            }
          }
          __.dl();
          __.out(") {").ln();
          __.out("\t\tt = next();").ln();
          __.out("\t}").ln();
          __.out("\t");
        }
        __.dl();
        __.dl();
        _it1.index++;
        _it1.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("\treturn t;").ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable smallTableDispatch() {return smallTableDispatch;}
  
  private final Templates.Invokable smallTableDispatch = new FragmentDispatch(0, 7);
  
  void _t7__smallTableDispatch(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.out("private static final int");
    Intrinsics.$(__, "[]");
    __.out(" FIRST_SIMPLE = {");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermDispatch.Selector s : Intrinsics.$in(dispatch.simple())) {
      __.dl();
      __.dl();
      if (Intrinsics.$if(Intrinsics.$(not, _it1.first))) {
        __.dl();
        __.out(",");
      }
      __.dl();
      __.dl();
      if (Intrinsics.$if(Intrinsics.$(mod16, _it1.index))) {
        __.dl();
        __.ln();
        __.out("\t\t");
      } else {
        __.dl();
        __.out(" ");
      }
      __.dl();
      Intrinsics.$(__, s.group().index());
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("};").ln();
    __.dl();
  }
  
  Templates.Invokable smallTableMatcher() {return smallTableMatcher;}
  
  private final Templates.Invokable smallTableMatcher = new FragmentDispatch(3, 8);
  
  void _t8__smallTableMatcher(final Templates.Invokation __) {
    __.dl();
    TermExpansion d = Intrinsics.$cast(__.param(0));
    CodepointMatch m = Intrinsics.$cast(__.param(1));
    String suffix = __.param(2).toString();
    __.ln();
    __.out("// ");
    Intrinsics.$(__, d.id());
    __.out(" ");
    Intrinsics.$(__, m);
    __.ln();
    __.out("private static final byte");
    Intrinsics.$(__, "[]");
    __.out(" ");
    Intrinsics.$(__, asConstant, d.name());
    Intrinsics.$(__, suffix);
    __.out(" = {");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Boolean b : Intrinsics.$in(m.smallTable().table())) {
      __.dl();
      __.dl();
      if (Intrinsics.$if(Intrinsics.$(not, _it1.first))) {
        __.dl();
        __.out(",");
      }
      __.dl();
      __.dl();
      if (Intrinsics.$if(Intrinsics.$(mod16, _it1.index))) {
        __.dl();
        __.ln();
        __.out("\t\t");
      } else {
        __.dl();
        __.out(" ");
      }
      __.dl();
      __.dl();
      if (Intrinsics.$if(b)) {
        __.dl();
        __.out("1");
      } else {
        __.dl();
        __.out("0");
      }
      __.dl();
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("};").ln();
    __.dl();
  }
  
  Templates.Invokable smallTableMatchers() {return smallTableMatchers;}
  
  private final Templates.Invokable smallTableMatchers = new FragmentDispatch(0, 9);
  
  void _t9__smallTableMatchers(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermExpansion d : Intrinsics.$in(dispatch.terms())) {
      __.dl();
      __.ln();
      __.out("\t\t");
      Templates.Iteration _it2 = new Templates.Iteration();
      for (TermExpansion.MatchPart m : Intrinsics.$in(d.rest())) {
        __.dl();
        __.ln();
        __.out("\t\t\t");
        __.dl();
        if (Intrinsics.$if(m.match().smallTable())) {
          __.dl();
          __.ln();
          Intrinsics.$(__, smallTableMatcher,
              new Object[]{d, m.match(), Intrinsics.$("_", m.index())});
          __.ln();
          __.out("\t\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t\t");
        __.dl();
        _it2.index++;
        _it2.first = false;
      }
      __.dl();
      __.ln();
      __.out("\t\t");
      __.dl();
      if (Intrinsics.$if(d.not().isPresent())) {
        __.dl();
        __.ln();
        __.out("\t\t\t");
        __.dl();
        if (Intrinsics.$if(d.not().get().smallTable())) {
          __.dl();
          __.ln();
          Intrinsics.$(__, smallTableMatcher, new Object[]{d, d.not().get(), "_G"});
          __.ln();
          __.out("\t\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t\t");
      } else if (Intrinsics.$if(d.and().isPresent())) {
        __.dl();
        __.ln();
        __.out("\t\t\t");
        __.dl();
        if (Intrinsics.$if(d.and().get().smallTable())) {
          __.dl();
          __.ln();
          Intrinsics.$(__, smallTableMatcher, new Object[]{d, d.and().get(), "_G"});
          __.ln();
          __.out("\t\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t\t");
      }
      __.dl();
      __.ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable charMatchesMatcher() {return charMatchesMatcher;}
  
  private final Templates.Invokable charMatchesMatcher = new FragmentDispatch(3, 10);
  
  void _t10__charMatchesMatcher(final Templates.Invokation __) {
    __.dl();
    TermExpansion d = Intrinsics.$cast(__.param(0));
    CodepointMatch m = Intrinsics.$cast(__.param(1));
    String suffix = __.param(2).toString();
    __.ln();
    __.out("// ");
    Intrinsics.$(__, d.id());
    __.out(" ");
    Intrinsics.$(__, m);
    __.ln();
    Templates.Invokable cm = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        __.out("com.google.common.base.CharMatcher");
        __.dl();
      }
    };
    __.dl();
    __.ln();
    __.out("private static final ");
    Intrinsics.$(__, cm);
    __.out(" ");
    Intrinsics.$(__, asConstant, d.name());
    Intrinsics.$(__, suffix);
    __.out(" = ");
    Intrinsics.$(__, cm);
    __.out(".none()").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Range<Codepoint> range : Intrinsics.$in(m.charMatches().defined.asRanges())) {
      __.dl();
      __.ln();
      __.out("\t\t.or(");
      Intrinsics.$(__, cm);
      __.out(".inRange('");
      Intrinsics.$(__, range.lowerEndpoint());
      __.out("', '");
      Intrinsics.$(__, range.upperEndpoint());
      __.out("')");
      __.dl();
      if (Intrinsics.$if(m.charMatches().not)) {
        __.dl();
        __.out(".negate()");
      }
      __.dl();
      __.out(")").ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("\t\t.precomputed();").ln();
    __.dl();
  }
  
  Templates.Invokable charMatchesMatchers() {return charMatchesMatchers;}
  
  private final Templates.Invokable charMatchesMatchers = new FragmentDispatch(0, 11);
  
  void _t11__charMatchesMatchers(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermExpansion d : Intrinsics.$in(dispatch.terms())) {
      __.dl();
      __.ln();
      __.out("\t\t");
      Templates.Iteration _it2 = new Templates.Iteration();
      for (TermExpansion.MatchPart m : Intrinsics.$in(d.parts())) {
        __.dl();
        __.ln();
        __.out("\t\t\t");
        __.dl();
        if (Intrinsics.$if(m.match().charMatches())) {
          __.dl();
          __.ln();
          Intrinsics.$(__, charMatchesMatcher,
              new Object[]{d, m.match(), Intrinsics.$("_", m.index())});
          __.ln();
          __.out("\t\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t\t");
        __.dl();
        _it2.index++;
        _it2.first = false;
      }
      __.dl();
      __.ln();
      __.out("\t\t");
      __.dl();
      if (Intrinsics.$if(d.not().isPresent())) {
        __.dl();
        __.ln();
        __.out("\t\t\t");
        __.dl();
        if (Intrinsics.$if(d.not().get().charMatches())) {
          __.dl();
          __.ln();
          Intrinsics.$(__, charMatchesMatcher, new Object[]{d, d.not().get(), "_G"});
          __.ln();
          __.out("\t\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t\t");
      } else if (Intrinsics.$if(d.and().isPresent())) {
        __.dl();
        __.ln();
        __.out("\t\t\t");
        __.dl();
        if (Intrinsics.$if(d.and().get().charMatches())) {
          __.dl();
          __.ln();
          Intrinsics.$(__, charMatchesMatcher, new Object[]{d, d.and().get(), "_G"});
          __.ln();
          __.out("\t\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t\t");
      }
      __.dl();
      __.ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable matchTokens() {return matchTokens;}
  
  private final Templates.Invokable matchTokens = new FragmentDispatch(0, 12);
  
  void _t12__matchTokens(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermExpansion d : Intrinsics.$in(dispatch.terms())) {
      __.dl();
      __.ln();
      __.out("// ");
      Intrinsics.$(__, d);
      __.ln();
      __.out("private int read_");
      Intrinsics.$(__, asVar, d.name());
      __.out("(char c, int p) {").ln();
      __.out("\t");
      __.dl();
      if (Intrinsics.$if(d.isFirstSimpleAlways())) {
        __.dl();
        __.ln();
        __.out("\tc = nextChar();").ln();
        __.out("\t");
      }
      __.dl();
      __.ln();
      __.out("\t");
      Templates.Iteration _it2 = new Templates.Iteration();
      for (TermExpansion.MatchPart r : Intrinsics.$in(d.rest())) {
        __.dl();
        __.ln();
        __.out("\t// ");
        Intrinsics.$(__, r);
        __.ln();
        __.out("\t\t");
        __.dl();
        if (Intrinsics.$if(r.match().sequence())) {
          __.dl();
          __.ln();
          __.out("\t\t\t");
          Templates.Iteration _it3 = new Templates.Iteration();
          for (Codepoint codepoint : Intrinsics.$in(r.match().sequence().points)) {
            __.dl();
            __.ln();
            __.out("\tif (c != '");
            Intrinsics.$(__, codepoint);
            __.out("') return position = p; c = nextChar();").ln();
            __.out("\t\t\t");
            __.dl();
            _it3.index++;
            _it3.first = false;
          }
          __.dl();
          __.ln();
          __.out("\t\t");
        } else {
          __.dl();
          __.ln();
          __.out("\t");
          __.dl();
          if (Intrinsics.$if(r.cardinality().isAtLeastOne())) {
            __.dl();
            __.ln();
            __.out("\tif (!(");
            Intrinsics.$(__, codepointMatch,
                new Object[]{d.name(), r.match(), Intrinsics.$("_", r.index())});
            __.out(")) return position = p; c = nextChar();").ln();
            __.out("\t");
          } else if (Intrinsics.$if(r.cardinality().isAtMostOne())) {
            __.dl();
            __.ln();
            __.out("\tif (");
            Intrinsics.$(__, codepointMatch,
                new Object[]{d.name(), r.match(), Intrinsics.$("_", r.index())});
            __.out(") c = nextChar();").ln();
            __.out("\t");
          }
          __.dl();
          __.ln();
          __.out("\t");
          __.dl();
          if (Intrinsics.$if(r.cardinality().isMultiple())) {
            __.dl();
            __.ln();
            __.out("\twhile (");
            Intrinsics.$(__, codepointMatch,
                new Object[]{d.name(), r.match(), Intrinsics.$("_", r.index())});
            __.out(") c = nextChar();").ln();
            __.out("\t");
          }
          __.dl();
          __.ln();
          __.out("\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t");
        __.dl();
        _it2.index++;
        _it2.first = false;
      }
      __.dl();
      __.ln();
      __.out("\t");
      __.dl();
      if (Intrinsics.$if(d.not().isPresent())) {
        __.dl();
        __.ln();
        __.out("\tif (");
        Intrinsics.$(__, codepointMatch, new Object[]{d.name(), d.not().get(), "_G"});
        __.out(") return position = p;").ln();
        __.out("\t");
      } else if (Intrinsics.$if(d.and().isPresent())) {
        __.dl();
        __.ln();
        __.out("\tif (!(");
        Intrinsics.$(__, codepointMatch, new Object[]{d.name(), d.and().get(), "_G"});
        __.out(")) return position = p;").ln();
        __.out("\t");
      }
      __.dl();
      __.ln();
      __.out("\treturn position;").ln();
      __.out("}").ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable codepointMatch() {return codepointMatch;}
  
  private final Templates.Invokable codepointMatch = new FragmentDispatch(3, 13);
  
  void _t13__codepointMatch(final Templates.Invokation __) {
    __.dl();
    String name = __.param(0).toString();
    CodepointMatch m = Intrinsics.$cast(__.param(1));
    String suffix = __.param(2).toString();
    Intrinsics.$(__, output.trim, new Object[]{new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        __.ln();
        __.dl();
        if (Intrinsics.$if(m.equal())) {
          __.dl();
          __.out(" c == '");
          Intrinsics.$(__, m.equal().point);
          __.out("'").ln();
        } else if (Intrinsics.$if(m.notEqual())) {
          __.dl();
          __.out(" c != '");
          Intrinsics.$(__, m.notEqual().point);
          __.out("'").ln();
        } else if (Intrinsics.$if(m.inRange())) {
          __.dl();
          __.out(" '");
          Intrinsics.$(__, m.inRange().lower);
          __.out("' <= c & c <= '");
          Intrinsics.$(__, m.inRange().upper);
          __.out("'").ln();
        } else if (Intrinsics.$if(m.notInRange())) {
          __.dl();
          __.out(" c < '");
          Intrinsics.$(__, m.notInRange().lower);
          __.out("' | '");
          Intrinsics.$(__, m.notInRange().upper);
          __.out("' < c").ln();
        } else if (Intrinsics.$if(m.smallTable())) {
          __.dl();
          __.out(" c < 128 && ");
          Intrinsics.$(__, Generator_Generator.this.asConstant, name);
          Intrinsics.$(__, suffix);
          Intrinsics.$(__, Generator_Generator.this.acc, new Object[]{new Templates.Fragment(0) {
            @Override
            public void run(Templates.Invokation __) {
              __.dl();
              __.out("c");
              __.dl();
            }
          }});
          __.out(" == 1").ln();
        } else if (Intrinsics.$if(m.charMatches())) {
          __.dl();
          __.out(" ");
          Intrinsics.$(__, Generator_Generator.this.asConstant, name);
          Intrinsics.$(__, suffix);
          __.out(".matches(c)").ln();
        } else if (Intrinsics.$if(m.sequence())) {
          __.dl();
          __.out(" c == '");
          Intrinsics.$(__, m.sequence().asFirst().point);
          __.out("'").ln();
        }
        __.dl();
        __.ln();
        __.dl();
      }
    }});
    __.dl();
  }
  
  Templates.Invokable readTokens() {return readTokens;}
  
  private final Templates.Invokable readTokens = new FragmentDispatch(0, 14);
  
  void _t14__readTokens(final Templates.Invokation __) {
    __.dl();
    __.ln();
    __.ln();
    __.out("@Override").ln();
    __.out("protected int read(char c) {").ln();
    __.out("\tint p = this.position;").ln();
    __.out("\tif (c < 128) {").ln();
    __.out("\t\tswitch(FIRST_SIMPLE");
    Templates.Invokable indexAcc = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        __.out("c");
        __.dl();
      }
    };
    __.dl();
    Intrinsics.$(__, "[");
    Intrinsics.$(__, indexAcc);
    Intrinsics.$(__, "]");
    __.out(") {").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (TermDispatch.Group g : Intrinsics.$in(dispatch.simpleGroups())) {
      __.dl();
      __.ln();
      __.out("\t\tcase ");
      Intrinsics.$(__, g.index());
      __.out(":").ln();
      __.out("\t\t");
      Templates.Iteration _it2 = new Templates.Iteration();
      for (TermExpansion d : Intrinsics.$in(g.terms())) {
        __.dl();
        __.ln();
        __.out("\t\t\tif (p != read_");
        Intrinsics.$(__, asVar, d.name());
        __.out("(c, p)) return commit(TERM_");
        Intrinsics.$(__, asConstant, d.name());
        __.out(");").ln();
        __.out("\t\t");
        __.dl();
        _it2.index++;
        _it2.first = false;
      }
      __.dl();
      __.ln();
      __.out("\t\t\tbreak;").ln();
      __.out("\t");
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("\t\tdefault:").ln();
    __.out("\t\t\tnextChar();").ln();
    __.out("\t\t\treturn commit(UNEXPECTED);").ln();
    __.out("\t\t}").ln();
    __.out("\t}").ln();
    __.out("\t");
    Templates.Iteration _it11 = new Templates.Iteration();
    for (TermExpansion d : Intrinsics.$in(dispatch.complexGroup().terms())) {
      __.dl();
      __.ln();
      __.out("\tif (p != read_");
      Intrinsics.$(__, asVar, d.name());
      __.out("(c, p)) return commit(TERM_");
      Intrinsics.$(__, asConstant, d.name());
      __.out(");").ln();
      __.out("\t");
      __.dl();
      _it11.index++;
      _it11.first = false;
    }
    __.dl();
    __.ln();
    __.out("\tnextChar();").ln();
    __.out("\treturn commit(UNEXPECTED);").ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable generateProductions() {return generateProductions;}
  
  private final Templates.Invokable generateProductions = new FragmentDispatch(3, 15);
  
  void _t15__generateProductions(final Templates.Invokation __) {
    __.dl();
    String className = __.param(0).toString();
    String termsClass = __.param(1).toString();
    String treesClass = __.param(2).toString();
    __.ln();
    __.out("package ");
    Intrinsics.$(__, pack);
    __.out(";").ln();
    __.ln();
    __.out("import static ");
    Intrinsics.$(__, pack);
    __.out(".");
    Intrinsics.$(__, termsClass);
    __.out(".*;").ln();
    __.ln();
    __.out("@SuppressWarnings(\"all\")").ln();
    __.out("@org.immutables.value.Generated(generator = \"");
    __.out("io.immutables.grammar");
    __.out(".processor.Generator\", from = \"");
    Intrinsics.$(__, name);
    __.out(".grammar\")").ln();
    __.out("public final class ");
    Intrinsics.$(__, className);
    __.out("<T extends ");
    __.out("io.immutables.grammar");
    __.out(".TreeProduction<");
    Intrinsics.$(__, treesClass);
    __.out(">> extends ");
    __.out("io.immutables.grammar");
    __.out(".Productions<");
    Intrinsics.$(__, treesClass);
    __.out(", T> {").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      if (Intrinsics.$if(Intrinsics.$(not,
          Intrinsics.$(p.ephemeral(), or, p.subtypes())))) {
        __.dl();
        __.ln();
        __.out("\t/** Production {@code ");
        Intrinsics.$(__, p.id());
        __.out("}. */").ln();
        __.out("\tpublic static final short KIND_");
        Intrinsics.$(__, asConstant, p.id());
        __.out(" = ~");
        Intrinsics.$(__, _it1.index);
        __.out(";").ln();
        __.out("\t");
        __.dl();
        _it1.index++;
        _it1.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Iteration _it11 = new Templates.Iteration();
    for (Grammars.Identifier t : Intrinsics.$in(uniqueParts)) {
      __.dl();
      __.ln();
      __.out("\t/** Part code {@code ");
      Intrinsics.$(__, t);
      __.out("}. */").ln();
      __.out("\tpublic static final short PART_");
      Intrinsics.$(__, asConstant, t);
      __.out(" = 1 + ");
      Intrinsics.$(__, _it11.index);
      __.out(";").ln();
      __.out("\t");
      __.dl();
      _it11.index++;
      _it11.first = false;
    }
    __.dl();
    __.ln();
    __.ln();
    __.out("\tprivate ");
    Intrinsics.$(__, className);
    __.out("(");
    Intrinsics.$(__, termsClass);
    __.out(" terms, Parser parser, TreeConstructor<T> constructor) {").ln();
    __.out("\t\tsuper(terms, parser, constructor);").ln();
    __.out("\t}").ln();
    __.out("\t");
    Templates.Iteration _it12 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      if (Intrinsics.$if(Intrinsics.$(not, p.ephemeral()))) {
        String t = Intrinsics.$cast(Intrinsics.$(asType, p.id()));
        String v = Intrinsics.$cast(Intrinsics.$(asVar, p.id()));
        __.dl();
        __.ln();
        __.ln();
        __.out("\tpublic static ");
        Intrinsics.$(__, className);
        __.out("<");
        Intrinsics.$(__, treesClass);
        __.out(".");
        Intrinsics.$(__, t);
        __.out("> ");
        Intrinsics.$(__, v);
        __.out("(");
        Intrinsics.$(__, termsClass);
        __.out(" terms) {").ln();
        __.out("\t\tParser parser = new Parser(terms);").ln();
        __.out("\t\tparser.");
        Intrinsics.$(__, v);
        __.out("(ANY_PART);").ln();
        __.out("\t\treturn new ");
        Intrinsics.$(__, className);
        __.out("<");
        Intrinsics.$(__, treesClass);
        __.out(".");
        Intrinsics.$(__, t);
        __.out(">(terms, parser, ");
        Intrinsics.$(__, className);
        __.out("::");
        Intrinsics.$(__, v);
        __.out(");").ln();
        __.out("\t}").ln();
        __.out("\t");
        __.dl();
        _it12.index++;
        _it12.first = false;
      }
    }
    __.dl();
    __.ln();
    __.ln();
    __.out("\tprivate static final class Parser extends ");
    __.out("io.immutables.grammar");
    __.out(".Productions.Parser {").ln();
    __.out("\t\tprivate final ");
    Intrinsics.$(__, termsClass);
    __.out(" input;").ln();
    __.ln();
    __.out("\t\tParser(");
    Intrinsics.$(__, termsClass);
    __.out(" input) {").ln();
    __.out("\t\t\tsuper(input);").ln();
    __.out("\t\t\tthis.input = input;").ln();
    __.out("\t\t}").ln();
    __.out("\t\t");
    Templates.Iteration _it13 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      String v = Intrinsics.$cast(Intrinsics.$(asVar, p.id()));
      __.dl();
      __.ln();
      __.ln();
      __.out("\t\tboolean ");
      Intrinsics.$(__, v);
      __.out("(short part) {").ln();
      __.out("\t\t");
      __.dl();
      if (Intrinsics.$if(p.subtypes())) {
        __.dl();
        __.ln();
        __.out("\t\t\treturn ");
        Templates.Iteration _it2 = new Templates.Iteration();
        for (Grammars.Identifier s : Intrinsics.$in(p.subtypes())) {
          __.dl();
          __.dl();
          if (Intrinsics.$if(Intrinsics.$(not, _it2.first))) {
            __.dl();
            __.ln();
            __.out("\t\t\t\t\t|| ");
          }
          __.dl();
          Intrinsics.$(__, asVar, s);
          __.out("(part)");
          __.dl();
          _it2.index++;
          _it2.first = false;
        }
        __.dl();
        __.out(";").ln();
        __.out("\t\t");
      } else if (Intrinsics.$if(p.literalAlternatives())) {
        __.dl();
        __.ln();
        __.out("\t\t\t");
        Intrinsics.$(__, literalAlternativesBody, new Object[]{p});
        __.ln();
        __.out("\t\t");
      } else {
        __.dl();
        __.ln();
        __.out("\t\t\tint i = terms.index(), p = position;").ln();
        __.out("\t\t\t");
        Templates.Iteration _it2 = new Templates.Iteration();
        for (Grammars.Alternative a : Intrinsics.$in(p.alternatives())) {
          __.dl();
          __.ln();
          __.out("\t\t\t");
          __.dl();
          if (Intrinsics.$if(Intrinsics.$(not, p.ephemeral()))) {
            __.dl();
            __.ln();
            __.out("\t\t\tproduction(part, KIND_");
            Intrinsics.$(__, asConstant, p.id());
            __.out(");").ln();
            __.out("\t\t\t");
          }
          __.dl();
          __.ln();
          __.out("\t\t\t\t");
          Templates.Invokable altVar = new Templates.Fragment(0) {
            @Override
            public void run(Templates.Invokation __) {
              __.dl();
              __.out("l");
              Intrinsics.$(__, _it2.index);
              __.dl();
            }
          };
          __.dl();
          __.ln();
          __.out("\t\t\t\t");
          __.dl();
          if (Intrinsics.$if(p.alwaysSucceedingAlternatives().isEmpty())) {
            __.dl();
            __.ln();
            __.out("\t\t\t");
            Intrinsics.$(__, altVar);
            __.out(": {").ln();
            __.out("\t\t\t\t");
            Intrinsics.$(__, alternativeBody, new Object[]{p, a, altVar});
            __.ln();
            __.out("\t\t\t\treturn ");
            __.dl();
            if (Intrinsics.$if(p.ephemeral())) {
              __.dl();
              __.out("true");
            } else {
              __.dl();
              __.out("end(part, p)");
            }
            __.dl();
            __.out(";").ln();
            __.out("\t\t\t}").ln();
            __.out("\t\t\tterms.reset(i); position = p;").ln();
            __.out("\t\t\t\t");
          } else {
            __.dl();
            __.ln();
            __.out("\t\t\t");
            Intrinsics.$(__, alternativeBody, new Object[]{p, a, altVar});
            __.ln();
            __.out("\t\t\treturn ");
            __.dl();
            if (Intrinsics.$if(p.ephemeral())) {
              __.dl();
              __.out("true");
            } else {
              __.dl();
              __.out("end(part, p)");
            }
            __.dl();
            __.out(";").ln();
            __.out("\t\t\t\t");
          }
          __.dl();
          __.ln();
          __.out("\t\t\t");
          __.dl();
          _it2.index++;
          _it2.first = false;
        }
        __.dl();
        __.ln();
        __.out("\t\t\t");
        __.dl();
        if (Intrinsics.$if(p.alwaysSucceedingAlternatives().isEmpty())) {
          __.dl();
          __.ln();
          __.out("\t\t\treturn false;").ln();
          __.out("\t\t\t");
        }
        __.dl();
        __.ln();
        __.out("\t\t");
      }
      __.dl();
      __.ln();
      __.out("\t\t}").ln();
      __.out("\t\t");
      __.dl();
      _it13.index++;
      _it13.first = false;
    }
    __.dl();
    __.ln();
    __.out("\t}").ln();
    __.ln();
    __.out("\t@Override").ln();
    __.out("\tpublic String showKind(short kind) {").ln();
    __.out("\t\tif (kind >= 0) return showTerm(kind);").ln();
    __.out("\t\tswitch (kind) {").ln();
    __.out("\t\t");
    Templates.Iteration _it14 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      if (Intrinsics.$if(Intrinsics.$(not,
          Intrinsics.$(p.ephemeral(), or, p.subtypes())))) {
        __.dl();
        __.ln();
        __.out("\t\tcase KIND_");
        Intrinsics.$(__, asConstant, p.id());
        __.out(": return ");
        Intrinsics.$(__, literal.string, p.id());
        __.out(";").ln();
        __.out("\t\t");
        __.dl();
        _it14.index++;
        _it14.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("\t\tdefault: return \"?\";").ln();
    __.out("\t\t}").ln();
    __.out("\t}").ln();
    __.ln();
    __.out("\t@Override").ln();
    __.out("\tpublic String showPart(short part) {").ln();
    __.out("\t\tswitch (part) {").ln();
    __.out("\t\t");
    Templates.Iteration _it15 = new Templates.Iteration();
    for (Grammars.Identifier t : Intrinsics.$in(uniqueParts)) {
      __.dl();
      __.ln();
      __.out("\t\tcase PART_");
      Intrinsics.$(__, asConstant, t);
      __.out(": return ");
      Intrinsics.$(__, literal.string, t);
      __.out(";").ln();
      __.out("\t\t");
      __.dl();
      _it15.index++;
      _it15.first = false;
    }
    __.dl();
    __.ln();
    __.out("\t\tdefault: return \"?\";").ln();
    __.out("\t\t}").ln();
    __.out("\t}").ln();
    __.out("\t");
    Intrinsics.$(__, generateConstructTrees, new Object[]{treesClass});
    __.ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable literalAlternativesBody() {return literalAlternativesBody;}
  
  private final Templates.Invokable literalAlternativesBody = new FragmentDispatch(1, 16);
  
  void _t16__literalAlternativesBody(final Templates.Invokation __) {
    __.dl();
    Production prod = Intrinsics.$cast(__.param(0));
    __.ln();
    __.out("int i = terms.index(), p = position;").ln();
    __.dl();
    if (Intrinsics.$if(Intrinsics.$(not, prod.ephemeral()))) {
      __.dl();
      __.ln();
      __.out("production(part, KIND_");
      Intrinsics.$(__, asConstant, prod.id());
      __.out(");").ln();
    }
    __.dl();
    __.ln();
    __.out("int t = terms.advance();").ln();
    __.out("switch (t) {").ln();
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Grammars.Literal l : Intrinsics.$in(prod.literalAlternatives())) {
      __.dl();
      __.ln();
      __.out("case TERM_");
      Intrinsics.$(__, asTokenConstant, l);
      __.out(":").ln();
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.out("\tmatch(");
    __.dl();
    if (Intrinsics.$if(prod.hasTagged())) {
      __.dl();
      __.out("part != 0 ? ");
      Templates.Iteration _it11 = new Templates.Iteration();
      for (Production.TaggedPart tg : Intrinsics.$in(prod.parts())) {
        __.dl();
        __.dl();
        if (Intrinsics.$if(_it11.first)) {
          __.dl();
          __.out("PART_");
          Intrinsics.$(__, asConstant, tg.tag());
        }
        __.dl();
        __.dl();
        _it11.index++;
        _it11.first = false;
      }
      __.dl();
      __.out(" : ");
    }
    __.dl();
    __.out("NO_PART, t);").ln();
    __.out("\treturn end(part, p);").ln();
    __.out("default:").ln();
    __.out("\t");
    __.dl();
    __.ln();
    __.out("\tmismatch(");
    Templates.Iteration _it11 = new Templates.Iteration();
    for (Grammars.Literal l : Intrinsics.$in(prod.literalAlternatives())) {
      __.dl();
      __.dl();
      if (Intrinsics.$if(_it11.first)) {
        __.dl();
        __.out("TERM_");
        Intrinsics.$(__, asTokenConstant, l);
      }
      __.dl();
      __.dl();
      _it11.index++;
      _it11.first = false;
    }
    __.dl();
    __.out(", t);").ln();
    __.out("\tterms.reset(i); position = p;").ln();
    __.out("\treturn false;").ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable alternativeBody() {return alternativeBody;}
  
  private final Templates.Invokable alternativeBody = new FragmentDispatch(3, 17);
  
  void _t17__alternativeBody(final Templates.Invokation __) {
    __.dl();
    Production prod = Intrinsics.$cast(__.param(0));
    Grammars.Alternative alt = Intrinsics.$cast(__.param(1));
    String altVar = __.param(2).toString();
    __.ln();
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Grammars.ProductionPart part : Intrinsics.$in(alt.parts())) {
      if (Intrinsics.$if(Intrinsics.$(not, part.mode().consume()))) {
        __.dl();
        __.dl();
        if (Intrinsics.$if(_it1.first)) {
          __.dl();
          __.ln();
          __.out("int j;").ln();
        }
        __.dl();
        __.dl();
        _it1.index++;
        _it1.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("\t");
    Templates.Iteration _it11 = new Templates.Iteration();
    for (Grammars.ProductionPart part : Intrinsics.$in(alt.parts())) {
      Generator.PartCase p = Intrinsics.$cast(Intrinsics.$(asPartCase, part));
      __.dl();
      __.ln();
      __.out("\t\t");
      __.dl();
      if (Intrinsics.$if(p.not)) {
        __.dl();
        __.ln();
        __.out("j = terms.index();").ln();
        __.out("if (");
        Intrinsics.$(__, inlineMatch, new Object[]{p, _it11.index});
        __.out(") break ");
        Intrinsics.$(__, altVar);
        __.out(";").ln();
        __.out("terms.reset(j);").ln();
        __.out("\t\t");
      } else if (Intrinsics.$if(p.and)) {
        __.dl();
        __.ln();
        __.out("j = terms.index();").ln();
        __.out("if (!");
        Intrinsics.$(__, inlineMatch, new Object[]{p, _it11.index});
        __.out(") break ");
        Intrinsics.$(__, altVar);
        __.out(";").ln();
        __.out("terms.reset(j);").ln();
        __.out("\t\t");
      } else {
        __.dl();
        __.ln();
        __.dl();
        if (Intrinsics.$if(p.cardinality.isMaybeOne())) {
          __.dl();
          __.ln();
          Intrinsics.$(__, inlineMatch, new Object[]{p, _it11.index});
          __.out(";");
          __.dl();
          __.ln();
        }
        __.dl();
        __.ln();
        __.dl();
        __.ln();
        __.dl();
        if (Intrinsics.$if(p.cardinality.isAtLeastOne())) {
          __.dl();
          __.ln();
          __.out("if (!");
          Intrinsics.$(__, inlineMatch, new Object[]{p, _it11.index});
          __.out(") break ");
          Intrinsics.$(__, altVar);
          __.out(";");
          __.dl();
          __.ln();
        }
        __.dl();
        __.ln();
        __.dl();
        if (Intrinsics.$if(p.cardinality.isMultiple())) {
          __.dl();
          __.ln();
          __.out("while (");
          Intrinsics.$(__, inlineMatch, new Object[]{p, _it11.index});
          __.out(");");
          __.dl();
          __.ln();
        }
        __.dl();
        __.ln();
        __.out("\t\t");
      }
      __.dl();
      __.ln();
      __.out("\t");
      __.dl();
      _it11.index++;
      _it11.first = false;
    }
    __.dl();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable inlineMatch() {return inlineMatch;}
  
  private final Templates.Invokable inlineMatch = new FragmentDispatch(2, 18);
  
  void _t18__inlineMatch(final Templates.Invokation __) {
    __.dl();
    Generator.PartCase p = Intrinsics.$cast(__.param(0));
    Integer partIndex = Intrinsics.$cast(__.param(1));
    Intrinsics.$(__, output.trim, new Object[]{new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __) {
        __.dl();
        __.ln();
        __.out("\t");
        __.dl();
        if (Intrinsics.$if(p.literal)) {
          __.dl();
          __.ln();
          __.out("term(");
          __.dl();
          if (Intrinsics.$if(p.tagged)) {
            __.dl();
            __.out("part != 0 ? PART_");
            Intrinsics.$(__, Generator_Generator.this.asConstant, p.tag);
            __.out(" : ");
          }
          __.dl();
          __.out("NO_PART, TERM_");
          Intrinsics.$(__, Generator_Generator.this.asTokenConstant, p.literal);
          __.out(")").ln();
          __.out("\t");
        } else if (Intrinsics.$if(p.reference)) {
          __.dl();
          __.ln();
          __.out("\t\t");
          __.dl();
          if (Intrinsics.$if(p.reference.ephemeral())) {
            __.dl();
            __.ln();
            Intrinsics.$(__, Generator_Generator.this.asVar, p.reference.id());
            __.out("(part != 0 ? ANY_PART : NO_PART)").ln();
            __.out("\t\t");
          } else if (Intrinsics.$if(p.tagged)) {
            __.dl();
            __.ln();
            Intrinsics.$(__, Generator_Generator.this.asVar, p.reference.id());
            __.out("(part != 0 ? PART_");
            Intrinsics.$(__, Generator_Generator.this.asConstant, p.tag);
            __.out(" : NO_PART)").ln();
            __.out("\t\t");
          } else {
            __.dl();
            __.ln();
            Intrinsics.$(__, Generator_Generator.this.asVar, p.reference.id());
            __.out("(NO_PART)").ln();
            __.out("\t\t");
          }
          __.dl();
          __.ln();
          __.out("\t");
        }
        __.dl();
        __.ln();
        __.dl();
      }
    }});
    __.dl();
  }
  
  Templates.Invokable grmp() {return grmp;}
  
  private final Templates.Invokable grmp = new FragmentDispatch(0, 19);
  
  void _t19__grmp(final Templates.Invokation __) {
    __.dl();
    __.out("io.immutables.grammar");
    __.dl();
  }
  
  Templates.Invokable generateConstructTrees() {return generateConstructTrees;}
  
  private final Templates.Invokable generateConstructTrees = new FragmentDispatch(1, 20);
  
  void _t20__generateConstructTrees(final Templates.Invokation __) {
    __.dl();
    String treesClass = __.param(0).toString();
    __.ln();
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      if (Intrinsics.$if(Intrinsics.$(not, p.ephemeral()))) {
        String type = Intrinsics.$cast(Intrinsics.$(asType, p.id()));
        String var = Intrinsics.$cast(Intrinsics.$(asVar, p.id()));
        __.dl();
        __.ln();
        __.out("\t");
        __.dl();
        if (Intrinsics.$if(p.terminalSubtypes())) {
          __.dl();
          __.ln();
          __.ln();
          __.out("private static ");
          Intrinsics.$(__, treesClass);
          __.out(".");
          Intrinsics.$(__, type);
          __.out(" ");
          Intrinsics.$(__, var);
          __.out("(Traversal in) {").ln();
          __.out("\tswitch (in.kind()) {").ln();
          __.out("\t\t");
          Templates.Iteration _it2 = new Templates.Iteration();
          for (Grammars.Identifier s : Intrinsics.$in(p.terminalSubtypes())) {
            __.dl();
            __.ln();
            __.out("\tcase KIND_");
            Intrinsics.$(__, asConstant, s);
            __.out(": return ");
            Intrinsics.$(__, asVar, s);
            __.out("(in);").ln();
            __.out("\t\t");
            __.dl();
            _it2.index++;
            _it2.first = false;
          }
          __.dl();
          __.ln();
          __.out("\tdefault: throw io.immutables.Unreachable.exhaustive();").ln();
          __.out("\t}").ln();
          __.out("}").ln();
          __.out("\t");
        } else {
          __.dl();
          __.ln();
          __.ln();
          __.out("private static ");
          Intrinsics.$(__, treesClass);
          __.out(".");
          Intrinsics.$(__, type);
          __.out(" ");
          Intrinsics.$(__, var);
          __.out("(Traversal in) {").ln();
          __.out("\tassert in.current() == Traversal.At.PRODUCTION_BEGIN;").ln();
          __.out("\tassert in.kind() == KIND_");
          Intrinsics.$(__, asConstant, p.id());
          __.out(";").ln();
          __.ln();
          __.out("\t");
          Intrinsics.$(__, treesClass);
          __.out(".");
          Intrinsics.$(__, type);
          __.out(".Builder builder =").ln();
          __.out("\t\t\tnew ");
          Intrinsics.$(__, treesClass);
          __.out(".");
          Intrinsics.$(__, type);
          __.out(".Builder()").ln();
          __.out("\t\t\t\t\t.termBegin(in.termBegin())").ln();
          __.out("\t\t\t\t\t.termEnd(in.termEnd())").ln();
          __.out("\t\t\t\t\t.productionIndex(in.index());").ln();
          __.ln();
          __.out("\twhile (in.next() != Traversal.At.PRODUCTION_END)");
          __.dl();
          if (Intrinsics.$if(Intrinsics.$(not, p.parts()))) {
            __.dl();
            __.out(";");
          } else {
            __.dl();
            __.out(" {").ln();
            __.out("\t\tswitch (in.part()) {").ln();
            __.out("\t");
            Templates.Iteration _it2 = new Templates.Iteration();
            for (Production.TaggedPart t : Intrinsics.$in(p.parts())) {
              String n = Intrinsics.$cast(Intrinsics.$(asVar, t.tag()));
              String c = Intrinsics.$cast(Intrinsics.$(asConstant, t.tag()));
              __.dl();
              __.ln();
              __.out("\t\tcase PART_");
              Intrinsics.$(__, c);
              __.out(":").ln();
              __.out("\t\t");
              __.dl();
              if (Intrinsics.$if(t.symbol())) {
                __.dl();
                __.ln();
                __.out("\t\t\tbuilder.");
                Intrinsics.$(__, n);
                __.out("(in.term());").ln();
                __.out("\t\t");
              } else {
                __.dl();
                __.ln();
                __.out("\t\t\tbuilder.");
                Intrinsics.$(__, n);
                __.out("(");
                Intrinsics.$(__, asVar, t.reference().get());
                __.out("(in));").ln();
                __.out("\t\t");
              }
              __.dl();
              __.ln();
              __.out("\t\t\tbreak;").ln();
              __.out("\t");
              __.dl();
              _it2.index++;
              _it2.first = false;
            }
            __.dl();
            __.ln();
            __.out("\t\tdefault: throw io.immutables.Unreachable.contractual();").ln();
            __.out("\t\t}").ln();
            __.out("\t}");
          }
          __.dl();
          __.ln();
          __.ln();
          __.out("\treturn builder.build();").ln();
          __.out("}").ln();
          __.out("\t");
        }
        __.dl();
        __.ln();
        __.dl();
        _it1.index++;
        _it1.first = false;
      }
    }
    __.dl();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable generateTrees() {return generateTrees;}
  
  private final Templates.Invokable generateTrees = new FragmentDispatch(2, 21);
  
  void _t21__generateTrees(final Templates.Invokation __) {
    __.dl();
    String className = __.param(0).toString();
    String productionsClass = __.param(1).toString();
    __.ln();
    __.out("package ");
    Intrinsics.$(__, pack);
    __.out(";").ln();
    __.ln();
    __.out("@");
    __.out("io.immutables.grammar");
    __.out(".Node").ln();
    __.out("@org.immutables.value.Value.Enclosing").ln();
    __.out("@org.immutables.trees.Trees.Visit").ln();
    __.out("@org.immutables.trees.Trees.Transform").ln();
    __.out("@SuppressWarnings(\"all\")").ln();
    __.out("@org.immutables.value.Generated(generator = \"");
    __.out("io.immutables.grammar");
    __.out(".processor.Generator\", from = \"");
    Intrinsics.$(__, name);
    __.out(".grammar\")").ln();
    __.out("public interface ");
    Intrinsics.$(__, className);
    __.out(" {").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      if (Intrinsics.$if(Intrinsics.$(not, p.ephemeral()))) {
        String type = Intrinsics.$cast(Intrinsics.$(asType, p.id()));
        __.dl();
        __.ln();
        __.out("\t");
        __.dl();
        if (Intrinsics.$if(p.subtypes())) {
          __.dl();
          __.ln();
          __.out("\tinterface ");
          Intrinsics.$(__, type);
          __.out(" extends ");
          __.out("io.immutables.grammar");
          __.out(".TreeProduction<");
          Intrinsics.$(__, className);
          __.out(">");
          Templates.Iteration _it2 = new Templates.Iteration();
          for (Grammars.Identifier s : Intrinsics.$in(p.supertypes())) {
            __.dl();
            __.out(", ");
            Intrinsics.$(__, asType, s);
            __.dl();
            _it2.index++;
            _it2.first = false;
          }
          __.dl();
          __.out(" {").ln();
          __.out("\t\t");
          Intrinsics.$(__, taggedPartsAttributes, new Object[]{p});
          __.ln();
          __.out("\t}").ln();
          __.out("\t");
        } else {
          __.dl();
          __.ln();
          __.out("\t@");
          __.out("io.immutables.grammar");
          __.out(".Node").ln();
          __.out("\t@org.immutables.value.Value.Immutable").ln();
          __.out("\tinterface ");
          Intrinsics.$(__, type);
          __.out(" extends ");
          Intrinsics.$(__, className);
          __.out("Nodes.With");
          Intrinsics.$(__, type);
          __.out(", ");
          __.out("io.immutables.grammar");
          __.out(".TreeProduction<");
          Intrinsics.$(__, className);
          __.out(">");
          Templates.Iteration _it2 = new Templates.Iteration();
          for (Grammars.Identifier s : Intrinsics.$in(p.supertypes())) {
            __.dl();
            __.out(", ");
            Intrinsics.$(__, asType, s);
            __.dl();
            _it2.index++;
            _it2.first = false;
          }
          __.dl();
          __.out(" {").ln();
          __.out("\t\t");
          Intrinsics.$(__, taggedPartsAttributes, new Object[]{p});
          __.ln();
          __.out("\t\t@Override default int productionKind() { return ");
          Intrinsics.$(__, productionsClass);
          __.out(".KIND_");
          Intrinsics.$(__, asConstant, p.id());
          __.out("; }").ln();
          __.ln();
          __.out("\t\tclass Builder extends ");
          Intrinsics.$(__, className);
          __.out("Nodes.");
          Intrinsics.$(__, type);
          __.out(".Builder implements ");
          __.out("io.immutables.grammar");
          __.out(".TreeProduction.Builder {}").ln();
          __.out("\t}").ln();
          __.out("\t");
        }
        __.dl();
        __.ln();
        __.out("\t");
        __.dl();
        _it1.index++;
        _it1.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("\t");
    Intrinsics.$(__, generateMatcher, new Object[]{className, productionsClass});
    __.ln();
    __.out("\t");
    Intrinsics.$(__, generateVisitor, new Object[]{className, productionsClass});
    __.ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable taggedPartsAttributes() {return taggedPartsAttributes;}
  
  private final Templates.Invokable taggedPartsAttributes = new FragmentDispatch(1, 22);
  
  void _t22__taggedPartsAttributes(final Templates.Invokation __) {
    __.dl();
    Production p = Intrinsics.$cast(__.param(0));
    __.ln();
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Production.TaggedPart t : Intrinsics.$in(p.parts())) {
      String n = Intrinsics.$cast(Intrinsics.$(asVar, t.tag()));
      __.dl();
      __.ln();
      Templates.Invokable partTypeName = new Templates.Fragment(0) {
        @Override
        public void run(Templates.Invokation __) {
          __.dl();
          Intrinsics.$(__, Generator_Generator.this.output.trim, new Object[]{new Templates.Fragment(0) {
            @Override
            public void run(Templates.Invokation __) {
              __.dl();
              __.ln();
              __.out("\t");
              __.dl();
              if (Intrinsics.$if(t.symbol())) {
                __.dl();
                __.ln();
                __.out("\t\t");
                Intrinsics.$(__, Generator_Generator.this.grmp);
                __.out(".Symbol").ln();
                __.out("\t");
              } else {
                __.dl();
                __.ln();
                __.out("\t\t");
                Intrinsics.$(__, Generator_Generator.this.asType, t.reference().get());
                __.ln();
                __.out("\t");
              }
              __.dl();
              __.ln();
              __.dl();
            }
          }});
          __.dl();
        }
      };
      __.dl();
      __.ln();
      __.out("\t");
      __.dl();
      if (Intrinsics.$if(t.cardinality().isExactlyOne())) {
        __.dl();
        __.ln();
        Intrinsics.$(__, partTypeName);
        __.out(" ");
        Intrinsics.$(__, n);
        __.out("();").ln();
        __.out("\t");
      } else if (Intrinsics.$if(t.cardinality().isAtMostOne())) {
        __.dl();
        __.ln();
        __.out("java.util.Optional<");
        Intrinsics.$(__, partTypeName);
        __.out("> ");
        Intrinsics.$(__, n);
        __.out("();").ln();
        __.out("\t");
      } else {
        __.dl();
        __.ln();
        __.out("io.immutables.collect.Vect<");
        Intrinsics.$(__, partTypeName);
        __.out("> ");
        Intrinsics.$(__, n);
        __.out("();").ln();
        __.out("\t");
      }
      __.dl();
      __.ln();
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable taggedPartsInitAttributes() {return taggedPartsInitAttributes;}
  
  private final Templates.Invokable taggedPartsInitAttributes = new FragmentDispatch(1, 23);
  
  void _t23__taggedPartsInitAttributes(final Templates.Invokation __) {
    __.dl();
    Production p = Intrinsics.$cast(__.param(0));
    __.ln();
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Production.TaggedPart t : Intrinsics.$in(p.parts())) {
      String n = Intrinsics.$cast(Intrinsics.$(asVar, t.tag()));
      __.dl();
      __.ln();
      __.out("\t");
      __.dl();
      if (Intrinsics.$if(t.symbol())) {
        __.dl();
        __.ln();
        __.out("io.immutables.grammar");
        __.out(".TreeProduction.Builder ");
        Intrinsics.$(__, n);
        __.out("(");
        __.out("io.immutables.grammar");
        __.out(".Symbol ");
        Intrinsics.$(__, n);
        __.out(");").ln();
        __.out("\t");
      } else {
        __.dl();
        __.ln();
        __.out("io.immutables.grammar");
        __.out(".TreeProduction.Builder ");
        Intrinsics.$(__, n);
        __.out("(");
        Intrinsics.$(__, asType, t.reference().get());
        __.out(" ");
        Intrinsics.$(__, n);
        __.out(");").ln();
        __.out("\t");
      }
      __.dl();
      __.ln();
      __.dl();
      _it1.index++;
      _it1.first = false;
    }
    __.dl();
    __.ln();
    __.dl();
  }
  
  Templates.Invokable generateMatcher() {return generateMatcher;}
  
  private final Templates.Invokable generateMatcher = new FragmentDispatch(2, 24);
  
  void _t24__generateMatcher(final Templates.Invokation __) {
    __.dl();
    String className = __.param(0).toString();
    String productionsClass = __.param(1).toString();
    __.ln();
    __.ln();
    __.out("static abstract class Matcher<IN, OUT> {").ln();
    __.ln();
    __.out("\tpublic final OUT match(");
    __.out("io.immutables.grammar");
    __.out(".TreeProduction<");
    Intrinsics.$(__, className);
    __.out("> v, IN in) {").ln();
    __.out("\t\tswitch (v.productionKind()) {").ln();
    __.out("\t");
    Templates.Iteration _it1 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      if (Intrinsics.$if(Intrinsics.$(not,
          Intrinsics.$(p.ephemeral(), or, p.subtypes())))) {
        String type = Intrinsics.$cast(Intrinsics.$(asType, p.id()));
        __.dl();
        __.ln();
        __.out("\t\tcase ");
        Intrinsics.$(__, productionsClass);
        __.out(".KIND_");
        Intrinsics.$(__, asConstant, p.id());
        __.out(": return case");
        Intrinsics.$(__, type);
        __.out("((");
        Intrinsics.$(__, type);
        __.out(") v, in);").ln();
        __.out("\t");
        __.dl();
        _it1.index++;
        _it1.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("\t\tdefault: return fallback(v, in);").ln();
    __.out("\t\t}").ln();
    __.out("\t}").ln();
    __.ln();
    __.out("\tprotected OUT fallback(");
    __.out("io.immutables.grammar");
    __.out(".TreeProduction<");
    Intrinsics.$(__, className);
    __.out("> v, IN in) {").ln();
    __.out("\t\tthrow new UnsupportedOperationException(\"No fallback for \" + v.getClass().getSimpleName());").ln();
    __.out("\t}").ln();
    __.out("\t");
    Templates.Iteration _it11 = new Templates.Iteration();
    for (Production p : Intrinsics.$in(productions)) {
      if (Intrinsics.$if(Intrinsics.$(not, p.ephemeral()))) {
        String type = Intrinsics.$cast(Intrinsics.$(asType, p.id()));
        __.dl();
        __.ln();
        __.out("\t");
        __.dl();
        if (Intrinsics.$if(p.subtypes())) {
          __.dl();
          __.ln();
          __.ln();
          __.out("\tprotected final OUT case");
          Intrinsics.$(__, type);
          __.out("(");
          Intrinsics.$(__, type);
          __.out(" v, IN in) {").ln();
          __.out("\t\treturn match(v, in);");
          __.dl();
          __.ln();
          __.out("\t}").ln();
          __.out("\t");
        } else {
          __.dl();
          __.ln();
          __.ln();
          __.out("\tpublic OUT case");
          Intrinsics.$(__, type);
          __.out("(");
          Intrinsics.$(__, type);
          __.out(" v, IN in) {").ln();
          __.out("\t\treturn fallback(v, in);").ln();
          __.out("\t}").ln();
          __.out("\t");
        }
        __.dl();
        __.ln();
        __.out("\t");
        __.dl();
        _it11.index++;
        _it11.first = false;
      }
    }
    __.dl();
    __.ln();
    __.out("}").ln();
    __.dl();
  }
  
  Templates.Invokable generateVisitor() {return generateVisitor;}
  
  private final Templates.Invokable generateVisitor = new FragmentDispatch(2, 25);
  
  void _t25__generateVisitor(final Templates.Invokation __) {
    __.dl();
    String className = __.param(0).toString();
    String productionsClass = __.param(1).toString();
    __.ln();
    __.dl();
    __.ln();
    __.ln();
    __.out("static abstract class Visitor extends ");
    Intrinsics.$(__, className);
    __.out("Visitor {}").ln();
    __.ln();
    __.out("static abstract class Transformer extends ");
    Intrinsics.$(__, className);
    __.out("Transformer {}").ln();
    __.dl();
  }
  
  Templates.Invokable arr() {return arr;}
  
  private final Templates.Invokable arr = new FragmentDispatch(0, 26);
  
  void _t26__arr(final Templates.Invokation __) {
    __.dl();
    Intrinsics.$(__, "[]");
    __.dl();
  }
  
  Templates.Invokable acc() {return acc;}
  
  private final Templates.Invokable acc = new FragmentDispatch(1, 27);
  
  void _t27__acc(final Templates.Invokation __) {
    __.dl();
    String index = __.param(0).toString();
    Intrinsics.$(__, "[");
    Intrinsics.$(__, index);
    Intrinsics.$(__, "]");
    __.dl();
  }
  
  /** Routes each template fragment to its generated method by index. */
  private class FragmentDispatch extends Templates.Fragment {
    private final int index;
    
    FragmentDispatch(int arity, int index) {
      super(arity);
      this.index = index;
    }
    
    @Override
    public void run(final Templates.Invokation __) {
      switch (index) {
        case 0: _t0__generate(__); break;
        case 1: _t1__generateTerms(__); break;
        case 2: _t2__tokenConstants(__); break;
        case 3: _t3__kindTerm(__); break;
        case 4: _t4__showTerm(__); break;
        case 5: _t5__classTerm(__); break;
        case 6: _t6__nextNonIgnore(__); break;
        case 7: _t7__smallTableDispatch(__); break;
        case 8: _t8__smallTableMatcher(__); break;
        case 9: _t9__smallTableMatchers(__); break;
        case 10: _t10__charMatchesMatcher(__); break;
        case 11: _t11__charMatchesMatchers(__); break;
        case 12: _t12__matchTokens(__); break;
        case 13: _t13__codepointMatch(__); break;
        case 14: _t14__readTokens(__); break;
        case 15: _t15__generateProductions(__); break;
        case 16: _t16__literalAlternativesBody(__); break;
        case 17: _t17__alternativeBody(__); break;
        case 18: _t18__inlineMatch(__); break;
        case 19: _t19__grmp(__); break;
        case 20: _t20__generateConstructTrees(__); break;
        case 21: _t21__generateTrees(__); break;
        case 22: _t22__taggedPartsAttributes(__); break;
        case 23: _t23__taggedPartsInitAttributes(__); break;
        case 24: _t24__generateMatcher(__); break;
        case 25: _t25__generateVisitor(__); break;
        case 26: _t26__arr(__); break;
        case 27: _t27__acc(__); break;
        default: break;
      }
    }
  }
}
