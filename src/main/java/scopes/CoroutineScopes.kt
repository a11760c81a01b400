package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val flowScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val jobScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
