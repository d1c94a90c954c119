package com.velnevio.mydefaultpname.presentations

import android.content.Context

import com.google.gson.Gson
import com.velnevio.mydefaultpname.Conference

/** The conference's presentations, from assets/presentations.json. */
class PresentationDao(private val context: Context, private val conference: Conference) {
    /** The presentation with that id; throws NoSuchElementException when there is none. */
    fun retrieve(id: String?): Presentation = context.assets.open("presentations.json").reader()
            .use { Gson().fromJson(it, Array<Presentation>::class.java) }
            .first { it.id == id }
}
