package serverevents

import coroutines.AppScope
import io.reactivex.functions.Action
import kotlinx.coroutines.launch

/** Once the consent flow has passed, starts loading and sending the server side events. */
internal class ConsentCallbacks(private val manager: ServerEventsManager) : Action {
    override fun run() {
        AppScope.scope.launch { StartEventsCoroutine(manager).run() }
    }
}
