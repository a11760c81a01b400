/*
 * Defines the base type for components that react to each applied AdsConfig. It also has helpers
 * that render floor and auction-step configs as short status strings.
 */
package ads.config2

import ads.auction.AuctionStepConfig
import ads.mediator.config.CustomFloorConfig

abstract class ConfigStatusFormatter {
    abstract fun applyConfig(config: AdsConfig)
}

internal fun stateLabel(enabled: Boolean): String {
    return if (enabled) "enabled" else "disabled"
}

/**
 * Details are added only when enabled, e.g. "enabled, floors=..., end_cycle=...", while a disabled
 * config yields just "disabled".
 */
internal fun describeFloorConfig(config: CustomFloorConfig): String {
    return if (config.isEnabled) {
        "${stateLabel(config.isEnabled)}, floors=${config.floors}, end_cycle=${config.endCycle}"
    } else {
        stateLabel(config.isEnabled)
    }
}

/**
 * Same shape as the floor helper, e.g. "enabled, step=..., priority=..." when on, otherwise
 * "disabled".
 */
internal fun describeStepConfig(config: AuctionStepConfig): String {
    return if (config.isEnabled) {
        "${stateLabel(config.isEnabled)}, step=${config.stepParams.step}, priority=${config.stepParams.priority}"
    } else {
        stateLabel(config.isEnabled)
    }
}
