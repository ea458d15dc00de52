package io.immutables.ecs.gen;

import io.immutables.grammar.Grammar;

/** The ECS definition language: the grammar processor generates its parser from {@code Language.grammar}. */
@Grammar
interface Language {}
