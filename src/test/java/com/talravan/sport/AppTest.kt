/*
 * Base class for the app tests. The first serve call starts a Backend on a config file of the
 * test's own and points ConfigUtil at it; splash then launches LoadingActivity, and next follows
 * each activity the app starts by running the main looper. JUnit builds a new instance for each
 * test, so each test gets a fresh config file and Backend, and stopBackend stops that Backend
 * afterwards.
 */
package com.talravan.sport

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.talravan.sport.activity.LoadingActivity
import com.talravan.sport.activity.MainActivity
import com.talravan.sport.start.Host
import com.talravan.sport.start.Host.dialog
import com.talravan.sport.stub.Backend
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the app against the backend stand-in, whose config.json data a test may change. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val config: File = File.createTempFile("config", ".json").apply { deleteOnExit() }
    lateinit var backend: Backend

    @After
    fun stopBackend() {
        if (::backend.isInitialized) backend.stop()
    }

    /** Starts the stand-in with config.json's data changed by [changes], and points the app at it. */
    fun serve(vararg changes: Pair<String, Any>, appId: Int = 7) {
        // Only the first call starts the Backend and points ConfigUtil at it; later calls just
        // rewrite the file, so a test can change the answers while activities are running.
        if (!::backend.isInitialized) backend = Backend(config).start().also { Host.prepare(it) }
        // Each call starts again from the Backend's own config.json, so changes from an earlier
        // call are dropped: serve("adv_enabled" to "yes") followed by serve() puts that field back
        // to its base value.
        val json = JsonParser.parseString(File(Backend.home, "config.json").readText()).asJsonObject
        json.addProperty("app_id", appId)
        // Gson keeps each value's JSON type, so "yes" goes in as a string and 1 as a number, which
        // is how a test sends a field of the wrong type.
        changes.forEach { (key, value) -> json.getAsJsonObject("data").add(key, Gson().toJsonTree(value)) }
        config.writeText(json.toString())
    }

    fun splash(): LoadingActivity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()

    /** Waits for [from] to finish, then opens the activity that it started. */
    fun <T : Activity> next(from: Activity, type: Class<T>, seconds: Double = 10.0): T {
        assertTrue(Host.pump(seconds) { from.isFinishing })
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun openMain(vararg changes: Pair<String, Any>): MainActivity {
        serve(*changes)
        return next(splash(), MainActivity::class.java)
    }

    /**
     * With no dialog the ?. chain yields null, and toString turns that into the text "null".
     */
    fun message(dialog: Dialog?) = dialog?.findViewById<TextView>(android.R.id.message)?.text.toString()
}
