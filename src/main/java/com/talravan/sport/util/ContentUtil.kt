package com.talravan.sport.util

import android.content.Context
import android.net.ConnectivityManager
import com.talravan.sport.BaseApplication

class ContentUtil {

    companion object {
        private const val prefName = "device_talravan_sport"

        @Suppress("DEPRECATION")
        fun isOnline(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        /**
         * An id made once for this installation and kept in its preferences, so that it stays
         * the same until the app's data is cleared.
         */
        fun getUUID(): String {
            val preferences = BaseApplication.application!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            var uuid = preferences.getString("uuid", "")!!
            if (uuid.isEmpty()) {
                uuid = java.util.UUID.randomUUID().toString()
                preferences.edit().putString("uuid", uuid).apply()
            }
            return uuid
        }
    }
}
