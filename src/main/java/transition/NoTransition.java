/*
 * Transition that performs no change, together with a factory that hands out one shared instance.
 */
package transition;

import com.bumptech.glide.load.DataSource;

/** A transition that does nothing. */
public class NoTransition<R> implements Transition<R> {
  static final NoTransition<?> INSTANCE = new NoTransition<>();

  private static final TransitionFactory<?> FACTORY = new NoTransitionFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) FACTORY;
  }

  /** A TransitionFactory that always returns the shared NoTransition. */
  public static class NoTransitionFactory<R> implements TransitionFactory<R> {
    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return (Transition<R>) INSTANCE;
    }
  }

  @Override
  public boolean transition(Object current, ViewAdapter adapter) {
    // Returns false and leaves the adapter untouched.
    return false;
  }
}
