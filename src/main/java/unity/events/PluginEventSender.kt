/*
 * Handles a plugin event according to type and returns Unit in every case. Types 0 and 1 forward a
 * state string to Unity as an interstitial or dialog state message. Type 2 detaches and destroys
 * the binding's web view. Any other type logs the consent state held first in a Pair. An event of
 * the wrong type throws ClassCastException at the cast.
 */
package unity.events

import com.lorrafen.unity.UnityMessage
import com.lorrafen.consent2.databinding.PrivacySettingsFragmentBinding
import enumcodec.ConsentState
import java.util.logging.Level
import sync.SyncLog
import ui.ViewUtils

internal class PluginEventSender(private val type: Int) : (Any?) -> Any? {

    override fun invoke(event: Any?): Any? {
        when (type) {
            0 -> {
                val state = event as String
                UnityMessage("EAInterstitialStateChanged")
                    .put("state", state)
                    .send()
            }
            1 -> {
                val state = event as String
                UnityMessage("ERDialogStateChanged")
                    .put("state", state)
                    .send()
            }
            2 -> {
                val webView = (event as PrivacySettingsFragmentBinding).webView
                ViewUtils.detach(webView)
                webView.destroy()
            }
            else -> {
                val agapState = (event as Pair<*, *>).first as ConsentState
                val log = SyncLog.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Sync] AGAP consent change detected, state=$agapState")
                }
            }
        }
        return Unit
    }
}
