package com.velnevio.mydefaultpname.arch.domain.usecase.leadretrieval

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.License

import io.reactivex.rxjava3.core.Single

import java.net.URL
import java.net.URLEncoder

import javax.inject.Inject

class GetLicenseFromServerParams(val eventId: String, val accountId: String)

/** Asks the licence server for the account's licence and keeps it on the device; a refusal is an error. */
class GetLicenseFromServerUseCase @Inject constructor(private val context: Context) {
    fun execute(params: GetLicenseFromServerParams): Single<License> = Single.fromCallable {
        val license = askLicenseServer("license.asp", "EventID" to params.eventId, "AccountID" to params.accountId)
        leadPrefs(context).edit().putString(LICENSE, Gson().toJson(license)).apply()
        license
    }
}

/** The server's licence; throws with its message when the server refuses. */
internal fun askLicenseServer(page: String, vararg query: Pair<String, String>): License {
    val args = query.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
    val answer = JsonParser.parseString(URL("${AppUtils.serverUrl()}/app/leads/$page?$args").readText()).asJsonObject
    if (!AppUtils.isSuccessStatus(answer["status"]?.asString)) {
        throw IllegalStateException(answer["msg"]?.asString ?: "The licence server refused")
    }
    return Gson().fromJson(answer["license"], License::class.java)
}
