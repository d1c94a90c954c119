package com.velnevio.mydefaultpname.tiles

/** The tiles of the grid whose group is key, with what they show from dp. */
class TileGroup(val key: String, val dp: TileDataProvider)
