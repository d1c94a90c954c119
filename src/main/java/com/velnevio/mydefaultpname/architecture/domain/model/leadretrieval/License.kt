package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

/** A lead-retrieval licence that the licence server granted to an account. */
class License(val licenseId: String = "", val accountId: String = "")
