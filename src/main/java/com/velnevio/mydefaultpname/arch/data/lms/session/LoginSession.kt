package com.velnevio.mydefaultpname.arch.data.lms.session

import android.content.Context

import com.velnevio.mydefaultpname.EventScribeApplication

/** The LMS session, which LMS sign-in (outside this code) keeps in SharedPreferences. */
object LoginSession {
    const val PREFS = "lmsSession"
    const val TOKEN = "token"

    fun isLoginRequired() = EventScribeApplication.getInstance()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, null) == null
}
