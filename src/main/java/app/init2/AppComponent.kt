/*
 * Holds the app-wide services built from a Context. Most are made at once, while InitTask kind 0
 * assigns the config manager and cache size tracker later on an IO thread.
 */
package app.init2

import analytics2.Analytics
import android.content.Context
import app.storage.PreferencesStorage
import appinfo.AppInfoProvider
import cachesize.CacheSizeTracker
import clock.Clock
import app.config2.ConfigManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import singleton.InstanceFactory

class AppComponent(
    val context: Context,
) {
    internal val settings = PreferencesStorage(context, Clock())
    internal val storage = Analytics.instance
    internal val appInfo = AppInfoProvider(context)
    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if they are read before that
     * background setup has assigned them.
     */
    internal lateinit var configManager: ConfigManager
    internal lateinit var cacheSizeTracker: CacheSizeTracker

    init {
        // Setup runs once in the background.
        Completable.fromAction(InitTask(this, 0)).subscribeOn(Schedulers.io()).subscribe()
    }

    class SingletonHolder(creator: (Context) -> AppComponent) :
        InstanceFactory<AppComponent, Context>(creator)

    companion object {
        @JvmField
        val holder = SingletonHolder(ContextFactory.factory)
    }
}
