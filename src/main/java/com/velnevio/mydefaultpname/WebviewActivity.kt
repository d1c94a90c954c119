/*
 * Shows a single page in a full-screen WebView. Callers build the Intent with newIntent, which
 * sets the URL and the JavaScript and zoom flags. When the activity is created, it reads those
 * extras back.
 */
package com.velnevio.mydefaultpname

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

class WebviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // A missing flag extra reads as false, which turns the feature off.
        webView.settings.javaScriptEnabled = intent.getBooleanExtra(JAVASCRIPT, false)
        webView.settings.builtInZoomControls = intent.getBooleanExtra(ZOOM, false)
        setContentView(webView)
        // This throws NullPointerException if the activity was started without the URL extra,
        // which newIntent always sets.
        webView.loadUrl(intent.getStringExtra(URL)!!)
    }

    companion object {
        /**
         * URL is public but the flag keys are private, so only newIntent can set the flags.
         */
        const val URL = "url"
        private const val JAVASCRIPT = "javaScript"
        private const val ZOOM = "zoom"

        fun newIntent(context: Context, url: String, javaScript: Boolean, zoom: Boolean): Intent =
                Intent(context, WebviewActivity::class.java)
                        .putExtra(URL, url)
                        .putExtra(JAVASCRIPT, javaScript)
                        .putExtra(ZOOM, zoom)
    }
}
