/*
 * Tests the splash screen end to end against the Backend. It fetches the config and goes on to
 * MainActivity, and it uploads the device record. It offers a retry dialog for each kind of
 * failure until a good answer arrives, and it runs the advert path with its countdown, skip
 * button, tap-through and failed image.
 */
package com.talravan.sport

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.talravan.sport.activity.LoadingActivity
import com.talravan.sport.activity.MainActivity
import com.talravan.sport.start.Host
import com.talravan.sport.start.Host.dialog
import com.talravan.sport.start.Host.touch
import com.talravan.sport.util.ConfigUtil
import com.talravan.sport.util.ContentUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

class LoadingActivityTest : AppTest() {
    @Test
    fun splashFetchesConfigAndOpensMain() {
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        openMain()
        assertEquals("http://" + backend.baseUrl.removePrefix("http://") + "web/index.html", ConfigUtil.webUrl)
    }

    @Test
    fun deviceUploadReachesBackend() {
        openMain()
        // The upload is not finished when MainActivity opens, so the test waits up to 10 seconds
        // for the Backend to record it.
        assertTrue(Host.pump(10.0) { backend.uploads.isNotEmpty() })
        val device = JsonParser.parseString(backend.uploads[0]).asJsonObject
        assertEquals(7, device["app_id"].asInt)
        assertEquals(ContentUtil.getUUID(), device["uuid"].asString)
        // uuid_app is the stored install id followed by _7_1, and start_mode is expected to be 1
        // on this launch.
        assertEquals(ContentUtil.getUUID() + "_7_1", device["uuid_app"].asString)
        assertEquals(1, device["start_mode"].asInt)
        assertTrue(device.has("fcm_token") && device.has("finger_print"))
    }

    @Test
    fun everyFailureOffersRetryUntilServerAnswers() {
        // app_id 8 is not known to the Backend, which causes the second failure once the device is
        // online.
        serve(appId = 8)
        val page = ConfigUtil.urlAppData
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        val activity = splash()
        // Each fix clears the current failure and sets up the next one. Going online exposes the
        // unknown app_id. Pointing at the web page gives a reply that does not decrypt, and port 1
        // gives no server. Restoring the page with app_id 7 and a string adv_enabled gives the
        // wrong type, and a plain serve finally succeeds.
        val retries = listOf(
            { shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)) },
            { ConfigUtil.urlAppData = backend.baseUrl + "web/index.html" },
            { ConfigUtil.urlAppData = "http://localhost:1/android/app" },
            { ConfigUtil.urlAppData = page; serve("adv_enabled" to "yes") },
            { serve() },
        )
        for (fix in retries) {
            // offline, then unknown app_id (code 404), a reply that does not decrypt, no server, a field of the wrong type
            assertTrue(Host.pump(12.0) { dialog() != null })
            assertEquals("인터넷 연결 확인 해보세요!", message(dialog()))
            assertEquals(View.VISIBLE, activity.binding.ivNodata.visibility)
            // The fix is applied before the retry click, so the request that follows the retry
            // sees the changed setup.
            fix()
            val shown = dialog() as AlertDialog
            shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waiting for the dialog to close keeps the next turn's dialog() call from finding
            // this one again.
            assertTrue(Host.pump(2.0) { !shown.isShowing })
        }
        next(activity, MainActivity::class.java)
    }

    @Test
    fun adShowsCountdownThenOpensMain() {
        serve("adv_enabled" to true, "adv_skip_times" to 1)
        val activity = splash()
        // With adv_skip_times 1 the label is expected to count down from 1 while the splash stays
        // open.
        assertTrue(Host.pump(10.0) { activity.binding.tvSkipBtn.text == "건너뛰기 1초" })
        assertEquals(View.VISIBLE, activity.binding.tvSkipBtn.visibility)
        assertFalse(activity.isFinishing)
        // The 4-second limit leaves room for the one-second countdown, after which the splash
        // moves on by itself.
        next(activity, MainActivity::class.java, 4.0)
    }

    @Test
    fun adSkipAndTapOpenMain() {
        serve("adv_enabled" to true)
        val skipped = splash()
        assertTrue(Host.pump(10.0) { skipped.binding.tvSkipBtn.visibility == View.VISIBLE })
        touch(skipped.binding.tvSkipBtn)
        // Half a second is shorter than the countdown, so the move to MainActivity must come from
        // the skip touch.
        next(skipped, MainActivity::class.java, 0.5)

        val tapped = splash()
        assertTrue(Host.pump(10.0) { tapped.binding.tvSkipBtn.visibility == View.VISIBLE })
        tapped.binding.ivLanuchBg.performClick()
        // nextStartedActivity takes intents off the queue in order, so the advert's view intent is
        // read before next() takes the MainActivity one.
        val ad = shadowOf(tapped).nextStartedActivity
        next(tapped, MainActivity::class.java, 0.5)
        assertEquals(Intent.ACTION_VIEW, ad.action)
        assertEquals(backend.baseUrl + "web/index.html?from=ad", ad.dataString)
    }

    @Test
    fun adImageThatFailsOpensMainAtOnce() {
        serve("adv_enabled" to true, "adv_image_url" to "{base}missing.png")
        val activity = splash()
        next(activity, MainActivity::class.java)
        // The skip button never appears, so a failed image bypasses the countdown entirely.
        assertEquals(View.GONE, activity.binding.tvSkipBtn.visibility)
    }
}
