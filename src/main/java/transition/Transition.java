package transition;

/**
 * Contract for a transition applied through a view adapter.
 */
public interface Transition<R> {
  boolean transition(R current, ViewAdapter adapter);

  interface ViewAdapter {}
}
