package property.delegate

import kotlin.reflect.KProperty

/**
 * A property delegate whose value changes can be vetoed and observed through callbacks.
 */
public abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value: V = initialValue

    /**
     * The callback which is called before change the property's value.
     *
     * @param property The property object for which the value is being changed.
     * @param oldValue The property's value before the change.
     * @param newValue The new value which will be set after change.
     * @return `true` if value needs to be assigned to the property,
     * `false` if change request should be ignored.
     */
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * The callback which is called after the property's value has been changed.
     *
     * @param property The property object for which the value has been changed.
     * @param oldValue The property's value before the change.
     * @param newValue The new property's value.
     */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // The old value is read before the veto, so both callbacks get the same previous value.
        val oldValue = this.value
        // If beforeChange returns false, the stored value stays as it was and afterChange is not
        // called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is assigned before afterChange, so reading the property inside that callback
        // returns the new value.
        this.value = value
        afterChange(property, oldValue, value)
    }
}
