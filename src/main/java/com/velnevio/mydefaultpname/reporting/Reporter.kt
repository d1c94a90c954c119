package com.velnevio.mydefaultpname.reporting

import android.content.Context
import android.util.Log

/** Records analytics events. The analytics service is outside this app, so events go to logcat. */
class Reporter(private val context: Context) {
    fun logEvent(eventId: String, code: Int) {
        Log.i("Reporter", "${context.packageName} event $eventId: $code")
    }
}
