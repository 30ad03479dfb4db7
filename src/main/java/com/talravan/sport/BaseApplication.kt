/*
 * Keeps the running Application and a MainActivity reference in companion fields that other code
 * can reach. At startup it also gives UploadUtil.uploadInfo a startId from
 * RandomUtil.getPassWordOne(32) and logs build details.
 */
package com.talravan.sport

import android.app.Application
import com.talravan.sport.activity.MainActivity
import com.talravan.sport.util.LogUtil
import com.talravan.sport.util.RandomUtil
import com.talravan.sport.util.UploadUtil

class BaseApplication : Application() {

    companion object {
        var application: Application? = null
        /**
         * Null until some code assigns it; ConfigActivity only loads its web view when this is
         * set.
         */
        var mainActivity: MainActivity? = null
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        UploadUtil.uploadInfo.startId = RandomUtil.getPassWordOne(32)
        LogUtil.d("app start v${BuildConfig.VERSION_NAME}(${BuildConfig.VERSION_CODE}) appId=${BuildConfig.APPID} pkg=${BuildConfig.APPLICATION_ID}")
    }

}
