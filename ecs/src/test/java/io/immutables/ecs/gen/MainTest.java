/*
 * Tests the generator's entry point end to end: `Main.run` writes a folder from the `example`
 * definitions, and the tests expect it to return 0 and check what it wrote. One generation run
 * before all tests fills the shared `out` folder, which most tests read back through `read`.
 * Expected texts are matched as exact substrings, tabs and `\n` included, or as a whole file. One
 * test runs the generator twice into a fresh folder and compares every file against `out`. Another
 * writes a small definition file of its own and checks which files land under the folder made from
 * a dotted module name.
 */
package io.immutables.ecs.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {
  /**
   * Set once by `generateExample` and only read afterwards, so tests must not write into it.
   */
  private static Path out;

  @BeforeClass
  public static void generateExample() throws Exception {
    out = Files.createTempDirectory("ecs-out");
    // Runs once per class, so the tests that read `out` all see the output of this single run.
    assertEquals(0, Main.run(out.toString(), "example"));
  }

  @Test
  public void writesJavaAndSql() throws Exception {
    // The expected snippets use tabs for indentation and `\n` line ends, so any change to the
    // generator's indentation or line endings fails these checks.
    assertContains(read("shop/Money.java"), "public abstract class Money implements WithMoney {",
        "\t@org.immutables.value.Value.Parameter\n\tpublic abstract long amount();",
        "\tpublic static Money of(long amount, String currency) {\n\t\treturn ImmutableMoney.of(amount, currency);");
    assertContains(read("shop/Parcel.java"), "\tpublic matcher<R> ofTube(ofTube<R> fn) {",
        "\tpublic interface ofTube<R> {\n\t\tR apply(int length, double radius);\n\t}",
        "\tpublic static Parcel box(java.util.function.Consumer<Box.Builder> build) {");
    assertContains(read("shop/ecs/OrderLineRecord.ddl.sql"), "create table if not exists OrderLine (",
        "\tline text not null,\n\titem jsonb not null,", "\ton OrderLine(id, line)\n");
    assertContains(read("shop/ecs/ProfileAccess.java"),
        "public interface ProfileAccess extends io.immutables.regres.SqlAccessor {",
        "\tjava.util.Optional<ProfileRecord> load(\n\t\t\t@Named(\"customer\") shop.common.CustomerId customer)"
            + " throws java.sql.SQLException;");
    // Each qualified type name ends in `\n`, so a name that is only a prefix of a listed one does
    // not match.
    assertContains(read("META-INF/ecs/datatypes"), "shop.common.CustomerId\n", "shop.Order\n");
  }

  @Test
  public void writesSchemaAndDocumentation() throws Exception {
    // The whole file is compared, so the key order, the two-space indent and the trailing empty
    // line all count.
    assertEquals(String.join("\n",
        "---",
        "module: shop.common",
        "typename: Details",
        "---",
        "description: |",
        "  How to reach a customer",
        "type: object",
        "required:",
        "- name",
        "- phones",
        "properties:",
        "  name:",
        "    type: string",
        "  email:",
        "    description: |",
        "      where receipts go",
        "    type: string",
        "  phones:",
        "    type: array",
        "    items:",
        "      type: string",
        ""), read("shop.common/Details.yaml"));
    assertContains(read("shop/readme.md"), "# shop\n", "* [Order](Order.md)\n", "* [Customer](Customer.entity.md)\n");
    // Checks both entries in one string, so `shop.common` must be listed directly before `shop`.
    assertContains(read("readme.md"), "* [shop.common →](shop.common/readme.md)\n* [shop →](shop/readme.md)\n");
  }

  @Test
  public void secondRunIntoTheFolderGivesTheSameFiles() throws Exception {
    Path again = Files.createTempDirectory("ecs-out");
    assertEquals(0, Main.run(again.toString(), "example"));
    // The second run writes into a folder that already holds the first run's output; the
    // comparison below expects it to leave the same files with the same contents.
    assertEquals(0, Main.run(again.toString(), "example"));
    // Keys are relative paths in a `TreeMap`, so the two folders compare by content, independent
    // of their temp locations and of walk order.
    assertEquals(files(out), files(again));
  }

  @Test
  public void writesSqlOfADottedModuleBesideItsAccessor() throws Exception {
    Path definitions = Files.createTempDirectory("ecs");
    Files.writeString(definitions.resolve("store.ecs"),
        "module app.store\n@component(\"owner\")\ndata Holding(owner String, count Int)\n");
    Path store = definitions.resolve("out");
    // The dotted module `app.store` is expected to map to the nested folder `app/store/ecs` below.
    assertEquals(0, Main.run(store.toString(), definitions.toString()));
    for (String file : List.of("HoldingAccess.java", "HoldingAccess.sql", "HoldingRecord.ddl.sql")) {
      assertTrue(file, Files.exists(store.resolve("app/store/ecs").resolve(file)));
    }
  }

  private static Map<Path, String> files(Path folder) throws Exception {
    Map<Path, String> files = new TreeMap<>();
    try (Stream<Path> walk = Files.walk(folder)) {
      // Casting the method reference to `Iterable` lets a for-each loop run over the stream, while
      // try-with-resources closes the walk.
      for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
        files.put(folder.relativize(file), Files.readString(file));
      }
    }
    return files;
  }

  private static String read(String path) throws Exception {
    return Files.readString(out.resolve(path));
  }

  private static void assertContains(String text, String... parts) {
    for (String part : parts) {
      // On failure the message shows the missing part and the full text, so the difference can be
      // read without the debugger.
      assertTrue("Expected\n" + part + "\nin\n" + text, text.contains(part));
    }
  }
}
