/*
 * Renders Markdown documentation pages and YAML schema files for the ECS model held in the
 * inherited model field. renderGenerate walks modules, then data types, then entities, and hands
 * each one to a per-item renderer. Each per-item renderer builds a small filename fragment and a
 * content fragment and passes both to output.append. Shared helpers turn a Schema.TypeDecider into
 * JSON Schema style YAML (typeSpec, systemType) or into inline Markdown type text (showType), and
 * turn a constructor's merged parameters into an attributes table or a comment memo. Every
 * Invokable field wraps a FragmentDispatch whose index selects the matching render method.
 */
package io.immutables.ecs.gen;

import static org.immutables.generator.Intrinsics.*;

import io.immutables.ecs.def.Definition;
import io.immutables.ecs.def.Model;
import io.immutables.ecs.def.Type;

import java.util.Map;

import org.immutables.generator.Templates.Fragment;
import org.immutables.generator.Templates.Invokable;
import org.immutables.generator.Templates.Invokation;
import org.immutables.generator.Templates.Iteration;

/**
 * Each renderer is exposed twice, as a getter and as a same-named private final field, and other
 * renderers reference the field directly inside $(...) calls. The fields are built during
 * construction, so every getter returns the same instance on each call.
 */
public class Generator_Schema extends Schema {
  /**
   * Entry point for rendering: the returned dispatcher takes no parameters and runs renderGenerate
   * against this instance's model.
   */
  @Override public Invokable generate() {
    return generate;
  }
  /**
   * Arity 0 because renderGenerate reads nothing from the invocation's parameters; index 0 routes
   * to renderGenerate in FragmentDispatch.run.
   */
  private final Invokable generate = new FragmentDispatch(0, 0);
  
  /**
   * Emits no file content of its own and only sequences the other renderers: one index page, then
   * one page per module, two outputs per data type, and one page per entity. An empty model still
   * produces the modules index with just its heading.
   */
  void renderGenerate(Invokation __invokation) {
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    $(__invokation, generateModulesDoc);
    __invokation.ln();
    __invokation.ln();
    Iteration moduleIteration = new Iteration();
    // One generateModuleDoc call per module, so every module gets its own readme.md even if it has
    // no data types or entities.
    for (Definition.Module md : $in(model.modules())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("  ");
      $(__invokation, generateModuleDoc, md);
      __invokation.ln();
      __invokation.dl();
      moduleIteration.index++;
      moduleIteration.first = false;
    }
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    Iteration dataTypeIteration = new Iteration();
    // Each data type goes through two renderers: generateDataTypeDoc writes its Markdown page and
    // generateSchema writes its .yaml file. Both build their paths from the same module and type
    // names, so the two files sit side by side.
    for (Model.DataType dt : $in(model.dataTypes())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("  ");
      $(__invokation, generateDataTypeDoc, dt);
      __invokation.ln();
      __invokation.out("  ");
      $(__invokation, generateSchema, dt);
      __invokation.ln();
      __invokation.dl();
      dataTypeIteration.index++;
      dataTypeIteration.first = false;
    }
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    Iteration entityIteration = new Iteration();
    // generateEntityDoc has arity 2, so the module name and the entity definition are passed as
    // two separate parameters instead of the Model.Entity wrapper.
    for (Model.Entity ent : $in(model.entities())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("  ");
      $(__invokation, generateEntityDoc, ent.module().name(), ent.definition());
      __invokation.ln();
      __invokation.dl();
      entityIteration.index++;
      entityIteration.first = false;
    }
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable generateModulesDoc() {
    return generateModulesDoc;
  }
  private final Invokable generateModulesDoc = new FragmentDispatch(0, 1);
  
  /**
   * Builds the top-level readme.md that links to every module's own readme.md, using the same
   * relative path that renderGenerateModuleDoc writes to.
   */
  void renderGenerateModulesDoc(Invokation __invokation) {
    __invokation.dl();
    __invokation.ln();
    // The file name is itself a fragment and is passed to output.append, not written into the
    // current output. Here it is a fixed root-level name.
    Invokable filename = new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        __invokation.out("readme.md");
        __invokation.dl();
      }
    };
    
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    // The second fragment is the body for that file; it renders only when output.append runs it.
    $(__invokation, output.append, filename, new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        __invokation.ln();
        __invokation.out("## ❮modules❯").ln();
        __invokation.ln();
        Iteration moduleIteration = new Iteration();
        for (Definition.Module md : $in(model.modules())) {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("* ");
          // Produces a Markdown list item such as "* [billing →](billing/readme.md)" for a module
          // named billing.
          $(__invokation, "["); $(__invokation, md.name()); __invokation.out(" →"); $(__invokation, "]"); __invokation.out("("); $(__invokation, md.name()); __invokation.out("/readme.md)").ln();
          __invokation.dl();
          moduleIteration.index++;
          moduleIteration.first = false;
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.dl();
      }
    });
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable generateModuleDoc() {
    return generateModuleDoc;
  }
  private final Invokable generateModuleDoc = new FragmentDispatch(1, 2);
  
  /**
   * Writes one module's readme.md, listing links to the module's data types and entities. Each
   * list is filtered from the model's full lists by comparing module names.
   */
  void renderGenerateModuleDoc(Invokation __invokation) {
    __invokation.dl();
    Definition.Module md = $cast(__invokation.param(0));
    __invokation.ln();
    Iteration moduleIteration = new Iteration();
    // The module name is held in a local so the anonymous filename and body fragments can capture
    // it. It is both the directory of the output path and the value the filters compare against.
    String m = md.name();
    __invokation.dl();
    __invokation.ln();
    Invokable filename = new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        $(__invokation, m); __invokation.out("/readme.md");
        __invokation.dl();
      }
    };
    
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    $(__invokation, output.append, filename, new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        __invokation.ln();
        __invokation.out("# "); $(__invokation, m); __invokation.ln();
        __invokation.ln();
        __invokation.out("### ❮module❯").ln();
        __invokation.ln();
        Iteration dataTypeIteration = new Iteration();
        for (Model.DataType dt : $in(model.dataTypes())) {
          // Only data types whose module name equals m are listed; eq compares the two names
          // through the Intrinsics helper.
          if ($if($(dt.module().name(), eq, m))) {
            __invokation.dl();
            __invokation.ln();
            __invokation.dl();
            // dataTypeIteration.first is cleared only inside the matching branch, so the datatypes
            // heading appears once, right before the first matching item. Example: for module a
            // with data types X (module b) then Y (module a), first is still true when Y is
            // reached. A module with no data types gets no heading.
            if (dataTypeIteration.first) {
              __invokation.dl();
              __invokation.ln();
              __invokation.out("#### ❮datatypes❯").ln();
            }
            __invokation.dl();
            __invokation.ln();
            __invokation.ln();
            __invokation.out("* ");
            // The link is relative to the module's own directory, matching the <module>/<type>.md
            // path written by renderGenerateDataTypeDoc.
            $(__invokation, "["); $(__invokation, dt.definition().name()); $(__invokation, "]"); __invokation.out("("); $(__invokation, dt.definition().name()); __invokation.out(".md)").ln();
            __invokation.dl();
            dataTypeIteration.index++;
            dataTypeIteration.first = false;
          }
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.ln();
        Iteration entityIteration = new Iteration();
        for (Model.Entity ent : $in(model.entities())) {
          // Same filtering and first-only heading as the data type loop above, applied to
          // entities.
          if ($if($(ent.module().name(), eq, m))) {
            __invokation.dl();
            __invokation.ln();
            __invokation.dl();
            if (entityIteration.first) {
              __invokation.dl();
              __invokation.ln();
              __invokation.out("#### ❮entities❯").ln();
            }
            __invokation.dl();
            __invokation.ln();
            __invokation.ln();
            __invokation.out("* ");
            // Entity pages use a .entity.md suffix, so an entity and a data type with the same
            // name in one module link to different files.
            $(__invokation, "["); $(__invokation, ent.definition().name()); $(__invokation, "]"); __invokation.out("("); $(__invokation, ent.definition().name()); __invokation.out(".entity.md)").ln();
            __invokation.dl();
            entityIteration.index++;
            entityIteration.first = false;
          }
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.ln();
        __invokation.dl();
      }
    });
    __invokation.ln();
    __invokation.ln();
    __invokation.dl();
    moduleIteration.index++;
    moduleIteration.first = false;
    __invokation.dl();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable generateEntityDoc() {
    return generateEntityDoc;
  }
  private final Invokable generateEntityDoc = new FragmentDispatch(2, 3);
  
  /**
   * Writes <module>/<entity>.entity.md with the entity's description and one section per feature
   * ("facet"), showing its parameters, its output type and, when possible, that output type's
   * attributes table.
   */
  void renderGenerateEntityDoc(Invokation __invokation) {
    __invokation.dl();
    // Parameter 0 is converted with toString because the caller passes the module name, not a
    // Module object.
    String module = __invokation.param(0).toString();
    Definition.EntityDefinition ent = $cast(__invokation.param(1));
    __invokation.ln();
    __invokation.ln();
    Invokable filename = new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        $(__invokation, module); __invokation.out("/"); $(__invokation, ent.name()); __invokation.out(".entity.md");
        __invokation.dl();
      }
    };
    
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    $(__invokation, output.append, filename, new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        __invokation.ln();
        __invokation.out("# "); $(__invokation, ent.name()); __invokation.ln();
        __invokation.ln();
        __invokation.out("### ❮entity❯").ln();
        __invokation.ln();
        __invokation.out("* ");
        // Links to <entity name>.md in the same directory, which is the path
        // renderGenerateDataTypeDoc uses for a data type of that name in this module.
        $(__invokation, "["); $(__invokation, ent.name()); $(__invokation, "]"); __invokation.out("("); $(__invokation, ent.name()); __invokation.out(".md)").ln();
        __invokation.ln();
        __invokation.dl();
        // When $if accepts the comment, linesOf splits it and each line is written on its own
        // line. Otherwise a fixed italic definition of "entity" is written in its place.
        if ($if(ent.comment())) {
          __invokation.dl();
          __invokation.ln();
          Iteration commentIteration = new Iteration();
          for (String lc : $in((Iterable<String>) $(linesOf, ent.comment()))) {
            __invokation.dl();
            __invokation.ln();
            $(__invokation, lc);
            __invokation.ln();
            __invokation.dl();
            commentIteration.index++;
            commentIteration.first = false;
          }
          __invokation.dl();
          __invokation.ln();
        }
        else {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("_Entity — the existence of something considered apart from its properties_").ln();
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.ln();
        __invokation.ln();
        __invokation.out("#### ❮facets❯").ln();
        __invokation.ln();
        Iteration facetIteration = new Iteration();
        // One block per feature, with the shape `name` **(** params **)** → outType. The
        // parenthesised part is omitted when the feature has no input parameters that pass $if.
        for (Type.Feature f : $in(ent.features())) {
          __invokation.dl();
          __invokation.ln();
          __invokation.ln();
          __invokation.out("`");
          $(__invokation, f.name());
          __invokation.out("`");
          __invokation.dl();
          if ($if(f.inParameters())) {
            __invokation.dl();
            __invokation.out(" **(** ");
            Iteration parameterIteration = new Iteration();
            // Each parameter is written as its name, a space, then its type as rendered by
            // showType. Nothing else is added between one parameter and the next.
            for (Definition.NamedParameter p : $in(f.inParameters())) {
              __invokation.dl();
              $(__invokation, p.name());
              __invokation.out(" ");
              Iteration typeIteration = new Iteration();
              // decideType turns the raw parameter type into a Schema.TypeDecider, the form that
              // showType and typeSpec both consume.
              Schema.TypeDecider tt = $cast($(decideType, p.type()));
              __invokation.dl();
              $(__invokation, showType, tt);
              __invokation.dl();
              typeIteration.index++;
              typeIteration.first = false;
              __invokation.dl();
              __invokation.dl();
              parameterIteration.index++;
              parameterIteration.first = false;
            }
            __invokation.dl();
            __invokation.out(" **)**");
          }
          __invokation.dl();
          __invokation.out(" → ");
          Iteration outIteration = new Iteration();
          // The output type goes through the same decideType/showType pair, so it is formatted
          // exactly like the parameter types.
          Schema.TypeDecider tt = $cast($(decideType, f.out()));
          __invokation.dl();
          $(__invokation, showType, tt);
          __invokation.dl();
          outIteration.index++;
          outIteration.first = false;
          __invokation.dl();
          __invokation.ln();
          __invokation.ln();
          Iteration dataTypeIteration = new Iteration();
          // findDataType looks up a data type definition for the feature's output type; the
          // attributes table below depends on that lookup succeeding.
          Definition.DataTypeDefinition dt = $cast($(findDataType, f.out()));
          __invokation.dl();
          __invokation.ln();
          __invokation.dl();
          if ($if(dt)) {
            __invokation.dl();
            __invokation.dl();
            // The table is shown only for a resolved data type that has no cases and whose single
            // constructor has merged parameters. Case types and parameterless records get no table
            // here.
            if ($if($(not, dt.hasCases()))) {
              __invokation.dl();
              __invokation.dl();
              if ($if(dt.constructor().mergedParameters())) {
                __invokation.dl();
                __invokation.ln();
                $(__invokation, attributesTable, dt.constructor());
                __invokation.ln();
              }
              __invokation.dl();
            }
            __invokation.dl();
          }
          __invokation.dl();
          __invokation.ln();
          __invokation.dl();
          dataTypeIteration.index++;
          dataTypeIteration.first = false;
          __invokation.dl();
          __invokation.ln();
          __invokation.dl();
          facetIteration.index++;
          facetIteration.first = false;
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.ln();
        __invokation.dl();
      }
    });
    __invokation.ln();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable generateDataTypeDoc() {
    return generateDataTypeDoc;
  }
  private final Invokable generateDataTypeDoc = new FragmentDispatch(1, 4);
  
  /**
   * Writes <module>/<type>.md: a title, a back link to the module readme, a kind heading, a
   * description and the attribute details. The kind and the body can come from different branches
   * because they test different conditions in different orders.
   */
  void renderGenerateDataTypeDoc(Invokation __invokation) {
    __invokation.dl();
    Model.DataType dt = $cast(__invokation.param(0));
    __invokation.ln();
    Iteration dataTypeIteration = new Iteration();
    Definition.Module m = dt.module();
    Definition.DataTypeDefinition t = dt.definition();
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    Invokable filename = new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        $(__invokation, m.name()); __invokation.out("/"); $(__invokation, t.name()); __invokation.out(".md");
        __invokation.dl();
      }
    };
    
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    $(__invokation, output.append, filename, new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        __invokation.ln();
        __invokation.out("# "); $(__invokation, t.name()); __invokation.ln();
        __invokation.ln();
        // "./readme.md" points back to the module page in the same directory, which
        // renderGenerateModuleDoc writes as <module>/readme.md.
        $(__invokation, "["); __invokation.out("← "); $(__invokation, m.name()); $(__invokation, "]"); __invokation.out("(./readme.md)").ln();
        __invokation.ln();
        __invokation.dl();
        // Precedence is cases first, then inline, then plain datatype, so a type that has cases is
        // labelled a case datatype even if isInline would also accept it.
        if ($if(t.hasCases())) {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("### ❮case datatype❯").ln();
          __invokation.ln();
        }
        else if ($if($(isInline, t))) {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("### ❮inline datatype❯").ln();
          __invokation.ln();
        }
        else {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("### ❮datatype❯").ln();
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.ln();
        __invokation.dl();
        // When there is no comment, a fixed italic explanation of the type's kind is written
        // instead, chosen in the same cases, inline, plain order as the heading.
        if ($if(t.comment())) {
          __invokation.dl();
          __invokation.ln();
          Iteration commentIteration = new Iteration();
          for (String lc : $in((Iterable<String>) $(linesOf, t.comment()))) {
            __invokation.dl();
            __invokation.ln();
            $(__invokation, lc);
            __invokation.ln();
            __invokation.dl();
            commentIteration.index++;
            commentIteration.first = false;
          }
          __invokation.dl();
          __invokation.ln();
        }
        else {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("  ");
          __invokation.dl();
          if ($if(t.hasCases())) {
            __invokation.dl();
            __invokation.ln();
            __invokation.out("_This is case datatype, i.e. discriminated union type. Case types have multiple alternative constructors for different variants of a data_").ln();
            __invokation.out("  ");
          }
          else if ($if($(isInline, t))) {
            __invokation.dl();
            __invokation.ln();
            __invokation.out("_This is inline data type, during data coding/serialization it is replaced by the value of its constructor argument_").ln();
            __invokation.out("  ");
          }
          else {
            __invokation.dl();
            __invokation.ln();
            __invokation.out("_Datatypes are expressed as records/tuples_").ln();
            __invokation.out("  ");
          }
          __invokation.dl();
          __invokation.ln();
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.ln();
        __invokation.dl();
        // The body checks isEnum before hasCases. An enum lists only its constructor names as
        // headings, with no attributes tables, even if it also has cases.
        if ($if(t.isEnum())) {
          __invokation.dl();
          __invokation.ln();
          Iteration enumIteration = new Iteration();
          for (String k : $in(t.constructors().keySet())) {
            __invokation.dl();
            __invokation.ln();
            __invokation.out("## "); $(__invokation, k); __invokation.ln();
            __invokation.dl();
            enumIteration.index++;
            enumIteration.first = false;
          }
          __invokation.dl();
          __invokation.ln();
        }
        else if ($if(t.hasCases())) {
          __invokation.dl();
          __invokation.ln();
          Iteration caseIteration = new Iteration();
          // For a case type, each constructor gets a heading with its case name, followed by its
          // attributes table and the memo of commented parameters.
          for (Map.Entry<String, Definition.Constructor> entry : $in(t.constructors().entrySet())) {
            String cname = entry.getKey();
            Definition.Constructor ctor = entry.getValue();
            __invokation.dl();
            __invokation.ln();
            __invokation.out("## "); $(__invokation, cname); __invokation.ln();
            __invokation.out("### ❮attributes❯").ln();
            $(__invokation, attributesTable, ctor);
            __invokation.ln();
            $(__invokation, generateAttributeMemo, ctor);
            __invokation.ln();
            __invokation.dl();
            caseIteration.index++;
            caseIteration.first = false;
          }
          __invokation.dl();
          __invokation.ln();
        }
        else {
          // Plain and inline types both fall here and render their single constructor. An inline
          // type therefore also gets a full attributes table.
          __invokation.dl();
          __invokation.ln();
          __invokation.out("### ❮attributes❯").ln();
          $(__invokation, attributesTable, t.constructor());
          __invokation.ln();
          $(__invokation, generateAttributeMemo, t.constructor());
          __invokation.ln();
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.ln();
        __invokation.dl();
      }
    });
    __invokation.ln();
    __invokation.ln();
    __invokation.dl();
    dataTypeIteration.index++;
    dataTypeIteration.first = false;
    __invokation.dl();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable generateAttributeMemo() {
    return generateAttributeMemo;
  }
  private final Invokable generateAttributeMemo = new FragmentDispatch(1, 5);
  
  /**
   * Writes a bullet list of parameter comments for one constructor. Parameters whose comment fails
   * $if produce no line, so a constructor with no commented parameters adds nothing.
   */
  void renderGenerateAttributeMemo(Invokation __invokation) {
    __invokation.dl();
    Definition.Constructor c = $cast(__invokation.param(0));
    __invokation.ln();
    Iteration parameterIteration = new Iteration();
    for (Definition.NamedParameter p : $in(c.mergedParameters())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.ln();
      __invokation.dl();
      if ($if(p.comment())) {
        __invokation.dl();
        __invokation.ln();
        __invokation.out("* `"); $(__invokation, p.name()); __invokation.out("` — ");
        Iteration commentIteration = new Iteration();
        // Each comment line is written right after the "* `name` — " prefix with no extra
        // indentation, so a multi-line comment continues below its bullet.
        for (String lc : $in((Iterable<String>) $(linesOf, p.comment()))) {
          __invokation.dl();
          __invokation.ln();
          $(__invokation, lc);
          __invokation.dl();
          commentIteration.index++;
          commentIteration.first = false;
        }
        __invokation.dl();
        __invokation.ln();
      }
      __invokation.dl();
      __invokation.ln();
      __invokation.dl();
      parameterIteration.index++;
      parameterIteration.first = false;
    }
    __invokation.dl();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable generateSchema() {
    return generateSchema;
  }
  private final Invokable generateSchema = new FragmentDispatch(1, 6);
  
  /**
   * Writes <module>/<type>.yaml: a front block naming the module and type, an optional
   * description, then a JSON Schema style body. Inline types are checked before enums and case
   * types here, which differs from the order used in the Markdown page.
   */
  void renderGenerateSchema(Invokation __invokation) {
    __invokation.dl();
    Model.DataType dt = $cast(__invokation.param(0));
    __invokation.ln();
    Iteration dataTypeIteration = new Iteration();
    Definition.Module m = dt.module();
    Definition.DataTypeDefinition t = dt.definition();
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    Invokable filename = new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        // This path matches the $ref values typeSpec writes as '../<module>/<name>.yaml', which
        // resolve from any sibling module directory.
        $(__invokation, m.name()); __invokation.out("/"); $(__invokation, t.name()); __invokation.out(".yaml");
        __invokation.dl();
      }
    };
    
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    $(__invokation, output.append, filename, new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        __invokation.ln();
        // The module and type names sit between two "---" separators, ahead of the schema body.
        __invokation.out("---").ln();
        __invokation.out("module: "); $(__invokation, m.name()); __invokation.ln();
        __invokation.out("typename: "); $(__invokation, t.name()); __invokation.ln();
        __invokation.out("---").ln();
        __invokation.dl();
        if ($if(t.comment())) {
          __invokation.dl();
          __invokation.ln();
          // A YAML literal block ("|") keeps the comment's line breaks. Each line is indented two
          // spaces so it stays inside the block.
          __invokation.out("description: |").ln();
          __invokation.out("  ");
          Iteration commentIteration = new Iteration();
          for (String lc : $in((Iterable<String>) $(linesOf, t.comment()))) {
            __invokation.dl();
            __invokation.ln();
            __invokation.out("  "); $(__invokation, lc);
            __invokation.dl();
            commentIteration.index++;
            commentIteration.first = false;
          }
          __invokation.dl();
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.dl();
        // For an inline type, each merged parameter's type schema is written with no enclosing
        // property, so the file describes the wrapped value directly instead of an object.
        if ($if($(isInline, t))) {
          __invokation.dl();
          __invokation.ln();
          Iteration parameterIteration = new Iteration();
          for (Definition.NamedParameter p : $in(t.constructor().mergedParameters())) {
            Schema.TypeDecider tt = $cast($(decideType, p.type()));
            __invokation.dl();
            __invokation.ln();
            $(__invokation, typeSpec, tt);
            __invokation.ln();
            __invokation.dl();
            parameterIteration.index++;
            parameterIteration.first = false;
          }
          __invokation.dl();
          __invokation.ln();
        }
        else if ($if(t.isEnum())) {
          __invokation.dl();
          __invokation.ln();
          // Enum values are the constructor names in the order keySet yields them, written as a
          // YAML list under enum.
          __invokation.out("enum:").ln();
          Iteration enumIteration = new Iteration();
          for (String k : $in(t.constructors().keySet())) {
            __invokation.dl();
            __invokation.ln();
            __invokation.out("- "); $(__invokation, k); __invokation.ln();
            __invokation.dl();
            enumIteration.index++;
            enumIteration.first = false;
          }
          __invokation.dl();
          __invokation.ln();
        }
        else if ($if(t.hasCases())) {
          __invokation.dl();
          __invokation.ln();
          // Each case becomes one alternative under oneOf. A case whose constructor has no merged
          // parameters gets only "- type: object", with no required list and no '@case' property.
          __invokation.out("oneOf:").ln();
          Iteration caseIteration = new Iteration();
          for (Map.Entry<String, Definition.Constructor> entry : $in(t.constructors().entrySet())) {
            String cname = entry.getKey();
            Definition.Constructor ctor = entry.getValue();
            __invokation.dl();
            __invokation.ln();
            __invokation.out("- type: object").ln();
            __invokation.out("  ");
            __invokation.dl();
            if ($if(ctor.mergedParameters())) {
              __invokation.dl();
              __invokation.ln();
              __invokation.out("  required:").ln();
              __invokation.out("  ");
              Iteration requiredIteration = new Iteration();
              for (Definition.NamedParameter p : $in(ctor.mergedParameters())) {
                // Only parameters accepted by isRequired are listed as required; the others still
                // appear under properties.
                if ($if($(isRequired, p.type()))) {
                  __invokation.dl();
                  __invokation.ln();
                  __invokation.out("  - "); $(__invokation, p.name()); __invokation.ln();
                  __invokation.out("  ");
                  __invokation.dl();
                  requiredIteration.index++;
                  requiredIteration.first = false;
                }
              }
              __invokation.dl();
              __invokation.ln();
              // '@case' is always required for a case object, and its const value pins the
              // alternative to its constructor name. Example: a case named Circle requires '@case'
              // with const Circle.
              __invokation.out("  - '@case'").ln();
              __invokation.out("  properties:").ln();
              __invokation.out("    '@case':").ln();
              __invokation.out("      const: "); $(__invokation, cname); __invokation.ln();
              __invokation.out("    ");
              Iteration propertyIteration = new Iteration();
              for (Definition.NamedParameter p : $in(ctor.mergedParameters())) {
                __invokation.dl();
                __invokation.ln();
                __invokation.out("    "); $(__invokation, p.name()); __invokation.out(":").ln();
                // The caller has already written the indentation for the property body, so
                // propertySpec's first line lands under the property name.
                __invokation.out("      "); $(__invokation, propertySpec, p);
                __invokation.ln();
                __invokation.out("    ");
                __invokation.dl();
                propertyIteration.index++;
                propertyIteration.first = false;
              }
              __invokation.dl();
              __invokation.ln();
              __invokation.out("  ");
            }
            __invokation.dl();
            __invokation.ln();
            __invokation.dl();
            caseIteration.index++;
            caseIteration.first = false;
          }
          __invokation.dl();
          __invokation.ln();
        }
        else {
          __invokation.dl();
          __invokation.ln();
          // A plain datatype becomes a single object. The required and properties sections appear
          // only when its constructor has merged parameters.
          __invokation.out("type: object").ln();
          __invokation.dl();
          if ($if(t.constructor().mergedParameters())) {
            __invokation.dl();
            __invokation.ln();
            // The required heading is written whenever parameters exist, even if isRequired
            // accepts none of them.
            __invokation.out("required:").ln();
            Iteration requiredIteration = new Iteration();
            for (Definition.NamedParameter p : $in(t.constructor().mergedParameters())) {
              if ($if($(isRequired, p.type()))) {
                __invokation.dl();
                __invokation.ln();
                __invokation.out("- "); $(__invokation, p.name()); __invokation.ln();
                __invokation.dl();
                requiredIteration.index++;
                requiredIteration.first = false;
              }
            }
            __invokation.dl();
            __invokation.ln();
            __invokation.out("properties:").ln();
            __invokation.out("  ");
            Iteration propertyIteration = new Iteration();
            for (Definition.NamedParameter p : $in(t.constructor().mergedParameters())) {
              __invokation.dl();
              __invokation.ln();
              __invokation.out("  "); $(__invokation, p.name()); __invokation.out(":").ln();
              __invokation.out("    "); $(__invokation, propertySpec, p);
              __invokation.ln();
              __invokation.out("  ");
              __invokation.dl();
              propertyIteration.index++;
              propertyIteration.first = false;
            }
            __invokation.dl();
            __invokation.ln();
          }
          __invokation.dl();
          __invokation.ln();
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.dl();
      }
    });
    __invokation.ln();
    __invokation.ln();
    __invokation.dl();
    dataTypeIteration.index++;
    dataTypeIteration.first = false;
    __invokation.dl();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable propertySpec() {
    return propertySpec;
  }
  private final Invokable propertySpec = new FragmentDispatch(1, 7);
  
  /**
   * Builds one property's schema: a literal-block description when the parameter has a comment,
   * then the schema for its decided type from typeSpec.
   */
  void renderPropertySpec(Invokation __invokation) {
    __invokation.dl();
    Definition.NamedParameter p = $cast(__invokation.param(0));
    __invokation.ln();
    __invokation.dl();
    if ($if(p.comment())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("description: |").ln();
      __invokation.out("  ");
      Iteration commentIteration = new Iteration();
      for (String lc : $in((Iterable<String>) $(linesOf, p.comment()))) {
        __invokation.dl();
        __invokation.ln();
        __invokation.out("  "); $(__invokation, lc);
        __invokation.dl();
        commentIteration.index++;
        commentIteration.first = false;
      }
      __invokation.dl();
    }
    __invokation.dl();
    __invokation.ln();
    Iteration typeIteration = new Iteration();
    Schema.TypeDecider tt = $cast($(decideType, p.type()));
    __invokation.dl();
    $(__invokation, typeSpec, tt);
    __invokation.dl();
    typeIteration.index++;
    typeIteration.first = false;
    __invokation.dl();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable typeSpec() {
    return typeSpec;
  }
  private final Invokable typeSpec = new FragmentDispatch(1, 8);
  
  /**
   * Maps a TypeDecider to schema YAML. The branch order matters: option is unwrapped first, then
   * maps, array-like types, system types and references are tried in turn.
   */
  void renderTypeSpec(Invokation __invokation) {
    __invokation.dl();
    Schema.TypeDecider t = $cast(__invokation.param(0));
    __invokation.ln();
    __invokation.dl();
    // An optional type yields the schema of its element unchanged; whether a property is required
    // is decided separately through isRequired.
    if ($if(t.isOption())) {
      __invokation.dl();
      __invokation.ln();
      $(__invokation, typeSpec, t.getElement());
      __invokation.ln();
    }
    else if ($if(t.isMapn())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("type: object").ln();
      __invokation.out("additionalProperties: true").ln();
    }
    else if ($if(t.isArrayLike())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("type: array").ln();
      __invokation.dl();
      if ($if(t.isSetn())) {
        __invokation.dl();
        __invokation.out("uniqueItems: true");
      }
      __invokation.dl();
      __invokation.ln();
      __invokation.out("items:").ln();
      __invokation.out("  ");
      // The element schema is indented two spaces under items; option elements are unwrapped by
      // the recursive call.
      $(__invokation, typeSpec, t.getElement());
      __invokation.ln();
    }
    else if ($if(t.isSystem())) {
      __invokation.dl();
      __invokation.ln();
      // System types are resolved by name in systemType; any name it does not recognise becomes a
      // number.
      $(__invokation, systemType, t.getName());
      __invokation.ln();
    }
    else if ($if(t.isReferenceLike())) {
      __invokation.dl();
      __invokation.ln();
      // References point at the sibling module's .yaml file. Example: module geo, name Point gives
      // $ref: '../geo/Point.yaml'.
      __invokation.out("$ref: '../"); $(__invokation, t.getModule()); __invokation.out("/"); $(__invokation, t.getName()); __invokation.out(".yaml'").ln();
    }
    else {
      __invokation.dl();
      __invokation.ln();
    }
    __invokation.dl();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable systemType() {
    return systemType;
  }
  private final Invokable systemType = new FragmentDispatch(1, 9);
  
  /**
   * Exact, case-sensitive name matches: Int maps to int32 integer, Long to int64 integer, String
   * to string and Bool to boolean.
   */
  void renderSystemType(Invokation __invokation) {
    __invokation.dl();
    String t = __invokation.param(0).toString();
    __invokation.ln();
    __invokation.dl();
    if ($if($(t, eq, "Int"))) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("type: integer").ln();
      __invokation.out("format: int32").ln();
    }
    else if ($if($(t, eq, "Long"))) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("type: integer").ln();
      __invokation.out("format: int64").ln();
    }
    else if ($if($(t, eq, "String"))) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("type: string").ln();
    }
    else if ($if($(t, eq, "Bool"))) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("type: boolean").ln();
    }
    else {
      __invokation.dl();
      __invokation.ln();
      // Every other system type name falls through to a plain number.
      __invokation.out("type: number").ln();
    }
    __invokation.dl();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable attributesTable() {
    return attributesTable;
  }
  private final Invokable attributesTable = new FragmentDispatch(1, 10);
  
  /**
   * Renders a Markdown table with one row per merged parameter of the constructor. An empty
   * parameter list leaves only the two header lines.
   */
  void renderAttributesTable(Invokation __invokation) {
    __invokation.dl();
    Definition.Constructor c = $cast(__invokation.param(0));
    __invokation.ln();
    __invokation.ln();
    __invokation.out("| Name | Type | Required |").ln();
    // The ":--------:" cell centres the Required column in Markdown.
    __invokation.out("|------|------|:--------:|").ln();
    Iteration parameterIteration = new Iteration();
    for (Definition.NamedParameter p : $in(c.mergedParameters())) {
      __invokation.dl();
      __invokation.ln();
      __invokation.out("| "); $(__invokation, p.name()); __invokation.out(" | ");
      Iteration typeIteration = new Iteration();
      Schema.TypeDecider tt = $cast($(decideType, p.type()));
      __invokation.dl();
      $(__invokation, showType, tt);
      __invokation.dl();
      typeIteration.index++;
      typeIteration.first = false;
      __invokation.dl();
      __invokation.out(" | ");
      __invokation.dl();
      // The Required cell holds a check mark when isRequired accepts the parameter's type and is
      // left empty otherwise.
      if ($if($(isRequired, p.type()))) {
        __invokation.dl();
        __invokation.out("✔");
      }
      __invokation.dl();
      __invokation.out(" |").ln();
      __invokation.dl();
      parameterIteration.index++;
      parameterIteration.first = false;
    }
    __invokation.dl();
    __invokation.ln();
    __invokation.ln();
    __invokation.dl();
  }
  
  Invokable showType() {
    return showType;
  }
  private final Invokable showType = new FragmentDispatch(1, 11);
  
  /**
   * Renders a type as short inline Markdown for table cells and facet lines, recursing into
   * element, key, value and argument types.
   */
  void renderShowType(Invokation __invokation) {
    __invokation.dl();
    Schema.TypeDecider t = $cast(__invokation.param(0));
    // The whole result is wrapped in output.trim. Each branch ends with a line break, yet the text
    // has to fit inside a single table row or follow " → " on the same line.
    $(__invokation, output.trim, new Fragment(0) {
      public void run(Invokation __invokation) {
        __invokation.dl();
        __invokation.ln();
        __invokation.dl();
        // Option is tested first, so an optional array renders as the array text followed by the
        // opt marker rather than the reverse.
        if ($if(t.isOption())) {
          __invokation.dl();
          __invokation.ln();
          $(__invokation, showType, t.getElement());
          __invokation.out(" **?**<sub><em>opt</em></sub>").ln();
        }
        else if ($if(t.isMapn())) {
          __invokation.dl();
          __invokation.ln();
          // The Java "\\{" produces "\{" in the output, the Markdown escape for a literal brace.
          // Example: a map from String to Int renders as "**\{** String **:** Int **\}**" followed
          // by the map subscript.
          __invokation.out("**\\{** "); $(__invokation, showType, t.getKey()); __invokation.out(" **:** "); $(__invokation, showType, t.getValue()); __invokation.out(" **\\}**<sub><em>map</em></sub>").ln();
        }
        else if ($if(t.isArray())) {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("**"); $(__invokation, "\\["); __invokation.out("** "); $(__invokation, showType, t.getElement()); __invokation.out(" **"); $(__invokation, "\\]"); __invokation.out("**<sub><em>array</em></sub>").ln();
        }
        else if ($if(t.isSetn())) {
          __invokation.dl();
          __invokation.ln();
          __invokation.out("**\\{** "); $(__invokation, showType, t.getElement()); __invokation.out(" **\\}**<sub><em>set</em></sub>").ln();
        }
        else if ($if(t.isSystem())) {
          __invokation.dl();
          __invokation.ln();
          $(__invokation, t.getName());
          __invokation.ln();
        }
        else if ($if(t.isParameterized())) {
          __invokation.dl();
          __invokation.ln();
          // Renders the base type, then the arguments inside escaped angle brackets. Example: base
          // Pair with arguments A and B gives "Pair**\<** A, B **\>**".
          $(__invokation, showType, t.getUnparameterized()); __invokation.out("**\\<** ");
          Iteration argumentIteration = new Iteration();
          for (Schema.TypeDecider a : $in(t.getArguments())) {
            __invokation.dl();
            __invokation.dl();
            // argumentIteration.first is true only for the first argument, so ", " goes between
            // arguments and never before the first one.
            if ($if($(not, argumentIteration.first))) {
              __invokation.dl();
              __invokation.out(", ");
            }
            __invokation.dl();
            $(__invokation, showType, a);
            __invokation.dl();
            argumentIteration.index++;
            argumentIteration.first = false;
          }
          __invokation.dl();
          __invokation.out(" **\\>**").ln();
        }
        else if ($if(t.isReference())) {
          __invokation.dl();
          __invokation.ln();
          // Reference links point to the referenced type's page in its own module directory,
          // relative to the current module directory.
          $(__invokation, "["); $(__invokation, t.getName()); $(__invokation, "]"); __invokation.out("(../"); $(__invokation, t.getModule()); __invokation.out("/"); $(__invokation, t.getName()); __invokation.out(".md)").ln();
        }
        else {
          __invokation.dl();
          __invokation.ln();
          // Fallback for any other kind: the decider's raw type field is shown in code formatting.
          __invokation.out("`"); $(__invokation, t.type); __invokation.out("`").ln();
        }
        __invokation.dl();
        __invokation.ln();
        __invokation.dl();
      }
    });
    __invokation.dl();
  }
  
  // Routes each template fragment to its render method by index.
  private class FragmentDispatch extends Fragment {
    /**
     * Position in the switch in run; each Invokable field is given a distinct index from 0 to 11.
     */
    private final int index;
    
    /**
     * The arity is passed to Fragment and matches the number of invocation parameters the chosen
     * render method reads, for example 2 for the entity page and 0 for the index page.
     */
    FragmentDispatch(int arity, int index) {
      super(arity);
      this.index = index;
    }
    
    /**
     * Because FragmentDispatch is an inner class, each render method runs on the enclosing
     * instance and sees its model and output fields.
     */
    @Override public void run(Invokation invokation) {
      switch (index) {
        case 0: renderGenerate(invokation); break;
        case 1: renderGenerateModulesDoc(invokation); break;
        case 2: renderGenerateModuleDoc(invokation); break;
        case 3: renderGenerateEntityDoc(invokation); break;
        case 4: renderGenerateDataTypeDoc(invokation); break;
        case 5: renderGenerateAttributeMemo(invokation); break;
        case 6: renderGenerateSchema(invokation); break;
        case 7: renderPropertySpec(invokation); break;
        case 8: renderTypeSpec(invokation); break;
        case 9: renderSystemType(invokation); break;
        case 10: renderAttributesTable(invokation); break;
        case 11: renderShowType(invokation); break;
        // An index outside 0 to 11 renders nothing.
        default: break;
      }
    }
  }
}
