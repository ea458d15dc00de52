// Stand-in for the maker's (Immutables) template output, written from the templates of this project:
// the members that every output has. Its members are templates, invoked with their parameters.
package org.immutables.generator;

/** Where templates write besides their own text. */
public class Output {
  /** {@code trim(content)}: writes the content trimmed, in place. */
  public final Templates.Invokable trim = (invokation, parameters) ->
      invokation.out(parameters[0].toString().trim());

  /** {@code system(content)}: prints the content to standard output. */
  public final Templates.Invokable system = (invokation, parameters) ->
      System.out.print(parameters[0]);
}
