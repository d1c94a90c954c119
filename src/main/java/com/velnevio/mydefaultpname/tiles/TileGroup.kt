package com.velnevio.mydefaultpname.tiles

/** The tiles of the grid whose group is key, with what they show from dataProvider. */
class TileGroup(val key: String, val dataProvider: TileDataProvider)
