package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import com.velnevio.mydefaultpname.arch.domain.usecase.common.NoParams

import io.reactivex.rxjava3.core.m

/**
 * Builds fresh NoParams on each invoke, so one instance can run repeatedly.
 */
internal class GetScanModeAction(private val model: LeadSettingsViewModel) : Function0<m<Boolean>> {
    override fun invoke(): m<Boolean> {
        return model.getScanModeUseCase.execute(NoParams())
    }
}
