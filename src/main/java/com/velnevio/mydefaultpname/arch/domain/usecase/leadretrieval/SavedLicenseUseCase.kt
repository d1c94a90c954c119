/*
 * Reads the saved lead-retrieval licence back from the "leadRetrieval" preferences.
 * GetLicenseFromServerUseCase writes the LICENSE key there, RelinquishLicenseUseCase removes it,
 * and the scan-mode use cases share the same file.
 */
package com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval

import android.content.Context

import com.google.gson.Gson
import com.velnevio.mydefaultpname.arch.domain.usecase.common.NoParams
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.License

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

/** The licence kept on the device; an error when none is saved. */
class SavedLicenseUseCase @Inject constructor(private val context: Context) {
    fun execute(params: NoParams): Single<License> = Single.fromCallable {
        // A missing key makes the Single fail instead of returning an empty License.
        val json = leadPrefs(context).getString(LICENSE, null) ?: throw NoSuchElementException("No licence is saved")
        Gson().fromJson(json, License::class.java)
    }
}

internal const val LICENSE = "license"
internal const val SCAN_MODE = "scanMode"

/**
 * All lead-retrieval use cases must open this same file name for their keys to be shared.
 */
internal fun leadPrefs(context: Context) = context.getSharedPreferences("leadRetrieval", Context.MODE_PRIVATE)
