package com.velnevio.mydefaultpname.architecture.domain.util

/** One step of a use case run: LOADING, then SUCCESS with its data or ERROR with its error. */
class Result<out T>(val status: Status, val data: T?, val error: Throwable?) {
    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        fun <T> loading() = Result<T>(Status.LOADING, null, null)
        fun <T> success(data: T?) = Result(Status.SUCCESS, data, null)
        fun <T> error(error: Throwable) = Result<T>(Status.ERROR, null, error)
    }
}
