/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and IV fixed in the companion,
 * and passes ciphertext around as Base64 text. Both methods swallow every exception and return an
 * empty string, so a caller sees only that empty string when something fails.
 */
package com.talravan.sport.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESUtil {
    companion object {
        private const val codeType = "AES/CBC/PKCS7Padding"
        private const val key = "AES_KEY_16_BYTES"
        private const val iv = "3\$@@\$DFG\$#@\$%\$@@"

        /**
         * The specs are built once and shared, while each call creates its own Cipher because a
         * Cipher instance holds state between init and doFinal.
         */
        private val ivSpec = IvParameterSpec(iv.toByteArray())
        private val keySpec = SecretKeySpec(key.toByteArray(), codeType)

        fun encrypt(strContent: String): String {

            var stringEncoded = ""
            try {
                // 创建密码器
                val cipher = Cipher.getInstance(codeType)
                // 加密
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
                val bytes = strContent.toByteArray(Charsets.UTF_8)
                // Base64.DEFAULT wraps long output with line breaks. The DEFAULT decoding in
                // decrypt accepts those breaks.
                stringEncoded = String(Base64.encode(cipher.doFinal(bytes), Base64.DEFAULT), Charsets.UTF_8)
            } catch (e: Exception) {
            }
            return stringEncoded
        }

        fun decrypt(strContent: String): String {
            var stringEncoded = ""
            try {

                // 创建密码器
                val cipher = Cipher.getInstance(codeType)
                // 解密
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

                val bytes = strContent.toByteArray(Charsets.UTF_8)
                val encryptedBytes: ByteArray = Base64.decode(bytes, Base64.DEFAULT)

                // Decryption reverses the steps of encrypt: Base64 text becomes ciphertext bytes,
                // which become padding-stripped plaintext read as UTF-8.
                stringEncoded = String(cipher.doFinal(encryptedBytes), Charsets.UTF_8)
            } catch (e: Exception) {
            }
            return stringEncoded
        }
    }
}
