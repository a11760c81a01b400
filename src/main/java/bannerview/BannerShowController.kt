package bannerview

import androidx.annotation.Px
import com.gojuno.koptional.Optional
import impression.ImpressionData
import io.reactivex.Observable
import events.BannerEvent

/**
 * The banner as the ads API drives it: show at a position, hide, height, turning on and off.
 */
interface BannerShowController {
    fun show(placementId: String, type: BannerPosition, typeIndex: Int)

    fun hide()

    @Px
    fun getHeight(): Int

    fun getAdaptiveHeight(width: Int): Int

    fun impressionFlow(): Observable<Optional<ImpressionData>>

    fun observeEvents(): Observable<BannerEvent>

    fun enable()

    fun disable()

    fun requestSwap()
}
