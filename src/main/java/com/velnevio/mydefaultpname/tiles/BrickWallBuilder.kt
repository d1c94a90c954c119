package com.velnevio.mydefaultpname.tiles

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import com.velnevio.mydefaultpname.Conference
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.web.UrlOpener

/** Lays the grid's tiles in rows of a TableLayout; a tap logs the tile and opens its page. */
class BrickWallBuilder(
        private val activity: Activity,
        private val gridSetup: HomeScreenGrid,
        private val widgets: MutableList<HomeScreenWidget>,
        private var scrollView: ScrollView,
        private val tileLogger: TileLogger
) {
    fun attachScrollView(scrollViewIn: ScrollView) {
        scrollView = scrollViewIn
    }

    /** Adds the group's tiles, columns to a row, to tableLayout and to widgets, and scrolls to the top. */
    fun addTileGroup(tableLayout: TableLayout, conference: Conference, group: TileGroup) {
        val tiles = gridSetup.widgets.filter { it.group == group.key }
        widgets.addAll(tiles)
        for (rowTiles in tiles.chunked(gridSetup.columns)) {
            val row = TableRow(activity)
            rowTiles.forEach { row.addView(tile(it, group.dataProvider)) }
            tableLayout.addView(row)
        }
        scrollView.scrollTo(0, 0)
    }

    private fun tile(widget: HomeScreenWidget, dataProvider: TileDataProvider): TextView {
        val view = TextView(activity)
        view.text = widget.title
        view.gravity = Gravity.CENTER
        view.minHeight = 240
        view.setTextColor(Color.WHITE)
        view.setBackgroundColor(dataProvider.colorFor(widget))
        view.setOnClickListener {
            tileLogger.logTap(widget)
            UrlOpener.openUrl(activity, dataProvider.urlFor(widget))
        }
        return view
    }
}
