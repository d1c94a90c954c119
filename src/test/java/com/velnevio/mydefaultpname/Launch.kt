/*
 * Drives one activity from system properties. It signs the app in or leaves it signed out, then
 * builds the intent with typed extras and creates the activity. It can then feed the activity a QR
 * scan, post an EventBus event and click a view found by its text. Between steps it idles the main
 * looper so posted work lands in order. It prints the screen, dialog, toast and next started
 * activity right away and again after the wait.
 */
package com.velnevio.mydefaultpname

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import java.time.Duration

import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start: opens one screen under Robolectric, the Android host here, and prints what it shows.
 * Run only when named: mvn -q test -Dtest=Launch -Dactivity=... (see README).
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        // Only the exact value "true" signs in; a missing property leaves the app signed out.
        prepareApp(signedIn = System.getProperty("signedIn") == "true")
        // The activity property is relative to the app package; with none, the check-in scanner
        // opens.
        val name = "com.velnevio.mydefaultpname." + System.getProperty("activity", "qrcodes.CheckInScannerActivity")
        val intent = Intent().setClassName("com.velnevio.ISPEPIDEM", name)
        // Entries without "=" are dropped, so extras=accountID=42;titleExtra=Door 3 gives two
        // extras.
        for (extra in System.getProperty("extras", "").split(";").filter { it.contains("=") }) {
            // limit = 2 keeps any later "=" in the value: a=b=c gives key a and value b=c.
            val (key, value) = extra.split("=", limit = 2)
            // Values that parse as Int go in as Int and the rest as String: "42" becomes 42, while
            // "Door 3" stays text.
            value.toIntOrNull()?.let { intent.putExtra(key, it) } ?: intent.putExtra(key, value)
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        idleFor(0)
        // The activity must implement the scanner's ResultHandler, or this cast throws.
        System.getProperty("scan")?.let { (activity as ZXingScannerView.ResultHandler).handleResult(Result(it, null, null, BarcodeFormat.QR_CODE)) }
        // post names a class under the app package, built with its no-argument constructor, e.g.
        // events.ScheduleEvent.
        System.getProperty("post")?.let { EventBus.getDefault().post(Class.forName("com.velnevio.mydefaultpname.$it").newInstance()) }
        idleFor(0)
        System.getProperty("tap")?.let {
            val found = ArrayList<View>()
            activity.window.decorView.findViewsWithText(found, it, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            // first() throws when no view matches the tap text.
            found.first().performClick()
        }
        print(activity, "opened")
        // The wait defaults to 3000 ms; a non-numeric value makes toLong throw.
        val wait = System.getProperty("wait", "3000").toLong()
        idleFor(wait)
        print(activity, "after $wait ms")
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; 0 runs only what
     * is already due.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun print(activity: Activity, moment: String) {
        println("== ${activity.javaClass.simpleName}, $moment${if (activity.isFinishing) " (finishing)" else ""}")
        println("screen: " + visibleTexts(activity.window.decorView))
        println("dialog: " + dialogTexts(ShadowDialog.getLatestDialog()))
        println("toast: " + ShadowToast.getTextOfLatestToast())
        // Robolectric takes this intent off its queue, so the second print shows only activities
        // started after the first.
        val next = shadowOf(activity).nextStartedActivity
        println("started: " + (next?.let { "${it.component?.className} ${it.extras?.keySet()?.associateWith { key -> it.extras!!.get(key) }}" }))
    }
}
