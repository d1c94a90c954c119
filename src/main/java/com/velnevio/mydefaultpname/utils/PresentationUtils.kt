package com.velnevio.mydefaultpname.utils

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.presentations.Presentation

object PresentationUtils {
    /** Free slides are open to all; the others to signed-in attendees. */
    fun hasSlideAccess(presentation: Presentation) =
            presentation.getSlidesCount(true) > 0 || EventScribeApplication.getAccountDetails() != null
}
