package selrotia;

/**
 * SelroTia reads maxMilisecondsToInit once during construction to schedule its timeout check.
 */
public interface InitListener<T> {

    void onSuccess(T value);

    void onError(SelroTiaError error);

    int maxMilisecondsToInit();
}
