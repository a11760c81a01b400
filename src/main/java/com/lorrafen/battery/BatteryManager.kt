/*
 * Builds a BatteryTracker and keeps it alive for as long as the manager exists. The constructor
 * wires a clock, the config and error handler, a battery level source and a battery status source
 * fed by connection info, plus an application lifecycle flow. Instances come from the shared
 * factory, which passes a Context to the constructor.
 */
package com.lorrafen.battery

import analytics.environment.ConnectionInfoProvider
import android.content.Context
import androidx.annotation.Keep
import analytics2.Analytics
import clock.Clock
import app.config2.ErrorHandler
import battery.BatteryStatusSource
import battery.BatteryTracker
import app.config2.ConfigManager
import app.lifecycle.LifecycleComponent
import battery.BatteryLevelSource
import singleton.InstanceFactory
import connectivity.ConnectionManager

internal class BatteryManager(context: Context) {

    companion object {
        @JvmField
        val factory = Factory(::BatteryManager)
    }

    @Keep
    private val tracker: BatteryTracker

    init {
        val clock = Clock()
        val config = ConfigManager.get(context)
        val errorHandler = ErrorHandler.getInstance()

        val analytics = Analytics

        val connectionManager = ConnectionManager.getInstance(context)
        val connectionInfoProvider = ConnectionInfoProvider(connectionManager)

        val batteryStatusSource = BatteryStatusSource(connectionInfoProvider)
        val batteryLevelSource = BatteryLevelSource(context)

        tracker = BatteryTracker(
            errorHandler,
            config,
            clock,
            batteryLevelSource,
            batteryStatusSource,
            LifecycleComponent.getInstance().params.applicationTracker.asFlow(true)
        )
    }

    /**
     * Hands the BatteryManager constructor to InstanceFactory, which creates instances from a
     * Context.
     */
    internal class Factory(
        constructor: (Context) -> BatteryManager
    ) : InstanceFactory<BatteryManager, Context>(constructor)

}
