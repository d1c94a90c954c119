/*
 * Serves as the Android application and the Dagger root, and holds process-wide state. The
 * conference and its config are parsed lazily from one shared asset object, so the asset is opened
 * at most once. The account fields instead read SharedPreferences on every access. The companion's
 * instance is set in onCreate, so getInstance() and getAccountDetails() work only after the
 * application has been created.
 */
package com.velnevio.mydefaultpname

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velnevio.mydefaultpname.arch.presentation.injection.DaggerAppComponent

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * Holds the conference and its config, read once from assets/conference.json, and the signed-in
 * account, which sign-in (outside this code) keeps in SharedPreferences.
 */
class EventScribeApplication : DaggerApplication() {

    /**
     * Parses the asset on first use of conference or configInfo and reuses the result for both.
     */
    private val conferenceJson: JsonObject by lazy {
        assets.open("conference.json").reader().use { JsonParser.parseReader(it).asJsonObject }
    }
    val conference: Conference by lazy { Gson().fromJson(conferenceJson["conference"], Conference::class.java) }
    val configInfo: ConfigInfo by lazy { Gson().fromJson(conferenceJson["configInfo"], ConfigInfo::class.java) }

    /**
     * Each access reads SharedPreferences and parses the JSON again, giving null when no account
     * is stored.
     */
    val accountID get() = getAccountDetails()?.accountID
    val accountEventID get() = getAccountDetails()?.eventID
    val accountClientID get() = getAccountDetails()?.clientID

    override fun onCreate() {
        // This is set before super.onCreate(), so code that runs during Dagger injection can
        // already call getInstance().
        instance = this
        super.onCreate()
    }

    /**
     * Builds the graph from AppComponent with this application as its seed.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
            DaggerAppComponent.factory().create(this)

    companion object {
        const val ACCOUNT_PREFS = "account"
        const val ACCOUNT_DETAILS = "accountDetails"
        // Calling getInstance() before onCreate throws UninitializedPropertyAccessException.
        private lateinit var instance: EventScribeApplication

        @JvmStatic
        fun getInstance() = instance

        /** The signed-in account, or null when no one is signed in. */
        @JvmStatic
        fun getAccountDetails(): AccountDetails? =
                instance.getSharedPreferences(ACCOUNT_PREFS, MODE_PRIVATE).getString(ACCOUNT_DETAILS, null)
                        ?.let { Gson().fromJson(it, AccountDetails::class.java) }
    }
}
