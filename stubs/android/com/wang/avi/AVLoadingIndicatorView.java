/*
 * Stand-in for the loading indicator library's AVLoadingIndicatorView, which no registry serves
 * for this build: a plain View that activity_main can inflate. It draws no animation.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
