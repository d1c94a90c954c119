/*
 * Adapts the view model's relinquish-license use case to a zero-argument function for
 * UseCaseRunner. The given params are bound at construction, so every invoke sends the same
 * request.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.License
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.RelinquishLicenseParams

import io.reactivex.rxjava3.core.Single

internal class RelinquishLicenseAction(
        private val model: LeadSettingsViewModel,
        private val params: RelinquishLicenseParams
                                      ) : Function0<Single<License>> {
    override fun invoke(): Single<License> {
        return model.relinquishLicenseUseCase.execute(params)
    }
}
