package app.reactive;

import io.reactivex.SingleObserver;
import org.reactivestreams.Subscriber;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.Scheduler;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

/**
 * Plugin class to override standard behaviour of certain operators.
 */
public final class ReactivePlugins {

    /**
     * Every hook is a static volatile field. Each method reads it once into a local, so a hook
     * replaced concurrently is either used for the whole call or not at all.
     */
    static volatile Consumer<? super Throwable> errorHandler;

    static volatile BooleanSupplier mainThreadChecker;

    static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> ioSchedulerHook;

    static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> computationSchedulerHook;

    static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> singleSchedulerHook;

    static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> newThreadSchedulerHook;

    static volatile Function<? super Scheduler, ? extends Scheduler> singleHook;

    static volatile Function<? super Scheduler, ? extends Scheduler> computationHook;

    static volatile Function<? super Scheduler, ? extends Scheduler> completableHook;

    static volatile Function<? super Single, ? extends Single> observableHook;

    static volatile Function<? super Flowable, ? extends Flowable> flowableHook;

    static volatile BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> flowableSubscriberHook;

    static volatile BiFunction<? super Single, ? super SingleObserver, ? extends SingleObserver> observerWrapper;

    /**
     * Only isFailFast reads this here.
     */
    static volatile boolean failFast;

    static volatile Function<? super Runnable, ? extends Runnable> runnableHook;

    /**
     * Returns true if the fail-fast mode is enabled.
     * @return true if the fail-fast mode is enabled.
     *
     */
    public static boolean isFailFast() {
        return ReactivePlugins.failFast;
    }

    /**
     * Called when a runnable is scheduled; applies the runnable hook if set.
     * @param runnable the runnable to schedule
     * @return the returned runnable, by default it is the provided runnable as is
     *
     */
    public static Runnable onScheduleRunnable(Runnable runnable) {
        // A null runnable is rejected before any hook sees it.
        ObjectHelper.requireNonNull(runnable, "run is null");

        Function<? super Runnable, ? extends Runnable> f = ReactivePlugins.runnableHook;
        if (f == null) {
            return runnable;
        }
        return apply(f, runnable);
    }

    /**
     * Returns the new-thread scheduler, applying its init hook if set.
     * @param defaultScheduler supplies the default scheduler
     * @return the scheduler to use
     *
     */
    public static Scheduler initNewThreadScheduler(Callable<Scheduler> defaultScheduler) {
        ObjectHelper.requireNonNull(defaultScheduler, "Scheduler Callable can't be null");

        // With a hook, the hook receives the Callable itself rather than its result, so the hook
        // decides whether the default scheduler is ever created.
        Function<? super Callable<Scheduler>, ? extends Scheduler> f = ReactivePlugins.newThreadSchedulerHook;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return callAndCheck(f, defaultScheduler);
    }

    /**
     * Returns the computation scheduler, applying its init hook if set.
     * @param defaultScheduler supplies the default scheduler
     * @return the scheduler to use
     *
     */
    public static Scheduler initComputationScheduler(Callable<Scheduler> defaultScheduler) {
        ObjectHelper.requireNonNull(defaultScheduler, "Scheduler Callable can't be null");

        Function<? super Callable<Scheduler>, ? extends Scheduler> f = ReactivePlugins.computationSchedulerHook;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return callAndCheck(f, defaultScheduler);
    }

    /**
     * Returns the io scheduler, applying its init hook if set.
     * @param defaultScheduler supplies the default scheduler
     * @return the scheduler to use
     *
     */
    public static Scheduler initIoScheduler(Callable<Scheduler> defaultScheduler) {
        ObjectHelper.requireNonNull(defaultScheduler, "Scheduler Callable can't be null");

        Function<? super Callable<Scheduler>, ? extends Scheduler> f = ReactivePlugins.ioSchedulerHook;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return callAndCheck(f, defaultScheduler);
    }

    /**
     * Honour the hook and convert or throw an exception if the hook
     * scheduler returns null.
     * @param hook the hook function
     * @param initialScheduler the initial scheduler passed in
     * @return the scheduler
     */
    static Scheduler callAndCheck(
            Function<? super Callable<Scheduler>, ? extends Scheduler> hook,
            Callable<Scheduler> initialScheduler) {
        // Both scheduler paths reject a null scheduler, whether it came from the hook or the
        // default Callable.
        return ObjectHelper.requireNonNull(apply(hook, initialScheduler), "Scheduler Callable result can't be null");
    }

    /**
     * Calls the associated hook function.
     * @param <T> the parameter type
     * @param <R> the return type
     * @param hook the hook function
     * @param arg the argument
     * @return the return value of the hook
     */
    static <T, R> R apply(Function<T, R> hook, T arg) {
        // Any Throwable from the hook, checked or not, goes to ExceptionHelper.wrapOrThrow and its
        // result is thrown. This lets apply have no throws clause.
        try {
            return hook.apply(arg);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Calls the associated two-arg hook function.
     * @param <T> the first parameter type
     * @param <U> the second parameter type
     * @param <R> the return type
     * @param hook the hook function
     * @param t the first argument
     * @param u the second argument
     * @return the return value of the hook
     */
    static <T, U, R> R applyBiFunction(BiFunction<T, U, R> hook, T t, U u) {
        try {
            return hook.apply(t, u);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Calls the given Callable and wraps any exception.
     * @param c the callable to call
     * @return the value
     */
    static Scheduler callScheduler(Callable<Scheduler> c) {
        try {
            // The null check sits inside the try, so a null result also leaves through
            // ExceptionHelper.wrapOrThrow.
            return ObjectHelper.requireNonNull(c.call(), "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Passes the error to the error handler if set, otherwise prints it
     * and hands it to the current thread's uncaught exception handler.
     * @param error the error to report
     *
     */
    public static void onError(Throwable error) {
        Consumer<? super Throwable> f = ReactivePlugins.errorHandler;

        // A null error is replaced, so the handler always receives a non-null Throwable.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!isBug(error)) {
            error = new io.reactivex.exceptions.UndeliverableException(error);
        }

        if (f != null) {
            try {
                f.accept(error);
                // Once the handler has accepted the error, nothing is printed or reported here.
                return;
            } catch (Throwable e) {
                // If the handler itself throws, that failure is printed and reported. Control then
                // falls through, so the original error is reported too, giving two reports.
                e.printStackTrace();
                reportUncaught(e);
            }
        }

        error.printStackTrace();
        reportUncaught(error);
    }

    /**
     * Checks whether the Throwable is of a type that is reported without wrapping.
     * @param error the Throwable to check
     *
     */
    static boolean isBug(Throwable error) {
        // All branches return true, so their order does not matter.
        if (error instanceof io.reactivex.exceptions.OnErrorNotImplementedException) {
            return true;
        } else if (error instanceof MissingBackpressureException) {
            return true;
        } else if (error instanceof IllegalStateException) {
            return true;
        } else if (error instanceof NullPointerException) {
            return true;
        } else if (error instanceof IllegalArgumentException) {
            return true;
        } else if (error instanceof io.reactivex.exceptions.CompositeException) {
            return true;
        }
        return false;
    }

    static void reportUncaught(Throwable error) {
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler is
        // set. So this reaches a handler while the thread is alive.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Returns the single scheduler, applying its init hook if set.
     * @param scheduler supplies the default scheduler
     *
     */
    public static Scheduler initSingleScheduler(Callable<Scheduler> scheduler) {
        ObjectHelper.requireNonNull(scheduler, "Scheduler Callable can't be null");

        Function<? super Callable<Scheduler>, ? extends Scheduler> f = ReactivePlugins.singleSchedulerHook;
        if (f == null) {
            return callScheduler(scheduler);
        }
        return callAndCheck(f, scheduler);
    }

    /**
     * Applies the flowable hook to the given source, if set.
     * @param <T> the value type
     * @param source the source instance
     * @return the instance to use, can be the source itself
     *
     */
    @SuppressWarnings("unchecked")
    public static <T> Flowable<T> onFlowableAssembly(Flowable<T> source) {
        // The hook works on raw types and the cast back is unchecked, so the hook must keep the
        // element type. A mismatch surfaces only where the values are used.
        Function<? super Flowable, ? extends Flowable> f = ReactivePlugins.flowableHook;
        if (f != null) {
            return (Flowable<T>) apply(f, source);
        }
        return source;
    }

    /**
     * Applies the observable hook to the given source, if set.
     * @param <T> the value type
     * @param source the source instance
     * @return the instance to use, can be the source itself
     *
     */
    @SuppressWarnings("unchecked")
    public static <T> Single<T> onObservableAssembly(Single<T> source) {
        Function<? super Single, ? extends Single> f = ReactivePlugins.observableHook;
        if (f != null) {
            return (Single<T>) apply(f, source);
        }
        return source;
    }

    /**
     * Applies the single hook to the given instance, if set.
     * @param source the instance
     * @return the instance to use, can be the source itself
     *
     */
    public static Scheduler onSingleAssembly(Scheduler source) {
        // Unlike the scheduler init methods, a null from this hook is returned as is.
        Function<? super Scheduler, ? extends Scheduler> f = ReactivePlugins.singleHook;
        if (f == null) {
            return source;
        }
        return apply(f, source);
    }

    /**
     * Applies the completable hook to the given instance, if set.
     * @param source the instance
     * @return the instance to use, can be the source itself
     *
     */
    public static Scheduler onCompletableAssembly(Scheduler source) {
        Function<? super Scheduler, ? extends Scheduler> f = ReactivePlugins.completableHook;
        if (f == null) {
            return source;
        }
        return apply(f, source);
    }

    /**
     * Applies the computation hook to the given instance, if set.
     * @param source the instance
     * @return the instance to use, can be the source itself
     *
     */
    public static Scheduler onComputationAssembly(Scheduler source) {
        Function<? super Scheduler, ? extends Scheduler> f = ReactivePlugins.computationHook;
        if (f == null) {
            return source;
        }
        return apply(f, source);
    }

    /**
     * Applies the observer wrapper to the given source and observer, if set.
     * @param <T> the value type of the source
     * @param source the source
     * @param observer the downstream observer
     * @return the observer that will get subscribed to the source
     *
     */
    @SuppressWarnings("unchecked")
    public static <T> SingleObserver<? super T> subscribeObserver(
            Single<T> source, SingleObserver<? super T> observer) {
        BiFunction<? super Single, ? super SingleObserver, ? extends SingleObserver> f = ReactivePlugins.observerWrapper;
        if (f != null) {
            // Whatever the hook returns, whether a wrapper or the observer itself, is what gets
            // subscribed to the source.
            return (SingleObserver<? super T>) applyBiFunction(f, source, observer);
        }
        return observer;
    }

    /**
     * Applies the flowable subscriber hook to the given source and subscriber, if set.
     * @param <T> the value type of the source
     * @param source the source
     * @param subscriber the downstream subscriber
     * @return the subscriber that will get subscribed to the source
     *
     */
    @SuppressWarnings("unchecked")
    public static <T> Subscriber<? super T> subscribeFlowable(
            Flowable<T> source,
            Subscriber<? super T> subscriber) {
        BiFunction<? super Flowable,
                ? super Subscriber,
                ? extends Subscriber> f = flowableSubscriberHook;
        if (f != null) {
            // Same rule as subscribeObserver: the hook's result replaces the subscriber, and the
            // cast back is unchecked.
            return (Subscriber<? super T>) applyBiFunction(f, source, subscriber);
        }
        return subscriber;
    }

    /**
     * Returns the value of the main thread checker, or false if none is set.
     * @return the checker's result, false without a checker
     *
     */
    public static boolean isMainThread() {
        // Without a checker this always reports false. A failure inside the checker is rethrown
        // through ExceptionHelper.wrapOrThrow rather than treated as false.
        BooleanSupplier f = ReactivePlugins.mainThreadChecker;
        if (f != null) {
            try {
                return f.getAsBoolean();
            } catch (Throwable ex) {
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        return false;
    }
}
