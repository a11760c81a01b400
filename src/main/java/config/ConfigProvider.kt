package config

import app.config2.ConfigManager
import eventinfo.BaseEventBuilder

/**
 * Adds the user's A/B test groups (test name to group) the config requests carry to an event.
 */
class ConfigProvider(private val configManager: ConfigManager) {

    fun fillParams(builder: BaseEventBuilder<*>) {
        configManager.getConfigProvider().abGroups?.forEach { (test, group) -> builder.param(group, test) }
    }
}
