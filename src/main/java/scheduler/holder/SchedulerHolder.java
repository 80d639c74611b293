package scheduler.holder;

import app.reactive.ReactivePlugins;
import binding.SessionManager;

import io.reactivex.internal.schedulers.pamUn_2;

import java.util.concurrent.Callable;

/**
 * Shared schedulers, each created lazily through its own holder class.
 */
public final class SchedulerHolder {
    /**
     * Each callable returns its holder's instance, so a scheduler is only built when the callable
     * is first called.
     */
    final static class ComputationCallable implements Callable<SessionManager> {
        @Override
        public SessionManager call() throws Exception {
            return ComputationHolder.instance;
        }
    }
    /**
     * Each public accessor returns its static field through a ReactivePlugins hook rather than
     * returning the field directly.
     */
    public static SessionManager newThread() {
        return ReactivePlugins.onSingleAssembly(newThreadScheduler);
    }
    static final class NewThreadCallable implements Callable<SessionManager> {
        @Override
        public SessionManager call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    static final class SingleCallable implements Callable<SessionManager> {
        @Override
        public SessionManager call() throws Exception {
            return SingleHolder.instance;
        }
    }

    static final class IoCallable implements Callable<SessionManager> {
        @Override
        public SessionManager call() throws Exception {
            return IoHolder.instance;
        }
    }

    public static SessionManager io() {
        return ReactivePlugins.onMaybeAssembly(ioScheduler);
    }

    /**
     * Holder idiom: the JVM runs this static block once, on first use of instance. Creation is
     * therefore lazy and happens only once, even under concurrent access.
     */
    static final class ComputationHolder {
        static final SessionManager instance;

        static {
            instance = new io.reactivex.internal.schedulers.YeCHt_2();
        }
    }

    public static SessionManager computation() {
        return ReactivePlugins.onCompletableAssembly(computationScheduler);
    }
    /**
     * Static fields initialise in textual order when SchedulerHolder itself is loaded. Each one
     * hands its callable to a ReactivePlugins init method.
     */
    final static SessionManager computationScheduler =
            ReactivePlugins.initComputationScheduler(new ComputationCallable());
    static final class NewThreadHolder {
        static final SessionManager instance;

        static {
            instance = new io.reactivex.internal.schedulers.fpufA_2();
        }
    }

    static final class SingleHolder {
        static final SessionManager instance;

        static {
            instance = new io.reactivex.internal.schedulers.bK9cG_2();
        }
    }
    static final SessionManager newThreadScheduler =
            ReactivePlugins.initComputationHook(new NewThreadCallable());

    static final class IoHolder {
        static final SessionManager instance;

        static {
            instance = new io.reactivex.internal.schedulers.JJQbJ_2();
        }
    }
    final static SessionManager singleScheduler =
            ReactivePlugins.initSingleScheduler(new SingleCallable());
    final static SessionManager ioScheduler =
            ReactivePlugins.initNewThreadScheduler(new IoCallable());
    static final SessionManager trampolineScheduler = pamUn_2.yHYNh();
}
