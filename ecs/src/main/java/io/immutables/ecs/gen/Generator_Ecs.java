/*
 * Renders Java sources, SQL scripts and a resource listing from the inherited ECS model by writing
 * template text through Templates.Invokation. renderGenerate walks the model's data types,
 * components and contracts in that order and invokes one renderer per item. renderType then picks
 * the enum, case or plain data renderer, and the case renderer ends by inlining renderMatching.
 * Each renderer is reached through a FragmentDispatch field whose index selects the render method
 * and whose arity matches the positional params that method reads. Where the text goes is decided
 * by handing names and a body fragment to the output helpers, while types print through typef,
 * generics and the other inherited helpers.
 */
package io.immutables.ecs.gen;

import io.immutables.ecs.def.Definition;
import io.immutables.ecs.def.Model;
import io.immutables.ecs.def.Type;

import java.util.Map;

import org.immutables.generator.Intrinsics;
import org.immutables.generator.Templates;

/**
 * Every template entry point comes as a triple: a package-visible accessor, a private
 * FragmentDispatch field, and a render method. The field's arity must equal the number of
 * __vars.param positions its render method reads. Its index must equal that method's case in
 * FragmentDispatch.run. A new template therefore needs all three pieces plus a new switch case.
 */
public class Generator_Ecs extends Ecs {
  
  /**
   * Returns the root fragment. Invoking it runs renderGenerate, which reads no params and takes
   * all input from the model field.
   */
  @Override
  public Templates.Invokable generate() {
    return generate;
  }
  
  /**
   * Arity 0 because renderGenerate reads nothing from __vars.param. Index 0 maps to renderGenerate
   * in FragmentDispatch.run.
   */
  private final Templates.Invokable 
  generate = new FragmentDispatch(0, /*generate*/0);
  
  /**
   * Emits three sections in a fixed order: every data type, then every component, then every
   * contract. Each item is passed as the sole element of an argument array to a one-parameter
   * fragment. generateType, generateComponent and generateContract are fields declared further
   * down. They are read only when this method runs, not during construction, so their declaration
   * order relative to this method has no effect.
   */
  void renderGenerate(Templates.Invokation __vars) {
    __vars.dl();
    __vars.ln();
    __vars.ln();
    __vars.out("	");
    Templates.Iteration it1 = new Templates.Iteration();
    for (Model.DataType dt : Intrinsics.$in(model.dataTypes())) {
      __vars.dl();
      __vars.ln();
      __vars.out("		");
      // The data type becomes param 0 of generateType, where renderType casts it back to
      // Model.DataType.
      Intrinsics.$(__vars, generateType, new Object[]{dt});
      __vars.ln();
      __vars.out("	");
      __vars.dl();
      it1.index++;
      it1.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.ln();
    __vars.out("	");
    Templates.Iteration it2 = new Templates.Iteration();
    for (Model.Component cmp : Intrinsics.$in(model.components())) {
      __vars.dl();
      __vars.ln();
      __vars.out("		");
      // The component becomes param 0 of generateComponent; renderComponent renders all
      // per-component artifacts from it.
      Intrinsics.$(__vars, generateComponent, new Object[]{cmp});
      __vars.ln();
      __vars.out("	");
      __vars.dl();
      it2.index++;
      it2.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.ln();
    __vars.out("	");
    Templates.Iteration it3 = new Templates.Iteration();
    // The contract loop indents with spaces where the other two loops use tabs. This changes only
    // the whitespace emitted around each rendered contract.
    for (Model.Contract iface : Intrinsics.$in(model.contracts())) {
      __vars.dl();
      __vars.ln();
      __vars.out("    ");
      Intrinsics.$(__vars, generateContract, new Object[]{iface});
      __vars.ln();
      __vars.out("  ");
      __vars.dl();
      it3.index++;
      it3.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.ln();
    __vars.dl();
  }
  
  Templates.Invokable generateContract() {
    return generateContract;
  }
  
  private final Templates.Invokable generateContract = new FragmentDispatch(1, /*generateContract*/1);
  
  /**
   * Reads a Model.Contract from param 0 and takes its module and its definition. It then hands
   * output.system a fragment that prints an interface header and one line per feature. It emits no
   * package line of its own.
   */
  void renderContract(Templates.Invokation __vars) {
    __vars.dl();
    Model.Contract im = Intrinsics.$cast(__vars.param(0));
    __vars.ln();
    Templates.Iteration it1 = new Templates.Iteration();
    Definition.Module m = im.module();
    Definition.ContractDefinition t = im.definition();
    __vars.dl();
    __vars.ln();
    // The anonymous Fragment captures m and t from the enclosing method. Its text is produced only
    // when output.system runs it, which is why m and t are plain locals that are never reassigned.
    Intrinsics.$(__vars, output.system, new Object[]{new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        // The header joins module name and definition name with a dot. For module shop and
        // contract Pricing it reads "public interface shop.Pricing {".
        __vars.out("public interface ");
        Intrinsics.$(__vars, m.name());
        __vars.out(".");
        Intrinsics.$(__vars, t.name());
        __vars.out(" {").ln();
        __vars.out("  ");
        Templates.Iteration it2 = new Templates.Iteration();
        // Each Type.Feature is printed through Intrinsics.$ as a whole, so the feature's own
        // string form decides the member text. A contract with no features yields an empty body.
        for (Type.Feature f : Intrinsics.$in(t.features())) {
          __vars.dl();
          __vars.ln();
          __vars.out("  ");
          Intrinsics.$(__vars, f);
          __vars.ln();
          __vars.out("  ");
          __vars.dl();
          it2.index++;
          it2.first = false;
        }
        __vars.dl();
        __vars.ln();
        __vars.out("}").ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.dl();
    it1.index++;
    it1.first = false;
    __vars.dl();
    __vars.ln();
    __vars.dl();
  }
  
  Templates.Invokable generateType() {
    return generateType;
  }
  
  private final Templates.Invokable generateType = new FragmentDispatch(1, /*generateType*/2);
  
  /**
   * Takes a Model.DataType from param 0 and produces two outputs. One is a line naming the type,
   * appended to the META-INF/ecs/datatypes resource. The other is a Java source whose body depends
   * on the kind of definition.
   */
  void renderType(Templates.Invokation __vars) {
    __vars.dl();
    Model.DataType dt = Intrinsics.$cast(__vars.param(0));
    __vars.ln();
    __vars.out("	");
    Templates.Iteration it1 = new Templates.Iteration();
    Definition.Module m = dt.module();
    Definition.DataTypeDefinition t = dt.definition();
    __vars.dl();
    __vars.ln();
    __vars.ln();
    // One line is appended per rendered data type. For module shop and type Price the line reads
    // shop.Price, so the resource accumulates every data type of the model, in model order.
    Intrinsics.$(__vars, output.append, new Object[]{"META-INF/ecs/datatypes", new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        Intrinsics.$(__vars, m.name());
        __vars.out(".");
        Intrinsics.$(__vars, t.name());
        __vars.ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    // output.java receives the module name as package, the definition name as simple type name,
    // and the body fragment. The body must therefore declare a type with exactly that name. Each
    // of the three body renderers starts with its own package line built from the same module.
    Intrinsics.$(__vars, output.java, new Object[]{
        m.name(), 
        t.name(), 
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        __vars.out("	");
        __vars.dl();
        // isEnum is tested before hasCases. A definition for which both hold is rendered as a Java
        // enum, and anything that is neither goes to the plain data renderer. All three renderers
        // get the module and the definition as params 0 and 1, in that order.
        if (Intrinsics.$if(t.isEnum())) {
          __vars.dl();
          __vars.ln();
          Intrinsics.$(__vars, generateEnumType, new Object[]{m, t});
          __vars.ln();
          __vars.out("	");
        }
        else if (Intrinsics.$if(t.hasCases())) {
          __vars.dl();
          __vars.ln();
          Intrinsics.$(__vars, generateCaseType, new Object[]{m, t});
          __vars.ln();
          __vars.out("	");
        }
        else {
          __vars.dl();
          __vars.ln();
          Intrinsics.$(__vars, generateDataType, new Object[]{m, t});
          __vars.ln();
          __vars.out("	");
        }
        __vars.dl();
        __vars.ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    __vars.out("	");
    __vars.dl();
    it1.index++;
    it1.first = false;
    __vars.dl();
    __vars.ln();
    __vars.dl();
  }
  
  Templates.Invokable generateComponent() {
    return generateComponent;
  }
  
  private final Templates.Invokable generateComponent = new FragmentDispatch(1, /*generateComponent*/3);
  
  /**
   * Takes a Model.Component from param 0 and renders seven artifacts for it. They are an immutable
   * record class, a DDL script, a SQL accessor interface with its SQL file, a JAX-RS API
   * interface, an endpoint implementing that interface, and a servicelet that wires them together.
   * For module shop and component Price, the classes are shop.ecs.PriceRecord,
   * shop.ecs.PriceAccess, shop.Price, shop.ecs.PriceEndpoint and shop.ecs.PriceServicelet.
   */
  void renderComponent(Templates.Invokation __vars) {
    __vars.dl();
    Model.Component cmp = Intrinsics.$cast(__vars.param(0));
    __vars.ln();
    // Four small fragments are defined once and reused by every artifact, so package and folder
    // names cannot drift apart. folder prints "<module>/ecs/", pack prints "<module>.ecs", packapi
    // prints the bare module name, and cname prints the component name. Changing one of them moves
    // every artifact that uses it.
    Templates.Invokable folder = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        Intrinsics.$(__vars, cmp.module().name());
        __vars.out("/ecs/");
        __vars.dl();
      }
    };
    __vars.dl();
    __vars.ln();
    Templates.Invokable pack = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        Intrinsics.$(__vars, cmp.module().name());
        __vars.out(".ecs");
        __vars.dl();
      }
    };
    __vars.dl();
    __vars.ln();
    Templates.Invokable packapi = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        Intrinsics.$(__vars, cmp.module().name());
        __vars.dl();
      }
    };
    __vars.dl();
    __vars.ln();
    Templates.Invokable cname = new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        Intrinsics.$(__vars, cmp.name());
        __vars.dl();
      }
    };
    __vars.dl();
    __vars.ln();
    __vars.ln();
    // The record lists entity, optional slug and component, in that order. The abstract accessors,
    // the of factory's parameters and the Immutable...Record.of call must all share this order.
    // Immutables builds its positional of constructor from the Value.Parameter accessors in
    // declaration order, so reordering only one place would mismatch arguments.
    Intrinsics.$(__vars, output.java, new Object[]{
        pack, 
        Intrinsics.$(new Object[]{cname, "Record"}),
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        __vars.out("package ");
        Intrinsics.$(__vars, pack);
        __vars.out(";").ln();
        __vars.ln();
        __vars.out("@io.immutables.ecs.Ecs.Style").ln();
        __vars.out("@org.immutables.data.Data").ln();
        __vars.out("@org.immutables.value.Value.Immutable").ln();
        // Ecs.Contract names the API interface rendered later into packapi. For module shop and
        // component Price it reads shop.Price.class.
        __vars.out("@io.immutables.ecs.Ecs.Contract(");
        Intrinsics.$(__vars, packapi);
        __vars.out(".");
        Intrinsics.$(__vars, cname);
        __vars.out(".class)").ln();
        __vars.out("public abstract class ");
        Intrinsics.$(__vars, cname);
        __vars.out("Record {").ln();
        __vars.out("	@io.immutables.ecs.Ecs.Entity").ln();
        __vars.out("	@org.immutables.value.Value.Parameter").ln();
        __vars.out("	public abstract ");
        Intrinsics.$(__vars, typef, cmp.entity().type());
        __vars.out(" ");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.out("();").ln();
        __vars.out("	");
        __vars.dl();
        // The slug accessor is emitted only when the component declares a slug. A record therefore
        // has either two or three Value.Parameter accessors, and the of factory below follows the
        // same test.
        if (Intrinsics.$if(cmp.slug().isPresent())) {
          __vars.dl();
          __vars.ln();
          __vars.out("	@io.immutables.ecs.Ecs.Slug").ln();
          __vars.out("	@org.immutables.value.Value.Parameter").ln();
          __vars.out("	public abstract ");
          Intrinsics.$(__vars, typef, cmp.slug().get().type());
          __vars.out(" ");
          Intrinsics.$(__vars, cmp.slug().get().name());
          __vars.out("();").ln();
          __vars.out("	");
        }
        __vars.dl();
        __vars.ln();
        __vars.out("	@io.immutables.ecs.Ecs.Component").ln();
        __vars.out("	@org.immutables.value.Value.Parameter").ln();
        // Only the component value is marked Jsonb. This matches the jsonb column the DDL gives it
        // and the ::jsonb cast in the insert statement.
        __vars.out("	public abstract @io.immutables.regres.Jsonb ");
        Intrinsics.$(__vars, typef, cmp.component().type());
        __vars.out(" ");
        Intrinsics.$(__vars, cmp.component().name());
        __vars.out("();").ln();
        __vars.ln();
        __vars.out("	static ");
        Intrinsics.$(__vars, cname);
        __vars.out("Record of(").ln();
        __vars.out("			");
        Intrinsics.$(__vars, typef, cmp.entity().type());
        __vars.out(" ");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.dl();
        if (Intrinsics.$if(cmp.slug().isPresent())) {
          __vars.dl();
          __vars.out(",").ln();
          __vars.out("			");
          Intrinsics.$(__vars, typef, cmp.slug().get().type());
          __vars.out(" ");
          Intrinsics.$(__vars, cmp.slug().get().name());
        }
        __vars.dl();
        __vars.out(",").ln();
        __vars.out("			");
        Intrinsics.$(__vars, typef, cmp.component().type());
        __vars.out(" ");
        Intrinsics.$(__vars, cmp.component().name());
        __vars.out(") {").ln();
        // Delegates to the Immutables implementation, passing the arguments in accessor order. For
        // entity sku, slug region and component price the line reads "return
        // ImmutablePriceRecord.of(sku, region, price);".
        __vars.out("		return Immutable");
        Intrinsics.$(__vars, cname);
        __vars.out("Record.of(");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.dl();
        if (Intrinsics.$if(cmp.slug().isPresent())) {
          __vars.dl();
          __vars.out(", ");
          Intrinsics.$(__vars, cmp.slug().get().name());
        }
        __vars.dl();
        __vars.out(", ");
        Intrinsics.$(__vars, cmp.component().name());
        __vars.out(");").ln();
        __vars.out("	}").ln();
        __vars.out("}").ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    // output.write gets the folder, the component name and the file suffix as separate pieces,
    // plus the DDL body.
    Intrinsics.$(__vars, output.write, new Object[]{
        folder, 
        cname, 
        "Record.ddl.sql",
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        __vars.ln();
        // The table is named after the component itself. _id, _created and _invalidated are
        // bookkeeping columns, placed next to the entity, slug and component columns. Entity and
        // slug are stored as text whatever their model type, and "if not exists" lets the script
        // run again on an existing schema.
        __vars.out("create table if not exists ");
        Intrinsics.$(__vars, cname);
        __vars.out(" (").ln();
        __vars.out("	_id serial primary key,").ln();
        __vars.out("	");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.out(" text not null,").ln();
        Templates.Iteration it1 = new Templates.Iteration();
        // slugOpt is iterated rather than tested, so each element adds one "text not null" column.
        // With no slug, no column line is emitted and the component column follows the entity
        // directly.
        for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
          __vars.dl();
          __vars.ln();
          __vars.out("	");
          Intrinsics.$(__vars, slug.name());
          __vars.out(" text not null,").ln();
          __vars.dl();
          it1.index++;
          it1.first = false;
        }
        __vars.dl();
        __vars.ln();
        __vars.out("	");
        Intrinsics.$(__vars, cmp.component().name());
        __vars.out(" jsonb not null,").ln();
        __vars.out("	_created timestamp,").ln();
        __vars.out("	_invalidated timestamp").ln();
        __vars.out(");").ln();
        __vars.ln();
        // The unique index covers only rows whose _invalidated is null. At most one live row per
        // entity (and slug) may exist, while any number of invalidated history rows can remain.
        // For component Price with entity sku and slug region, it reads "create unique index if
        // not exists Price_idx_sku on Price(sku, region) where _invalidated is null".
        __vars.out("create unique index if not exists ");
        Intrinsics.$(__vars, cname);
        __vars.out("_idx_");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.ln();
        __vars.out("	on ");
        Intrinsics.$(__vars, cname);
        __vars.out("(");
        Intrinsics.$(__vars, cmp.entity().name());
        Templates.Iteration it2 = new Templates.Iteration();
        for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
          __vars.dl();
          __vars.out(", ");
          Intrinsics.$(__vars, slug.name());
          __vars.dl();
          it2.index++;
          it2.first = false;
        }
        __vars.dl();
        __vars.out(")").ln();
        __vars.out("	where _invalidated is null;").ln();
        __vars.ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    // Each method declared here has a matching "--.<name>" section in Access.sql: store, load, get
    // and all. Each @Named value matches a ":<name>" placeholder there. Renaming a method or
    // parameter on one side requires the same change on the other.
    Intrinsics.$(__vars, output.java, new Object[]{
        pack, 
        Intrinsics.$(new Object[]{cname, "Access"}),
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        __vars.out("package ");
        Intrinsics.$(__vars, pack);
        __vars.out(";").ln();
        __vars.ln();
        __vars.out("public interface ");
        Intrinsics.$(__vars, cname);
        __vars.out("Access extends io.immutables.regres.SqlAccessor {").ln();
        __vars.ln();
        // store takes the record spread into its fields, plus the created instant. In the SQL,
        // that single instant both closes the previous live row and stamps the new one.
        __vars.out("	@UpdateCount int store(").ln();
        __vars.out("			@Spread ");
        Intrinsics.$(__vars, cname);
        __vars.out("Record ");
        // The record parameter's name is the component name passed through toLower.
        Intrinsics.$(__vars, toLower, cname);
        __vars.out(",").ln();
        __vars.out("			@Named(\"created\") java.time.Instant created) throws java.sql.SQLException;").ln();
        __vars.ln();
        // load returns an Optional marked as single and optional, because its select may find no
        // live row for the key. It takes the entity and, when present, the slug, each bound by
        // name.
        __vars.out("	@Single(optional = true)").ln();
        __vars.out("	java.util.Optional<");
        Intrinsics.$(__vars, cname);
        __vars.out("Record> load(").ln();
        __vars.out("			@Named(\"");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.out("\") ");
        Intrinsics.$(__vars, typef, cmp.entity().type());
        __vars.out(" ");
        Intrinsics.$(__vars, cmp.entity().name());
        Templates.Iteration it1 = new Templates.Iteration();
        for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
          __vars.dl();
          __vars.out(",").ln();
          __vars.out("			@Named(\"");
          Intrinsics.$(__vars, slug.name());
          __vars.out("\") ");
          Intrinsics.$(__vars, typef, slug.type());
          __vars.out(" ");
          Intrinsics.$(__vars, slug.name());
          __vars.dl();
          it1.index++;
          it1.first = false;
        }
        __vars.dl();
        __vars.out(") throws java.sql.SQLException;").ln();
        __vars.ln();
        // get looks a row up by its surrogate _id and expects exactly one. all lists rows of the
        // table.
        __vars.out("	@Single ");
        Intrinsics.$(__vars, cname);
        __vars.out("Record get(@Named(\"id\") int id) throws java.sql.SQLException;").ln();
        __vars.ln();
        __vars.out("	java.util.List<");
        Intrinsics.$(__vars, cname);
        __vars.out("Record> all() throws java.sql.SQLException;").ln();
        __vars.out("}").ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    Intrinsics.$(__vars, output.write, new Object[]{
        folder, 
        cname, 
        "Access.sql",
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        // The store section runs two statements in order. First it invalidates the current live
        // row for the same key, then it inserts the new row. Swapping them would briefly leave two
        // live rows for one key, and the partial unique index from the DDL would reject the
        // insert.
        __vars.out("--.store").ln();
        __vars.out("update ");
        Intrinsics.$(__vars, cname);
        __vars.out(" set _invalidated = :created").ln();
        __vars.out("where ");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.out(" = :");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.ln();
        // The tab on this line opens the slug condition. With a slug named region the line reads
        // "and region = :region"; without one it holds only the tab, and the next line still adds
        // the _invalidated test.
        __vars.out("	");
        Templates.Iteration it1 = new Templates.Iteration();
        for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
          __vars.dl();
          __vars.out("and ");
          Intrinsics.$(__vars, slug.name());
          __vars.out(" = :");
          Intrinsics.$(__vars, slug.name());
          __vars.dl();
          it1.index++;
          it1.first = false;
        }
        __vars.dl();
        __vars.ln();
        __vars.out("	and _invalidated is null;").ln();
        __vars.ln();
        // The column list and the values list below are built by the same walk: entity, each
        // slugOpt element, component, then _created. This keeps every value aligned with its
        // column.
        __vars.out("insert into ");
        Intrinsics.$(__vars, cname);
        __vars.out("(").ln();
        __vars.out("	");
        Intrinsics.$(__vars, cmp.entity().name());
        Templates.Iteration it2 = new Templates.Iteration();
        for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
          __vars.dl();
          __vars.out(",").ln();
          __vars.out("	");
          Intrinsics.$(__vars, slug.name());
          __vars.dl();
          it2.index++;
          it2.first = false;
        }
        __vars.dl();
        __vars.out(",").ln();
        __vars.out("	");
        Intrinsics.$(__vars, cmp.component().name());
        __vars.out(",").ln();
        __vars.out("	_created)").ln();
        __vars.out("values (").ln();
        __vars.out("	:");
        Intrinsics.$(__vars, cmp.entity().name());
        Templates.Iteration it3 = new Templates.Iteration();
        for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
          __vars.dl();
          __vars.out(",").ln();
          __vars.out("	:");
          Intrinsics.$(__vars, slug.name());
          __vars.dl();
          it3.index++;
          it3.first = false;
        }
        __vars.dl();
        __vars.out(",").ln();
        __vars.out("	:");
        Intrinsics.$(__vars, cmp.component().name());
        // The ::jsonb cast converts the bound component value to the column's jsonb type. Without
        // it, the insert would bind a plain value into a jsonb column.
        __vars.out("::jsonb,").ln();
        __vars.out("	:created)").ln();
        __vars.ln();
        // load repeats the store's key condition but selects instead of updating, so it returns
        // only the row that is still live.
        __vars.out("--.load").ln();
        __vars.out("select * from ");
        Intrinsics.$(__vars, cname);
        __vars.out(" where ");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.out(" = :");
        Intrinsics.$(__vars, cmp.entity().name());
        __vars.ln();
        __vars.out("	");
        Templates.Iteration it4 = new Templates.Iteration();
        for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
          __vars.dl();
          __vars.out("and ");
          Intrinsics.$(__vars, slug.name());
          __vars.out(" = :");
          Intrinsics.$(__vars, slug.name());
          __vars.dl();
          it4.index++;
          it4.first = false;
        }
        __vars.dl();
        __vars.ln();
        __vars.out("	and _invalidated is null;").ln();
        __vars.ln();
        __vars.out("--.get").ln();
        __vars.out("select * from ");
        Intrinsics.$(__vars, cname);
        __vars.out(" where _id = :id;").ln();
        __vars.ln();
        __vars.out("--.all").ln();
        __vars.out("select * from ");
        Intrinsics.$(__vars, cname);
        // all caps its result at 1000 rows.
        __vars.out(" limit 1000;").ln();
        __vars.ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    __vars.ln();
    // The API interface is placed in the bare module package under the component's own name. The
    // record, accessor and endpoint live in the ".ecs" subpackage instead.
    Intrinsics.$(__vars, output.java, new Object[]{
        packapi, 
        cname,
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        Templates.Iteration it1 = new Templates.Iteration();
        Definition.NamedParameter ent = cmp.entity();
        Definition.NamedParameter comp = cmp.component();
        __vars.dl();
        __vars.ln();
        // rs prints the "javax.ws.rs." prefix, so every JAX-RS annotation and MediaType is written
        // fully qualified, for example @javax.ws.rs.PUT. The rendered file therefore needs no
        // imports.
        Templates.Invokable rs = new Templates.Fragment(0) {
          @Override
          public void run(Templates.Invokation __vars) {
            __vars.dl();
            __vars.out("javax.ws.rs.");
            __vars.dl();
          }
        };
        __vars.dl();
        __vars.ln();
        __vars.out("package ");
        Intrinsics.$(__vars, packapi);
        __vars.out(";").ln();
        __vars.ln();
        __vars.dl();
        // With a slug, the class-level path is "/<entity>/{entity}/<component>", with both literal
        // segments passed through toHyphen. put and get then add a "/{slug}" sub-path, and the
        // slug's name and type come from the slugOpt loop variable. Entity and slug are bound as
        // path parameters, and put's body is the component value.
        if (Intrinsics.$if(cmp.slug().isPresent())) {
          __vars.dl();
          Templates.Iteration it2 = new Templates.Iteration();
          for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
            __vars.dl();
            __vars.ln();
            __vars.out("@");
            Intrinsics.$(__vars, rs);
            __vars.out("Produces(");
            Intrinsics.$(__vars, rs);
            __vars.out("core.MediaType.APPLICATION_JSON)").ln();
            __vars.out("@");
            Intrinsics.$(__vars, rs);
            __vars.out("Consumes(");
            Intrinsics.$(__vars, rs);
            __vars.out("core.MediaType.APPLICATION_JSON)").ln();
            __vars.out("@");
            Intrinsics.$(__vars, rs);
            __vars.out("Path(\"/");
            Intrinsics.$(__vars, toHyphen, ent.name());
            __vars.out("/{");
            Intrinsics.$(__vars, ent.name());
            __vars.out("}/");
            Intrinsics.$(__vars, toHyphen, comp.name());
            __vars.out("\")").ln();
            __vars.out("public interface ");
            Intrinsics.$(__vars, cname);
            __vars.out(" {").ln();
            __vars.out("	@");
            Intrinsics.$(__vars, rs);
            __vars.out("Path(\"/{");
            Intrinsics.$(__vars, slug.name());
            __vars.out("}\")").ln();
            __vars.out("	@");
            Intrinsics.$(__vars, rs);
            __vars.out("PUT void put(").ln();
            __vars.out("			@");
            Intrinsics.$(__vars, rs);
            __vars.out("PathParam(\"");
            Intrinsics.$(__vars, ent.name());
            __vars.out("\") ");
            Intrinsics.$(__vars, typef, ent.type());
            __vars.out(" ");
            Intrinsics.$(__vars, ent.name());
            __vars.out(",").ln();
            __vars.out("			@");
            Intrinsics.$(__vars, rs);
            __vars.out("PathParam(\"");
            Intrinsics.$(__vars, slug.name());
            __vars.out("\") ");
            Intrinsics.$(__vars, typef, slug.type());
            __vars.out(" ");
            Intrinsics.$(__vars, slug.name());
            __vars.out(",").ln();
            __vars.out("			");
            Intrinsics.$(__vars, typef, comp.type());
            __vars.out(" ");
            Intrinsics.$(__vars, comp.name());
            __vars.out(");").ln();
            __vars.ln();
            __vars.out("	@");
            Intrinsics.$(__vars, rs);
            __vars.out("Path(\"/{");
            Intrinsics.$(__vars, slug.name());
            __vars.out("}\")").ln();
            __vars.out("	@");
            Intrinsics.$(__vars, rs);
            __vars.out("GET ");
            Intrinsics.$(__vars, typef, comp.type());
            __vars.out(" get(").ln();
            __vars.out("			@");
            Intrinsics.$(__vars, rs);
            __vars.out("PathParam(\"");
            Intrinsics.$(__vars, ent.name());
            __vars.out("\") ");
            Intrinsics.$(__vars, typef, ent.type());
            __vars.out(" ");
            Intrinsics.$(__vars, ent.name());
            __vars.out(",").ln();
            __vars.out("			@");
            Intrinsics.$(__vars, rs);
            __vars.out("PathParam(\"");
            Intrinsics.$(__vars, slug.name());
            __vars.out("\") ");
            Intrinsics.$(__vars, typef, slug.type());
            __vars.out(" ");
            Intrinsics.$(__vars, slug.name());
            __vars.out(");").ln();
            __vars.ln();
            // The all() declaration is emitted inside line comments, so the rendered interface
            // declares only put and get.
            __vars.out("	// @");
            Intrinsics.$(__vars, rs);
            __vars.out("Path(\"/");
            Intrinsics.$(__vars, toHyphen, cname);
            __vars.out("\")").ln();
            __vars.out("	// @");
            Intrinsics.$(__vars, rs);
            __vars.out("GET java.util.List<");
            Intrinsics.$(__vars, typef, comp.type());
            __vars.out("> all();").ln();
            __vars.out("}").ln();
            __vars.dl();
            it2.index++;
            it2.first = false;
          }
          __vars.dl();
          __vars.ln();
        }
        else {
          // Without a slug, put and get take only the entity path parameter and sit directly on
          // the class-level path. Both fit on one line each.
          __vars.dl();
          __vars.ln();
          __vars.ln();
          __vars.out("@");
          Intrinsics.$(__vars, rs);
          __vars.out("Produces(");
          Intrinsics.$(__vars, rs);
          __vars.out("core.MediaType.APPLICATION_JSON)").ln();
          __vars.out("@");
          Intrinsics.$(__vars, rs);
          __vars.out("Consumes(");
          Intrinsics.$(__vars, rs);
          __vars.out("core.MediaType.APPLICATION_JSON)").ln();
          __vars.out("@");
          Intrinsics.$(__vars, rs);
          __vars.out("Path(\"/");
          Intrinsics.$(__vars, toHyphen, ent.name());
          __vars.out("/{");
          Intrinsics.$(__vars, ent.name());
          __vars.out("}/");
          Intrinsics.$(__vars, toHyphen, comp.name());
          __vars.out("\")").ln();
          __vars.out("public interface ");
          Intrinsics.$(__vars, cname);
          __vars.out(" {").ln();
          __vars.out("	@");
          Intrinsics.$(__vars, rs);
          __vars.out("PUT void put(@");
          Intrinsics.$(__vars, rs);
          __vars.out("PathParam(\"");
          Intrinsics.$(__vars, ent.name());
          __vars.out("\") ");
          Intrinsics.$(__vars, typef, ent.type());
          __vars.out(" ");
          Intrinsics.$(__vars, ent.name());
          __vars.out(", ");
          Intrinsics.$(__vars, typef, comp.type());
          __vars.out(" ");
          Intrinsics.$(__vars, comp.name());
          __vars.out(");").ln();
          __vars.out("	@");
          Intrinsics.$(__vars, rs);
          __vars.out("GET ");
          Intrinsics.$(__vars, typef, comp.type());
          __vars.out(" get(@");
          Intrinsics.$(__vars, rs);
          __vars.out("PathParam(\"");
          Intrinsics.$(__vars, ent.name());
          __vars.out("\") ");
          Intrinsics.$(__vars, typef, ent.type());
          __vars.out(" ");
          Intrinsics.$(__vars, ent.name());
          __vars.out(");").ln();
          __vars.out("}").ln();
        }
        __vars.dl();
        __vars.ln();
        __vars.dl();
        it1.index++;
        it1.first = false;
        __vars.dl();
        __vars.ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    // The endpoint goes into pack, next to the record and accessor classes it calls directly.
    Intrinsics.$(__vars, output.java, new Object[]{
        pack, 
        Intrinsics.$(new Object[]{cname, "Endpoint"}),
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        Templates.Iteration it1 = new Templates.Iteration();
        Definition.NamedParameter ent = cmp.entity();
        Definition.NamedParameter comp = cmp.component();
        __vars.dl();
        __vars.ln();
        Templates.Invokable rs = new Templates.Fragment(0) {
          @Override
          public void run(Templates.Invokation __vars) {
            __vars.dl();
            __vars.out("javax.ws.rs.");
            __vars.dl();
          }
        };
        __vars.dl();
        __vars.ln();
        __vars.out("package ");
        Intrinsics.$(__vars, pack);
        __vars.out(";").ln();
        __vars.ln();
        __vars.dl();
        if (Intrinsics.$if(cmp.slug().isPresent())) {
          __vars.dl();
          Templates.Iteration it2 = new Templates.Iteration();
          for (Definition.NamedParameter slug : Intrinsics.$in(cmp.slugOpt())) {
            __vars.dl();
            __vars.ln();
            // The endpoint class is package-private. It implements the API interface by its
            // qualified name packapi.cname, because the interface lives in a different package.
            __vars.out("class ");
            Intrinsics.$(__vars, cname);
            __vars.out("Endpoint implements ");
            Intrinsics.$(__vars, packapi);
            __vars.out(".");
            Intrinsics.$(__vars, cname);
            __vars.out(" {").ln();
            // Clock and the component's Access accessor are injected fields. put stamps each store
            // with clock.instant(), which becomes both the new row's _created value and the old
            // row's _invalidated value.
            __vars.out("	@javax.inject.Inject java.time.Clock clock;").ln();
            __vars.out("	@javax.inject.Inject ");
            Intrinsics.$(__vars, cname);
            __vars.out("Access access;").ln();
            __vars.out("	@Override public void put(").ln();
            __vars.out("			");
            Intrinsics.$(__vars, typef, ent.type());
            __vars.out(" ");
            Intrinsics.$(__vars, ent.name());
            __vars.out(",").ln();
            __vars.out("			");
            Intrinsics.$(__vars, typef, slug.type());
            __vars.out(" ");
            Intrinsics.$(__vars, slug.name());
            __vars.out(",").ln();
            __vars.out("			");
            Intrinsics.$(__vars, typef, comp.type());
            __vars.out(" ");
            Intrinsics.$(__vars, comp.name());
            __vars.out(") {").ln();
            __vars.out("		try {").ln();
            __vars.out("			access.store(");
            Intrinsics.$(__vars, cname);
            __vars.out("Record.of(");
            Intrinsics.$(__vars, ent.name());
            __vars.out(", ");
            Intrinsics.$(__vars, slug.name());
            __vars.out(", ");
            Intrinsics.$(__vars, comp.name());
            __vars.out("), clock.instant());").ln();
            // Access methods declare SQLException, but the API signatures do not. Each call is
            // therefore wrapped, and the exception is rethrown inside a RuntimeException.
            __vars.out("		} catch (java.sql.SQLException ex) {").ln();
            __vars.out("			throw new RuntimeException(ex);").ln();
            __vars.out("		}").ln();
            __vars.out("	}").ln();
            __vars.ln();
            __vars.out("	@Override public ");
            Intrinsics.$(__vars, typef, comp.type());
            __vars.out("/*?*/ get(").ln();
            __vars.out("			");
            Intrinsics.$(__vars, typef, ent.type());
            __vars.out(" ");
            Intrinsics.$(__vars, ent.name());
            __vars.out(",").ln();
            __vars.out("			");
            Intrinsics.$(__vars, typef, slug.type());
            __vars.out(" ");
            Intrinsics.$(__vars, slug.name());
            __vars.out(") {").ln();
            __vars.out("		try {").ln();
            // get maps the optional record to its component accessor, for example
            // PriceRecord::price. It yields null when no live row matches.
            __vars.out("			return access.load(");
            Intrinsics.$(__vars, ent.name());
            __vars.out(", ");
            Intrinsics.$(__vars, slug.name());
            __vars.out(")").ln();
            __vars.out("					.map(");
            Intrinsics.$(__vars, cname);
            __vars.out("Record::");
            Intrinsics.$(__vars, comp.name());
            __vars.out(")").ln();
            __vars.out("					.orElse(null);").ln();
            __vars.out("		} catch (java.sql.SQLException ex) {").ln();
            __vars.out("			throw new RuntimeException(ex);").ln();
            __vars.out("		}").ln();
            __vars.out("	}").ln();
            __vars.out("}").ln();
            __vars.dl();
            it2.index++;
            it2.first = false;
          }
          __vars.dl();
          __vars.ln();
        }
        else {
          __vars.dl();
          __vars.ln();
          __vars.ln();
          __vars.out("class ");
          Intrinsics.$(__vars, cname);
          __vars.out("Endpoint implements ");
          Intrinsics.$(__vars, packapi);
          __vars.out(".");
          Intrinsics.$(__vars, cname);
          __vars.out(" {").ln();
          __vars.out("	@javax.inject.Inject java.time.Clock clock;").ln();
          __vars.out("	@javax.inject.Inject ");
          Intrinsics.$(__vars, cname);
          __vars.out("Access access;").ln();
          __vars.out("	@Override public void put(");
          Intrinsics.$(__vars, typef, ent.type());
          __vars.out(" ");
          Intrinsics.$(__vars, ent.name());
          __vars.out(", ");
          Intrinsics.$(__vars, typef, comp.type());
          __vars.out(" ");
          Intrinsics.$(__vars, comp.name());
          __vars.out(") {").ln();
          __vars.out("		try {").ln();
          __vars.out("			access.store(");
          Intrinsics.$(__vars, cname);
          __vars.out("Record.of(");
          Intrinsics.$(__vars, ent.name());
          __vars.out(", ");
          Intrinsics.$(__vars, comp.name());
          __vars.out("), clock.instant());").ln();
          __vars.out("		} catch (java.sql.SQLException ex) {").ln();
          __vars.out("			throw new RuntimeException(ex);").ln();
          __vars.out("		}").ln();
          __vars.out("	}").ln();
          __vars.ln();
          __vars.out("	@Override public ");
          Intrinsics.$(__vars, typef, comp.type());
          __vars.out("/*?*/ get(");
          Intrinsics.$(__vars, typef, ent.type());
          __vars.out(" ");
          Intrinsics.$(__vars, ent.name());
          __vars.out(") {").ln();
          __vars.out("		try {").ln();
          __vars.out("			return access.load(");
          Intrinsics.$(__vars, ent.name());
          __vars.out(")").ln();
          __vars.out("					.map(");
          Intrinsics.$(__vars, cname);
          __vars.out("Record::");
          Intrinsics.$(__vars, comp.name());
          __vars.out(")").ln();
          __vars.out("					.orElse(null);").ln();
          __vars.out("		} catch (java.sql.SQLException ex) {").ln();
          __vars.out("			throw new RuntimeException(ex);").ln();
          __vars.out("		}").ln();
          __vars.out("	}").ln();
          __vars.out("}").ln();
        }
        __vars.dl();
        __vars.ln();
        __vars.dl();
        it1.index++;
        it1.first = false;
        __vars.dl();
        __vars.ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    Intrinsics.$(__vars, output.java, new Object[]{
        pack, 
        Intrinsics.$(new Object[]{cname, "Servicelet"}),
        new Templates.Fragment(0) {
      @Override
      public void run(Templates.Invokation __vars) {
        __vars.dl();
        __vars.ln();
        __vars.out("package ");
        Intrinsics.$(__vars, pack);
        __vars.out(";").ln();
        __vars.ln();
        __vars.out("public interface ");
        Intrinsics.$(__vars, cname);
        __vars.out("Servicelet {").ln();
        // The servicelet constant is named with toConstant(cname) and built from Facets under the
        // toHyphen(cname) name. The http part binds the API interface to the endpoint class. The
        // database part registers the record class and the accessor interface, which is how the
        // injected Access in the endpoint gets supplied.
        __vars.out("	io.immutables.micro.Servicelet ");
        Intrinsics.$(__vars, toConstant, cname);
        __vars.out(" = new io.immutables.micro.Facets(\"");
        Intrinsics.$(__vars, toHyphen, cname);
        __vars.out("\")").ln();
        __vars.out("			.http(h -> {").ln();
        __vars.out("				h.provide(");
        Intrinsics.$(__vars, packapi);
        __vars.out(".");
        Intrinsics.$(__vars, cname);
        __vars.out(".class).bindClass(");
        Intrinsics.$(__vars, cname);
        __vars.out("Endpoint.class);").ln();
        __vars.out("			})").ln();
        __vars.out("			.database(d -> {").ln();
        __vars.out("				d.record(");
        Intrinsics.$(__vars, cname);
        __vars.out("Record.class);").ln();
        __vars.out("				d.repository(");
        Intrinsics.$(__vars, cname);
        __vars.out("Access.class);").ln();
        __vars.out("			})").ln();
        __vars.out("			.toServicelet();").ln();
        __vars.out("}").ln();
        __vars.dl();
      }
    }});
    __vars.ln();
    __vars.ln();
    __vars.dl();
  }
  
  Templates.Invokable generateDataType() {
    return generateDataType;
  }
  
  private final Templates.Invokable generateDataType = new FragmentDispatch(2, /*generateDataType*/4);
  
  /**
   * Takes the module and the definition as params 0 and 1 and renders one abstract Immutables
   * class for a single-constructor type. Annotations, accessors, and the choice of factory or
   * builder all follow from what t.constructor() takes.
   */
  void renderDataType(Templates.Invokation __vars) {
    __vars.dl();
    Definition.Module m = Intrinsics.$cast(__vars.param(0));
    Definition.DataTypeDefinition t = Intrinsics.$cast(__vars.param(1));
    __vars.ln();
    __vars.out("package ");
    Intrinsics.$(__vars, m.name());
    __vars.out(";").ln();
    Templates.Iteration it1 = new Templates.Iteration();
    Definition.Constructor ctor = t.constructor();
    __vars.dl();
    __vars.ln();
    __vars.ln();
    __vars.out("@io.immutables.ecs.Ecs.Style").ln();
    __vars.out("@org.immutables.data.Data").ln();
    __vars.dl();
    // A unit constructor yields a singleton Immutable with no builder, and the
    // "immutables:incompat" warning is suppressed for it. Any other constructor gets a plain
    // Value.Immutable.
    if (Intrinsics.$if(ctor.takesUnit())) {
      __vars.dl();
      __vars.ln();
      __vars.out("@SuppressWarnings(\"immutables:incompat\")").ln();
      __vars.out("@org.immutables.value.Value.Immutable(singleton = true, builder = false)").ln();
    }
    else {
      __vars.dl();
      __vars.ln();
      __vars.out("@org.immutables.value.Value.Immutable").ln();
    }
    __vars.dl();
    __vars.ln();
    __vars.dl();
    // Data.Inline is added only when isInline holds for t and the constructor takes a product. An
    // inline unit type gets no extra annotation.
    if (Intrinsics.$if(Intrinsics.$(isInline, t))) {
      __vars.dl();
      __vars.dl();
      if (Intrinsics.$if(ctor.takesProduct())) {
        __vars.dl();
        __vars.ln();
        __vars.out("@org.immutables.data.Data.Inline").ln();
      }
      __vars.dl();
    }
    __vars.dl();
    __vars.ln();
    __vars.out("public abstract class ");
    Intrinsics.$(__vars, t.name());
    Intrinsics.$(__vars, generics, t);
    __vars.dl();
    // Inline types and unit types get no implements clause. All others implement With<name>.
    if (Intrinsics.$if(Intrinsics.$(isInline, t))) {
      __vars.dl();
    }
    else if (Intrinsics.$if(Intrinsics.$(not, ctor.takesUnit()))) {
      __vars.dl();
      __vars.out(" implements With");
      Intrinsics.$(__vars, t.name());
    }
    __vars.dl();
    __vars.out(" {").ln();
    // The package-private no-arg constructor keeps subclassing inside the same package.
    __vars.out("	");
    Intrinsics.$(__vars, t.name());
    __vars.out("() {}").ln();
    __vars.out("	");
    Templates.Iteration it2 = new Templates.Iteration();
    // Accessors come from mergedParameters, while the of factory below uses parameters.
    // Value.Parameter is added only for product constructors, so only those get a positional of.
    for (Definition.NamedParameter p : Intrinsics.$in(ctor.mergedParameters())) {
      __vars.dl();
      __vars.ln();
      __vars.out("	");
      __vars.dl();
      if (Intrinsics.$if(ctor.takesProduct())) {
        __vars.dl();
        __vars.out("@org.immutables.value.Value.Parameter");
      }
      __vars.dl();
      __vars.ln();
      __vars.out("	public abstract ");
      Intrinsics.$(__vars, typef, p.type());
      __vars.out(" ");
      Intrinsics.$(__vars, p.name());
      __vars.out("();").ln();
      __vars.out("	");
      __vars.dl();
      it2.index++;
      it2.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.out("	");
    __vars.dl();
    // A unit constructor is tested before a product, so it gets a no-arg of() returning the
    // singleton. A product gets of(...) with its parameters. Any other constructor gets a public
    // Builder that extends the Immutables builder, so callers can write new <name>.Builder().
    if (Intrinsics.$if(ctor.takesUnit())) {
      __vars.dl();
      __vars.ln();
      __vars.ln();
      __vars.out("	public static ");
      Intrinsics.$(__vars, generics, t);
      Intrinsics.$(__vars, t.name());
      __vars.out(" of() {").ln();
      __vars.out("		return Immutable");
      Intrinsics.$(__vars, t.name());
      __vars.out(".of();").ln();
      __vars.out("	}").ln();
      __vars.out("	");
    }
    else if (Intrinsics.$if(ctor.takesProduct())) {
      __vars.dl();
      __vars.ln();
      __vars.ln();
      __vars.out("	public static ");
      Intrinsics.$(__vars, generics, t);
      Intrinsics.$(__vars, t.name());
      Intrinsics.$(__vars, generics, t);
      __vars.out(" of(");
      // it3.first decides whether a comma precedes a parameter, so none is printed before the
      // first. For parameters int x and int y, the factory reads "of(int x, int y)" and its body
      // reads "return ImmutablePoint.of(x, y);".
      Templates.Iteration it3 = new Templates.Iteration();
      for (Definition.NamedParameter p : Intrinsics.$in(ctor.parameters())) {
        __vars.dl();
        __vars.dl();
        if (Intrinsics.$if(Intrinsics.$(not, it3.first))) {
          __vars.dl();
          __vars.out(", ");
        }
        __vars.dl();
        Intrinsics.$(__vars, typef, p.type());
        __vars.out(" ");
        Intrinsics.$(__vars, p.name());
        __vars.dl();
        it3.index++;
        it3.first = false;
      }
      __vars.dl();
      __vars.out(") {").ln();
      __vars.out("		return Immutable");
      Intrinsics.$(__vars, t.name());
      __vars.out(".of(");
      Templates.Iteration it4 = new Templates.Iteration();
      for (Definition.NamedParameter p : Intrinsics.$in(ctor.parameters())) {
        __vars.dl();
        __vars.dl();
        if (Intrinsics.$if(Intrinsics.$(not, it4.first))) {
          __vars.dl();
          __vars.out(", ");
        }
        __vars.dl();
        Intrinsics.$(__vars, p.name());
        __vars.dl();
        it4.index++;
        it4.first = false;
      }
      __vars.dl();
      __vars.out(");").ln();
      __vars.out("	}").ln();
      __vars.out("	");
    }
    else {
      __vars.dl();
      __vars.ln();
      __vars.ln();
      __vars.out("	public static final class Builder");
      Intrinsics.$(__vars, generics, t);
      __vars.out(" extends Immutable");
      Intrinsics.$(__vars, t.name());
      __vars.out(".Builder {}").ln();
      __vars.out("	");
    }
    __vars.dl();
    __vars.ln();
    __vars.out("	");
    __vars.dl();
    // Only inline types override toString. A unit type returns its bare name, and a product type
    // returns its name followed by the values of mergedParameters.
    if (Intrinsics.$if(Intrinsics.$(isInline, t))) {
      __vars.dl();
      __vars.ln();
      __vars.out("	");
      __vars.dl();
      if (Intrinsics.$if(ctor.takesUnit())) {
        __vars.dl();
        __vars.ln();
        __vars.ln();
        __vars.out("	@Override public String toString() { return \"");
        Intrinsics.$(__vars, t.name());
        __vars.out("\"; }").ln();
        __vars.out("	");
      }
      else if (Intrinsics.$if(ctor.takesProduct())) {
        __vars.dl();
        __vars.ln();
        __vars.ln();
        // The string is assembled from concatenated accessor calls. For Point with x and y it
        // becomes: return "Point(" + x() + ", " + y() + ")";
        __vars.out("	@Override public String toString() {").ln();
        __vars.out("		return \"");
        Intrinsics.$(__vars, t.name());
        __vars.out("(\" ");
        Templates.Iteration it5 = new Templates.Iteration();
        for (Definition.NamedParameter p : Intrinsics.$in(ctor.mergedParameters())) {
          __vars.dl();
          __vars.dl();
          if (Intrinsics.$if(Intrinsics.$(not, it5.first))) {
            __vars.dl();
            __vars.out(" + \", \"");
          }
          __vars.dl();
          __vars.out(" + ");
          Intrinsics.$(__vars, p.name());
          __vars.out("()");
          __vars.dl();
          it5.index++;
          it5.first = false;
        }
        __vars.dl();
        __vars.out(" + \")\";").ln();
        __vars.out("	}").ln();
        __vars.out("	");
      }
      __vars.dl();
    }
    __vars.dl();
    __vars.ln();
    __vars.out("}").ln();
    __vars.dl();
    it1.index++;
    it1.first = false;
    __vars.dl();
    __vars.ln();
    __vars.dl();
  }
  
  Templates.Invokable generateEnumType() {
    return generateEnumType;
  }
  
  private final Templates.Invokable generateEnumType = new FragmentDispatch(2, /*generateEnumType*/5);
  
  /**
   * Emits a Java enum whose constants are the keys of t.constructors(), in that map's iteration
   * order. The Constructor values are not read.
   */
  void renderEnumType(Templates.Invokation __vars) {
    __vars.dl();
    Definition.Module m = Intrinsics.$cast(__vars.param(0));
    Definition.DataTypeDefinition t = Intrinsics.$cast(__vars.param(1));
    __vars.ln();
    __vars.out("package ");
    Intrinsics.$(__vars, m.name());
    __vars.out(";").ln();
    __vars.ln();
    __vars.out("public enum ");
    Intrinsics.$(__vars, t.name());
    __vars.out(" {").ln();
    __vars.out("	");
    Templates.Iteration it1 = new Templates.Iteration();
    for (Map.Entry<String, Definition.Constructor> entry : Intrinsics.$in(t.constructors().entrySet())) {
      String cname = entry.getKey();
      __vars.dl();
      __vars.dl();
      // A comma and a new tab-indented line are printed before every key except the first. For
      // keys Red, Green and Blue, the body is Red, Green and Blue on separate lines with no
      // trailing comma.
      if (Intrinsics.$if(Intrinsics.$(not, it1.first))) {
        __vars.dl();
        __vars.out(",").ln();
        __vars.out("	");
      }
      __vars.dl();
      Intrinsics.$(__vars, cname);
      __vars.dl();
      it1.index++;
      it1.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.out("}").ln();
    __vars.dl();
  }
  
  Templates.Invokable generateCaseType() {
    return generateCaseType;
  }
  
  private final Templates.Invokable generateCaseType = new FragmentDispatch(2, /*generateCaseType*/6);
  
  /**
   * Renders a sum type as an abstract class annotated Value.Enclosing. It holds a Case enum naming
   * every constructor, one nested case class and one factory per constructor, and the matching
   * helpers at the end. The package-private constructor restricts subclasses to the nested cases
   * and to same-package code.
   */
  void renderCaseType(Templates.Invokation __vars) {
    __vars.dl();
    Definition.Module m = Intrinsics.$cast(__vars.param(0));
    Definition.DataTypeDefinition t = Intrinsics.$cast(__vars.param(1));
    __vars.ln();
    __vars.out("package ");
    Intrinsics.$(__vars, m.name());
    __vars.out(";").ln();
    __vars.ln();
    __vars.out("@io.immutables.ecs.Ecs.Style").ln();
    __vars.out("@org.immutables.data.Data").ln();
    __vars.out("@org.immutables.value.Value.Enclosing").ln();
    __vars.out("public abstract class ");
    Intrinsics.$(__vars, t.name());
    Intrinsics.$(__vars, generics, t);
    __vars.out(" {").ln();
    __vars.out("	");
    Intrinsics.$(__vars, t.name());
    __vars.out("() {}").ln();
    __vars.ln();
    // caseOf is abstract in the base class. Each nested case class overrides it as final to return
    // its own Case constant, so callers can switch on the case.
    __vars.out("  public abstract Case caseOf();").ln();
    __vars.ln();
    __vars.out("	public enum Case {").ln();
    __vars.out("		");
    Templates.Iteration it1 = new Templates.Iteration();
    // The Case enum and the nested classes both walk t.constructors() in the same order, so the
    // enum constants and the case classes carry the same names.
    for (Map.Entry<String, Definition.Constructor> entry : Intrinsics.$in(t.constructors().entrySet())) {
      String cname = entry.getKey();
      __vars.dl();
      __vars.dl();
      if (Intrinsics.$if(Intrinsics.$(not, it1.first))) {
        __vars.dl();
        __vars.out(",").ln();
        __vars.out("		");
      }
      __vars.dl();
      Intrinsics.$(__vars, cname);
      __vars.dl();
      it1.index++;
      it1.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.out("	}").ln();
    Templates.Iteration it2 = new Templates.Iteration();
    for (Map.Entry<String, Definition.Constructor> entry : Intrinsics.$in(t.constructors().entrySet())) {
      String cname = entry.getKey();
      Definition.Constructor ctor = entry.getValue();
      __vars.dl();
      __vars.ln();
      __vars.out("	");
      __vars.dl();
      // Product cases get positional Value.Parameter accessors and a direct factory. Other cases
      // get a builder-based factory. Inside the product branch, a case that also takes unit
      // becomes a singleton without a builder.
      if (Intrinsics.$if(ctor.takesProduct())) {
        __vars.dl();
        __vars.ln();
        __vars.ln();
        __vars.out("	");
        __vars.dl();
        if (Intrinsics.$if(ctor.takesUnit())) {
          __vars.dl();
          __vars.ln();
          __vars.out("	@SuppressWarnings(\"immutables:incompat\")").ln();
          __vars.out("	@org.immutables.value.Value.Immutable(singleton = true, builder = false)").ln();
          __vars.out("	");
        }
        else {
          __vars.dl();
          __vars.ln();
          __vars.out("	@org.immutables.value.Value.Immutable").ln();
          __vars.out("	");
        }
        __vars.dl();
        __vars.ln();
        __vars.out("	public static abstract class ");
        Intrinsics.$(__vars, cname);
        Intrinsics.$(__vars, generics, t);
        __vars.out(" extends ");
        Intrinsics.$(__vars, t.name());
        Intrinsics.$(__vars, generics, t);
        __vars.dl();
        // Product cases that do not take unit implement Immutable<T>.With<C>, carrying the type's
        // generics.
        if (Intrinsics.$if(Intrinsics.$(not, ctor.takesUnit()))) {
          __vars.dl();
          __vars.out(" implements Immutable");
          Intrinsics.$(__vars, t.name());
          __vars.out(".With");
          Intrinsics.$(__vars, cname);
          Intrinsics.$(__vars, generics, t);
        }
        __vars.dl();
        __vars.out(" {").ln();
        __vars.out("		");
        Templates.Iteration it3 = new Templates.Iteration();
        for (Definition.NamedParameter p : Intrinsics.$in(ctor.mergedParameters())) {
          __vars.dl();
          __vars.ln();
          __vars.out("		@org.immutables.value.Value.Parameter").ln();
          __vars.out("		public abstract ");
          Intrinsics.$(__vars, typef, p.type());
          __vars.out(" ");
          Intrinsics.$(__vars, p.name());
          __vars.out("();").ln();
          __vars.out("		");
          __vars.dl();
          it3.index++;
          it3.first = false;
        }
        __vars.dl();
        __vars.ln();
        __vars.ln();
        __vars.out("		@Override public final Case caseOf() {").ln();
        __vars.out("			return Case.");
        Intrinsics.$(__vars, cname);
        __vars.out(";").ln();
        __vars.out("		}").ln();
        __vars.out("	}").ln();
        __vars.ln();
        __vars.out("	public static ");
        Intrinsics.$(__vars, generics, t);
        Intrinsics.$(__vars, t.name());
        Intrinsics.$(__vars, generics, t);
        __vars.out(" ");
        // The factory is named with toLower applied to the case name and delegates to
        // Immutable<T>.<C>.of in parameter order. For a case Circle with parameter radius, it is
        // called as circle(radius).
        Intrinsics.$(__vars, toLower, cname);
        __vars.out("(");
        Templates.Iteration it4 = new Templates.Iteration();
        for (Definition.NamedParameter p : Intrinsics.$in(ctor.parameters())) {
          __vars.dl();
          __vars.dl();
          if (Intrinsics.$if(Intrinsics.$(not, it4.first))) {
            __vars.dl();
            __vars.out(", ");
          }
          __vars.dl();
          Intrinsics.$(__vars, typef, p.type());
          __vars.out(" ");
          Intrinsics.$(__vars, p.name());
          __vars.dl();
          it4.index++;
          it4.first = false;
        }
        __vars.dl();
        __vars.out(") {").ln();
        __vars.out("		return Immutable");
        Intrinsics.$(__vars, t.name());
        __vars.out(".");
        Intrinsics.$(__vars, cname);
        __vars.out(".of(");
        Templates.Iteration it5 = new Templates.Iteration();
        for (Definition.NamedParameter p : Intrinsics.$in(ctor.parameters())) {
          __vars.dl();
          __vars.dl();
          if (Intrinsics.$if(Intrinsics.$(not, it5.first))) {
            __vars.dl();
            __vars.out(", ");
          }
          __vars.dl();
          Intrinsics.$(__vars, p.name());
          __vars.dl();
          it5.index++;
          it5.first = false;
        }
        __vars.dl();
        __vars.out(");").ln();
        __vars.out("	}").ln();
        __vars.out("	");
      }
      else {
        // Non-product cases get a factory that takes a Consumer of the case's Builder. It creates
        // a fresh builder, lets the consumer fill it, and returns builder.build(). The nested
        // Builder extends the Immutables builder, so callers can name it as <C>.Builder. Accessors
        // here carry no Value.Parameter.
        __vars.dl();
        __vars.ln();
        __vars.ln();
        __vars.out("	public static ");
        Intrinsics.$(__vars, generics, t);
        Intrinsics.$(__vars, t.name());
        Intrinsics.$(__vars, generics, t);
        __vars.out(" ");
        Intrinsics.$(__vars, toLower, cname);
        __vars.out("(java.util.function.Consumer<");
        Intrinsics.$(__vars, cname);
        __vars.out(".Builder");
        Intrinsics.$(__vars, generics, t);
        __vars.out("> build) {").ln();
        __vars.out("		var builder = new ");
        Intrinsics.$(__vars, cname);
        __vars.out(".Builder");
        Intrinsics.$(__vars, generics, t);
        __vars.out("();").ln();
        __vars.out("		build.accept(builder);").ln();
        __vars.out("		return builder.build();").ln();
        __vars.out("	}").ln();
        __vars.ln();
        __vars.out("	@org.immutables.value.Value.Immutable").ln();
        __vars.out("	public static abstract class ");
        Intrinsics.$(__vars, cname);
        Intrinsics.$(__vars, generics, t);
        __vars.out(" extends ");
        Intrinsics.$(__vars, t.name());
        Intrinsics.$(__vars, generics, t);
        __vars.out(" {").ln();
        __vars.out("		");
        Templates.Iteration it6 = new Templates.Iteration();
        for (Definition.NamedParameter p : Intrinsics.$in(ctor.parameters())) {
          __vars.dl();
          __vars.ln();
          __vars.out("		public abstract ");
          Intrinsics.$(__vars, typef, p.type());
          __vars.out(" ");
          Intrinsics.$(__vars, p.name());
          __vars.out("();").ln();
          __vars.out("		");
          __vars.dl();
          it6.index++;
          it6.first = false;
        }
        __vars.dl();
        __vars.ln();
        __vars.ln();
        __vars.out("		@Override public final Case caseOf() {").ln();
        __vars.out("			return Case.");
        Intrinsics.$(__vars, cname);
        __vars.out(";").ln();
        __vars.out("		}").ln();
        __vars.ln();
        __vars.out("		public static final class Builder");
        Intrinsics.$(__vars, generics, t);
        __vars.out(" extends Immutable");
        Intrinsics.$(__vars, t.name());
        __vars.out(".");
        Intrinsics.$(__vars, cname);
        __vars.out(".Builder {}").ln();
        __vars.out("	}").ln();
        __vars.out("	");
      }
      __vars.dl();
      __vars.ln();
      __vars.dl();
      it2.index++;
      it2.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.out("	");
    // The matching helpers are rendered inside the class body, before its closing brace. The
    // matcher refers to the enclosing instance as <T>.this and must be an inner class of this
    // type.
    Intrinsics.$(__vars, generateMatching, new Object[]{t});
    __vars.ln();
    __vars.out("}").ln();
    __vars.dl();
  }
  
  Templates.Invokable generateMatching() {
    return generateMatching;
  }
  
  private final Templates.Invokable generateMatching = new FragmentDispatch(1, /*generateMatching*/7);
  
  /**
   * Takes a definition from param 0 and emits members for the enclosing sum type. These are one
   * if<C> method per case, a match() method returning a fresh matcher, the matcher class itself,
   * and, for cases where small holds, a destructuring functional interface. Case names come from
   * t.constructors() keys; the constructor values are read only for their parameters.
   */
  void renderMatching(Templates.Invokation __vars) {
    __vars.dl();
    Definition.DataTypeDefinition t = Intrinsics.$cast(__vars.param(0));
    __vars.ln();
    Templates.Iteration it1 = new Templates.Iteration();
    // Each if<C> runs the consumer when this instance is of that case and always returns this.
    // Calls can therefore be chained, for example shape.ifCircle(...).ifSquare(...), and at most
    // the matching case's consumer fires.
    for (Map.Entry<String, Definition.Constructor> entry : Intrinsics.$in(t.constructors().entrySet())) {
      String cname = entry.getKey();
      Definition.Constructor ctor = entry.getValue();
      __vars.dl();
      __vars.ln();
      __vars.ln();
      __vars.out("public ");
      Intrinsics.$(__vars, t.name());
      Intrinsics.$(__vars, generics, t);
      __vars.out(" if");
      Intrinsics.$(__vars, cname);
      __vars.out("(java.util.function.Consumer<? super ");
      Intrinsics.$(__vars, cname);
      Intrinsics.$(__vars, generics, t);
      __vars.out("> on) {").ln();
      __vars.out("	if (this instanceof ");
      Intrinsics.$(__vars, cname);
      __vars.out(") on.accept((");
      Intrinsics.$(__vars, cname);
      Intrinsics.$(__vars, generics, t);
      __vars.out(") this);").ln();
      __vars.out("	return this;").ln();
      __vars.out("}").ln();
      __vars.dl();
      it1.index++;
      it1.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.ln();
    __vars.out("public <R> matcher<R> match() { return new matcher<>(); }").ln();
    __vars.ln();
    __vars.out("public final class matcher<R> {").ln();
    __vars.out("	");
    Templates.Iteration it2 = new Templates.Iteration();
    // Each case gets a bit constant shifted by the loop index, read before the index is
    // incremented. With cases Circle and Square, the constants are CIRCLE = 1L << 0 = 1 and SQUARE
    // = 1L << 1 = 2. The constant names come from toConstant.
    for (String cname : Intrinsics.$in(t.constructors().keySet())) {
      __vars.dl();
      __vars.ln();
      __vars.out("	private static final long ");
      Intrinsics.$(__vars, toConstant, cname);
      __vars.out(" = 1L << ");
      Intrinsics.$(__vars, it2.index);
      __vars.out(";").ln();
      __vars.out("	");
      __vars.dl();
      it2.index++;
      it2.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.ln();
    // visited starts at 0 and collects the bits of cases already handled. matched and result keep
    // the first match, so a later handler for a different case cannot overwrite the result.
    __vars.out("	private long visited = 0;").ln();
    __vars.out("	private boolean matched;").ln();
    __vars.out("	private R/*?*/ result;").ln();
    __vars.out("	matcher() {}").ln();
    Templates.Iteration it3 = new Templates.Iteration();
    for (Map.Entry<String, Definition.Constructor> entry : Intrinsics.$in(t.constructors().entrySet())) {
      String cname = entry.getKey();
      Definition.Constructor ctor = entry.getValue();
      __vars.dl();
      __vars.ln();
      __vars.ln();
      __vars.out("	public matcher<R> is");
      Intrinsics.$(__vars, cname);
      __vars.out("(java.util.function.Function<? super ");
      Intrinsics.$(__vars, cname);
      Intrinsics.$(__vars, generics, t);
      __vars.out(", ? extends R> fn) {").ln();
      // Each is/of method first rejects a second handler for the same case, then records a result
      // only if nothing has matched yet. With Circle = 1: after isCircle, visited is 1; a second
      // isCircle sees 1 & 1 != 0 and throws IllegalStateException with the alreadyVisited text.
      __vars.out("		if ((visited & ");
      Intrinsics.$(__vars, toConstant, cname);
      __vars.out(") != 0) throw new IllegalStateException(alreadyVisited());").ln();
      __vars.out("		visited |= ");
      Intrinsics.$(__vars, toConstant, cname);
      __vars.out(";").ln();
      __vars.ln();
      __vars.out("		if (!matched && ");
      Intrinsics.$(__vars, t.name());
      __vars.out(".this instanceof ");
      Intrinsics.$(__vars, cname);
      __vars.out(") {").ln();
      __vars.out("			matched = true;").ln();
      __vars.out("			result = fn.apply((");
      Intrinsics.$(__vars, cname);
      Intrinsics.$(__vars, generics, t);
      __vars.out(") ");
      Intrinsics.$(__vars, t.name());
      __vars.out(".this);").ln();
      __vars.out("		}").ln();
      __vars.out("		return this;").ln();
      __vars.out("	}").ln();
      __vars.ln();
      __vars.out("	public matcher<R> is");
      Intrinsics.$(__vars, cname);
      __vars.out("(R value) {").ln();
      __vars.out("		if ((visited & ");
      Intrinsics.$(__vars, toConstant, cname);
      __vars.out(") != 0) throw new IllegalStateException(alreadyVisited());").ln();
      __vars.out("		visited |= ");
      Intrinsics.$(__vars, toConstant, cname);
      __vars.out(";").ln();
      __vars.ln();
      __vars.out("		if (!matched && ");
      Intrinsics.$(__vars, t.name());
      __vars.out(".this instanceof ");
      Intrinsics.$(__vars, cname);
      __vars.out(") {").ln();
      __vars.out("			matched = true;").ln();
      __vars.out("			result = value;").ln();
      __vars.out("		}").ln();
      __vars.out("		return this;").ln();
      __vars.out("	}").ln();
      __vars.out("	");
      __vars.dl();
      // The destructuring of<C> method is emitted only when small holds for the case's parameters.
      // It passes each accessor value of the matched instance, in parameter order, to the of<C>
      // interface rendered after the matcher class. Its type parameters come from prependVar with
      // "R" and t.
      if (Intrinsics.$if(Intrinsics.$(small, ctor.parameters()))) {
        __vars.dl();
        __vars.ln();
        __vars.ln();
        __vars.out("	public matcher<R> of");
        Intrinsics.$(__vars, cname);
        __vars.out("(of");
        Intrinsics.$(__vars, cname);
        Intrinsics.$(__vars, prependVar, new Object[]{"R", t});
        __vars.out(" fn) {").ln();
        __vars.out("		if ((visited & ");
        Intrinsics.$(__vars, toConstant, cname);
        __vars.out(") != 0) throw new IllegalStateException(alreadyVisited());").ln();
        __vars.out("		visited |= ");
        Intrinsics.$(__vars, toConstant, cname);
        __vars.out(";").ln();
        __vars.ln();
        __vars.out("		if (!matched && ");
        Intrinsics.$(__vars, t.name());
        __vars.out(".this instanceof ");
        Intrinsics.$(__vars, cname);
        __vars.out(") {").ln();
        __vars.out("			matched = true;").ln();
        __vars.out("			");
        Intrinsics.$(__vars, cname);
        Intrinsics.$(__vars, generics, t);
        __vars.out(" instance = (");
        Intrinsics.$(__vars, cname);
        Intrinsics.$(__vars, generics, t);
        __vars.out(") ");
        Intrinsics.$(__vars, t.name());
        __vars.out(".this;").ln();
        __vars.out("			result = fn.apply(");
        Templates.Iteration it4 = new Templates.Iteration();
        for (Definition.NamedParameter p : Intrinsics.$in(ctor.parameters())) {
          __vars.dl();
          __vars.dl();
          if (Intrinsics.$if(Intrinsics.$(not, it4.first))) {
            __vars.dl();
            __vars.out(", ");
          }
          __vars.dl();
          __vars.out("instance.");
          Intrinsics.$(__vars, p.name());
          __vars.out("()");
          __vars.dl();
          it4.index++;
          it4.first = false;
        }
        __vars.dl();
        __vars.out(");").ln();
        __vars.out("		}").ln();
        __vars.out("		return this;").ln();
        __vars.out("	}").ln();
        __vars.out("	");
      }
      __vars.dl();
      __vars.ln();
      __vars.dl();
      it3.index++;
      it3.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.ln();
    // Both orElse overloads and orElseGet return the stored result when a case matched. Otherwise
    // they fall back to the given value, the supplier, or the function applied to the whole
    // instance. The fallbacks are evaluated only when nothing matched.
    __vars.out("	public R orElse(R value) {").ln();
    __vars.out("		return matched ? result : value;").ln();
    __vars.out("	}").ln();
    __vars.ln();
    __vars.out("	public R orElseGet(java.util.function.Supplier<R> supplier) {").ln();
    __vars.out("		return matched ? result : supplier.get();").ln();
    __vars.out("	}").ln();
    __vars.ln();
    __vars.out("	public R orElse(java.util.function.Function<? super ");
    Intrinsics.$(__vars, t.name());
    Intrinsics.$(__vars, generics, t);
    __vars.out(", ? extends R> compute) {").ln();
    __vars.out("		return matched ? result : compute.apply(");
    Intrinsics.$(__vars, t.name());
    __vars.out(".this);").ln();
    __vars.out("	}").ln();
    __vars.ln();
    // get requires a match and throws IllegalStateException with the notMatched text otherwise.
    // Callers that may leave cases unhandled use the orElse variants instead.
    __vars.out("	public R get() {").ln();
    __vars.out("		if (!matched) throw new IllegalStateException(notMatched());").ln();
    __vars.out("		return result;").ln();
    __vars.out("	}").ln();
    __vars.ln();
    __vars.out("	private String notMatched() {").ln();
    __vars.out("		return \"No cases matched: \" + ");
    Intrinsics.$(__vars, t.name());
    __vars.out(".this + \". You can use `orElse` methods instead of `get`\";").ln();
    __vars.out("	}").ln();
    __vars.ln();
    __vars.out("	private String alreadyVisited() {").ln();
    __vars.out("		return \"More than once for: \" + ");
    Intrinsics.$(__vars, t.name());
    __vars.out(".this + \". Check for duplicate `of`/`is` cases\";").ln();
    __vars.out("	}").ln();
    __vars.out("}").ln();
    Templates.Iteration it4 = new Templates.Iteration();
    // A second pass over the constructors emits the functional interfaces used by the of<C>
    // methods. The same small test is applied, so each interface exists exactly when its method
    // does. apply takes the case's parameters in order, typed through typef.
    for (Map.Entry<String, Definition.Constructor> entry : Intrinsics.$in(t.constructors().entrySet())) {
      String cname = entry.getKey();
      Definition.Constructor ctor = entry.getValue();
      __vars.dl();
      __vars.ln();
      __vars.dl();
      if (Intrinsics.$if(Intrinsics.$(small, ctor.parameters()))) {
        __vars.dl();
        __vars.ln();
        __vars.ln();
        __vars.out("@FunctionalInterface").ln();
        __vars.out("public interface of");
        Intrinsics.$(__vars, cname);
        Intrinsics.$(__vars, prependVar, new Object[]{"R", t});
        __vars.out(" {").ln();
        __vars.out("	R apply(");
        Templates.Iteration it5 = new Templates.Iteration();
        for (Definition.NamedParameter p : Intrinsics.$in(ctor.parameters())) {
          __vars.dl();
          __vars.dl();
          if (Intrinsics.$if(Intrinsics.$(not, it5.first))) {
            __vars.dl();
            __vars.out(", ");
          }
          __vars.dl();
          Intrinsics.$(__vars, typef, p.type());
          __vars.out(" ");
          Intrinsics.$(__vars, p.name());
          __vars.dl();
          it5.index++;
          it5.first = false;
        }
        __vars.dl();
        __vars.out(");").ln();
        __vars.out("}").ln();
      }
      __vars.dl();
      __vars.ln();
      __vars.dl();
      it4.index++;
      it4.first = false;
    }
    __vars.dl();
    __vars.ln();
    __vars.dl();
  }
  
  /**
   * Routes an invocation to a render method by index. The arity passed to Templates.Fragment is
   * the number of params that render method reads. An index without a case renders nothing.
   */
  private class FragmentDispatch extends Templates.Fragment {
    private final int index;

    FragmentDispatch(int arity, int index) {
      super(arity);
      this.index = index;
    }

    @Override
    public void run(Templates.Invokation __vars) {
      // The cases must stay in step with the index argument of each field initializer above, from
      // 0 for renderGenerate to 7 for renderMatching.
      switch (index) {
      case 0:
        renderGenerate(__vars);
        break;
      case 1:
        renderContract(__vars);
        break;

      case 2:
        renderType(__vars);
        break;

      case 3:
        renderComponent(__vars);
        break;

      case 4:
        renderDataType(__vars);
        break;

      case 5:
        renderEnumType(__vars);
        break;

      case 6:
        renderCaseType(__vars);
        break;

      case 7:
        renderMatching(__vars);
        break;
      }
    }
  }
}
