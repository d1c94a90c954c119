/*
 * Loads the LMS tile grid from a bundled asset as a Single.
 */
package com.velnevio.mydefaultpname.arch.domain.usecase.lms

import android.content.Context

import com.google.gson.Gson
import com.velnevio.mydefaultpname.arch.domain.usecase.common.NoParams
import com.velnevio.mydefaultpname.home.HomeScreenGrid

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

/** The LMS home screen's grid, from assets/lms_home.json. */
class GetTileScreenDataUseCase @Inject constructor(private val context: Context) {
    fun execute(params: NoParams): Single<HomeScreenGrid> = Single.fromCallable {
        // The asset is read again on each subscription; missing fields keep the HomeScreenGrid
        // defaults, such as 2 columns.
        context.assets.open("lms_home.json").reader().use { Gson().fromJson(it, HomeScreenGrid::class.java) }
    }
}
