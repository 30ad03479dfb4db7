/*
 * Holds app-wide settings as companion vars: server URLs, theme colours, loading text, advert,
 * update and web view switches. Because they are vars, any code can replace them at runtime.
 */
package com.talravan.sport.util

class ConfigUtil {

    companion object {
        var urlHost = "http://backend.example:3201/"
        /**
         * This and appUploadUrl are built from urlHost once, at class initialisation. Changing
         * urlHost later does not update them.
         */
        var urlAppData = "${urlHost}android/app"

        var appUploadUrl = "${urlHost}upload/android"
        var updateVersionUrl = ""

        var jpushKey = ""

        var tinColor = "rgba(20, 1, 1, 1)"
        var tinColorDark = "rgba(248, 246, 246, 1)"

        var loadingEnabled = true
        var loadingText = "로딩중……"

        var advEnabled = false
        var advPicUrl = ""
        var advTapUrl = ""
        var advSkipTimes = 5

        var updateForceEnabled = false
        var updateMessage = ""

        var webUrlType = 1
        var webUrl = ""
        /**
         * JSInterFace.processHTML acts only when this is exactly "on".
         */
        var animationType = "on"

        var selectTextEnable = false  // webview 长按是否有 文字选择动作
        var selectTextJs = "document.documentElement.style.webkitTouchCallout='none';document.documentElement.style.webkitUserSelect='none';"

        var processBarEnable = false  // 是否有进度条
        var verticalScrollEnable = false  // 是否有上下滚动条
        var bottomTabEnable = true  // 底部 tab 是否显示
    }
}
