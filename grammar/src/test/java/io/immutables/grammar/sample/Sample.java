package io.immutables.grammar.sample;

import io.immutables.grammar.Grammar;

/** The grammar processor generates SampleTerms, SampleProductions and SampleTrees from Sample.grammar. */
@Grammar
interface Sample {}
