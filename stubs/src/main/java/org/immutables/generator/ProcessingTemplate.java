// Stand-in for the maker's (Immutables) base of templates that run inside javac, written from the
// grammar processor's template (Generator_Generator): an output that writes Java sources through the Filer.
package org.immutables.generator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;

/** Base of templates run by an annotation processor. */
public abstract class ProcessingTemplate extends AbstractTemplate {
  private ProcessingEnvironment processing;

  public final FilerOutput output = new FilerOutput();

  public void init(ProcessingEnvironment processing) {
    this.processing = processing;
  }

  public final class FilerOutput extends Output {
    /** {@code java(package, name, originatingElement, content)}: writes a Java source through the Filer. */
    public final Templates.Invokable java = (invokation, parameters) -> {
      String name = parameters[0] + "." + parameters[1];
      try (Writer writer = processing.getFiler().createSourceFile(name, (Element) parameters[2]).openWriter()) {
        writer.write(parameters[3].toString());
      } catch (IOException ex) {
        throw new UncheckedIOException(ex);
      }
    };
  }
}
