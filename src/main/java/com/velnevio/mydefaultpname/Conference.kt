/*
 * Declares the models that Gson fills from conference.json and from the stored account. Every
 * constructor parameter has a default, so Kotlin also generates a no-argument constructor, and a
 * field missing from the JSON keeps its default.
 */
package com.velnevio.mydefaultpname

import com.velnevio.mydefaultpname.banners.BannerSetting

class Conference(val eventId: String = "", val clientId: String = "", val account: String = "")

/**
 * The event's display and check-in settings; navBgColor must be a color string that
 * Color.parseColor accepts.
 */
class ConfigInfo(
        val navBgColor: String = "#1A5276",
        val eventJson: EventJson = EventJson(),
        val checkInQRFormat: String = "",
        val checkInMagnetSync: String = "",
        val checkInPlannerSync: String = "",
        val checkInMagnetTaskID: String = "",
        /** How long a check-in result stays up, in milliseconds. */
        val checkInMessageTime: Long = 3000,
        val slideFmt: String = "",
        val labels: Map<String, String> = emptyMap(),
        val bannerSettings: List<BannerSetting> = emptyList()
)

class EventJson(val presentationSettings: PresentationSettings = PresentationSettings())

class PresentationSettings(val checkinInstructions: String = "", private val showDateTime: String = "1") {
    /**
     * Only the exact string "1" turns the date and time on; "0", "" or "true" give false.
     */
    fun showDateTime() = showDateTime == "1"
}

class AccountDetails(val accountID: String = "", val eventID: String = "", val clientID: String = "")
