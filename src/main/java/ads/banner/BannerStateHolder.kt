package ads.banner

import android.view.View
import impression.ImpressionData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The states of the banners a container shows, for ProtectionStarter: each [Action] is a state
 * ([type] 1: shown) of the banner of [bid] whose view is [view].
 */
class BannerStateHolder {
    val stateFlow = MutableSharedFlow<Action>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    class Action(val type: Int, val bid: ImpressionData, val view: View?)
}
