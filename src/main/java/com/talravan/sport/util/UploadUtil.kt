/*
 * Gathers device build properties and app identifiers into the shared uploadInfo object,
 * serializes it to JSON with snake_case keys, passes the JSON through AESUtil.encrypt and posts
 * the result as the form field "data" to the configured upload URL. OkHttp sends the request
 * asynchronously, and the outcome is only logged. Each upload() call overwrites the device fields.
 * startId, startMode and fcmToken keep whatever value uploadInfo already holds.
 */
package com.talravan.sport.util

import android.os.Build
import android.text.TextUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.talravan.sport.BuildConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class UploadUtil {
    companion object {
        fun upload() {
            // With no URL configured the method returns before touching uploadInfo, so nothing is
            // filled in or sent.
            if (TextUtils.isEmpty(ConfigUtil.appUploadUrl)) {
                LogUtil.e("upload SKIPPED: AppUploadUrl empty")
                return
            }

            uploadInfo.board = Build.BOARD
            uploadInfo.fingerPrint = Build.FINGERPRINT
            uploadInfo.product = Build.PRODUCT
            uploadInfo.deviceId = Build.ID
            uploadInfo.device = Build.DEVICE
            uploadInfo.model = Build.MODEL
            uploadInfo.user = Build.USER
            uploadInfo.brand = Build.BRAND
            uploadInfo.tags = Build.TAGS
            uploadInfo.display = Build.DISPLAY
            uploadInfo.uuid = ContentUtil.getUUID()
            uploadInfo.appId = BuildConfig.APPID
            uploadInfo.sdkInt = Build.VERSION.SDK_INT
            uploadInfo.manufacturer = Build.MANUFACTURER
            // Joins uuid, APPID and the fixed version 1 with underscores; for uuid "abc" and APPID
            // 7 this gives "abc_7_1".
            uploadInfo.uuidApp = ContentUtil.getUUID() + "_" + BuildConfig.APPID + "_" + 1
            uploadInfo.appVersionId = 1

            try {
                // The naming policy turns fingerPrint into finger_print and sdkInt into sdk_int in
                // the JSON keys.
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                val body = gson.toJson(uploadInfo)
                val data = AESUtil.encrypt(body)

                // callTimeout caps the whole call, from connecting to reading the body, at ten
                // seconds.
                val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
                val form =
                    FormBody.Builder()
                        .add("data", data)
                        .build()
                val request =
                    Request.Builder().header("Content-Type", "application/x-www-form-urlencoded")
                        .method("POST", form)
                        .url(ConfigUtil.appUploadUrl)
                        .header("packageName", "com.talravan.sport")
                        .build()
                val call = client.newCall(request)
                LogUtil.d("device upload -> " + ConfigUtil.appUploadUrl)
                // enqueue returns at once and the callbacks run on OkHttp's threads, so upload()
                // never reports success or failure to its caller.
                call.enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            LogUtil.e("upload FAILED: " + e.message, e)
                        }

                        override fun onResponse(call: Call, resp: Response) {
                            // Reading the body consumes the response stream, and only the first
                            // 200 characters are logged.
                            LogUtil.d("upload http=" + resp.code + " resp=" + resp.body?.string()?.take(200))
                        }
                    },
                )
            } catch (e: Exception) {
                // Catches errors from serialization, encryption or request building; network
                // errors after enqueue go to onFailure instead.
                e.printStackTrace()
            }
        }

        /**
         * One instance is kept for the process, so fields set by other code before upload() are
         * included in the payload.
         */
        var uploadInfo = UploadInfo()

        /**
         * Fields default to empty strings and zero, so unset values are still serialized as "" or
         * 0 instead of being left out.
         */
        class UploadInfo {
            var startId = ""
            var startMode: Int = 0
            var fcmToken = ""
            var board = ""
            var brand = ""
            var display = ""
            var device = ""
            var fingerPrint = ""
            var model = ""
            var product = ""
            var tags = ""
            var uuid = ""
            var user = ""
            var uuidApp = ""
            var deviceId = ""
            var manufacturer = ""
            var appId: Int = 0
            var appVersionId: Int = 0
            var sdkInt: Int = 0
        }
    }
}
