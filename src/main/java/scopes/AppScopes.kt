package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide scopes; a failing child does not cancel the others.
 */
object AppScopes {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val main: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
