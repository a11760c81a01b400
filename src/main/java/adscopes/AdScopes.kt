package adscopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scopes of the ad controllers and their post-bid loads.
 */
object AdScopes {
    val controllerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val dalvaVelScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
