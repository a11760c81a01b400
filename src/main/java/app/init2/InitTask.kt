package app.init2

import app.migration.ContextHolder
import cachesize.CacheSizeTracker
import cachesize.StorageHolder
import app.config2.ConfigManager
import io.reactivex.Observable
import io.reactivex.functions.Action
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.runBlocking
import model.ConfigModel
import tasks.TaskOwner

/**
 * Setup for an AppComponent runs only when kind is 0. Any other kind treats target as a TaskOwner
 * and calls its component's handler.
 */
internal class InitTask(
    private val target: Any,
    private val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val comp = target as AppComponent
                comp.configManager = ConfigManager.get(comp.appInfo.context)
                // On a first start the ConfigManager stores the bundled config only after it is
                // made, in the background: the setup waits until it holds a config.
                runBlocking { comp.configManager.configState().first { it != null } }
                // Setup cannot continue without a first config, so a null value fails the whole
                // task here.
                val configValue = comp.configManager.configState().value
                    ?: throw IllegalArgumentException("Required value was null.")
                val config = configValue as ConfigModel
                val slots = config.cacheSizeConfig()
                // The tracker must be assigned before the subscription below, because each update
                // writes into it.
                comp.cacheSizeTracker = CacheSizeTracker(
                    slots,
                    comp.settings,
                    StorageHolder(comp.storage),
                    ContextHolder(comp.context),
                )
                // Every later config update is handed to the tracker, on an IO thread; without a
                // config the first one stands.
                val mapped: Observable<ConfigModel> = comp.configManager.configState().drop(1)
                    .map { it as ConfigModel? ?: config }
                    .asObservable(Dispatchers.IO)
                mapped.subscribe { InitCallback(comp, 0)(it) }
            }
            else -> (target as TaskOwner).component.handler.handle()
        }
    }
}
