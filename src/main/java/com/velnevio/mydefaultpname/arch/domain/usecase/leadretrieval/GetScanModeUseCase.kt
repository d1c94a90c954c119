package com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval

import android.content.Context

import com.velnevio.mydefaultpname.arch.domain.usecase.common.NoParams

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

/** Whether scan mode is on, as kept on the device; off until set. */
class GetScanModeUseCase @Inject constructor(private val context: Context) {
    fun execute(params: NoParams): Single<Boolean> = Single.fromCallable { leadPrefs(context).getBoolean(SCAN_MODE, false) }
}
