/*
 * Requests the Firebase messaging token asynchronously and stores it in
 * UploadUtil.uploadInfo.fcmToken when the token is non-empty.
 */
package com.talravan.sport.util

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessaging

class FCMUtil {

    companion object {

        fun initToken() {
            LogUtil.d("FCM token request start")
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val newToken = task.result
                    if (!TextUtils.isEmpty(newToken)) {
                        LogUtil.d("FCM token OK: ${newToken!!.take(20)}...")
                        UploadUtil.uploadInfo.fcmToken = newToken
                    } else {
                        LogUtil.e("FCM token EMPTY")
                    }
                    // The upload runs on success, on an empty token and on failure alike. When no
                    // token arrives, fcmToken keeps whatever value it held before.
                    UploadUtil.upload()
                } else {
                    LogUtil.e("FCM token FAILED: ${task.exception?.message}")
                    UploadUtil.upload()
                }
            }
        }
    }
}
