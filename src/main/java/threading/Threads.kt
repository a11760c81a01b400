package threading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Threads {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val uiScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
