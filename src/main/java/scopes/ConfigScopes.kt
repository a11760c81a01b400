package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ConfigScopes {
    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Config requests; one failing request does not cancel the others.
     */
    val requestScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
