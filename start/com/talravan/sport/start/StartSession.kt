/*
 * The app's start on this machine (./run-app): the real BaseApplication and LoadingActivity from the
 * app's manifest, hosted by Robolectric as a device would host them, driven by typed commands.
 * Activities that the app opens are followed; what the user would see is printed after each.
 */
package com.talravan.sport.start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.talravan.sport.activity.LoadingActivity
import com.talravan.sport.activity.MainActivity
import com.talravan.sport.service.FCMService
import com.talravan.sport.start.Host.dialog
import com.talravan.sport.start.Host.request
import com.talravan.sport.stub.Backend
import com.talravan.sport.util.JSInterFace
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartSession {
    /**
     * Activities the session has opened, oldest first; current is the last one. Reading current
     * with the stack empty throws, and the command loop prints that as an error.
     */
    private val stack = ArrayList<Activity>()
    private val current get() = stack.last()
    /**
     * setClass in run changes this intent itself, so the launch command later reopens
     * LoadingActivity with the same component.
     */
    private val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    /**
     * The last confirm result is kept because a cancel shows only through the shadow's
     * wasCancelled, which is checked after each command.
     */
    private var confirm: JsResult? = null
    /**
     * The web view and URL last added to history, so that settle adds each load only once.
     */
    private var seen: Pair<WebView, String>? = null

    /**
     * Runs as a Robolectric test so that the app is hosted, then reads commands from standard
     * input until quit or end of input.
     */
    @Test
    fun run() {
        val backend = Backend().start()
        Host.prepare(backend)
        println("backend stand-in at ${backend.baseUrl}; type help for the commands")
        open(launch.setClass(RuntimeEnvironment.getApplication(), LoadingActivity::class.java))
        settle(3.0)
        show()
        while (true) {
            print("> ")
            val line = readLine() ?: break
            // Splitting into at most two parts keeps spaces in the argument, so confirm TEXT and
            // js METHOD ARGS get the whole rest of the line.
            val words = line.trim().split(" ", limit = 2)
            val rest = words.getOrElse(1) { "" }
            // Any exception from a command is printed, and the session goes on to the next line.
            try {
                // Commands that use the web view fail when the current activity has none. loaded,
                // progress and neterror call its client callbacks directly, as the engine would.
                when (words[0]) {
                    "" -> continue
                    "quit" -> break
                    "help" -> println("show | tap NAME | back | wait SECONDS | loaded URL | progress N | neterror | link URL | alert TEXT | confirm TEXT | js METHOD ARGS | push TITLE BODY [notify_id] | notification | launch | offline | online | quit")
                    "show" -> {}
                    "tap" -> tap(rest)
                    "back" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { current.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                    "wait" -> Host.pump(rest.toDouble())
                    "loaded" -> web().let { shadowOf(it).pushEntryToHistory(rest); shadowOf(it).webViewClient.onPageStarted(it, rest, null); shadowOf(it).webViewClient.onPageFinished(it, rest) }
                    "progress" -> web().let { shadowOf(it).webChromeClient.onProgressChanged(it, rest.toInt()) }
                    "neterror" -> web().let { shadowOf(it).webViewClient.onReceivedError(it, request(it.url ?: ""), object : WebResourceError() {
                        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the web view's
                        // current URL, or an empty one if it has none.
                        override fun getErrorCode() = -2
                        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
                    }) }
                    "link" -> web().let { println("handled by the app: ${shadowOf(it).webViewClient.shouldOverrideUrlLoading(it, request(rest))}") }
                    "alert", "confirm" -> web().let {
                        val result = JsResult { answered -> println("page dialog answered: ${if (answered.result) "confirm" else "cancel"}") }
                        val chrome = shadowOf(it).webChromeClient
                        // Only a confirm result is stored, for the cancellation check after the
                        // command.
                        if (words[0] == "alert") chrome.onJsAlert(it, it.url, rest, result) else chrome.onJsConfirm(it, it.url, rest, result.also { confirm = it })
                    }
                    "js" -> js(rest)
                    "push" -> push(rest)
                    "notification" -> open(shadowOf(notifications().last().notification.contentIntent).savedIntent)
                    "launch" -> open(launch)
                    "offline", "online" -> network(words[0] == "online")
                    else -> println("unknown command; type help")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
            // After every command the looper runs briefly and started activities are opened before
            // the screen is printed.
            settle(0.3)
            // A cancel is reported once, and then confirm is cleared.
            if (confirm?.let { shadowOf(it).wasCancelled() } == true) println("page dialog answered: cancel").also { confirm = null }
            show()
        }
        backend.stop()
    }

    /** Runs the looper, then opens what the app started and drops what it finished. */
    private fun settle(seconds: Double) {
        Host.pump(seconds)
        while (true) {
            // firstNotNullOfOrNull takes the next started intent from the oldest activity that has
            // one. Reading it removes it from that activity's queue, so the loop ends once no
            // queue has any left.
            val intent = stack.firstNotNullOfOrNull { shadowOf(it).nextStartedActivity } ?: break
            val component = intent.component
            // Intents with no component or another package, such as a view intent, are printed
            // instead of opened.
            if (component == null || component.packageName != RuntimeEnvironment.getApplication().packageName) {
                println("opened outside the app: ${intent.action} ${intent.data ?: intent}")
                continue
            }
            open(intent)
        }
        // Finished activities are removed only after the ones they started are opened, so an
        // activity that starts another and then finishes is replaced, not lost.
        stack.removeAll { it.isFinishing }
        if (stack.isEmpty()) return println("the app has closed")
        // A page that the app loads enters the web view's history, as the engine would record it.
        current.findViewById<WebView?>(res("web_content"))?.let {
            // A null lastLoadedUrl means nothing has been loaded yet.
            val load = shadowOf(it).lastLoadedUrl ?: return
            // URLs are compared by reference, so a later load of an equal URL passed as a new
            // string object is added again.
            if (seen?.first !== it || seen?.second !== load) {
                // javascript: loads run script in the page and are kept out of history, though
                // seen still records them.
                if (!load.startsWith("javascript:")) shadowOf(it).pushEntryToHistory(load)
                seen = it to load
            }
        }
    }

    private fun open(intent: Intent) {
        // The component must be set, or !! throws; settle opens only intents whose component is in
        // the app's package.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        println("opening ${type.simpleName}")
        // setup takes the activity to resumed, and the short pump lets its first looper tasks run.
        stack.add(Robolectric.buildActivity(type, intent).setup().get())
        Host.pump(0.3)
    }

    private fun show() {
        if (stack.isEmpty()) return
        println("activity: ${current.javaClass.simpleName}")
        // Prints the visible views of the window, then the web view, main-screen and dialog state.
        describe(current.window.decorView, "  ")
        current.findViewById<WebView?>(res("web_content"))?.let { println("  web: ${shadowOf(it).lastLoadedUrl}\n  page: ${it.copyBackForwardList().currentItem?.url}, reloaded ${shadowOf(it).reloadInvocations} times") }
        (current as? MainActivity)?.let { main ->
            fun state(on: Boolean, yes: String, no: String) = if (on) yes else no
            val bar = main.binding.progressBar
            println("  bottom tab: ${state(main.binding.inBottom.root.isShown, "shown", "hidden")}, back ${state(main.isCanBack, "on", "greyed")}, " +
                "forward ${state(main.isCanForward, "on", "greyed")}; progress bar: ${bar.progress} ${state(bar.isShown, "shown", "hidden")}")
        }
        dialog()?.let { println("dialog:"); describe(it.window!!.decorView, "  ") }
        // The latest toast stays the latest until another is shown, so it is printed again after
        // every later command.
        ShadowToast.getTextOfLatestToast()?.let { println("last toast: $it") }
    }

    private fun describe(view: View, indent: String) {
        // A hidden view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // runCatching covers ids that have no resource entry name.
        val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when {
            // CompoundButton is tested first because it is also a TextView; a switch prints its on
            // or off state instead of its text.
            view is CompoundButton -> println("$indent${name ?: "switch"}: ${if (view.isChecked) "on" else "off"}")
            view is TextView && view.text.isNotEmpty() -> println("$indent${name?.let { "$it: " } ?: ""}${view.text}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { describe(view.getChildAt(it), indent) }
    }

    private fun res(name: String) = current.resources.getIdentifier(name, "id", current.packageName)

    private fun tap(name: String) {
        // Dialog views are matched by text first, then a view id in the activity, then any visible
        // text in the activity.
        val button = dialog()?.let { find(it.window!!.decorView) { v -> v is TextView && v.text.toString() == name } }
        val view = button ?: current.findViewById<View?>(res(name)) ?: find(current.window.decorView) { v -> v is TextView && v.text.toString() == name }
            ?: return println("no view $name")
        // Switches are toggled directly rather than touched.
        if (view is CompoundButton) return view.toggle()
        Host.touch(view)
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        // Searches depth first and returns the first visible match; only each view's own
        // visibility is checked.
        if (view.visibility == View.VISIBLE && match(view)) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it), match)?.let { found -> return found } }
        return null
    }

    private fun web(): WebView = current.findViewById(res("web_content")) ?: error("no web view here")

    private fun js(rest: String) {
        val words = rest.split(" ", limit = 2)
        // A new bridge bound to the current activity, not the instance the web view holds.
        val bridge = JSInterFace(current)
        // The first public method with that name is used; if none matches, first throws and the
        // loop prints the error.
        val method = bridge.javaClass.methods.first { it.name == words[0] }
        // A method that takes a parameter gets the rest of the line as its single string argument.
        val result = if (method.parameterCount == 0) method.invoke(bridge) else method.invoke(bridge, words.getOrElse(1) { "" })
        println("returns: $result")
    }

    private fun push(rest: String) {
        // The split is on single spaces, so title and body are one word each, and a third word
        // becomes notify_id.
        val words = rest.split(" ")
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", words.getOrElse(0) { "" })
            putString("gcm.n.body", words.getOrElse(1) { "" })
            words.getOrNull(2)?.let { putString("notify_id", it) }
        }
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(bundle))
        // The last active notification is taken to be the one just posted.
        val posted = notifications().last()
        val extras = posted.notification.extras
        println("notification ${posted.id} on ${posted.notification.channelId}: ${extras.getString(Notification.EXTRA_TITLE)} / ${extras.getString(Notification.EXTRA_TEXT)}")
    }

    private fun notifications() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).activeNotifications

    private fun network(online: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // The last argument sets isConnected, which ContentUtil.isOnline reads; offline gives
        // DISCONNECTED and not connected, and online the reverse.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, online))
    }
}
