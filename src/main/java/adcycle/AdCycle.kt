package adcycle

import android.app.Activity
import impression.ImpressionId

/**
 * One load cycle: loads ads of type [A] with config [C], in state [S].
 */
interface AdCycle<A, C, S> {
    val isLoading: Boolean

    fun getImpressionId(): ImpressionId

    fun getState(): S

    fun show(activity: Activity, placement: String): ShowResult
}
