/*
 * Wraps the conference for the tile code to read.
 */
package com.velnevio.mydefaultpname.tiles

import com.velnevio.mydefaultpname.Conference

class TileContext(val conference: Conference)
