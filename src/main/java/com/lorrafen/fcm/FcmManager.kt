package com.lorrafen.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import fcmlog.FcmLog
import io.reactivex.subjects.PublishSubject
import prefs.PreferencesFactory
import prefs.PrefsValue
import singleton.InstanceFactory

/**
 * Push messaging: fetches this install's Firebase Cloud Messaging token when made and keeps it in
 * [settings], where the analytics adapters read it.
 */
class FcmManager private constructor(context: Context) {

    val settings = Settings(context)

    init {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                FcmLog.i { "Fetching token successful: $token" }
                settings.token.set(token)
            }
            .addOnFailureListener { FcmLog.w { "Fetching token failed: " + it.message } }
    }

    class Settings(context: Context) {
        /** The last token fetched, "" until one is. */
        val token = PrefsValue(PreferencesFactory.create(context, "fcm"), "token", "", null, PublishSubject.create())

        /** Whether push notifications are on. */
        val enabled = PrefsValue(PreferencesFactory.create(context, "fcm"), "enabled", true, null, PublishSubject.create())
    }

    /**
     * Push notifications go off for this install: its token is deleted.
     */
    fun turnOff(advertisingId: String) {
        FirebaseMessaging.getInstance().deleteToken()
        settings.token.set("")
        FcmLog.i { "Notifications turned off, advertising id $advertisingId" }
    }

    companion object : InstanceFactory<FcmManager, Context>({ FcmManager(it.applicationContext) })
}
