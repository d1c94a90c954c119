/*
 * Builds a dialog showing the check-in response's msg as white text on the config's nav color.
 */
package com.velnevio.mydefaultpname.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.widget.TextView

import com.velnevio.mydefaultpname.ConfigInfo
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse

/** Shows the server's check-in message in the event's colors. */
class CheckInDialog(activity: Activity, response: CheckInPostResponse, configInfo: ConfigInfo) : Dialog(activity) {
    init {
        val message = TextView(activity)
        message.text = response.msg
        message.textSize = 20f
        message.setTextColor(Color.WHITE)
        // parseColor throws IllegalArgumentException for a malformed navBgColor; the default
        // "#1A5276" parses.
        message.setBackgroundColor(Color.parseColor(configInfo.navBgColor))
        // Padding is in raw pixels, so its on-screen size varies with screen density.
        message.setPadding(48, 48, 48, 48)
        setContentView(message)
    }
}
