package com.velnevio.mydefaultpname

import android.app.Activity
import android.widget.Toast

object AppUtils {
    /** The conference server; the system property server.url points the app at another one. */
    fun serverUrl(): String = System.getProperty("server.url", "https://www.conference-app.example")

    fun showMessage(activity: Activity, text: String) = Toast.makeText(activity, text, Toast.LENGTH_LONG).show()

    /** The color with its alpha set to fraction (0 to 1). */
    fun withAlpha(color: Int, fraction: Float) = (color and 0xFFFFFF) or ((fraction * 255).toInt() shl 24)

    fun isSuccessStatus(status: String?) = status == "1"

    fun hasText(s: String?) = !s.isNullOrBlank()
}
