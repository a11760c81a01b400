package app.init2

import app.config2.ConfigManager
import io.reactivex.functions.Action

/**
 * Setup for an AppComponent, run in the background: it takes the app's config manager.
 */
internal class InitTask(
    private val target: Any,
    private val kind: Int,
) : Action {
    override fun run() {
        val comp = target as AppComponent
        comp.configManager = ConfigManager.get(comp.context)
    }
}
