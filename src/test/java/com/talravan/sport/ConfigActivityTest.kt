/*
 * Tests the settings screen: its four switches start on, and a toggle is written to the
 * setting_talravan_sport preferences and read back by a new instance. Its TV button sends the main
 * screen to the TV page, and the TV row stays hidden unless ConfigUtil.jpushKey holds usable JSON.
 */
package com.talravan.sport

import android.content.Context
import android.view.View
import com.talravan.sport.activity.ConfigActivity
import com.talravan.sport.start.Host
import com.talravan.sport.start.Host.touch
import com.talravan.sport.util.ConfigUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ConfigActivityTest : AppTest() {
    private fun settings() = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()

    @Test
    fun switchesStartOnAndTogglesPersist() {
        val first = settings()
        first.binding.run { listOf(swNewVersion, swNotify, swGg, swUpdate) }.forEach { assertTrue(it.isChecked) }
        assertEquals("ON", first.binding.tipsGg.text)
        first.binding.swGg.toggle()
        assertEquals("OFF", first.binding.tipsGg.text)
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("setting_talravan_sport", Context.MODE_PRIVATE)
        // After the toggle the gg key holds 2 and the _switch key is expected to hold 1; the 0
        // default would mean the key was never written.
        assertEquals(2, stored.getInt("notify_talravan_sport_gg", 0))
        assertEquals(1, stored.getInt("notify_talravan_sport_switch", 0))
        touch(first.binding.ivBack)
        assertTrue(first.isFinishing)
        // A fresh activity has no state carried over, so its unchecked switch shows the value came
        // from the preferences.
        val again = settings()
        assertFalse(again.binding.swGg.isChecked)
        assertEquals("OFF", again.binding.tipsGg.text)
        assertTrue(again.binding.swNotify.isChecked)
    }

    @Test
    fun tvButtonLoadsTvPageInMain() {
        val main = openMain()
        touch(main.binding.inBottom.ivMore)
        touch(main.binding.inMore.ivSetting)
        // The activity is built from the intent MainActivity started, so settings opens over a
        // live main screen that can then load the TV page.
        val settings = Robolectric.buildActivity(ConfigActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, settings.binding.rlvTv.visibility)
        settings.binding.btnTv.performClick()
        // Running the looper once lets the settings screen finish and the main web view load
        // before the checks.
        Host.pump(0.0)
        assertTrue(settings.isFinishing)
        assertEquals(backend.baseUrl + "web/index.html?from=tv", shadowOf(main.binding.webContent).lastLoadedUrl)
    }

    @Test
    fun tvRowHiddenWithoutAValidKey() {
        // Three keys are tried: JSON that does not parse, TV turned off, and TV on with an empty
        // address. Each must leave the row gone, and the key itself serves as the assertion
        // message.
        for (key in listOf("{bad", "{\"tv_enable\":false,\"tv_url\":\"http://localhost/\"}", "{\"tv_enable\":true,\"tv_url\":\"\"}")) {
            ConfigUtil.jpushKey = key
            assertEquals(key, View.GONE, settings().binding.rlvTv.visibility)
        }
    }
}
