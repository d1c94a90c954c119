package com.velnevio.mydefaultpname.base

import android.app.AlertDialog
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.velnevio.ISPEPIDEM.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.Conference
import com.velnevio.mydefaultpname.ConfigInfo
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ImageLoader
import com.velnevio.mydefaultpname.banners.Banner
import com.velnevio.mydefaultpname.web.UrlOpener

/**
 * Gives each screen the conference, its config and the banner. Once a subclass sets its content,
 * initLayout() and then setupBanner() run.
 */
open class BaseActivity : AppCompatActivity() {

    val conference: Conference get() = EventScribeApplication.getInstance().conference
    val configInfo: ConfigInfo get() = EventScribeApplication.getInstance().configInfo
    val imageLoader = ImageLoader()

    fun conference() = conference
    fun configInfo() = configInfo

    fun bannerHost() = AppUtils.serverUrl()
    fun bannerEvent() = conference.eventId
    fun bannerSettings() = configInfo.bannerSettings

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initLayout()
        setupBanner()
    }

    open fun initLayout() {}
    open fun setupBanner() {}
    open fun showProgress() {}
    open fun hideProgress() {}

    /** Shows the banner in the layout's banner_image view, if the layout has one; a tap opens its link. */
    fun showBanner(banner: Banner?) {
        val view = findViewById<ImageView>(R.id.banner_image) ?: return
        if (banner == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.contentDescription = banner.link
        banner.loadInto(view)
        view.setOnClickListener { UrlOpener.openUrl(this, banner.link) }
    }

    fun showAlert(title: String, msg: String?) {
        AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show()
    }
}
