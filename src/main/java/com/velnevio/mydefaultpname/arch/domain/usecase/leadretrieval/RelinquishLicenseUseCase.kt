package com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval

import android.content.Context

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.License

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

class RelinquishLicenseParams(val license: License)

/** Gives the licence back to the licence server and forgets it on the device; a refusal is an error. */
class RelinquishLicenseUseCase @Inject constructor(private val context: Context) {
    fun execute(params: RelinquishLicenseParams): Single<License> = Single.fromCallable {
        val license = params.license
        askLicenseServer("relinquish.asp", "LicenseID" to license.licenseId, "AccountID" to license.accountId)
        leadPrefs(context).edit().remove(LICENSE).apply()
        license
    }
}
