/*
 * Host-side help for running the app under Robolectric, shared by ./start and the tests: what a
 * device would give the app (a JCE provider with AES/CBC/PKCS7Padding, the Firebase init provider
 * started), the setting that points the app at its backend, and a pump for the main looper.
 */
package com.talravan.sport.start

import android.os.Looper
import com.google.firebase.provider.FirebaseInitProvider
import com.talravan.sport.stub.Backend
import com.talravan.sport.util.ConfigUtil
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
}
