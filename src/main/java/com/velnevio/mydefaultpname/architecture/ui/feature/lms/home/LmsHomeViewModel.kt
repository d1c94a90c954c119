/*
 * Loads the LMS home tile grid that LmsHomeActivity observes. getTileScreenData runs the tile-data
 * use case through UseCaseRunner and posts each emitted Result into tileScreenDataResult.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import androidx.lifecycle.MutableLiveData

import com.velnevio.mydefaultpname.BaseViewModel
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.arch.domain.usecase.common.NoParams
import com.velnevio.mydefaultpname.arch.domain.usecase.lms.GetTileScreenDataUseCase
import com.velnevio.mydefaultpname.arch.presentation.usecase.UseCaseRunner

import javax.inject.Inject

class LmsHomeViewModel @Inject constructor(
        val getTileScreenDataUseCase: GetTileScreenDataUseCase
                                          ) : BaseViewModel() {
    
    /**
     * Starts without a value, so observers see nothing until the first result is posted.
     */
    val tileScreenDataResult = MutableLiveData<Result<HomeScreenGrid>>()

    fun getTileScreenData() {
        UseCaseRunner(action = { getTileScreenDataUseCase.execute(NoParams()) })
                .execute()
                .subscribe { onTileScreenDataResult(
                        result = it
                                                            )
                }
    }
    
    companion object {
        /**
         * Unlike the settings view model's handlers, this one is public. postValue hands the
         * result to the main thread, and only the last of several quick posts is delivered.
         */
        fun LmsHomeViewModel.onTileScreenDataResult(
                result: Result<HomeScreenGrid>
                                                   ) {
            tileScreenDataResult.postValue(result)
        }
    }
}
