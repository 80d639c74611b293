/*
 * Extends MediatorLiveData so that each value set reaches each observer at most once. Every
 * observer is wrapped and tracked. setValue marks every wrapper pending before the base class
 * dispatches, and a wrapper forwards a value only while pending, then clears the flag. With
 * PreferFirstObserver, a value set while no observer is registered is held for the next observe
 * call.
 */
package app.livedata

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.hadilq.liveevent.LiveEventConfig

/**
 * LiveData that delivers each value only once to every registered observer.
 *
 * Also, set a [LiveEventConfig] via the class constructor.
 *
 * @see LiveEventConfig
 */
open class LiveEvent<T>(
    private val config: LiveEventConfig = LiveEventConfig.Normal
) : MediatorLiveData<T>() {

    /**
     * Tracks the wrappers so the same observer is not registered twice and removeObserver can find
     * its wrapper.
     */
    private val observers = ArraySet<ObserverWrapper<in T>>()
    private var pending = false

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The check uses identity, so registering the same observer again is ignored, even with a
        // different owner.
        val alreadyRegistered = observers.find { it.observer === observer }
        if (alreadyRegistered != null) {
            return
        }

        // A new wrapper starts not pending, so the value already held is not replayed to the new
        // observer.
        val wrapper = ObserverWrapper(observer)

        if (pending) {
            // A value set while no observer was registered goes to the first new observer.
            pending = false
            wrapper.markPending()
        }

        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val alreadyRegistered = observers.find { it.observer === observer }
        if (alreadyRegistered != null) {
            return
        }

        // Unlike observe, this path does not check the held pending flag, so a value set earlier
        // is not handed to a forever observer.
        val wrapper = ObserverWrapper(observer)

        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Callers may pass either a wrapper or the original observer. The loop below handles the
        // original observer and matches it by equals.
        if (observer is ObserverWrapper) {
            if (observers.remove(observer)) {
                super.removeObserver(observer)
                return
            }
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()

            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    public override fun setValue(t: T?) {
        if (config === LiveEventConfig.PreferFirstObserver && observers.isEmpty()) {
            pending = true
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            iterator.next().markPending()
        }

        super.setValue(t)
    }

    private class ObserverWrapper<T>(val observer: Observer<T>) : Observer<T> {

        private var pending = false

        override fun onChanged(t: T) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }

        fun markPending() {
            pending = true
        }
    }

}
