package consent.lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/* Updates mediator state at most once per 300 ms.
 * Sets the source value on the first call and starts a cool down timer.
 * After the cool down period - sets the source value again if it differs from the mediator's.
 */
class SlowDownUpdater(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val mediator: MediatorLiveData<Any?>,
    private val source: MutableLiveData<Any?>,
    private val scope: LifecycleCoroutineScope
) : Function1<Any?, Unit> {

    /**
     * The passed value is ignored; the mediator always copies source.value. Example: calls at 0,
     * 100 and 200 ms set the mediator at 0 ms and once more at 300 ms.
     */
    override fun invoke(value: Any?) {
        // During a cool down the call is dropped; the timer's end catches up instead.
        if (jobRef.element != null)
            return

        mediator.value = source.value
        jobRef.element = scope.launch {
            delay(300)

            // Catch up with changes made to the source during the cool down.
            if (mediator.value != source.value) {
                mediator.value = source.value
            }
            // Clearing the job lets the next call update immediately.
            jobRef.element = null
        }
    }
}
