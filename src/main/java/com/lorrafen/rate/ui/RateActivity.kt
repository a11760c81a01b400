package com.lorrafen.rate.ui

import analytics2.Analytics
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.rate.NegativeClickListener
import app.rate.PositiveClickListener
import app.rate.RateDependencies
import ads.interstitial2.LoggingCallback
import callback.CallbackSubject
import io.reactivex.subjects.PublishSubject
import prefs.PreferencesFactory
import rateanalytics.RateLogger
import ratesettings.RateSettings
import unity.events.PluginEventSender
import unity.events.PluginStateMapper

/**
 * The rate dialog: "Rate" opens the app's store page, "Later" closes it. Unity gets each choice as
 * ERDialogStateChanged.
 */
class RateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dependencies = RateDependencies(
            settings = RateSettings(PreferencesFactory.create(this, "rate")),
            logger = RateLogger(Analytics),
            callbackSubject = callbackSubject,
            version = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        )
        AlertDialog.Builder(this)
            .setTitle("Enjoying the game?")
            .setMessage("Please rate us in the store.")
            .setPositiveButton("Rate", PositiveClickListener(dependencies, this))
            .setNegativeButton("Later", NegativeClickListener(dependencies, this))
            .setCancelable(false)
            .show()
    }

    companion object {
        /** The dialog's states (3 rated, 4 later), sent to Unity as ERDialogStateChanged. */
        val callbackSubject: CallbackSubject<Int> = PublishSubject.create<Int>().also {
            it.map(PluginStateMapper(2)).subscribe({ state -> PluginEventSender(1)(state) }, { error -> LoggingCallback(3)(error) })
        }
    }
}
