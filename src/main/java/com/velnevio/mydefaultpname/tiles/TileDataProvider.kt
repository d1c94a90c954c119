/*
 * Turns a tile into its full URL and its background color.
 */
package com.velnevio.mydefaultpname.tiles

import android.content.Context
import android.graphics.Color

import com.velnevio.mydefaultpname.AccountDetails
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.ConfigInfo
import com.velnevio.mydefaultpname.home.HomeScreenWidget

/** What a tile shows and opens, for this conference and account. */
class TileDataProvider(
        val context: Context,
        val tileContext: TileContext,
        val accountDetails: AccountDetails?,
        val tileLogger: TileLogger,
        val configInfo: ConfigInfo
) {
    /**
     * replace applies to widget.url before the server URL is prepended. For example,
     * "/a/{eventId}?u={accountId}" with event "E1" and no account gives serverUrl + "/a/E1?u=".
     */
    fun urlFor(widget: HomeScreenWidget) = AppUtils.serverUrl() + widget.url
            .replace("{eventId}", tileContext.conference.eventId)
            .replace("{accountId}", accountDetails?.accountID ?: "")

    /**
     * A tile without a color falls back to the nav color; a malformed color throws
     * IllegalArgumentException.
     */
    fun colorFor(widget: HomeScreenWidget) = Color.parseColor(widget.color ?: configInfo.navBgColor)
}
