/*
 * Puts a secondary menu on screen. First, setOptions, setIconLayout, setBackgroundView and
 * setMenuLayout must each be called, because show() reads their lateinit fields and throws
 * UninitializedPropertyAccessException otherwise. setMenuJson parses the button list, and show()
 * rebuilds the icon layout from it, wiring each tap to either a popup or the listener. Then it
 * reveals the background and menu layouts.
 */
package com.velnevio.mydefaultpname.menu.controller

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.velnevio.mydefaultpname.Conference
import com.velnevio.mydefaultpname.ImageLoader
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.menu.SecondaryMenuListener
import com.velnevio.mydefaultpname.menu.builder.SecondaryMenuBuilder

/** Puts a secondary menu on screen: one button per entry of its JSON, in the icon layout. */
class SecondaryMenuController {
    private var listener: SecondaryMenuListener? = null
    private var imageLoader: ImageLoader? = null
    private var conference: Conference? = null
    /**
     * Starts empty, so show() without setMenuJson adds no buttons but still reveals the menu.
     */
    private var menuJson = SecondaryMenuJson()
    private lateinit var backgroundView: ImageView
    private lateinit var menuLayout: ViewGroup
    private lateinit var iconLayout: LinearLayout
    private lateinit var options: SecondaryMenuBuilder.Options

    fun setListener(listener: SecondaryMenuListener) {
        this.listener = listener
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    fun setConference(conference: Conference) {
        this.conference = conference
    }

    fun setMenuJson(json: String) {
        // Malformed JSON throws JsonSyntaxException and leaves the previous menu in place.
        menuJson = Gson().fromJson(json, SecondaryMenuJson::class.java)
    }

    fun setBackgroundView(view: ImageView) {
        backgroundView = view
    }

    fun setMenuLayout(layout: ViewGroup) {
        menuLayout = layout
    }

    fun setIconLayout(layout: LinearLayout) {
        iconLayout = layout
    }

    fun setOptions(options: SecondaryMenuBuilder.Options) {
        this.options = options
    }

    fun getMenu() = this

    fun show() {
        val activity = options.activity
        // Clearing first lets show() run again without duplicating buttons.
        iconLayout.removeAllViews()
        for (button in menuJson.hsMenuBtns) {
            val view = Button(activity)
            view.text = button.accessibilityLabel
            view.contentDescription = button.accessibilityLabel
            view.setOnClickListener {
                // Only popUpStyle 1 pops up a dialog; with no listener set, any other style's tap
                // does nothing.
                if (button.popUpStyle == 1) {
                    AlertDialog.Builder(activity)
                            .setTitle(button.popUpTitle)
                            .setMessage(button.popUpBody)
                            .setPositiveButton("OK", null)
                            .show()
                } else {
                    listener?.onSecondaryMenuItemSelected(button.identifier)
                }
            }
            iconLayout.addView(view)
        }
        // The views are only made visible here; hiding them again is up to the caller.
        backgroundView.visibility = View.VISIBLE
        menuLayout.visibility = View.VISIBLE
    }
}
