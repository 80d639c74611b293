package sources;

/**
 * L'origine d'une source, que SourceDescriptor.getOrigin() rend; elle ne déclare aucun membre.
 */
public interface SourceOrigin {
}
