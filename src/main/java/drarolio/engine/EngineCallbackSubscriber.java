/*
 * Bridges a Void observable to an EventListener: completion calls onSuccess, and an error is first
 * passed to the CardManager's handleError and then to onError. Items and subscription events are
 * ignored, and a null listener just skips the callbacks.
 */
package drarolio.engine;

import io.reactivex.Observer;

import com.dramevik.acs.event.EventListener;

import io.reactivex.disposables.Disposable;

public final class EngineCallbackSubscriber implements Observer<Void> {
    public final CardManager coordinator;
    public final EventListener listener;

    @Override
    public final void onNext(Void nothing) {}

    @Override
    public final void onComplete() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {}

    @Override
    public final void onError(Throwable e) {
        coordinator.handleError(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    public EngineCallbackSubscriber(CardManager coordinator, EventListener listener) {
        this.coordinator = coordinator;
        this.listener = listener;
    }
}
