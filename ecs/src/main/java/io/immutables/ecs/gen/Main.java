package io.immutables.ecs.gen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The ECS compiler: {@code Main <output folder> <definition files or folders of them>...} compiles the
 * {@code .ecs} files and writes Java sources, SQL, Markdown and YAML into the output folder.
 */
public final class Main {
  private Main() {}

  public static void main(String... args) throws IOException {
    int status = run(args);
    if (status != 0) System.exit(status);
  }

  /** Compiles and generates; mistakes are printed, and the status is then 1. */
  static int run(String... args) throws IOException {
    if (args.length < 2) {
      System.err.println("Usage: Main <output folder> <definition files or folders>...");
      return 2;
    }
    List<Path> files = new ArrayList<>();
    for (int i = 1; i < args.length; i++) {
      Path path = Path.of(args[i]);
      if (Files.isDirectory(path)) {
        try (Stream<Path> found = Files.walk(path)) {
          files.addAll(found.filter(p -> p.toString().endsWith(".ecs")).sorted().collect(Collectors.toList()));
        }
      } else {
        files.add(path);
      }
    }
    try {
      Output output = new Output(Path.of(args[0]));
      Generator_Ecs ecs = new Generator_Ecs();
      ecs.model = new Compiler().compile(files);
      ecs.output = output;
      ecs.generate().toString();
      Generator_Schema schema = new Generator_Schema();
      schema.model = ecs.model;
      schema.output = output;
      schema.generate().toString();
      return 0;
    } catch (Compiler.Failure failure) {
      failure.messages.forEach(System.err::println);
      return 1;
    }
  }
}
