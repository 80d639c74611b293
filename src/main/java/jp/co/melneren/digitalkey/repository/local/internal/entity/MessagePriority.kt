package jp.co.melneren.digitalkey.repository.local.internal.entity

/**
 * Weights step down by factors of ten, and NON at 0 ranks below every named priority.
 */
enum class MessagePriority(val number: Int) {
    /**
     * S 最優先.
     */
    S(number = 100),

    /**
     * A 重要.
     */
    A(number = 10),

    /**
     * B 通常.
     */
    B(number = 1),

    /**
     * NON デフォルト.
     */
    NON(0),
}
