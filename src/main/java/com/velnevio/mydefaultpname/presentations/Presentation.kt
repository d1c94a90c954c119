/*
 * Declares the presentation models that PresentationDao fills from JSON with Gson. Slide counts
 * and the unlock code live in PresentationData. Presentation exposes them and checks the unlock
 * code against codes kept in SharedPreferences under the presentation's id.
 */
package com.velnevio.mydefaultpname.presentations

import android.content.Context

import com.velnevio.mydefaultpname.Conference
import com.velnevio.mydefaultpname.EventScribeApplication

class Presentation(
        val id: String = "",
        val presentationData: PresentationData = PresentationData(),
        val thumbnailURL: String? = null,
        /** For example "Monday, June 06, 2022". */
        val date: String = "",
        val startTime: String = "",
        val endTime: String = "",
        val timeLength: String = "",
        private val timeDisplay: Boolean = false
) {
    /**
     * This is null when the JSON gives no room.
     */
    val room get() = presentationData.room
    val displayDate get() = date

    fun timeDisplay() = timeDisplay

    /**
     * For example, with 3 free and 10 locked slides, true gives 3 and false gives 10.
     */
    fun getSlidesCount(free: Boolean) = if (free) presentationData.freeSlides else presentationData.lockedSlides

    /**
     * True when the presentation needs no unlock code, or the code the user entered (kept in
     * SharedPreferences under the presentation's id) is its code.
     */
    fun userHasCorrectUnlockCode(): Boolean {
        // No unlock code means the presentation is open. Otherwise the stored entry must equal the
        // code: with code "ABC", a stored "ABC" gives true, and no stored entry gives false.
        val code = presentationData.unlockCode ?: return true
        return code == EventScribeApplication.getInstance()
                .getSharedPreferences(UNLOCK_CODES, Context.MODE_PRIVATE).getString(id, null)
    }

    companion object {
        const val UNLOCK_CODES = "unlockCodes"
    }
}

class PresentationData(
        val title: String? = null,
        val room: String? = null,
        val freeSlides: Int = 0,
        val lockedSlides: Int = 0,
        val unlockCode: String? = null,
        val slideSpeakerData: List<SlideSpeaker>? = null
) {
    /**
     * This is true when there is any slide at all: 0 free and 2 locked gives true, and 0 and 0
     * gives false.
     */
    fun hasSlides(conference: Conference) = freeSlides + lockedSlides > 0
}

class SlideSpeaker(val name: String = "", val speakerId: String = "", val slideCount: Int = 0)
