package fe

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object BillingCoroutineScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main)
