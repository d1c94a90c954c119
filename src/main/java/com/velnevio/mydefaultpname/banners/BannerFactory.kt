package com.velnevio.mydefaultpname.banners

import android.widget.ImageView

import com.velnevio.mydefaultpname.ImageLoader

/** One screen's banner in the config: its image under the event's banners, and the page a tap opens. */
class BannerSetting(val screen: String = "", val image: String = "", val link: String = "")

class Banner(val imageUrl: String, val link: String, private val imageLoader: ImageLoader) {
    fun loadInto(view: ImageView) = imageLoader.load(view, imageUrl)
}

class BannerFactory(
        private val host: String,
        private val event: String,
        private val imageLoader: ImageLoader,
        private val settings: List<BannerSetting>
) {
    /** The banner configured for screen, or null when it has none. */
    fun build(screen: String): Banner? = settings.firstOrNull { it.screen == screen }
            ?.let { Banner("$host/app/banners/$event/${it.image}", host + it.link, imageLoader) }
}
