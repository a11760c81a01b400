/*
 * Works as a supplier keyed by mode: mode 0 returns the source as a PartnersFragment, and any
 * other mode except 1 returns it as a PrivacySettingsFragment. Mode 1 returns the password from a
 * ParsedUrl's user info.
 */
package consent.partners

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.privacysettings.PrivacySettingsFragment
import net.ParsedUrl

class ProviderFunction(val source: Any, val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> source as PartnersFragment

            1 -> {
                val url = source as ParsedUrl
                val password = url.password
                // A null password gives null and an empty one gives "" without scanning the
                // string.
                if (password == null) {
                    null
                } else if (password.length == 0) {
                    ""
                } else {
                    // skip the scheme and "://"
                    val start = url.protocol.name.length + 3
                    val urlString = url.urlString
                    urlString.substring(urlString.indexOf(':', start) + 1, urlString.indexOf('@'))
                }
            }

            else -> source as PrivacySettingsFragment
        }
    }
}
