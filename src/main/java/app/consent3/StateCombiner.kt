package app.consent3

import consent.impl.ConsentScreen
import io.reactivex.functions.BiFunction

/**
 * Pairs a consent request with the latest vendor list update: the request goes on, each update
 * sends the last request again.
 */
class StateCombiner : BiFunction<ConsentScreen, Any, ConsentScreen> {
    override fun apply(request: ConsentScreen, vendorListUpdate: Any): ConsentScreen = request
}
