/*
 * Pairs each message kind with a fixed lowercase string code held in type, with NON commented as
 * the default.
 */
package jp.co.melneren.digitalkey.repository.local.internal.entity

enum class MessageType(val type: String) {
    /**
     * DK-D.
     */
    DK_D("dk_d"),

    /**
     * PUSH.
     */
    PUSH("push"),

    /**
     * MODAL.
     */
    MODAL("modal"),

    /**
     * ERROR.
     */
    ERROR("error"),

    /**
     * 異常.
     */
    ABNORMALITY("abnormality"),

    /**
     * NON デフォルト.
     */
    NON(""),
}
