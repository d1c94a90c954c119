/*
 * Exposes lead-retrieval license and scan-mode operations to the UI through LiveData. Each public
 * method wraps one use-case call in a zero-argument function, hands it to UseCaseRunner, and
 * subscribes to the emitted Result. A companion extension then posts that Result into the matching
 * LiveData field. Some calls use small action classes that hold this view model and their params,
 * and others use inline lambdas. Reading and setting scan mode share one LiveData, so observers
 * cannot tell which call produced a value.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import androidx.lifecycle.MutableLiveData

import com.velnevio.mydefaultpname.BaseViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.License
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.arch.domain.usecase.common.NoParams
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.GetLicenseFromServerParams
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.GetLicenseFromServerUseCase
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.GetScanModeUseCase
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.RelinquishLicenseParams
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.RelinquishLicenseUseCase
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.SavedLicenseUseCase
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.SetScanModeParams
import com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval.SetScanModeUseCase
import com.velnevio.mydefaultpname.arch.presentation.usecase.UseCaseRunner

import javax.inject.Inject

/**
 * The use cases are public vals so the action classes in this package can reach them through their
 * model reference.
 */
class LeadSettingsViewModel @Inject constructor(
        val savedLicenseUseCase: SavedLicenseUseCase,
        val getLicenseFromServerUseCase: GetLicenseFromServerUseCase,
        val relinquishLicenseUseCase: RelinquishLicenseUseCase,
        val getScanModeUseCase: GetScanModeUseCase,
        val setScanModeUseCase: SetScanModeUseCase
                                               ) : BaseViewModel() {

    /**
     * None of these is given an initial value, so observers receive nothing until the first
     * matching call delivers a Result.
     */
    val savedLicenseResult = MutableLiveData<Result<License>>()
    val licenseFromServerResult = MutableLiveData<Result<License>>()
    val relinquishLicenseResult = MutableLiveData<Result<License>>()
    val scanModeResult = MutableLiveData<Result<Boolean>>()

    fun getSavedLicense() {
        UseCaseRunner(action = { savedLicenseUseCase.execute(NoParams()) })
                .execute()
                .subscribe { onSavedLicenseResult(result = it) }
    }

    fun getLicenseFromServer(params: GetLicenseFromServerParams) {
        UseCaseRunner(action = GetLicenseFromServerAction(this, params))
                .execute()
                .subscribe { onLicenseFromServerResult(result = it) }
    }

    fun relinquishLicense(params: RelinquishLicenseParams) {
        UseCaseRunner(action = RelinquishLicenseAction(this, params))
                .execute()
                .subscribe { onRelinquishLicenseResult(result = it) }
    }

    fun getScanMode() {
        UseCaseRunner(action = GetScanModeAction(this))
                .execute()
                .subscribe { onScanModeReceived(result = it) }
    }
    
    fun setScanMode(enabled: Boolean) {
        // The params are built once, before the runner exists, so the lambda captures a fixed
        // enabled value.
        val params = SetScanModeParams(enabled)
        UseCaseRunner(action = { setScanModeUseCase.execute(params) })
                .execute()
                .subscribe { result -> onScanModeSet(result) }
    }
    
    companion object {
        /**
         * These are companion extensions with a view-model receiver. postValue delivers the result
         * on the main thread whichever thread the subscription runs on, and if several results
         * arrive before dispatch, observers see only the last.
         */
        private fun LeadSettingsViewModel.onSavedLicenseResult(
                result: Result<License>
                                                              ) {
            savedLicenseResult.postValue(result)
        }
        private fun LeadSettingsViewModel.onLicenseFromServerResult(
                result: Result<License>
                                                             ) {
            licenseFromServerResult.postValue(result)
        }
        private fun LeadSettingsViewModel.onRelinquishLicenseResult(
                result: Result<License>
                                                            ) {
            relinquishLicenseResult.postValue(result)
        }
        private fun LeadSettingsViewModel.onScanModeReceived(result: Result<Boolean>) {
            scanModeResult.postValue(result)
        }
        
        /**
         * Posts into scanModeResult, the same LiveData that onScanModeReceived uses, so an
         * observer of the current mode also receives the outcome of setting it.
         */
        private fun LeadSettingsViewModel.onScanModeSet(result: Result<Boolean>) {
            scanModeResult.postValue(result)
        }
    }
}
