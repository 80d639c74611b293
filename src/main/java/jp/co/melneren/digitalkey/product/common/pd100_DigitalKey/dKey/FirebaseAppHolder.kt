package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import com.google.firebase.FirebaseApp

/**
 * FirebaseAppを保持するオブジェクトクラス
 */
object FirebaseAppHolder {
    /**
     * Firebaseアプリ
     */
    var app: FirebaseApp? = null
}
