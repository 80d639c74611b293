/*
 * Operator pair letting Kotlin's by syntax delegate a property's reads and writes.
 */
package property.delegate

import kotlin.reflect.KProperty

public interface ReadWriteProperty<in T, V> {
    public operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
