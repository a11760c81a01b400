package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object BannerScopes {
    val controllerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val activityScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
