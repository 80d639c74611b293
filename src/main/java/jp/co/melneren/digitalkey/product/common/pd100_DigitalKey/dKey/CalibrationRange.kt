/*
 * Five calibration steps carrying integer values from -2 through 2.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

/**
 * 校正レンジ値
 */
enum class CalibrationRange(val value: Int) {
    MinusTwo(-2),

    MinusOne(-1),

    Zero(0),

    PlusOne(1),

    PlusTwo(2)
}
