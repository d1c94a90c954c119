/*
 * Tests LmsHomeActivity: its tile grid and loading spinner, and how it reacts to results set on
 * its view model. It also checks that, without a session, the screen sends the user to
 * LmsLoginActivity and finishes.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import android.os.Looper
import android.view.View
import android.widget.TableLayout

import androidx.lifecycle.ViewModelProvider

import com.velnevio.ISPEPIDEM.R
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.prepareApp
import com.velnevio.mydefaultpname.visibleTexts

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LmsHomeActivityTest {

    private fun open(signedIn: Boolean = true): LmsHomeActivity {
        prepareApp(signedIn)
        val activity = Robolectric.buildActivity(LmsHomeActivity::class.java).setup().get()
        // Runs work that creation posted to the main looper, so the tiles are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun LmsHomeActivity.post(result: Result<Nothing>) {
        // ViewModelProvider(this) returns the activity's own instance, so setting the value
        // reaches the activity's observer.
        ViewModelProvider(this)[LmsHomeViewModel::class.java].tileScreenDataResult.value = result
    }

    @Test
    fun theTilesShowAndTheSpinnerHidesAfterTwoAndAHalfSeconds() {
        val activity = open()
        val wall = activity.findViewById<TableLayout>(R.id.brickwall)
        // The wall has two rows holding three titles, read depth first.
        assertEquals(2, wall.childCount)
        assertEquals(listOf("My Courses", "Certificates", "Transcript"), visibleTexts(wall))
        val spinner = activity.findViewById<View>(R.id.lms_home_webViewLoading)
        assertEquals(View.VISIBLE, spinner.visibility)
        // The spinner stays until 2.5 s of looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(View.INVISIBLE, spinner.visibility)
    }

    @Test
    fun aSuccessWithNoGridLogsEvent23AndAnErrorShowsAnAlert() {
        val activity = open()
        // A success carrying no data is reported as event 23, logged under the tag Reporter.
        activity.post(Result.success(null))
        assertTrue(ShadowLog.getLogsForTag("Reporter").any { it.msg.endsWith("event 2024: 23") })
        // An error shows its exception message in an alert titled Alert.
        activity.post(Result.error(IllegalStateException("The grid could not be read")))
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Alert", alert.title)
        assertEquals("The grid could not be read", alert.message)
    }

    @Test
    fun withNoSessionResumeOpensTheLoginAndFinishes() {
        // Signed out, no session token is stored, so resuming opens the login screen.
        val activity = open(signedIn = false)
        assertEquals(LmsLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
