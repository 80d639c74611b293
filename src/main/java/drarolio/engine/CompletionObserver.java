/*
 * Runs a follow-up action once an integrity check ends, whether it completes or fails. On failure
 * it first lets the manager treat a SecurityException as a compromise and reloads state, so the
 * action sees the updated state.
 */
package drarolio.engine;

import io.reactivex.Observer;

import backgroundPermissions.CompletionAction;

import io.reactivex.disposables.Disposable;

public final class CompletionObserver implements Observer<Void> {
    public final CardManager manager;
    public final CompletionAction completion;

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Void value) {
    }

    @Override
    public final void onError(Throwable throwable) {
        this.manager.handleError(throwable);
        this.manager.refreshState();
        this.completion.onComplete();
    }

    public CompletionObserver(CardManager manager, CompletionAction completion) {
        this.manager = manager;
        this.completion = completion;
    }

    @Override
    public final void onComplete() {
        this.completion.onComplete();
    }
}
