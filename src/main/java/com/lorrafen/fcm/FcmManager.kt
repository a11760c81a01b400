package com.lorrafen.fcm

import android.content.Context
import prefs.PreferencesFactory
import prefs.PrefsSource
import prefs.PrefsValue
import singleton.InstanceFactory

/**
 * Keeps the push token of Firebase Cloud Messaging once it is fetched.
 */
class FcmManager private constructor(context: Context) {

    val settings = Settings(context)

    class Settings(context: Context) {
        private val source = PrefsSource(PreferencesFactory.create(context, "com.lorrafen.fcm"))

        val token: PrefsValue<String> = source.stringValue("token")
    }

    companion object : InstanceFactory<FcmManager, Context>({ FcmManager(it.applicationContext) })
}
