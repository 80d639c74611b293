package descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import sources.SourceOrigin;

/**
 * Descripteur de source.
 */
public interface SourceDescriptor extends SourceElement {
  /**
   * Récupère l'origine de cette source.
   *
   * @return l'origine
   */
  SourceOrigin getOrigin();
}
