/*
 * Tests the check-in scanner against the conference server with capacity 1. It covers self
 * check-in from a scanned presentation code, attendant check-in of badges, the full and unreadable
 * cases, and the toasts for codes the screen cannot use. It also covers the banner, the menu and
 * an EventBus schedule event. Scans go straight to handleResult, and the main looper is idled
 * after each so the server's answer and the UI updates are done before the asserts.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.velnevio.ISPEPIDEM.R
import com.velnevio.mydefaultpname.ConferenceServerRule
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.dialogTexts
import com.velnevio.mydefaultpname.events.ScheduleEvent
import com.velnevio.mydefaultpname.prepareApp
import com.velnevio.mydefaultpname.visibleTexts

import java.time.Duration

import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckInScannerActivityTest {

    @Before
    fun setUp() = prepareApp(signedIn = true)

    private fun open(intent: Intent = Intent()): CheckInScannerActivity {
        intent.setClassName("com.velnevio.ISPEPIDEM", CheckInScannerActivity::class.java.name)
        val activity = Robolectric.buildActivity(CheckInScannerActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Mode 0 with a presentation id and the account makes the screen check attendees in to that
     * presentation.
     */
    private fun attendant(presentationId: String) = open(Intent()
            .putExtra("checkInMode", 0).putExtra("presentationIDExtra", presentationId)
            .putExtra("checkInOption", "Global").putExtra("accountID", 42).putExtra("titleExtra", "Door 3"))

    private fun CheckInScannerActivity.scan(text: String) {
        handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
        // Io work runs in line, so one idle lands the server's answer.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(activity: CheckInScannerActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun scanModePostsSelfCheckInAndASuccessClosesTheScreen() {
        // With no checkInMode extra, the scanned code names presentation P300 and the user checks
        // themself in.
        val activity = open(Intent().putExtra("checkInOption", "Global"))
        activity.scan("https://www.conference-app.example/checkin?presentation=P300")
        // The server counts 1 check-in against capacity 1 and echoes the Self source in its
        // message.
        assertEquals(listOf("Self check-in 1 of 1: you are checked in."), dialogTexts(ShadowDialog.getLatestDialog()))
        // Three seconds after a success the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCheckInThatCannotBePostedSaysSo() {
        // With no extras at all, the same code is not sent and a toast says so.
        open().scan("https://www.conference-app.example/checkin?presentation=P300")
        assertEquals("The check-in could not be sent.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCodeWithoutPresentationShowsTheUnrecognizedPresentationMessage() {
        open().scan("https://www.conference-app.example/badge?id=7")
        assertEquals("This QR code is not a presentation check-in code.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun attendantModeBindsTheHeaderPostsAsAttendantAndRestartsOnSuccess() {
        // Server state lasts for the whole class; only this test scans P100, so the header can
        // still read 0/1.
        val activity = attendant("P100")
        assertEquals("Opening Keynote", text(activity, R.id.tvPresentationTitle))
        assertEquals("2 Slides", text(activity, R.id.tvSlideCount))
        assertEquals("Monday, June 06, 2022", text(activity, R.id.tvDate))
        assertEquals("9:00 AM - 10:00 AM", text(activity, R.id.tvTime))
        assertEquals("Room: B12", text(activity, R.id.tvRoom))
        // 0/1 is the status call's count of check-ins over the capacity.
        assertEquals("0/1", text(activity, R.id.tvCapacity))
        activity.scan("attendee badge 1001")
        assertEquals(listOf("Attendant check-in 1 of 1: you are checked in."), dialogTexts(ShadowDialog.getLatestDialog()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(activity.isFinishing)
        // The next started activity carries the same presentation id, ready for the next badge.
        assertEquals("P100", shadowOf(activity).nextStartedActivity.getStringExtra("presentationIDExtra"))
    }

    @Test
    fun aFullPresentationGivesTheWaitlistedAlertAndAnUnreadableCodeTheUnrecognizedMessage() {
        val activity = attendant("P200")
        // With capacity 1, badge 2001 takes the only place and 2002 is waitlisted.
        activity.scan("attendee badge 2001")
        activity.scan("attendee badge 2002")
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Waitlisted", alert.title)
        assertEquals("This session is full. You are on its waitlist.", alert.message)
        // The server answers a check-in whose code is blank after trimming with status 0 and no
        // message; the screen shows this toast.
        activity.scan("\n")
        assertEquals("This QR code was not recognized.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPostedScheduleEventToastsTheTimeAndDaysSinceThePresentation() {
        attendant("P100")
        // ScheduleEvent goes through the default EventBus to the open screen.
        EventBus.getDefault().post(ScheduleEvent())
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("days after event end time"))
    }

    @Test
    fun theHomeBannerShowsAndOpensItsLink() {
        val banner = open().findViewById<View>(R.id.banner_image)
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        // The banner's context is the activity, whose started intents Robolectric records.
        val started = shadowOf(banner.context as CheckInScannerActivity).nextStartedActivity
        // The banner link is the server URL plus /sponsors.
        assertEquals(System.getProperty("server.url") + "/sponsors", started.getStringExtra(WebviewActivity.URL))
    }

    @Test
    fun theMenuPopsUpTheInstructionsAndOpensTheDetailsPage() {
        val activity = attendant("P100")
        val menu = activity.findViewById<ViewGroup>(R.id.secondary_menu_icons)
        assertEquals(listOf("Instructions", "Details"), visibleTexts(menu))
        // Child 0 is Instructions and child 1 is Details, in the order the list above shows.
        menu.getChildAt(0).performClick()
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Instructions", alert.title)
        assertEquals("Scan the QR code at the door of the session room to check in.", alert.message)
        menu.getChildAt(1).performClick()
        val url = shadowOf(activity).nextStartedActivity.getStringExtra(WebviewActivity.URL)!!
        // The details URL carries the signed-in event, client and account ids and ends with the
        // presentation id; the URL itself is the failure message.
        assertTrue(url, url.contains("EventID=2024&ClientID=17&AccountID=42") && url.endsWith("presentationID=P100"))
    }

    companion object {
        /**
         * One server process and its check-in counts are shared by every test in the class.
         */
        @ClassRule
        @JvmField
        val server = ConferenceServerRule(capacity = 1)
    }
}
