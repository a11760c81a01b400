/*
 * Is invoked with the URL of a tapped link in a page's message, maps it to a LinkAction and
 * carries the action out through the fragment's view model. Unmatched URLs at most log a warning.
 * Each known action first checks pendingNavigation and clears it, so one tap navigates at most
 * once until the flag is true again.
 */
package pg

import com.lorrafen.consent2.ui.base.navigation.LinkAction
import navigation.OpenMode
import consentlog.ConsentLog
import java.util.logging.Level

class LinkActionHandler(
    private val fragment: ConsentRequestFragment,
    private val page: ConsentPage,
) : (String) -> Unit {
    override operator fun invoke(url: String) {
        with(fragment.viewModel) {
            val action = LinkAction.fromUrl(url)
            // fromUrl gives null for URLs with no matching action. The warning is written only
            // when the consent logger is enabled.
            if (action == null) {
                val log = ConsentLog.logger
                if (log.isEnabled) {
                    log.delegate.log(Level.WARNING, "[ConsentRequestViewModel] action=$url should be implemented")
                }
                return
            }

            when (action) {
                is LinkAction.UrlAction -> {
                    if (pendingNavigation) {
                        pendingNavigation = false
                        // The link is logged with the page's screenName, and then the browser
                        // opens with the action's title string and URL.
                        consentLogger.logLinkOpened(action.url, page.screenName)
                        resourceProvider.getString(action.titleResId).let { title ->
                            router.openBrowser(title, action.url)
                        }
                    }
                }

                is LinkAction.ScreenAction -> when (action) {
                    LinkAction.ScreenAction.open_option_screen -> {
                        if (pendingNavigation) {
                            pendingNavigation = false
                            router.openPage(ConsentPage.TermsOptionsPage.termsOptionsPage)
                        }
                    }

                    LinkAction.ScreenAction.open_leg_int -> {
                        if (pendingNavigation) {
                            pendingNavigation = false
                            router.openMode(OpenMode.LEGITIMATE_INTEREST)
                        }
                    }
                }
            }
        }
    }
}
