/*
 * Adapts the view model's scan-mode use case to a zero-argument function. Each invoke passes a
 * fresh NoParams and returns the use case's Single.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import com.velnevio.mydefaultpname.arch.domain.usecase.common.NoParams

import io.reactivex.rxjava3.core.Single

internal class GetScanModeAction(private val model: LeadSettingsViewModel) : Function0<Single<Boolean>> {
    override fun invoke(): Single<Boolean> {
        return model.getScanModeUseCase.execute(NoParams())
    }
}
