/*
 * Hosts the app's full-screen WebView, set up from ConfigUtil values, with a bottom toolbar for
 * back, forward, home and reload, plus a "more" panel for clearing the cache and opening settings.
 * When a forced update is configured, onCreate shows only a non-cancelable update dialog and skips
 * all WebView and listener setup. The WebViewClient keeps http/https pages in the WebView and
 * opens Telegram links in the Telegram app when it is installed. Other schemes go out through
 * intents, with a 3-second duplicate guard and a one-time t.me fallback for tg: links. Main-frame
 * errors set mainFrameFailed and swap the WebView for an error panel. checkTheBtn re-reads the
 * WebView history into isCanBack/isCanForward and repaints the toolbar icons, so it runs around
 * every navigation.
 */
package com.talravan.sport.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.talravan.sport.BaseApplication
import com.talravan.sport.databinding.ActivityMainBinding
import com.talravan.sport.util.ConfigUtil
import com.talravan.sport.util.JSInterFace
import com.talravan.sport.util.LogUtil
import com.talravan.sport.util.ToastUtil

import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; every other method reads views through it and assumes it is
     * already set.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Cached copies of the WebView's history state, refreshed only by checkTheBtn; dealColor reads
     * them to pick icon tints, and the touch listeners read them to decide on press feedback.
     */
    var isCanBack=false
    var isCanForward=false
    /**
     * Paired with lastExternalAttemptUrl to drop a repeat launch of the same external URL within
     * 3000 ms.
     */
    private var lastExternalAttemptTime: Long = 0
    /**
     * Set by either onReceivedError override on a main-frame failure and cleared in onPageStarted;
     * onPageFinished reads it.
     */
    var mainFrameFailed = false
    /**
     * The last t.me page loaded as a tg: fallback, so the same fallback is not loaded twice in a
     * row.
     */
    private var lastTgFallbackUrl = ""
    private var lastExternalAttemptUrl = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Publishes this instance through BaseApplication before anything else can reach it.
        BaseApplication.mainActivity=this
        LogUtil.d("MainActivity onCreate force_update=${ConfigUtil.updateForceEnabled}")
        checkUpdate()
        // With a forced update, the WebView is never configured or loaded and the toolbar has no
        // listeners; only the dialog from checkUpdate is usable.
        if(!ConfigUtil.updateForceEnabled){
            initView()
            initListener()
            initWebkit()
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so its button is the only exit: it
     * opens updateVersionUrl with ACTION_VIEW and finishes this activity.
     */
    private fun checkUpdate(){
        if(ConfigUtil.updateForceEnabled){
            AlertDialog.Builder(this).setMessage(ConfigUtil.updateMessage).setTitle("업데이트 알림").setPositiveButton("확인") { dialog, which ->
                val uri = Uri.parse(ConfigUtil.updateVersionUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                dialog?.dismiss()
                finish()
            }.setCancelable(false).show()
        }
    }

    private fun initView(){
        // The loading text is replaced only when loading is enabled and the configured text is
        // non-empty; otherwise the layout's text stays.
        if(ConfigUtil.loadingEnabled&&ConfigUtil.loadingText.isNotEmpty()){
            binding.tvTips.text=ConfigUtil.loadingText
        }
        if(ConfigUtil.bottomTabEnable){
            binding.inBottom.root.visibility=View.VISIBLE
        }
        else{
            binding.inBottom.root.visibility=View.GONE
        }

        // If the night mode is neither NO nor YES (undefined), neither branch runs and the icons
        // keep their layout colors.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO ->// 浅色模式
                dealColor(ConfigUtil.tinColor,false)
            Configuration.UI_MODE_NIGHT_YES ->
                // 深色模式
                dealColor(ConfigUtil.tinColorDark,true)
        }
    }

    /**
     * Parses a colorStr of the form "rgba(r, g, b, a)". Alpha is a 0..1 fraction scaled to 0..255,
     * and the other parts are integers. Back and forward get the tint only when that move is
     * possible, and a fixed gray (191,191,191) otherwise. An empty string returns before anything
     * changes.
     */
    private fun dealColor(colorStr:String,isNight:Boolean) {
        if(colorStr.isEmpty()){
            return
        }
        try {
            if(isNight)
            {
                binding.inBottom.bottomBg.setBackgroundColor(Color.BLACK)
                binding.inBottom.line.setBackgroundColor(Color.WHITE)
            }
            else{
                binding.inBottom.bottomBg.setBackgroundColor(Color.parseColor("#F8F8FF"))
                binding.inBottom.line.setBackgroundColor(Color.BLACK)
            }

            // Worked example: "rgba(255, 87, 34, 0.5)" becomes "255,87,34,0.5", and then alpha is
            // (0.5*255).toInt() = 127, red 255, green 87, blue 34.
            var colorStrTmp=colorStr.replace("rgba(","")
            colorStrTmp=colorStrTmp.replace(")","")
            colorStrTmp=colorStrTmp.replace(" ","")
            var colorList=colorStrTmp.split(",")
            // Fewer than four parts or a non-numeric part throws here, before any icon is tinted;
            // the backgrounds set above stay, and the catch leaves the icon filters as they were.
            var alpha=(colorList[3].toFloat()*255).toInt()
            var blue=colorList[2].toInt()
            var green=colorList[1].toInt()
            var red=colorList[0].toInt()
            if(isCanBack){
                binding.inBottom.ivBefore.setColorFilter(PorterDuffColorFilter(Color.argb(alpha,red,green,blue),PorterDuff.Mode.SRC_IN))
            }
            else{
                binding.inBottom.ivBefore.setColorFilter(PorterDuffColorFilter(Color.argb(255,191,191,191),PorterDuff.Mode.SRC_IN))
            }

            if(isCanForward){
                binding.inBottom.ivGo.setColorFilter(PorterDuffColorFilter(Color.argb(alpha,red,green,blue),PorterDuff.Mode.SRC_IN))
            }
            else{
                binding.inBottom.ivGo.setColorFilter(PorterDuffColorFilter(Color.argb(255,191,191,191),PorterDuff.Mode.SRC_IN))
            }

            binding.inBottom.ivIndex.setColorFilter(PorterDuffColorFilter(Color.argb(alpha,red,green,blue),PorterDuff.Mode.SRC_IN))
            binding.inBottom.ivMore.setColorFilter(PorterDuffColorFilter(Color.argb(alpha,red,green,blue),PorterDuff.Mode.SRC_IN))
            binding.inBottom.ivRetry.setColorFilter(PorterDuffColorFilter(Color.argb(alpha,red,green,blue),PorterDuff.Mode.SRC_IN))

        }
        catch (e:Exception){

        }
    }

       /**
        * The back key first walks the WebView history. With no history left, it asks to quit, and
        * the confirm button ends the whole process with exitProcess(0) rather than finishing the
        * activity.
        */
       override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(binding.webContent.canGoBack()){
               webViewBack()
            }
            else{
                AlertDialog.Builder(this).setNegativeButton("취소") { dialog, which ->
                    dialog?.dismiss()
                }.setMessage("종료하시겠습니까?").setCancelable(false).setPositiveButton("확인") { dialog, which ->
                    dialog?.dismiss()
                    exitProcess(0)
                }.create().show()
            }
            // super.onKeyDown is skipped for the back key, so only the two branches above act on
            // it.
            return false
        }
        else{
            return super.onKeyDown(keyCode, event)
        }

    }

    /**
     * When text selection is disabled, each ";"-separated piece of selectTextJs is run as its own
     * javascript: URL. It is called on page start, progress, URL override and page finish, so the
     * scripts are applied again as the page changes. For example, "a;b" runs void(a) and then
     * void(b).
     */
    fun setTextDisable(){
        if(!ConfigUtil.selectTextEnable){
            val jsList = ConfigUtil.selectTextJs.split(";")
            if(jsList.isNotEmpty()){
                for (item in jsList){
                    binding.webContent.loadUrl("javascript:void(${item});")
                }
            }
        }

    }

    fun initWebkit(){
        val webSettings = binding.webContent.settings
        // textZoom 100 ignores the system font scale, and zoom is off both by gesture and by
        // controls.
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.textZoom = 100
        webSettings.setSupportZoom(false)
        webSettings.domStorageEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.builtInZoomControls = false
        // Lets page media autoplay without a tap; JavaScript may also open windows without a user
        // gesture.
        webSettings.mediaPlaybackRequiresUserGesture=false
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        val myWebClient = object :
            WebViewClient() {
            // API 23+ path. Only main-frame failures switch to the error panel; failures of
            // subresources are only logged.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtil.e("WebView error code=${error?.errorCode} url=${request?.url} mainFrame=${request?.isForMainFrame}")
                    if (request?.isForMainFrame == true) {
                        mainFrameFailed = true
                        binding.llNetError.visibility = View.VISIBLE
                        binding.webContent.visibility = View.GONE
                        // History is cleared so the back key and toolbar do not return to the
                        // failed page, and checkTheBtn then greys back and forward.
                        binding.webContent.clearHistory()
                        checkTheBtn()
                    }
                }
            }

            // Pre-23 path. The SDK check stops this overload and the newer one from both handling
            // the same error on newer versions.
            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // With no request object, the error counts as main-frame when the failing URL
                    // is the view's current URL, or when either is null.
                    val isMainFrame = failingUrl == null || view == null || failingUrl == view.url
                    LogUtil.e("WebView legacy error code=$errorCode url=$failingUrl mainFrame=$isMainFrame")
                    if (isMainFrame) {
                        mainFrameFailed = true
                        binding.llNetError.visibility = View.VISIBLE
                        binding.webContent.visibility = View.GONE
                        binding.webContent.clearHistory()
                        checkTheBtn()
                    }
                }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)

            }

           // Returning false lets the WebView load the URL itself, and true means the URL is
           // handled here. Only the request-based overload is overridden, which the framework
           // calls from API 24.
           override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                try {
                    setTextDisable()
                    checkTheBtn()
                    val url = request!!.url.toString()
                    val scheme = (request.url.scheme ?: "").lowercase()

                    // Web links stay in the WebView, except Telegram hosts when the Telegram app
                    // is present; those are handed to an ACTION_VIEW intent.
                    if (scheme == "http" || scheme == "https") {
                        if (isTelegramLink(request.url.host ?: "")) {
                            if (telegramInstalled()) {
                                LogUtil.d("telegram link -> open Telegram app: $url")
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                return true
                            }
                            // no Telegram app -> fall through so WebView keeps web t.me
                        }
                        return false // normal uri -> load in WebView
                    }

                    // Schemes the WebView can handle by itself are never sent out.
                    if (scheme.isEmpty() || scheme == "about" || scheme == "data" || scheme == "javascript" || scheme == "file") {
                        return false
                    }

                    // skip the same external url delivered again within 3s
                    val now = System.currentTimeMillis()
                    // Example: a first attempt at t=1000 and the same URL again at t=2500 gives
                    // 1500 < 3000, so the repeat is swallowed. At t=4500 the gap is 3500, so it
                    // launches again. The timestamp only moves on attempts that are not skipped.
                    if (url == lastExternalAttemptUrl && now - lastExternalAttemptTime < 3000) {
                        return true
                    }
                    lastExternalAttemptUrl = url
                    lastExternalAttemptTime = now

                    if (!openExternalUrl(url)) {
                        if (scheme.equals("tg", true)) {
                            val domain = queryParam(url, "domain")
                            val web = if (domain.isNotEmpty()) "https://t.me/$domain" else ""
                            if (web.isNotEmpty() && web != lastTgFallbackUrl) {
                                lastTgFallbackUrl = web
                                LogUtil.d("Telegram app not found, fallback web once: $web")
                                view?.loadUrl(web)
                            }
                        }
                    }
                    // Every non-web scheme is consumed, even when the launch failed, so the
                    // WebView never tries to load it.
                    return true
                } catch (e: Exception) {
                    // Any exception here, including a null request hitting the !!, falls through
                    // to false, and the WebView loads the URL itself.
                    LogUtil.e("shouldOverrideUrlLoading error: ${e.message}", e)
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                setTextDisable()
                // When a load finishes with no main-frame failure but the error panel still shows,
                // calls processHTML on the object registered as "android" (JSInterFace) with a
                // fixed argument.
                if(!mainFrameFailed&&binding.llNetError.visibility==View.VISIBLE){
                    view!!.loadUrl("javascript:android.processHTML('7801');")
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mainFrameFailed = false
                // A URL starting with the fallback keeps it. Any other navigation clears it, so
                // the same fallback can load again later.
                if (url != null && lastTgFallbackUrl.isNotEmpty() && !url.startsWith(lastTgFallbackUrl)) {
                    lastTgFallbackUrl = ""
                }
                setTextDisable()
                checkTheBtn()
            }
        }
        val myWebChromeClient = object :
            WebChromeClient() {
            // Shows alert() as a native non-cancelable dialog; returning true stops the WebView's
            // own dialog, and confirm() on the button lets the page's script continue.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                AlertDialog.Builder(this@MainActivity).setMessage(message).setPositiveButton("확인") { dialog, which ->
                    result?.confirm()
                }.setCancelable(false).create().show()
                return true
            }

            // The progress bar and the loading overlay each follow their own config flag: shown
            // while progress is below 100 and hidden at 100.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                setTextDisable()
                if(ConfigUtil.processBarEnable){
                    binding.progressBar.progress=newProgress
                }
                if(newProgress==100){
                    if(ConfigUtil.loadingEnabled){
                        binding.rlvLoading.visibility=View.GONE
                    }
                    if(ConfigUtil.processBarEnable){
                        binding.progressBar.visibility=View.GONE
                    }
                }
                else{
                    if(ConfigUtil.loadingEnabled){
                        binding.rlvLoading.visibility=View.VISIBLE
                    }
                    if(ConfigUtil.processBarEnable){
                        binding.progressBar.visibility=View.VISIBLE
                    }
                }
            }

            // Maps the two buttons to cancel() and confirm(), so the page's confirm() returns
            // false or true.
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?
            ): Boolean {
                AlertDialog.Builder(this@MainActivity).setNegativeButton("취소") { dialog, which ->
                    result?.cancel()
                }.setMessage(message).setCancelable(false).setPositiveButton("확인") { dialog, which ->
                    result?.confirm()
                }.create().show()
                return true
            }


        }

        binding.webContent.setWebViewClient(myWebClient)
        binding.webContent.setWebChromeClient(myWebChromeClient)
        // JSInterFace(this) is exposed to every page's JavaScript as window.android.
        binding.webContent.addJavascriptInterface(JSInterFace(this),"android")
        binding.webContent.setVerticalScrollBarEnabled(ConfigUtil.verticalScrollEnable)

        // An empty webUrl is only logged; loadUrl below is still called with it.
        if (ConfigUtil.webUrl.isEmpty()) {
            LogUtil.e("webUrl EMPTY - server config has no web_url, WebView loads nothing!")
        } else {
            LogUtil.d("WebView load: ${ConfigUtil.webUrl}")
        }
        // Sends the app's package name as an extra "packageName" request header on this load only.
        binding.webContent.loadUrl(ConfigUtil.webUrl, mapOf("packageName" to packageName))
    }

    fun initListener(){
        // Each toolbar icon uses the same pattern: ACTION_DOWN dims it to 0.2 alpha, and ACTION_UP
        // restores it and runs the action. The listener returns true, consuming every event, and
        // performClick runs on every event, not only on up.
        binding.inBottom.ivGo.setOnTouchListener { view, motionEvent ->
            view.performClick()
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN->
                {
                    // A disabled forward icon gives no press feedback, but ACTION_UP still calls
                    // webViewForward, which checks the history again before moving.
                    if(isCanForward){
                        binding.inBottom.ivGo.alpha=0.2f
                    }

                }
                MotionEvent.ACTION_UP -> {
                    binding.inBottom.ivGo.alpha=1f
                    webViewForward()
                }

            }
            true
        }


        binding.inBottom.ivBefore.setOnTouchListener { view, motionEvent ->
            view.performClick()
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN->
                {
                    if(isCanBack){
                        binding.inBottom.ivBefore.alpha=0.2f
                    }
                }
                MotionEvent.ACTION_UP->
                {
                    binding.inBottom.ivBefore.alpha=1f
                    webViewBack()
                }
            }
            true
        }

        // An empty click listener makes the loading overlay take taps, so they do not reach the
        // WebView beneath it.
        binding.rlvLoading.setOnClickListener {

        }

        binding.inBottom.ivIndex.setOnTouchListener { view, motionEvent ->
            view.performClick()
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN->
                {
                    binding.inBottom.ivIndex.alpha=0.2f
                }
                MotionEvent.ACTION_UP->
                {
                    binding.inBottom.ivIndex.alpha=1f
                    webViewIndex()
                }
            }
            true
        }

        binding.inMore.ivRemove.setOnTouchListener { view, motionEvent ->
            view.performClick()
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN->
                {
                    binding.inMore.ivRemove.alpha=0.2f
                }
                MotionEvent.ACTION_UP->
                {
                    binding.inMore.ivRemove.alpha=1f
                    clearMyCache()
                }
            }
            true
        }

        binding.inMore.ivSetting.setOnTouchListener { view, motionEvent ->
            view.performClick()
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN->
                {
                    binding.inMore.ivSetting.alpha=0.2f
                }
                MotionEvent.ACTION_UP->
                {
                    binding.inMore.ivSetting.alpha=1f
                    gotoSetting()
                }
            }
            true
        }

        binding.inBottom.ivRetry.setOnTouchListener { view, motionEvent ->
            view.performClick()
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN->
                {
                    binding.inBottom.ivRetry.alpha=0.2f
                }
                MotionEvent.ACTION_UP->
                {
                    binding.inBottom.ivRetry.alpha=1f
                    webViewRefresh()
                }
            }
            true
        }

        binding.inBottom.ivMore.setOnTouchListener { view, motionEvent ->
            view.performClick()
            when(motionEvent.action){
                MotionEvent.ACTION_DOWN->
                {
                    binding.inBottom.ivMore.alpha=0.2f
                }
                MotionEvent.ACTION_UP->
                {
                    binding.inBottom.ivMore.alpha=1f
                    // The more-panel icon toggles the panel's visibility on each release.
                    if(binding.inMore.root.visibility==View.VISIBLE){
                        binding.inMore.root.visibility=View.GONE
                    }
                    else{
                        binding.inMore.root.visibility=View.VISIBLE
                    }

                }
            }
            true
        }

        binding.btnRetry.setOnClickListener {
            webViewRefresh()
        }
    }

    /**
     * Closes the more panel before opening ConfigActivity, so it is hidden on return.
     */
    private fun gotoSetting(){
        binding.inMore.root.visibility=View.GONE
        startActivity(Intent(this,ConfigActivity::class.java))
    }

    private fun webViewBack(){
        // The cached flags may be stale, so they are refreshed before deciding, and again after
        // goBack; onPageStarted refreshes them once more when the page starts.
        checkTheBtn()

        if(isCanBack){
            binding.webContent.goBack()
            checkTheBtn()
        }
    }

    private fun webViewForward(){
        checkTheBtn()
        if(isCanForward){
            binding.webContent.goForward()
            checkTheBtn()
        }
    }

    /**
     * Returns to the configured home URL with the same packageName header as the first load.
     */
    private fun webViewIndex(){
        checkTheBtn()
        binding.webContent.loadUrl(ConfigUtil.webUrl, mapOf("packageName" to packageName))
        checkTheBtn()
    }

    private fun webViewRefresh(){
        checkTheBtn()
        // While the error panel shows, the failed page's history has been cleared, so the home URL
        // is loaded instead of reloading.
        if(binding.llNetError.visibility==View.VISIBLE){
            webViewIndex()
        }
        else{
            binding.webContent.reload()
        }

        checkTheBtn()
    }

    /**
     * Deletes two WebView database files and clears the WebView cache, disk files included. Errors
     * are swallowed, and the finally block shows the success toast and hides the panel in every
     * case.
     */
    private fun clearMyCache(){
        try {
            deleteDatabase("webviewCache.db")
            deleteDatabase("webview.db")
            binding.webContent.clearCache(true)
        }
        catch (e:Exception){

        }
        finally {
            ToastUtil.show("성공적으로 삭제됨")
            binding.inMore.root.visibility=View.GONE
        }
    }

    // t.me / telegram.me and their subdomains
    private fun isTelegramLink(host: String): Boolean =
        host.lowercase() in listOf("t.me", "telegram.me") ||
            host.lowercase().endsWith(".t.me") ||
            host.lowercase().endsWith(".telegram.me")

    /**
     * getPackageInfo throws when the package is absent, and any exception here is read as "not
     * installed".
     */
    private fun telegramInstalled(): Boolean = try {
        BaseApplication.application!!.packageManager.getPackageInfo("org.telegram.messenger", 0)
        true
    } catch (e: Exception) { false }

    // read a query param value from "scheme://host?a=b&c=d"
    private fun queryParam(urlStr: String, key: String): String {
        // Returns "" when there is no "?" or when it is the last character.
        val q = urlStr.indexOf('?')
        if (q < 0 || q == urlStr.length - 1) return ""
        for (pair in urlStr.substring(q + 1).split("&")) {
            // Limit 2 keeps any "=" inside the value. Keys match ignoring case, the first match
            // wins, and the value is URL-decoded. For example, "a=1&Domain=x%20y" with key
            // "domain" gives "x y".
            val kv = pair.split("=", limit = 2)
            if (kv.size == 2 && kv[0].equals(key, true)) return Uri.decode(kv[1])
        }
        return ""
    }

    private fun openExternalUrl(urlStr: String): Boolean {
        return try {
            // An intent: URI is parsed into an Intent and marked BROWSABLE, with its component and
            // selector cleared, so it resolves only through intent filters and never to a named
            // component. Any exception, such as no matching activity or a bad URI, returns false.
            if (urlStr.startsWith("intent:", true)) {
                val intent = Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                startActivity(intent)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)))
            }
            LogUtil.d("open external ok: $urlStr")
            true
        } catch (e: Exception) {
            LogUtil.e("open external FAILED: $urlStr | ${e.message}")
            false
        }
    }

    /**
     * Must run after any navigation so that both the flags and the icon tints match the WebView;
     * it uses the same night-mode switch as initView.
     */
    fun checkTheBtn(){
        isCanForward=binding.webContent.canGoForward()
        isCanBack=binding.webContent.canGoBack()
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO ->// 浅色模式
                dealColor(ConfigUtil.tinColor,false)
            Configuration.UI_MODE_NIGHT_YES ->
                dealColor(ConfigUtil.tinColorDark,true)
        }

    }


}
