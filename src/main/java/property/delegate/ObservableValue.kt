package property.delegate

import kotlin.reflect.KProperty

/**
 * The delegate that ObservableFactory.observable() returns: it holds no value until the first set,
 * and reading it before then fails.
 */
class ObservableValue<T> : ReadWriteProperty<Any?, T> {
    private var set = false
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        check(set) { "Property ${property.name} should be initialized before get." }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        set = true
    }
}
