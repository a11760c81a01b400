package dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object UpdateDispatchers {
    val main: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
