/*
 * Host-side help for running the app under Robolectric, shared by ./start and the tests: what a
 * device would give the app (a JCE provider with AES/CBC/PKCS7Padding, the Firebase init provider
 * started), the setting that points the app at its backend, a pump for the main looper, and the
 * user's touch, the dialog on screen and a web view's navigation request.
 */
package com.talravan.sport.start

import android.app.Dialog
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import com.google.firebase.provider.FirebaseInitProvider
import com.talravan.sport.stub.Backend
import com.talravan.sport.util.ConfigUtil
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

object Host {
    /** Points ConfigUtil at the backend: the system property backend.url, else the stand-in's URL. */
    fun prepare(backend: Backend) {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) Security.addProvider(BouncyCastleProvider())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.talravan.sport.firebaseinitprovider")
        val base = System.getProperty("backend.url") ?: backend.baseUrl
        ConfigUtil.urlHost = base
        ConfigUtil.urlAppData = "${base}android/app"
        ConfigUtil.appUploadUrl = "${base}upload/android"
    }

    /** Runs the main looper, as a device would, until done() holds or seconds pass. */
    fun pump(seconds: Double, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** A finger pressed on the view and lifted, then the main looper run. */
    fun touch(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        pump(0.0)
    }

    /** The dialog on screen, if one is. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** A main-frame navigation to url, as the web view hands it to its client. */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
