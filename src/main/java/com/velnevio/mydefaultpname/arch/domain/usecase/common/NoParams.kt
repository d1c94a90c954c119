package com.velnevio.mydefaultpname.arch.domain.usecase.common

/** The params of a use case that takes none. */
class NoParams
