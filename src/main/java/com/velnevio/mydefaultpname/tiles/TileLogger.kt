/*
 * Reports each home-screen widget tap to the reporter as an event: activityId with the widget's
 * id.
 */
package com.velnevio.mydefaultpname.tiles

import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.reporting.Reporter

class TileLogger(private val reporter: Reporter, private val activityId: String) {
    fun logTap(widget: HomeScreenWidget) = reporter.logEvent(activityId, widget.id)
}
