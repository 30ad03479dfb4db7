package com.talravan.sport

import com.talravan.sport.activity.LoadingActivity
import com.talravan.sport.activity.MainActivity
import com.talravan.sport.start.Host
import com.talravan.sport.stub.Backend
import com.talravan.sport.util.ConfigUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {
    private val backend = Backend().start()

    @Before
    fun setUp() = Host.prepare(backend)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun splashFetchesConfigAndOpensMain() {
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        assertTrue(Host.pump(10.0) { activity.isFinishing })
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertEquals("http://" + backend.baseUrl.removePrefix("http://") + "web/index.html", ConfigUtil.urlB)
    }
}
