/*
 * Provides shared RxJava schedulers. The computation, I/O, single and new-thread schedulers are
 * each created inside their own holder class. The JVM initialises a holder class only when its
 * callable's call() first reads the instance. The result passes through ReactivePlugins when the
 * static field is set and again on each accessor call. mainThread wraps the Android main looper.
 */
package scheduler.holder;

import app.reactive.ReactivePlugins;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.schedulers.TrampolineScheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Shared schedulers, each created lazily through its own holder class.
 */
public final class SchedulerHolder {
    /**
     * Hands over ComputationHolder.instance, so the ComputationScheduler is built only when this
     * callable runs.
     */
    final static class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }
    /**
     * Each public accessor returns the stored scheduler after passing it through a ReactivePlugins
     * hook.
     */
    public static Scheduler newThread() {
        return ReactivePlugins.onSingleAssembly(newThreadScheduler);
    }
    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    public static Scheduler io() {
        return ReactivePlugins.onComputationAssembly(ioScheduler);
    }

    static final class ComputationHolder {
        static final Scheduler instance;

        static {
            instance = new io.reactivex.internal.schedulers.ComputationScheduler();
        }
    }

    public static Scheduler computation() {
        return ReactivePlugins.onCompletableAssembly(computationScheduler);
    }
    /**
     * Static fields initialise in textual order when SchedulerHolder loads, so this field holds
     * whatever ReactivePlugins returns for the callable at that moment.
     */
    final static Scheduler computationScheduler =
            ReactivePlugins.initComputationScheduler(new ComputationCallable());
    static final class NewThreadHolder {
        static final Scheduler instance;

        static {
            instance = new io.reactivex.internal.schedulers.NewThreadScheduler();
        }
    }

    static final class SingleHolder {
        static final Scheduler instance;

        static {
            instance = new io.reactivex.internal.schedulers.SingleScheduler();
        }
    }
    static final Scheduler newThreadScheduler =
            ReactivePlugins.initNewThreadScheduler(new NewThreadCallable());

    static final class IoHolder {
        static final Scheduler instance;

        static {
            instance = new io.reactivex.internal.schedulers.IoScheduler();
        }
    }
    final static Scheduler singleScheduler =
            ReactivePlugins.initSingleScheduler(new SingleCallable());
    final static Scheduler ioScheduler =
            ReactivePlugins.initIoScheduler(new IoCallable());
    static final Scheduler trampolineScheduler = TrampolineScheduler.instance();

    /**
     * Runs work on the Android main looper; the observers of the engine's flows are called there.
     */
    public static Scheduler mainThread() {
        return MainThreadHolder.instance;
    }

    static final class MainThreadHolder {
        /**
         * Handler.post serves as the Executor, so each task is queued on the main looper rather
         * than run inline.
         */
        static final Scheduler instance = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
