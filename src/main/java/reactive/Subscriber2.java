package reactive;

/**
 * Mirrors the reactive streams subscriber interface.
 */
public interface Subscriber2<T> {

    /**
     * Called before any item with the subscription used to request or cancel.
     */
    void onSubscribe(Subscription subscription);

    void onNext(T object);

    void onComplete();

    void onError(Throwable throwable);


}
