/*
 * Builds random letter-and-digit strings by drawing each character on its own from a 62-character
 * alphabet, using one SecureRandom shared by every call.
 */
package com.talravan.sport.util

import java.security.SecureRandom

class RandomUtil {

    companion object {
        private const val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()

        /**
         * A random string of letters and digits, length characters long.
         */
        fun getPassWordOne(length: Int): String {
            val sb = StringBuilder(length)
            repeat(length) { sb.append(chars[random.nextInt(chars.length)]) }
            return sb.toString()
        }
    }
}
