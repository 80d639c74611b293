/*
 * Carries one DKLibNotType-tagged result with optional codes and up to six untyped payload slots.
 */
package jp.co.melneren.digitalkey.repository.dklib

data class DKLibNotResult(
    val notType: DKLibNotType,
    val resultCode: Int?,
    val detailCode: Int?,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val value5: Any?,
    val value6: Any?
) {
    /**
     * The varargs fill value1–value6 in order, and missing positions become null; extras past six
     * are ignored, so two values leave value3–value6 null.
     */
    constructor(
        notType: DKLibNotType,
        resultCode: Int?,
        detailCode: Int?,
        vararg values: Any?
    ) : this(
        notType,
        resultCode,
        detailCode,
        values.getOrNull(0),
        values.getOrNull(1),
        values.getOrNull(2),
        values.getOrNull(3),
        values.getOrNull(4),
        values.getOrNull(5)
    )
}
