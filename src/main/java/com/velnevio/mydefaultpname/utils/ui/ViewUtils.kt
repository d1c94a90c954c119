package com.velnevio.mydefaultpname.utils.ui

import android.view.View

object ViewUtils {
    /** Keeps the view in its layout but takes no room. */
    fun setZeroSize(view: View) {
        val params = view.layoutParams
        params.width = 0
        params.height = 0
        view.layoutParams = params
    }
}
