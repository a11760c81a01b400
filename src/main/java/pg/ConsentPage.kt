/*
 * Describes each consent screen the request fragment can show. A page holds a formatted body with
 * link arguments, optional string resource ids for the header, toolbar title, description and
 * positive button, a screen name used in logs, and whether it is mandatory. The sealed hierarchy
 * has three kinds. The two terms pages are shared singletons in companions, while an ads page is
 * built for each list of params.
 */
package pg

import androidx.annotation.StringRes
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import fh.FormattedText
import fh.TextArg

sealed class ConsentPage(
    @JvmField val content: FormattedText,
    @field:StringRes @param:StringRes val headerId: Int?,
    @field:StringRes @param:StringRes val titleId: Int?,
    @field:StringRes @param:StringRes val descriptionId: Int?,
    @field:StringRes @param:StringRes val positiveButtonId: Int?,
    val screenName: String,
    val isMandatory: Boolean,
) {
    /**
     * Shortcut for non-mandatory pages without a toolbar title: titleId is null and the positive
     * button gets one fixed string resource id.
     */
    constructor(
        content: FormattedText,
        headerId: Int?,
        descriptionId: Int?,
        screenName: String,
    ) : this(content, headerId, null, descriptionId, 2131951753, screenName, false)

    class TermsPage(
        content: FormattedText,
        headerId: Int?,
        descriptionId: Int?,
        screenName: String,
    ) : ConsentPage(
        content,
        headerId,
        descriptionId,
        screenName
    ) {
        companion object {
            /**
             * Built with the shortcut constructor, so it is not mandatory. With descriptionId null
             * the fragment hides the subtitle, and its third link opens the options page through
             * open_option_screen.
             */
            @JvmField
            val termsPage = TermsPage(
                FormattedText(
                    2131951825,
                    TextArg.Link(
                        2131951826,
                        LinkAction.UrlAction.open_terms_url.action
                    ),
                    TextArg.Link(
                        2131951827,
                        LinkAction.UrlAction.open_privacy_url.action
                    ),
                    TextArg.Link(
                        2131951828,
                        LinkAction.ScreenAction.open_option_screen.action
                    )
                ),
                2131951832,
                null,
                "terms",
            )
        }
    }

    class TermsOptionsPage(
        content: FormattedText,
        headerId: Int?,
        titleId: Int?,
        descriptionId: Int?,
        positiveButtonId: Int?,
        screenName: String,
        isMandatory: Boolean,
    ) : ConsentPage(
        content,
        headerId,
        titleId,
        descriptionId,
        positiveButtonId,
        screenName,
        isMandatory
    ) {
        companion object {
            /**
             * Mandatory, so the fragment hides the button bar. headerId and descriptionId are
             * null, which hides the title and subtitle, and the title goes to the toolbar instead.
             * positiveButtonId is null, so the button text is left as it was.
             */
            @JvmField
            val termsOptionsPage = TermsOptionsPage(
                FormattedText(
                    2131951830,
                    TextArg.Link(
                        2131951826,
                        LinkAction.UrlAction.open_terms_url.action
                    ),
                    TextArg.Link(
                        2131951827,
                        LinkAction.UrlAction.open_privacy_url.action
                    ),
                    TextArg.Link(
                        2131951829,
                        LinkAction.UrlAction.open_privacy_url.action
                    )
                ),
                null,
                2131951831,
                null,
                null,
                "terms_options",
                true
            )
        }
    }

    /**
     * As a data class, its equality and hashCode come from params alone. The second argument joins
     * params with the default ", " separator; for example, ["a", "b"] gives "a, b".
     */
    data class AdsConsentPage(val params: List<String> = emptyList()) : ConsentPage(
        FormattedText(
            2131951815,
            TextArg.Link(
                2131951816,
                LinkAction.UrlAction.open_ads_privacy_url.action
            ),
            TextArg.Value { params.joinToString() },
            TextArg.Link(
                2131951817,
                LinkAction.ScreenAction.open_leg_int.action
            ),
        ),
        2131951789,
        2131951777,
        "ads"
    )
}
