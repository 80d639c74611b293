/*
 * Encrypts strings to Base64 text and decrypts them back with AES in CBC mode. Both ciphers are
 * built once, at construction, from the key and IV strings kept in EncryptedPrefs. Property
 * initializers run in declaration order, so building encryptCipher first creates and stores the
 * values when they are missing. decryptCipher then reads the same values back, which is what lets
 * decrypt reverse encrypt.
 */
package jp.co.melneren.digitalkey.util

import android.util.Base64
import logger.Logger
import app.prefs.EncryptedPrefs
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCipher(private val preference: EncryptedPrefs) {

    // 暗号化用の Cipher を生成する
    private val encryptCipher: Cipher = createCipher(Cipher.ENCRYPT_MODE)

    // 復号化用の Cipher を生成する
    private val decryptCipher: Cipher = createCipher(Cipher.DECRYPT_MODE)

    /**
     * 鍵とイニシャルベクターをプリファレンスに保存する
     */
    private fun storeKeyAndIv(key: String, iv: String) {
        // UUIDから生成したキーエイリアスをプリファレンスへ保存する
        preference.setCryptKeyAlias(key)

        // UUIDから生成したイニシャルベクターをプリファレンスへ保存する
        preference.setCryptIvAlias(iv)
    }

    private fun isKeyMissing(): Boolean {
        val alias = preference.getCryptKeyAlias()
        val iv = preference.getCryptIvAlias()
        // `or` does not short-circuit, so both values are always read. An empty key or an empty IV
        // makes createCipher replace both.
        return alias.isEmpty() or iv.isEmpty()
    }

    /**
     * プリファレンスから鍵とイニシャルベクターを取得し、指定モードの Cipher を作成する
     *
     * @return Cipher
     */
    private fun createCipher(cipherMode: Int): Cipher {
        val aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // 鍵とイニシャルベクターが取得できない場合は新規に生成する
        if (isKeyMissing()) {
            Logger.d("暗号化鍵の生成")
            storeKeyAndIv(generateKey(), newInitVectorId())
        }

        loadKeyAndIv().let { keyAndIv ->
            val key: ByteArray = keyAndIv.first.toByteArray().copyOf(16)
            // With the IV string "init_vc_" plus a UUID, the 16 bytes are the 8-byte prefix
            // followed by the first 8 UUID characters.
            val iv = keyAndIv.second.toByteArray().copyOf(16)
            aesCipher.init(cipherMode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        }
        return aesCipher
    }

    /**
     * 復号
     *
     * @param string 復号する文字列
     * @return 復号化後文字列
     */
    fun decrypt(string: String): String {
        // doFinal returns the cipher to its initialized state, so the single shared instance
        // serves every call. Callers on different threads must therefore not use it at the same
        // time.
        val decryptedBody = decryptCipher.doFinal(Base64.decode(string, Base64.DEFAULT))
        return String(decryptedBody)
    }

    /**
     * 暗号化
     *
     * @param string 暗号化する文字列
     * @return 暗号化後文字列
     */
    fun encrypt(string: String): String {
        val encodedBytes = encryptCipher.doFinal(string.toByteArray())
        // With Base64.DEFAULT the output gets line breaks and a trailing newline, and decrypt
        // accepts them because it decodes with the same flag.
        return Base64.encodeToString(encodedBytes, Base64.DEFAULT)
    }

    /**
     * UUIDから鍵エイリアス名を生成する
     */
    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * UUIDからiv(イニシャルベクター)名を生成する
     */
    private fun newInitVectorId(): String {
        // The fixed prefix fills the first 8 of the 16 IV bytes that createCipher keeps.
        return "init_vc_${UUID.randomUUID()}"
    }

    /**
     * プリファレンスに保存された鍵とイニシャルベクター名を取得する
     */
    private fun loadKeyAndIv(): Pair<String, String> {
        return Pair(preference.getCryptKeyAlias(), preference.getCryptIvAlias())
    }
}
