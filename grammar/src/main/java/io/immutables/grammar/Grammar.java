package io.immutables.grammar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a type {@code X} of package {@code p}: the grammar processor reads the grammar file {@code X.grammar}
 * of {@code p} and generates {@code XTerms}, {@code XProductions} and {@code XTrees} in {@code p}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Grammar {}
