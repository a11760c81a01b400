/*
 * Adapts two different calls into one single-argument function, chosen by kind. Kind 0 applies
 * consent info to a MintegralFragment, and any other kind forwards a bid and an integer to a
 * BidCallbackHolder.
 */
package adnetwork

import android.content.Context
import bidcallback.BidCallbackHolder
import bidding.Bid
import com.lorrafen.ads.fragmentation.MintegralFragment
import consent.impl.ConsentInfo

class DispatchFunction(
    private val kind: Int,
    private val owner: Any,
    private val arg: Any
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // The casts throw ClassCastException if owner, arg or p1 are not the types this kind
            // expects.
            0 -> return MintegralFragment.applyConsent(owner as MintegralFragment, arg as Context, p1 as ConsentInfo)
            else -> {
                (owner as BidCallbackHolder).callback(arg as Bid, p1 as Int)
                // The callback branch yields Unit so that invoke still returns a value.
                return Unit
            }
        }
    }
}
