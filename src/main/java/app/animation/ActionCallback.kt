/*
 * Bundles three actions behind one function object: kind 0 hides a view and then runs an optional
 * callback, kind 1 checks a network against the ad settings, and any other kind passes both
 * arguments to an outside call.
 */
package app.animation

import android.content.Context
import android.view.View
import ads.settings.AdNetworkSettings
import com.lorrafen.ads.AdNetwork

/**
 * Action shared by several callers; [kind] selects which one runs
 * with the given arguments.
 */
class ActionCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                (first as View).visibility = View.GONE
                (second as (() -> Unit)?)?.invoke()
                Unit
            }
            1 -> checkReady(first as AdNetworkSettings, second as AdNetwork)
            else -> com.ogury.ad.common.a_2.a(first as com.ogury.ad.common.a_2, second as Context)
        }
}

/**
 * Primary lists are checked first, so a network listed in both takes the primary flag, and an
 * unlisted network gives false.
 */
private fun checkReady(
    bridge: AdNetworkSettings,
    network: AdNetwork
): Boolean =
    if (bridge.primaryNetworks.contains(network)) {
        bridge.primaryEnabled
    } else if (bridge.secondaryNetworks.contains(network)) {
        bridge.secondaryEnabled
    } else {
        false
    }
