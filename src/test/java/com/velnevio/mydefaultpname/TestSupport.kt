/*
 * Shared test setup. A class rule runs the conference server as a child process and publishes its
 * URL. prepareApp makes io work synchronous and can store a signed-in account. The last two
 * functions flatten what a screen or dialog shows into a list of strings.
 */
package com.velnevio.mydefaultpname

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView


import com.google.gson.Gson
import com.velnevio.mydefaultpname.arch.data.lms.session.LoginSession

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers

import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/** Runs stubs/ConferenceServer.java with that capacity around a test class and points the app at it. */
class ConferenceServerRule(private val capacity: Int) : ExternalResource() {
    private lateinit var server: Process

    override fun before() {
        val java = System.getProperty("java.home") + "/bin/java"
        // Runs the single-file source with the current JVM; port 0 lets the system pick a free
        // port.
        server = ProcessBuilder(java, "stubs/ConferenceServer.java", "0", "$capacity").start()
        // Blocks until the server prints its first line; null means the process ended before
        // printing.
        val line = server.inputStream.bufferedReader().readLine() ?: error("the stub server did not start")
        // Keeps only the URL after the "listening on " prefix, which the tests also read back from
        // server.url.
        System.setProperty("server.url", line.substringAfter("listening on "))
    }

    override fun after() = server.destroy()
}

/** Runs io work in line, lets sounds load, and signs account 42 in when signedIn. */
fun prepareApp(signedIn: Boolean) {
    // Trampoline runs io work on the calling thread, so results are ready once the main looper
    // idles.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    // Every media file reports a 100 ms duration and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    if (signedIn) {
        val app = RuntimeEnvironment.getApplication() as EventScribeApplication
        // commit writes at once, so an activity created next reads the account.
        app.getSharedPreferences(EventScribeApplication.ACCOUNT_PREFS, 0).edit().putString(
                EventScribeApplication.ACCOUNT_DETAILS, Gson().toJson(AccountDetails("42", "2024", "17"))).commit()
        app.getSharedPreferences(LoginSession.PREFS, 0).edit().putString(LoginSession.TOKEN, "session-42").commit()
    }
}

/** The texts of the visible TextViews (buttons too) under view, with images by description and spinners. */
fun visibleTexts(view: View): List<String> = when {
    // A hidden or gone view hides its whole subtree.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    // An ImageView without a description adds nothing.
    view is ImageView && view.contentDescription != null -> listOf("image: ${view.contentDescription}")
    view is ProgressBar -> listOf("(spinner)")
    // Children are read depth first in index order, so rows come out top to bottom.
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun dialogTexts(dialog: Dialog?) = if (dialog != null && dialog.isShowing) visibleTexts(dialog.window!!.decorView) else emptyList()
