package com.velnevio.mydefaultpname.home

/** A home screen of tiles, laid out columns to a row. */
class HomeScreenGrid(val columns: Int = 2, val widgets: List<HomeScreenWidget> = emptyList())

/** One tile: its group, title, color and the page it opens (a server path; {eventId} and {accountId} are filled in). */
class HomeScreenWidget(
        val id: Int = 0,
        val group: String = "",
        val title: String = "",
        val color: String? = null,
        val url: String = ""
)
