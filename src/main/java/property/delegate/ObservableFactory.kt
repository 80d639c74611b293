package property.delegate

/**
 * Each observable() call builds a new ObservableValue instance.
 */
object ObservableFactory {

    /**
     * Returns a new property delegate for a read/write property.
     */
    fun <T> observable(): ReadWriteProperty<Any?, T> =
        ObservableValue()

}
