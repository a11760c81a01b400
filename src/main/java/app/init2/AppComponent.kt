package app.init2

import analytics2.Analytics
import android.content.Context
import appcore.AppCore
import appinfo.AppInfoProvider
import cachesize.CacheSizeTracker
import completables.ActionCompletable
import app.config2.ConfigManager
import schedulers.BackgroundSchedulers
import singleton.InstanceFactory

class AppComponent(
    val context: Context,
) {
    /**
     * These are read when the object is built, before the background setup assigns the lateinit
     * fields.
     */
    internal val settings = AppCore.holder.instance().settings()
    internal val storage = Analytics.instance
    internal val appInfo = AppInfoProvider.holder.instance()
    /**
     * Only the background setup assigns these. Reading them before it ends throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var configManager: ConfigManager
    internal lateinit var cacheSizeTracker: CacheSizeTracker

    init {
        // Setup runs once in the background.
        ActionCompletable(InitTask(this, 0)).subscribeOn(BackgroundSchedulers.io).subscribe()
    }

    class SingletonHolder(creator: (Context) -> AppComponent) :
        InstanceFactory<AppComponent, Context>(creator)

    companion object {
        @JvmField
        val holder = SingletonHolder(ContextFactory.factory)
    }
}
