package app.init2

import android.content.Context
import app.config2.ConfigManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import singleton.InstanceFactory

class AppComponent(
    val context: Context,
) {
    /**
     * Only the background setup assigns this. Reading it before it ends throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var configManager: ConfigManager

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
