/*
 * Opens URLs in the app's WebviewActivity and logs event codes through the reporter.
 */
package com.velnevio.mydefaultpname.web

import android.app.Activity

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.reporting.Reporter

object UrlOpener {
    fun openUrl(activity: Activity, url: String) =
            activity.startActivity(WebviewActivity.newIntent(activity, url, true, false))

    /**
     * Builds a new Reporter on the application instance for each call, then logs code under
     * eventId.
     */
    fun logEvent(eventId: String, code: Int) = Reporter(EventScribeApplication.getInstance()).logEvent(eventId, code)
}
