/*
 * Finishes a setup run: either way the engine's session is cleared, and only on completion is the
 * engine first marked active.
 */
package drarolio.engine;

import app.secure.Callback;

public final class SetupCallback implements Callback {
    public final DrarolioSecureEngineImpl manager;

    @Override
    public final void onError(Throwable throwable) {
        String tag = DrarolioSecureEngineImpl.TAG;
        this.manager.registry.sessionGuard.clearSession();
    }

    @Override
    public final void onComplete() {
        String tag = DrarolioSecureEngineImpl.TAG;
        DrarolioSecureEngineImpl engine = this.manager;
        engine.active = true;
        engine.registry.sessionGuard.clearSession();
    }

    public SetupCallback(DrarolioSecureEngineImpl engine) {
        manager = engine;
    }
}
