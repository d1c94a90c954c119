/*
 * Declares the callback for taps on non-popup secondary menu buttons.
 */
package com.velnevio.mydefaultpname.menu

interface SecondaryMenuListener {
    fun onSecondaryMenuItemSelected(identifier: String)
}
