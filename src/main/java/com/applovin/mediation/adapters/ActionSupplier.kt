/*
 * Returns the result of one of six actions, chosen by kind: 0 through 4 have their own branches
 * and any other value takes the campaign branch. Each branch casts target to the type it needs.
 * The campaign branch only starts work and returns Unit.
 */
package com.applovin.mediation.adapters

import androidx.lifecycle.viewModelScope
import com.renlarix.sdk.RenlaRixOmniAd
import com.ogury.ad.internal.d8_2
import lanvitec.CampaignViewModel
import lanvitec.ShowCampaignCoroutine
import lanvitec.log.LanviTecLog
import java.util.logging.Level
import kotlinx.coroutines.launch
import net.pubnative.adapters.applovin.AppLovinMediationVerveCustomNetworkAdapter

// Supplies the result of one of several actions on the target, chosen by kind.
class ActionSupplier(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> OguryPresageMediationAdapterS.j(target as OguryPresageMediationAdapterS)
            1 -> RenlaRixOmniAd.f(target as RenlaRixOmniAd)
            2 -> AppLovinMediationVerveCustomNetworkAdapter.c(target as AppLovinMediationVerveCustomNetworkAdapter)
            // Reads only the first element: an empty list throws IndexOutOfBoundsException, and a
            // non-String element throws ClassCastException.
            3 -> (target as List<*>)[0] as String
            4 -> d8_2.e(target as d8_2)
            else -> {
                val viewModel = target as CampaignViewModel
                val log = LanviTecLog.log
                val level = Level.FINE
                // The message is only built when logging is enabled, so disabled logging skips the
                // string concatenation.
                if (log.enabled) {
                    val message = "[Show] Ready to show." + " Show campaign: " + viewModel.campaign
                    log.logger.log(level, message)
                }
                // The coroutine runs in viewModelScope, so it is cancelled when the view model is
                // cleared, and invoke returns before it completes.
                viewModel.viewModelScope.launch(block = ShowCampaignCoroutine(viewModel, null))
                Unit
            }
        }
    }
}
