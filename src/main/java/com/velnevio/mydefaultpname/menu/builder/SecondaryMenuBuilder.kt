/*
 * Collects what a secondary menu needs before it is shown. Callers fill Options through its
 * setters. Until a setter runs, its field stays null, or empty for settings.
 * SecondaryMenuController receives the Options through setOptions and uses its activity to build
 * the buttons and dialogs.
 */
package com.velnevio.mydefaultpname.menu.builder

import android.app.Activity

import com.velnevio.mydefaultpname.Conference
import com.velnevio.mydefaultpname.banners.BannerSetting
import com.velnevio.mydefaultpname.menu.SecondaryMenuListener

class SecondaryMenuBuilder {
    /** What a secondary menu is built for: its screen, listener, conference, account and settings. */
    class Options(val activity: Activity) {
        /**
         * The internal setters' targets are readable anywhere in the module.
         */
        internal var listener: SecondaryMenuListener? = null
        internal var conference: Conference? = null
        internal var account: String? = null
        internal var settings: List<BannerSetting> = emptyList()

        fun setListener(listener: SecondaryMenuListener) {
            this.listener = listener
        }

        fun setConference(conference: Conference) {
            this.conference = conference
        }

        fun setAccount(account: String) {
            this.account = account
        }

        fun setSettings(settings: List<BannerSetting>) {
            this.settings = settings
        }
    }
}
