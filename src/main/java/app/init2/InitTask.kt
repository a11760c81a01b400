package app.init2

import actions.RunAction
import adapters.FunctionAdapter
import cachesize.CacheSizeTracker
import app.migration.ContextHolder
import cachesize.StorageHolder
import config3.Config
import app.config2.ConfigManager
import mappers.CapturedFunction
import streamops.MappedStream
import streams.EventStream
import tasks.TaskOwner

/**
 * Setup for an AppComponent runs only when kind is 0. Any other kind treats target as a TaskOwner
 * and calls its component's handler.
 */
internal class InitTask(
    private val target: Any,
    private val kind: Int,
) : RunAction {
    override fun run() {
        when (kind) {
            0 -> {
                val comp = target as AppComponent
                comp.configManager = ConfigManager(comp.appInfo)
                // Setup cannot continue without a first config, so a null value fails the whole
                // task here.
                val configValue = comp.configManager.config.value()
                    ?: throw IllegalArgumentException("Required value was null.")
                val config = configValue as Config
                val slots = config.cacheSizeConfig()
                // The tracker must be assigned before the subscription below, because each update
                // writes into it.
                comp.cacheSizeTracker = CacheSizeTracker(
                    slots,
                    comp.settings,
                    StorageHolder(comp.storage),
                    ContextHolder(comp.context),
                )
                // Every later config update is handed to the tracker.
                val mapped: EventStream<*> = MappedStream(
                    comp.configManager.config.updates(),
                    FunctionAdapter(CapturedFunction(config, 3), 5),
                )
                mapped.subscribe(ConsumerAdapter(InitCallback(comp, 0), 0))
            }
            else -> (target as TaskOwner).component.handler.handle()
        }
    }
}
