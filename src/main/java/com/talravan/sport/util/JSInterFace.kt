/*
 * Bridges page script in a WebView to native code: it passes strings through AESUtil and reports
 * identifiers built from ContentUtil.getUUID() and BuildConfig.APPID. It also lets the page signal
 * that its content arrived. Only the @JavascriptInterface methods are visible to script, and
 * script calls them on a WebView background thread rather than the UI thread.
 */
package com.talravan.sport.util

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import com.talravan.sport.BaseApplication
import com.talravan.sport.BuildConfig
import org.json.JSONObject

class JSInterFace(private val mContext: Context) {

    @JavascriptInterface
    fun AESEncrpyt(content_str: String): String {
        return AESUtil.encrypt(content_str)
    }

    @JavascriptInterface
    fun AESDecrpyt(content_str: String): String {
        return AESUtil.decrypt(content_str)
    }

    @JavascriptInterface
    fun MacFromAndroid(): String {
        // This is the same value as uuid_app in DeviceInfo. For example, uuid "abc" gives
        // "abc_<APPID>_1".
        return ContentUtil.getUUID() + "_${BuildConfig.APPID}_1"
    }

    @JavascriptInterface
    fun DeviceInfo(): String {

        // The version and package fields are fixed literals and are not read from the installed
        // package.
        val jobject = JSONObject()
        jobject.put("uuid", ContentUtil.getUUID())
        jobject.put("app_version_id", 1)
        jobject.put("uuid_app", ContentUtil.getUUID() + "_${BuildConfig.APPID}_1")
        jobject.put("app_pkg_id", "com.talravan.sport")
        jobject.put("app_version_str", "1.0.0")
        jobject.put("app_id", BuildConfig.APPID)

        return jobject.toString()
    }

    @JavascriptInterface
    fun processHTML(html: String) {               //与JS交互时用到的方法，在JS里直接调用的

        if (ConfigUtil.animationType == "on" && BaseApplication.mainActivity != null) {
            // Views are changed only inside runOnUiThread because this method is called off the
            // main thread. The error panel is swapped for the web content only when the main frame
            // has not failed and the panel is currently visible.
            BaseApplication.mainActivity!!.runOnUiThread {
                if (!BaseApplication.mainActivity!!.mainFrameFailed) {
                    if (BaseApplication.mainActivity!!.binding.llNetError.visibility == View.VISIBLE) {
                        BaseApplication.mainActivity!!.binding.llNetError.visibility = View.GONE
                        BaseApplication.mainActivity!!.binding.webContent.visibility = View.VISIBLE
                    }
                }
            }
        }

    }
}
