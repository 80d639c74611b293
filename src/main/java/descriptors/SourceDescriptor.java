package descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.HSdih_2;

import sources.SourceOrigin;

/**
 * Descripteur de source.
 */
public interface SourceDescriptor extends HSdih_2 {
  /**
   * Récupère l'origine de cette source.
   *
   * @return l'origine
   */
  SourceOrigin getOrigin();
}
