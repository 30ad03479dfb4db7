/*
 * Tests the main screen through Robolectric's web view shadow: the first load and its packageName
 * header, and the bottom tab's tints and history moves with the exit dialog. It also covers the
 * network error panel and how the bridge clears it, the more panel, forced updates, which links
 * leave the web view, page alert and confirm dialogs, and the JavaScript bridge. Each test reaches
 * MainActivity through openMain, with the Backend's config changed where a test needs it.
 */
package com.talravan.sport

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talravan.sport.activity.ConfigActivity
import com.talravan.sport.start.Host
import com.talravan.sport.start.Host.dialog
import com.talravan.sport.start.Host.request
import com.talravan.sport.start.Host.touch
import com.talravan.sport.util.ConfigUtil
import com.talravan.sport.util.ContentUtil
import com.talravan.sport.util.JSInterFace
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {
    /**
     * Builds the filter a tab icon is expected to carry: an opaque colour applied with SRC_IN.
     * assertEquals compares it by colour and mode through the filter's equals.
     */
    private fun tint(red: Int, green: Int, blue: Int) = PorterDuffColorFilter(Color.argb(255, red, green, blue), PorterDuff.Mode.SRC_IN)

    private fun button(which: Int) {
        (dialog() as AlertDialog).getButton(which).performClick()
        // Running the looper once lets the click's dialog handling finish before the next check.
        Host.pump(0.0)
    }

    @Test
    fun mainLoadsWebUrlWithProgressAndTintedTabs() {
        val main = openMain()
        val web = shadowOf(main.binding.webContent)
        assertEquals(ConfigUtil.webUrl, web.lastLoadedUrl)
        assertEquals("com.talravan.sport", web.lastAdditionalHttpHeaders["packageName"])
        assertEquals(View.VISIBLE, main.binding.inBottom.root.visibility)
        // The home icon carries the (20, 1, 1) tint used for an enabled icon, and back carries the
        // (191, 191, 191) tint used for a greyed one, since there is no history yet.
        assertEquals(tint(20, 1, 1), main.binding.inBottom.ivIndex.colorFilter)
        assertEquals(tint(191, 191, 191), main.binding.inBottom.ivBefore.colorFilter)
        // Progress below 100 shows both the bar and the loading overlay; reaching 100 hides both.
        web.webChromeClient.onProgressChanged(main.binding.webContent, 40)
        assertEquals(40, main.binding.progressBar.progress)
        assertEquals(View.VISIBLE, main.binding.progressBar.visibility)
        assertEquals(View.VISIBLE, main.binding.rlvLoading.visibility)
        web.webChromeClient.onProgressChanged(main.binding.webContent, 100)
        assertEquals(View.GONE, main.binding.progressBar.visibility)
        assertEquals(View.GONE, main.binding.rlvLoading.visibility)
    }

    @Test
    fun bottomTabWalksHistoryThenAsksToExit() {
        val main = openMain()
        val web = shadowOf(main.binding.webContent)
        // Two entries leave the shadow on the second, so back is possible and forward is not.
        web.pushEntryToHistory("http://localhost/a")
        web.pushEntryToHistory("http://localhost/b")
        touch(main.binding.inBottom.ivBefore)
        assertEquals(1, web.goBackInvocations)
        assertTrue(main.isCanForward)
        assertEquals(tint(20, 1, 1), main.binding.inBottom.ivGo.colorFilter)
        touch(main.binding.inBottom.ivGo)
        assertEquals(1, web.goForwardInvocations)
        // Trace: the back icon moves to the first entry and the forward icon to the second. This
        // key goes back to the first again, giving two goBack calls and no dialog. The next key,
        // with nothing left to go back to, asks to exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals(2, web.goBackInvocations)
        assertNull(dialog())
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("종료하시겠습니까?", message(dialog()))
        // The negative button only closes the dialog; the activity stays open.
        button(DialogInterface.BUTTON_NEGATIVE)
        assertNull(dialog())
    }

    @Test
    fun bottomTabGoesHomeAndReloads() {
        val main = openMain()
        val web = shadowOf(main.binding.webContent)
        main.binding.webContent.loadUrl("http://localhost/other")
        // The home icon loads ConfigUtil.webUrl even from another page, while retry reloads
        // whatever is loaded.
        touch(main.binding.inBottom.ivIndex)
        assertEquals(ConfigUtil.webUrl, web.lastLoadedUrl)
        touch(main.binding.inBottom.ivRetry)
        assertEquals(1, web.reloadInvocations)
    }

    @Test
    fun netErrorPanelRetriesHomeAndHidesWhenPageLoads() {
        val main = openMain()
        val view = main.binding.webContent
        val web = shadowOf(view)
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; for a main-frame request to the home
        // URL it swaps the web view for the error panel.
        web.webViewClient.onReceivedError(view, request(ConfigUtil.webUrl), object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        assertEquals(View.VISIBLE, main.binding.llNetError.visibility)
        assertEquals(View.GONE, view.visibility)
        assertEquals("네트워크 연결이 불안정합니다", main.binding.tvNetTips.text)
        val bridge = web.getJavascriptInterface("android") as JSInterFace
        // A bridge call made before any new page has loaded leaves the panel in place.
        bridge.processHTML("7801")
        Host.pump(0.0)
        assertEquals(View.VISIBLE, main.binding.llNetError.visibility)
        view.loadUrl("http://localhost/other")
        // While the panel is shown, retry loads the home URL again instead of reloading, so
        // reloadInvocations stays 0 even though another page was loaded.
        touch(main.binding.inBottom.ivRetry)
        assertEquals(0, web.reloadInvocations)
        assertEquals(ConfigUtil.webUrl, web.lastLoadedUrl)
        web.webViewClient.onPageStarted(view, ConfigUtil.webUrl, null)
        web.webViewClient.onPageFinished(view, ConfigUtil.webUrl)
        // When the page finishes, the app loads a script that calls the bridge's processHTML. The
        // test then makes that call itself, as the page would, and the panel gives way to the web
        // view.
        assertEquals("javascript:android.processHTML('7801');", web.lastLoadedUrl)
        bridge.processHTML("7801")
        Host.pump(0.0)
        assertEquals(View.GONE, main.binding.llNetError.visibility)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun morePanelClearsCacheAndOpensSettings() {
        val main = openMain()
        touch(main.binding.inBottom.ivMore)
        assertEquals(View.VISIBLE, main.binding.inMore.root.visibility)
        touch(main.binding.inMore.ivRemove)
        assertEquals("성공적으로 삭제됨", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(main.binding.webContent).wasClearCacheCalled())
        assertEquals(View.GONE, main.binding.inMore.root.visibility)
        touch(main.binding.inBottom.ivMore)
        touch(main.binding.inMore.ivSetting)
        assertEquals(ConfigActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, main.binding.inMore.root.visibility)
    }

    @Test
    fun forceUpdateOpensVersionUrlInsteadOfPage() {
        val main = openMain("version_force" to true)
        assertEquals("업데이트 알림", dialog()!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals("새 버전이 있습니다. 업데이트 해주세요.", message(dialog()))
        // With a forced update the page is never loaded.
        assertNull(shadowOf(main.binding.webContent).lastLoadedUrl)
        button(DialogInterface.BUTTON_POSITIVE)
        val update = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, update.action)
        // The positive button opens the update page outside the app and finishes the main screen.
        assertEquals(backend.baseUrl + "web/index.html?from=update", update.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun linksStayInWebViewOrOpenOutside() {
        val main = openMain()
        val view = main.binding.webContent
        fun open(url: String) = shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request(url))
        fun opened() = shadowOf(main).nextStartedActivity
        // A false answer lets the web view load the link itself, both for this same-host page and
        // for the messenger link while its package is not installed.
        assertFalse(open("https://localhost/web/index.html?page=2"))
        assertFalse(open("https://t.me/talravan"))
        assertNull(opened())
        val app = "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end"
        // An intent: URL that names a package is claimed and started as a browsable intent for
        // that package.
        assertTrue(open(app))
        val intent = opened()
        assertEquals("com.google.zxing.client.android", intent.`package`)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        // The same intent: URL a second time is still claimed but starts nothing.
        assertTrue(open(app))
        assertNull(opened())
        // A selector given with SEL is not passed on; the started intent has none.
        assertTrue(open("intent://scan/#Intent;scheme=zxing;SEL;component=com.talravan.sport/.activity.ConfigActivity;end"))
        assertNull(opened().selector)
        assertTrue(open("mailto:help@localhost"))
        assertEquals("mailto:help@localhost", opened().dataString)
        // Once the messenger package is installed, the same link that stayed in the web view is
        // opened outside instead.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.telegram.messenger"
            applicationInfo = ApplicationInfo().apply { packageName = "org.telegram.messenger" }
        })
        assertTrue(open("https://t.me/talravan"))
        assertEquals("https://t.me/talravan", opened().dataString)
    }

    @Test
    fun telegramAppLinkFallsBackToWebWithoutTheApp() {
        val main = openMain()
        val view = main.binding.webContent
        // With activity checks on, starting an intent that nothing handles throws. The app is
        // expected to fall back to loading the web form of the link in its own web view.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("tg://resolve?domain=talravan")))
        assertEquals("https://t.me/talravan", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun pageDialogsAnswerThePage() {
        val main = openMain()
        val view = main.binding.webContent
        val chrome = shadowOf(view).webChromeClient
        val answers = ArrayList<Boolean>()
        // The receiver records the answer when a result is confirmed. A cancel is checked through
        // the shadow instead, so only the two confirmed answers reach the list.
        val confirmed = JsResult { answers.add(it.result) }
        // Returning true tells the web view that the app shows its own dialog and will answer the
        // result.
        assertTrue(chrome.onJsConfirm(view, view.url, "볼까요?", confirmed))
        assertEquals("볼까요?", message(dialog()))
        button(DialogInterface.BUTTON_POSITIVE)
        val cancelled = JsResult { answers.add(it.result) }
        chrome.onJsConfirm(view, view.url, "볼까요?", cancelled)
        button(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(shadowOf(cancelled).wasCancelled())
        assertTrue(chrome.onJsAlert(view, view.url, "알림", JsResult { answers.add(it.result) }))
        assertEquals("알림", message(dialog()))
        button(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(true, true), answers)
    }

    @Test
    fun bridgeEncryptsAndDescribesDevice() {
        val main = openMain()
        val bridge = shadowOf(main.binding.webContent).getJavascriptInterface("android") as JSInterFace
        val text = "{\"경기\":\"탈라반\"}"
        assertEquals(text, bridge.AESDecrpyt(bridge.AESEncrpyt(text)))
        // Text that is not ciphertext decrypts to an empty string rather than throwing.
        assertEquals("", bridge.AESDecrpyt("not encrypted"))
        val uuid = ContentUtil.getUUID()
        // MacFromAndroid and the device JSON share uuid_app, the install id plus _7_1, alongside
        // the app_id 7 and app_version_id 1 checked below.
        assertEquals(uuid + "_7_1", bridge.MacFromAndroid())
        val device = JSONObject(bridge.DeviceInfo())
        assertEquals(uuid, device.getString("uuid"))
        assertEquals(uuid + "_7_1", device.getString("uuid_app"))
        assertEquals(7, device.getInt("app_id"))
        assertEquals("com.talravan.sport", device.getString("app_pkg_id"))
        assertEquals(1, device.getInt("app_version_id"))
    }
}
