/*
 * Wraps android.util.Log with the tag TalraVan and prefixes each message with the milliseconds
 * elapsed since the first logged call. Setting enable to false silences both d and e.
 */
package com.talravan.sport.util

import android.util.Log

class LogUtil {

    companion object {
        const val TAG = "TalraVan"

        private var t0: Long = 0
        var enable: Boolean = true

        fun d(msg: String) {
            if (!enable) return
            mark()
            Log.d(TAG, "+${System.currentTimeMillis() - t0}ms | $msg")
        }

        fun e(msg: String, err: Throwable? = null) {
            if (!enable) return
            mark()
            Log.e(TAG, "+${System.currentTimeMillis() - t0}ms | $msg", err)
        }

        private fun mark() {
            // t0 is set by the first call to d or e, so that line shows +0ms.
            if (t0 == 0L) t0 = System.currentTimeMillis()
        }
    }
}
