/*
 * Shows a short toast using the application context, and does nothing while
 * BaseApplication.application is null.
 */
package com.talravan.sport.util

import android.widget.Toast
import com.talravan.sport.BaseApplication

class ToastUtil {

    companion object {
        fun show(content: String) {
            if (BaseApplication.application != null) {
                Toast.makeText(BaseApplication.application!!, content, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
