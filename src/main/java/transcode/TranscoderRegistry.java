/*
 * Maps a pair of decoded and target classes to a transcoder, all under the instance lock. A lookup
 * returns the shared identity transcoder when the decoded type already fits the target. Otherwise
 * it returns the first registered entry that matches, in registration order, or throws.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
  private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      // Registration order decides ties: the first matching entry wins even if a later one is more
      // specific.
      if (entry.handles(decodedClass, transcodedClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // Unmatched pairs throw rather than return null, as the NonNull annotation promises.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
  }

  public synchronized <Z, R> void register(
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
  }

  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> modelClass, @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    if (resourceClass.isAssignableFrom(modelClass)) {
      result.add(resourceClass);
      return result;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(modelClass, resourceClass)) {
        // Adds the resource class once for each matching entry, so two matching registrations
        // yield two copies.
        result.add(resourceClass);
      }
    }
    return result;
  }

  private static final class TranscoderEntry<Z, R> {
    private final Class<Z> fromClass;
    private final Class<R> toClass;
    final ResourceTranscoder<Z, R> transcoder;

    TranscoderEntry(
        @NonNull Class<Z> fromClass,
        @NonNull Class<R> toClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    public boolean handles(@NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
      // Matches when the entry accepts a supertype of the input and produces a subtype of the
      // request; for example, a Drawable-to-byte[] entry handles a BitmapDrawable-to-byte[]
      // request.
      return this.fromClass.isAssignableFrom(resourceClass)
          && transcodeClass.isAssignableFrom(this.toClass);
    }
  }
}
