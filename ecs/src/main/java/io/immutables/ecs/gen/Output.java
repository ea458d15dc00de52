package io.immutables.ecs.gen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Set;
import org.immutables.generator.Templates;

/** Where the ECS templates write: files under an output folder. Its members are templates. */
final class Output extends org.immutables.generator.Output {
  private final Path folder;
  /** The paths appended to in this run: the first append to a path replaces the file. */
  private final Set<String> appended = new HashSet<>();

  Output(Path folder) {
    this.folder = folder;
  }

  /** {@code java(package, name, content)}: writes {@code <package as folders>/<name>.java}. */
  final Templates.Invokable java = (invokation, parameters) ->
      write(parameters[0].toString().replace('.', '/') + "/" + parameters[1] + ".java", parameters[2], false);

  /** {@code write(folder, name, suffix, content)}: writes {@code <folder as package folders><name><suffix>}. */
  final Templates.Invokable write = (invokation, parameters) ->
      write(parameters[0].toString().replace('.', '/') + parameters[1] + parameters[2], parameters[3], false);

  /** {@code append(path, content)}: appends to {@code <path>}, written afresh by the run's first append. */
  final Templates.Invokable append = (invokation, parameters) ->
      write(parameters[0].toString(), parameters[1], !appended.add(parameters[0].toString()));

  private void write(String path, Object content, boolean append) {
    Path file = folder.resolve(path);
    try {
      Files.createDirectories(file.getParent());
      Files.writeString(file, content.toString(), StandardOpenOption.CREATE,
          append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }
}
