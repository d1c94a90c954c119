package com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval

import android.content.Context

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

class SetScanModeParams(val enabled: Boolean)

/** Keeps scan mode on the device and gives back the value set. */
class SetScanModeUseCase @Inject constructor(private val context: Context) {
    fun execute(params: SetScanModeParams): Single<Boolean> = Single.fromCallable {
        leadPrefs(context).edit().putBoolean(SCAN_MODE, params.enabled).apply()
        params.enabled
    }
}
