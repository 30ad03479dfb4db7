/*
 * Shows a splash screen that, when the device is online, posts an encrypted config request and
 * copies the decrypted reply into ConfigUtil's shared fields. It then either opens MainActivity
 * directly or first shows a remote ad image with a countdown skip button. Control runs from
 * onCreate to initData, which either starts getData or shows the retry dialog. Every network,
 * decrypt, non-200 or parse failure comes back to the UI thread as that dialog, whose retry calls
 * getData again. Every route to MainActivity runs only after the reply's fields are stored in
 * ConfigUtil.
 */
package com.talravan.sport.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.talravan.sport.BuildConfig
import com.talravan.sport.databinding.ActivityLoadingBinding
import com.talravan.sport.util.AESUtil
import com.talravan.sport.util.ConfigUtil
import com.talravan.sport.util.ContentUtil
import com.talravan.sport.util.FCMUtil
import com.talravan.sport.util.LogUtil
import com.talravan.sport.util.UploadUtil
import java.io.IOException
import java.util.Date
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class LoadingActivity : AppCompatActivity() {
    /**
     * Set to ConfigUtil.advSkipTimes once the ad image is ready; the countdown itself runs on
     * AdvTimer's own copy of the value.
     */
    var timeSkip = 0
    lateinit var binding: ActivityLoadingBinding
    /**
     * Bound to the main looper so the ad fallback runnable runs on the UI thread, and both Glide
     * callbacks can cancel it by passing the same Runnable instance.
     */
    val advHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recent retry dialog so onDestroy can dismiss it; each showReloading call
     * replaces it.
     */
    var dialogAlert: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    private fun initData() {
        // Connectivity is checked on every call, including retries from the offline dialog, whose
        // default retry calls initData again.
        val online = ContentUtil.isOnline(this)
        if (online) {
            LogUtil.d("initData: online -> start config flow")
            binding.ivNodata.visibility = View.GONE
            // Marks the shared UploadUtil.uploadInfo and starts FCM token setup before the config
            // request; retries that call getData directly skip these steps.
            UploadUtil.uploadInfo.startMode = 1
            FCMUtil.initToken()
            getData()
        } else {
            LogUtil.e("initData: OFFLINE, show retry dialog")
            showReloading()
        }
    }

    // 网络 / 配置 错误时的重试框,用户点「다시시도」后执行 retry(默认重新 initData())
    private fun showReloading(retry: () -> Unit = { initData() }) {
        // Network callbacks can arrive after the activity has closed, and showing a dialog once
        // the window is gone can throw, so late calls return here.
        if (isFinishing || isDestroyed) return
        LogUtil.d("show retry dialog")
        binding.ivNodata.visibility = View.VISIBLE
        binding.ivLanuchBg.visibility = View.GONE
        // Because the dialog is not cancelable and the back key is swallowed, the retry button is
        // the only way out of this state.
        dialogAlert = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle("네트워크오류")
            .setMessage("인터넷 연결 확인 해보세요!")
            .setPositiveButton("다시시도") { di, _ ->
                if (di != null) {
                    // The dialog is dismissed before retry runs, so a retry that fails again shows
                    // a fresh dialog instead of stacking on this one.
                    di.dismiss()
                    retry()
                }
            }
            .show()
    }

    override fun onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity's window.
        dialogAlert?.dismiss()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key-down events are not passed to super, so the default back handling that
            // would close the splash is not started from here.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    fun getData() {
        // The MainActivity intent is built once and reused by the fallback, the load-failure path,
        // the countdown and both tap handlers.
        val intent = Intent(this, MainActivity::class.java)
        // The retry lambdas call getData on this captured instance, which repeats only the
        // request, not the connectivity check.
        val activity = this@LoadingActivity
        Thread(Runnable {
            // callTimeout limits the whole call to 10 seconds; when it expires OkHttp reports
            // onFailure, which leads to the retry dialog.
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            //10秒超时
            .callTimeout(10, TimeUnit.SECONDS)
            .build()
            // The request body is JSON holding the build's app id and a fixed version id of 1. It
            // is encrypted with AESUtil and sent as a single form field named data.
            val json = JSONObject()
            json.put("app_id", BuildConfig.APPID)
            json.put("app_version_id", 1)
            val data = json.toString()

            //加密
            val encryptData = AESUtil.encrypt(data)
            val requestBody: RequestBody = FormBody.Builder().add("data", encryptData).build()

            val request = Request.Builder().header("Content-Type", "application/x-www-form-urlencoded").method("POST", requestBody).url(ConfigUtil.urlAppData).header("packageName", "com.talravan.sport").build()
            LogUtil.d("config request -> " + ConfigUtil.urlAppData)
            val call = okHttpClient.newCall(request)
            call.enqueue(object : Callback {
                // This runs on an OkHttp thread, so the dialog has to be posted with
                // runOnUiThread.
                override fun onFailure(call: Call, e: IOException) {
                    LogUtil.e("config request FAILED: ${e.message}", e)
                    runOnUiThread { showReloading { activity.getData() } }
                }

                override fun onResponse(call: Call, response: Response) {
                    // rawBody is first replaced by the raw reply and then by the decrypted text,
                    // so the catch log shows whichever stage was reached before the error.
                    var rawBody = ""
                    try {
                        // If the body is null, the !! throws and the catch below shows the retry
                        // dialog.
                        rawBody = response.body!!.string()
                        LogUtil.d("config http=${response.code} rawLen=${rawBody.length}")
                        val decrypt = AESUtil.decrypt(rawBody)
                        rawBody = decrypt
                        // 返回内容不是用本客户端 AES key 加密时 decrypt 得到空串,记录并弹框重试
                        if (decrypt.isEmpty()) {
                            LogUtil.e("config decrypt EMPTY -> server reply is not AES(our key) encrypted")
                            runOnUiThread { showReloading { activity.getData() } }
                            return
                        }
                        // JSONObject and getInt throw on malformed text or a missing code key, and
                        // both cases land in the catch.
                        val responseObject = JSONObject(decrypt)
                        val code = responseObject.getInt("code")
                        if (code == 200) {
                            // Each getter throws when its key is missing or has the wrong type.
                            // Fields already assigned before that point stay set in ConfigUtil
                            // while the catch shows the retry dialog.
                            responseObject.getJSONObject("data").run {
                                ConfigUtil.advEnabled = getBoolean("adv_enabled")
                                ConfigUtil.webUrlType = getInt("web_url_type")
                                ConfigUtil.webUrl = (if (ConfigUtil.webUrlType == 1) "http://" else "https://") + getString("web_url")
                                ConfigUtil.advSkipTimes = getInt("adv_skip_times")
                                ConfigUtil.bottomTabEnable = getBoolean("web_bottom_button")
                                ConfigUtil.advPicUrl = getString("adv_image_url")
                                ConfigUtil.tinColor = getString("tincolor")
                                ConfigUtil.advTapUrl = getString("adv_touch_url")
                                ConfigUtil.verticalScrollEnable = getBoolean("view_vertical_enable")
                                ConfigUtil.tinColorDark = getString("tincolor_dark")
                                ConfigUtil.processBarEnable = getBoolean("view_process_enable")
                                ConfigUtil.selectTextEnable = getBoolean("select_text_enable")
                                ConfigUtil.updateForceEnabled = getBoolean("version_force")
                                ConfigUtil.appUploadUrl = getString("app_upload_url")
                                ConfigUtil.animationType = getString("animation_type")
                                ConfigUtil.selectTextJs = getString("select_text_js")
                                ConfigUtil.updateMessage = getString("version_tips")
                                ConfigUtil.loadingEnabled = getBoolean("loading_enabled")
                                ConfigUtil.updateVersionUrl = getString("version_url")
                                ConfigUtil.loadingText = getString("loading_text")
                                ConfigUtil.jpushKey = getString("jpush_key")
                            }
                            LogUtil.d("config OK web_url=${ConfigUtil.webUrl} type=${ConfigUtil.webUrlType}")
                            LogUtil.d("config: adv_enabled=${ConfigUtil.advEnabled} skip=${ConfigUtil.advSkipTimes} adv_pic=${ConfigUtil.advPicUrl} force_update=${ConfigUtil.updateForceEnabled}")

                                // Glide and view changes must happen on the UI thread, so the ad
                                // branch posts its work there. The disabled branch starts
                                // MainActivity straight from the callback.
                                if (ConfigUtil.advEnabled) {
                                runOnUiThread {
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        LogUtil.d("adv enabled -> load adv image: ${ConfigUtil.advPicUrl}")
                                        binding.ivNodata.visibility = View.GONE
                                        binding.ivLanuchBg.visibility = View.VISIBLE
                                        // 广告图加载超时兜底:12s 内 Glide 回调没走到,直接进 MainActivity
                                        val advTimeout = Runnable {
                                            LogUtil.e("adv image TIMEOUT -> open MainActivity")
                                            startActivity(intent)
                                            finish()
                                        }
                                        advHandler.postDelayed(advTimeout, 12_000)
                                        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
                                            .setCrossFadeEnabled(true).build()
                                        // skipMemoryCache(true) keeps the ad bitmap out of Glide's
                                        // memory cache, so each launch loads it again through
                                        // Glide's other sources.
                                        Glide.with(this@LoadingActivity).load(ConfigUtil.advPicUrl)
                                            .transition(DrawableTransitionOptions.withCrossFade(factory))
                                            .timeout(10000)
                                            .skipMemoryCache(true)
                                            .listener(object : RequestListener<Drawable?> {
                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: Target<Drawable?>?,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    advHandler.removeCallbacks(advTimeout)
                                                    LogUtil.e("adv image LOAD FAILED -> MainActivity without ad: ${e?.message}")
                                                    startActivity(intent)
                                                    finish()
                                                    // Returning false lets Glide continue its normal
                                                    // failure handling on the target.
                                                    return false
                                                }

                                                override fun onResourceReady(
                                                    resource: Drawable?,
                                                    model: Any?,
                                                    target: Target<Drawable?>?,
                                                    dataSource: DataSource?,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    // Removing the fallback first keeps the 12-second
                                                    // runnable from opening MainActivity a second time
                                                    // while the countdown is running.
                                                    advHandler.removeCallbacks(advTimeout)
                                                    LogUtil.d("adv image loaded -> skip timer ${ConfigUtil.advSkipTimes}s")
                                                    timeSkip = ConfigUtil.advSkipTimes
                                                    // onCancel runs on the main thread, because AdvTimer
                                                    // posts its work through the TextView.
                                                    val timer = AdvTimer(timeSkip, binding.tvSkipBtn,
                                                        object : TimerCancelInterface {
                                                            override fun onCancel() {
                                                                startActivity(intent)
                                                                finish()
                                                            }
                                                        })
                                                    binding.tvSkipBtn.visibility = View.VISIBLE
                                                    // The listener consumes every touch. Press dims the
                                                    // button to alpha 0.2, and release restores it,
                                                    // stops the countdown and opens MainActivity.
                                                    binding.tvSkipBtn.setOnTouchListener { v, event ->
                                                        binding.tvSkipBtn.performClick()
                                                        when (event.action) {
                                                            MotionEvent.ACTION_DOWN -> binding.tvSkipBtn.alpha = 0.2f

                                                            MotionEvent.ACTION_UP -> {
                                                                binding.tvSkipBtn.alpha = 1f
                                                                timer.cancel()
                                                                startActivity(intent)
                                                                finish()
                                                            }
                                                        }
                                                        true
                                                    }
                                                    //点击事件
                                                    if (ConfigUtil.advTapUrl.isNotEmpty()) {
                                                        binding.ivLanuchBg.setOnClickListener {
                                                            timer.cancel()
                                                            startActivity(intent)
                                                            finish()
                                                            val uri = Uri.parse(ConfigUtil.advTapUrl)
                                                            startActivity(
                                                                Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    uri
                                                                )
                                                            )
                                                        }
                                                    }
                                                    // The first tick fires at once and then every 1000
                                                    // ms. With a skip value of 3 the label shows 3, 2, 1
                                                    // and 0, and the fifth tick, about 4 seconds in,
                                                    // finds -1 and calls onCancel.
                                                    java.util.Timer().schedule(
                                                        timer,
                                                        Date(),
                                                        1000
                                                    )
                                                    // Returning false lets Glide place the drawable into
                                                    // ivLanuchBg with the cross-fade.
                                                    return false
                                                }
                                            })
                                            .into(binding.ivLanuchBg)
                                    }
                                }
                            } else {
                                LogUtil.d("adv disabled -> open MainActivity directly")
                                startActivity(Intent(activity, MainActivity::class.java))
                                finish()
                            }
                        } else {
                            // Any code other than 200 logs at most the first 300 characters of the
                            // decrypted reply and offers a retry.
                            LogUtil.e("config code=$code, body=${decrypt.take(300)}")
                            runOnUiThread { showReloading { activity.getData() } }
                        }
                    } catch (e: Exception) {
                        // This catch covers a null body, read errors, JSON errors and anything
                        // else thrown while the reply is handled, and all of them lead to the
                        // retry dialog.
                        LogUtil.e("config parse FAILED: ${e.message} raw=${rawBody.take(300)}", e)
                        runOnUiThread { showReloading { activity.getData() } }
                    }
                }
            })
        }).start()
    }

    /**
     * Counts down the skip label once per Timer tick. run is called on the Timer's thread, but it
     * posts to the TextView, so the counter and the text change only on the main thread.
     */
    class AdvTimer(skipTime: Int, textView: TextView, timerCancelInterFace: TimerCancelInterface) : TimerTask() {
        var time = 0
        var tv: TextView
        var timerCancel: TimerCancelInterface

        init {
            time = skipTime
            this.tv = textView
            this.timerCancel = timerCancelInterFace
        }

        override fun run() {
            tv.post {
                // A value below zero ends the countdown. cancel() stops further ticks, and the
                // callback then opens the next screen.
                if (time < 0) {
                    cancel()
                    timerCancel.onCancel()

                    return@post
                }
                // The label shows the current value before it is decremented, so 0 is shown for
                // one tick before the countdown ends.
                tv.text = "건너뛰기 ${time}초"
                time--
            }
        }
    }

    /**
     * Callback that AdvTimer invokes on the main thread when its countdown runs past zero.
     */
    interface TimerCancelInterface {
        fun onCancel()
    }
}
