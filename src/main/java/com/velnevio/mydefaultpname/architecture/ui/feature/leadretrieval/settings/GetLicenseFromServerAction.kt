/*
 * Wraps the view model's license-fetch use case as a zero-argument function for UseCaseRunner. The
 * params are captured when the action is built and reused on each invoke.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.License
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.GetLicenseFromServerParams

import io.reactivex.rxjava3.core.Single

internal class GetLicenseFromServerAction(
        private val model: LeadSettingsViewModel,
        private val params: GetLicenseFromServerParams
                                         ) : Function0<Single<License>> {
    override fun invoke(): Single<License> {
        return model.getLicenseFromServerUseCase.execute(params = params)
    }
}
