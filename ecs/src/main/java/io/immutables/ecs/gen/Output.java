package io.immutables.ecs.gen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import org.immutables.generator.Templates;

/** Where the ECS templates write: files under an output folder. Its members are templates. */
final class Output extends org.immutables.generator.Output {
  private final Path folder;

  Output(Path folder) {
    this.folder = folder;
  }

  /** {@code java(package, name, content)}: writes {@code <package as folders>/<name>.java}. */
  final Templates.Invokable java = (invokation, parameters) ->
      write(parameters[0].toString().replace('.', '/') + "/" + parameters[1] + ".java", parameters[2], false);

  /** {@code write(folder, name, suffix, content)}: writes {@code <folder><name><suffix>}. */
  final Templates.Invokable write = (invokation, parameters) ->
      write("" + parameters[0] + parameters[1] + parameters[2], parameters[3], false);

  /** {@code append(path, content)}: appends to {@code <path>}. */
  final Templates.Invokable append = (invokation, parameters) ->
      write(parameters[0].toString(), parameters[1], true);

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
