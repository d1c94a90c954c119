package com.velnevio.mydefaultpname.menu

/** A secondary menu as its JSON gives it: one button an entry of hsMenuBtns. */
class SecondaryMenuJson(val hsMenuBtns: List<SecondaryMenuButton> = emptyList())

/** A popUpStyle 1 button pops up its title and body; any other calls the menu's listener. */
class SecondaryMenuButton(val identifier: String = "", val accessibilityLabel: String = "") {
    @JvmField var popUpStyle = 0
    @JvmField var popUpTitle: String? = null
    @JvmField var popUpBody: String? = null

    fun setPopUpStyle(style: Int) {
        popUpStyle = style
    }

    fun setPopUpTitle(title: String?) {
        popUpTitle = title
    }

    fun setPopUpBody(body: String?) {
        popUpBody = body
    }
}
