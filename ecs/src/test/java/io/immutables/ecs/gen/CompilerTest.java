/*
 * Checks, through Compiler alone, the model built from the example definition files and from small
 * files written to temporary folders. It also checks the exact, single messages a Failure carries
 * for a syntax error, an unknown type and a faulty component mark.
 */
package io.immutables.ecs.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.immutables.ecs.def.Constraint;
import io.immutables.ecs.def.Definition;
import io.immutables.ecs.def.Model;
import io.immutables.ecs.def.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

public class CompilerTest {
  /**
   * Relative paths, resolved against the working directory, which must be the module folder.
   */
  private static final Path COMMON = Path.of("example/common.ecs");
  private static final Path SHOP = Path.of("example/shop.ecs");

  @Test
  public void compilesEveryKindOfDeclaration() throws Exception {
    Model model = new Compiler().compile(List.of(COMMON, SHOP));
    // Modules follow the order of first sight, so the first file passed, common.ecs, gives the
    // first module.
    assertEquals("[shop.common, shop]", model.modules().toString());

    Definition.DataTypeDefinition status = dataType(model, "Status");
    assertTrue(status.hasCases());
    assertTrue(status.isEnum());
    // Cases keep their definition order, and all three take nothing, so Status counts as an enum.
    assertEquals("[Placed, Paid, Shipped]", status.constructors().keySet().toString());

    Definition.DataTypeDefinition parcel = dataType(model, "Parcel");
    assertTrue(parcel.hasCases());
    assertFalse(parcel.isEnum());
    // Box has named record fields, while Tube takes positional parameters and Envelope takes
    // nothing.
    assertFalse(parcel.constructors().get("Box").takesProduct());
    assertTrue(parcel.constructors().get("Tube").takesProduct());
    assertFalse(parcel.constructors().get("Tube").takesUnit());
    assertTrue(parcel.constructors().get("Envelope").takesUnit());

    // A caseless datatype without parameters still has its one constructor, which takes unit.
    Definition.DataTypeDefinition nothing = dataType(model, "Nothing");
    assertFalse(nothing.hasCases());
    assertTrue(nothing.constructor().takesUnit());
    assertTrue(dataType(model, "OrderId").isInline());
    assertFalse(dataType(model, "Money").isInline());

    Definition.Constructor order = dataType(model, "Order").constructor();
    assertEquals("[id, customer, prices, status]", names(order.parameters()));
    // The parameters taken over follow Order's own four in the merged list.
    assertEquals("[id, customer, prices, status, created, tags]", names(order.mergedParameters()));
    // CustomerId resolves through the import to shop.common, while Money resolves in the shop
    // module itself.
    assertEquals("shop.common.CustomerId", order.parameters().get(1).type().toString());
    assertEquals("{String: shop.Money}", order.parameters().get(2).type().toString());
    assertEquals("An order placed by a customer", dataType(model, "Order").comment());

    Definition.DataTypeDefinition page = dataType(model, "Page");
    assertEquals("T", page.typeParameters().get(0).name());
    assertTrue(page.constructor().parameters().get(0).type() instanceof Type.Array);
    assertEquals("how many there are in all", page.constructor().parameters().get(1).comment());
    assertTrue(dataType(model, "Details").constructor().parameters().get(1).type() instanceof Type.Option);

    // OrderLine names entity id and slug line, which leaves item as the component; Profile names
    // only an entity, so there is no slug and details, the first remaining parameter, is the
    // component.
    Model.Component line = component(model, "OrderLine");
    assertEquals("id", line.entity().name());
    assertEquals("line", line.slug().get().name());
    assertEquals("item", line.component().name());
    Model.Component profile = component(model, "Profile");
    assertEquals("customer", profile.entity().name());
    assertFalse(profile.slug().isPresent());
    assertEquals("details", profile.component().name());
    // A component takes the place of its datatype in the model.
    assertFalse(model.dataTypes().stream().anyMatch(dt -> dt.definition().name().equals("Profile")));

    Definition.EntityDefinition customer = model.entities().get(0).definition();
    assertEquals("A customer of the shop", customer.comment());
    assertEquals("[details() shop.common.Details, orders(page Int) shop.Page<shop.Order>]", customer.features().toString());
    Definition.ContractDefinition orders = model.contracts().get(0).definition();
    assertEquals("find(id shop.OrderId) shop.Order?", orders.features().get(0).toString());
    // The HTTP binding gives the MethodUri marker followed by the method applied to the path.
    assertEquals("[MethodUri{}, GET(\"/orders/{id}\")]", orders.features().get(0).constraints().toString());
  }

  @Test
  public void syntaxErrorNamesFileLineAndExpected() throws Exception {
    Path file = Files.createTempDirectory("ecs").resolve("broken.ecs");
    Files.writeString(file, "module m\n\ndata A {\n  a Int\n  = 1\n}\n");
    assertFailure(List.of(file), file + ":5:3: expected '<' but found '='");
  }

  @Test
  public void unknownTypeNamesFileAndLine() throws Exception {
    Path file = Files.createTempDirectory("ecs").resolve("unknown.ecs");
    Files.writeString(file, "module m\nimport shop.common\n\ndata A(id CustomerId,\n  b Missing?)\n");
    assertFailure(List.of(COMMON, file), file + ":5:5: unknown type Missing");
  }

  /**
   * Commented-out members, cases, parameters and features drop out of the model, and concept
   * constraints may be module-qualified or refer to the datatype's own type variable.
   */
  @Test
  public void commentsElsewhereAreOnlyCommentsAndConceptsMayBeQualified() throws Exception {
    Path file = Files.createTempDirectory("ecs").resolve("comments.ecs");
    Files.writeString(file, String.join("\n",
        "module m", "// the imports", "import shop.common",
        "data A {", "  x Int,", "  // y Int,", "}",
        "data B(", "  a Int", "  // b Int", ")",
        "data C =", "  | One", "  // | Two", "  | Three",
        "entity E {", "  f(", "    // p Int", "  ) Int", "  // g() Int", "}",
        "data R<@shop.common.Details K>(key K)",
        "@shop.common.Details", "data X(v Int)",
        "@R<K>", "data S<K>(key K)", ""));
    Model model = new Compiler().compile(List.of(COMMON, file));
    assertEquals("[x]", names(dataType(model, "A").constructor().parameters()));
    assertEquals("[a]", names(dataType(model, "B").constructor().parameters()));
    assertEquals("[One, Three]", dataType(model, "C").constructors().keySet().toString());
    assertEquals("[f() Int]", model.entities().get(0).definition().features().toString());
    Constraint.Concept concept = (Constraint.Concept) dataType(model, "X").constraints().get(0);
    assertEquals("shop.common.Details", concept.type().toString());
    // The type parameter's concept equals X's, since both resolve to the same qualified reference.
    assertEquals(List.of(concept), dataType(model, "R").typeParameters().get(0).constraints());
    // K resolves to S's type variable because a datatype's constraints resolve in its inner scope.
    assertEquals("m.R<K>", ((Constraint.Concept) dataType(model, "S").constraints().get(0)).type().toString());
  }

  @Test
  public void componentMistakeNamesFileLineAndColumn() throws Exception {
    Path file = Files.createTempDirectory("ecs").resolve("component.ecs");
    // @component starts at column 9, after @inline, and that position is the one reported; nope
    // matches neither id nor v.
    Files.writeString(file, "module m\n\n// A\n@inline @component(\"nope\")\ndata A(id String, v Int)\n");
    assertFailure(List.of(file), file + ":4:9: m.A: component(\"nope\")"
        + " names no entity or slug parameter of it, or leaves none for the component");
  }

  /**
   * Passes only if compile fails with exactly this one message.
   */
  private static void assertFailure(List<Path> files, String message) throws Exception {
    try {
      new Compiler().compile(files);
      fail();
    } catch (Compiler.Failure failure) {
      assertEquals(List.of(message), failure.messages);
    }
  }

  /**
   * Finds the first datatype with this simple name in any module; a missing name throws
   * NoSuchElementException.
   */
  private static Definition.DataTypeDefinition dataType(Model model, String name) {
    return model.dataTypes().stream().map(Model.DataType::definition)
        .filter(d -> d.name().equals(name)).findFirst().orElseThrow();
  }

  private static Model.Component component(Model model, String name) {
    return model.components().stream().filter(c -> c.name().equals(name)).findFirst().orElseThrow();
  }

  /**
   * The parameter names as a list's toString, e.g. [x].
   */
  private static String names(List<Definition.NamedParameter> parameters) {
    return parameters.stream().map(Definition.NamedParameter::name).collect(Collectors.toList()).toString();
  }
}
