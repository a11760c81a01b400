/*
 * Adapts one stored object to several callback interfaces, each method casting param to the class
 * its type needs. In the billing path, type 0 wraps PurchaseMapper(0) so that a Single holding a
 * product list maps to its first ProductDetails.
 */
package app.billing2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.ProductDetails
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.android.material.search.SearchView
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import io.bidmachine.Executable
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue

class ProductMapper(
    val param: Any,
    val type: Int
) : io.reactivex.functions.Function<Any, Any>,
    OnApplyWindowInsetsListener,
    BiddingTokenCallback,
    LazyValue<Any?>,
    Executable<Any?>,
    io.reactivex.functions.Predicate<Any> {

    override fun apply(t: Any): Any = when (type) {
        // With PurchaseMapper(0), [p1, p2] maps to p1; an empty list throws
        // NoSuchElementException.
        0 -> (param as PurchaseMapper).invoke(t) as ProductDetails
        else -> (param as (Any?) -> Any?).invoke(t) as io.reactivex.CompletableSource
    }

    /**
     * param must return a Boolean for p; with PurchaseMapper(1), a non-empty list passes and an
     * empty one does not.
     */
    override fun test(p: Any): Boolean = (param as PurchaseMapper).invoke(p) as Boolean

    override fun get(): Any? = io.bidmachine.e.a(param as io.bidmachine.c_2)

    override fun execute(t: Any?) {
        when (type) {
            // Type 5 sets the headset flag from a Boolean; every other type writes a Float through
            // setImwp.
            5 -> (param as Device.Builder).setHeadset(t as Boolean)
            else -> (param as ContextualData.ImpressionData.Builder).setImwp(t as Float)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat
        = SearchView.h(param as SearchView, v, insets)

    override fun onBiddingTokenCollected(p: String?) {
        PangleAdapter.b(param as BiddingDataCallback, p)
    }
}
