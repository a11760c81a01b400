package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.crossword.puzzles.R
import consentlog.ConsentLog
import java.util.logging.Level

internal sealed class LinkAction {
    /**
     * Derived from the runtime class, so the object names are the link vocabulary; renaming
     * open_tcf_url would change the link that selects it.
     */
    val action: String
        get() = javaClass.simpleName

    companion object {
        private const val actionScheme = "action://"

        // Resolves an "action://" link to its action, or null when it is unknown
        fun fromUrl(url: String?): LinkAction? {
            val action: LinkAction? = when (url?.replace(actionScheme, "")) {
                UrlAction.open_terms_url.action -> UrlAction.open_terms_url
                UrlAction.open_privacy_url.action -> UrlAction.open_privacy_url
                UrlAction.open_ads_privacy_url.action -> UrlAction.open_ads_privacy_url
                UrlAction.open_opt_out_privacy_url.action -> UrlAction.open_opt_out_privacy_url
                UrlAction.open_tcf_url.action -> UrlAction.open_tcf_url
                UrlAction.open_agap_policy.action -> UrlAction.open_agap_policy
                ScreenAction.open_leg_int.action -> ScreenAction.open_leg_int
                ScreenAction.open_option_screen.action -> ScreenAction.open_option_screen
                else -> {
                    val log = ConsentLog.log
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "[LinkAction] action=$url should be implemented")
                    }
                    null
                }
            }
            return action
        }
    }

    /**
     * These actions open a web page, and the given string resource titles it.
     */
    sealed class UrlAction(
        @StringRes val titleResId: Int,
        val url: String
    ) : LinkAction() {
        object open_terms_url : UrlAction(
            titleResId = R.string.eb_terms,
            url = "https://lorrafen.com/terms.no-nav"
        )

        object open_privacy_url : UrlAction(
            titleResId = 2131951812,
            url = "https://lorrafen.com/privacy.no-nav"
        )

        object open_ads_privacy_url : UrlAction(
            titleResId = 2131951812,
            url = "https://lorrafen.com/privacy.no-nav#appendix_a"
        )

        object open_opt_out_privacy_url : UrlAction(
            titleResId = 2131951812,
            url = "https://lorrafen.com/privacy.no-nav#targeted_ad"
        )

        object open_tcf_url : UrlAction(
            titleResId = R.string.eb_ads_consent_partners_tcf_partner_type,
            url = "https://iabeurope.eu/tcf-2-0/"
        )

        object open_agap_policy : UrlAction(
            titleResId = 2131951812,
            url = "https://policies.google.com/technologies/cookies?hl=en-US"
        )
    }

    /**
     * These actions carry no data; which object is returned is the whole instruction.
     */
    sealed class ScreenAction : LinkAction() {
        object open_leg_int : ScreenAction()
        object open_option_screen : ScreenAction()
    }
}
