package reactive;

/**
 * Interface that represents a subscription.
 */
public interface Subscription {

    /**
     * Asks the source for up to num more items; no range check here.
     */
    public void request(long num);
    public void cancel();

}
