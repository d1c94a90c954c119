package com.velnevio.mydefaultpname.arch.presentation.usecase

import com.velnevio.mydefaultpname.architecture.domain.util.Result

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs the action's Single on the io thread and delivers LOADING, then SUCCESS or ERROR, on the main thread. */
class UseCaseRunner<T : Any>(private val action: () -> Single<T>) {
    fun execute(): Observable<Result<T>> = Single.defer { action() }
            .map { Result.success(it) }
            .onErrorReturn { Result.error<T>(it) }
            .toObservable()
            .startWithItem(Result.loading())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
