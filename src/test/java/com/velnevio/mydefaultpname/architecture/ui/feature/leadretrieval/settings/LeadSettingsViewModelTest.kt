/*
 * Tests the lead-retrieval settings view model against the conference server, whose licence calls
 * always refuse. Fetching a licence fails with the server's message, and reading or relinquishing
 * one then fails too. Scan mode is checked by writing it and reading it back.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import android.os.Looper

import androidx.lifecycle.LiveData

import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.GetLicenseFromServerParams
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.RelinquishLicenseParams
import com.velnevio.mydefaultpname.ConferenceServerRule
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.License
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.prepareApp

import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LeadSettingsViewModelTest {

    /** The view model as the app's ViewModelFactory, injected into a screen, creates it. */
    private fun viewModel(): LeadSettingsViewModel {
        prepareApp(signedIn = true)
        // Building and resuming the home screen injects its viewModelFactory; the model comes
        // straight from that factory, not through the activity's ViewModelProvider.
        val activity = Robolectric.buildActivity(LmsHomeActivity::class.java).setup().get()
        return activity.viewModelFactory.create(LeadSettingsViewModel::class.java)
    }

    private fun <T> LiveData<Result<T>>.latest(): Result<T> {
        // Idling the main looper delivers posted values; value!! throws if the call posted
        // nothing.
        shadowOf(Looper.getMainLooper()).idle()
        return value!!
    }

    @Test
    fun theLicenceServerRefusesAndNoLicenceIsSavedOrRelinquished() {
        val model = viewModel()
        model.getLicenseFromServer(GetLicenseFromServerParams("2024", "42"))
        val refused = model.licenseFromServerResult.latest()
        assertEquals(Result.Status.ERROR, refused.status)
        // This is the message the server sends for every call under /app/leads/.
        assertEquals("No lead-retrieval licence is available for this account.", refused.error!!.message)
        model.getSavedLicense()
        assertEquals(Result.Status.ERROR, model.savedLicenseResult.latest().status)
        model.relinquishLicense(RelinquishLicenseParams(License("L1", "42")))
        assertEquals(Result.Status.ERROR, model.relinquishLicenseResult.latest().status)
    }

    @Test
    fun scanModeIsKeptOnTheDevice() {
        val model = viewModel()
        model.setScanMode(true)
        // Waits for the write to finish before reading, so getScanMode sees true.
        model.scanModeResult.latest()
        model.getScanMode()
        val read = model.scanModeResult.latest()
        assertEquals(Result.Status.SUCCESS, read.status)
        assertEquals(true, read.data)
    }

    companion object {
        /**
         * One server process serves every test in the class; its capacity matters only to
         * check-ins.
         */
        @ClassRule
        @JvmField
        val server = ConferenceServerRule(capacity = 1)
    }
}
