package io.immutables.grammar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.immutables.value.Value;

/**
 * On generated trees and their nodes: the nodes are generated in {@code XTreesNodes}, and a node builder
 * adds or sets a repeated or optional part with the method named after it.
 */
@Value.Style(enclosing = "*Nodes", add = "*")
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Node {}
