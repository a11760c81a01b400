/*
 * One function object that dispatches on variant: 0 maps a VendorListDto with the provider's
 * mapper, 1 builds a PurposesViewModel for an AdPrefsFragment, and any other value passes a Region
 * to PrivacyConsentStore.onRegionChanged and returns Unit. target and p1 must match the variant's
 * types, or the casts throw ClassCastException.
 */
package app.selection

import app.navigation.NavigatorWrapper
import app.callbacks.AdPrefsFragment
import app.callbacks.PurposesViewModel
import navigation.OpenMode
import nf.VendorListDto
import app.consent.ui.ConsentFragmentFactory
import privacy.PrivacyConsentStore
import region.Region

class VendorListCallbackFactory(
    private val target: Any,
    private val variant: Int
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (variant) {
      0 -> {
        val vendorList = p1 as VendorListDto
        val provider = target as VendorListProviderImpl

        var language = provider.settings.language.get()

        // An empty stored language falls back to English.
        if (language.isEmpty()) {
          language = "en"
        }

        return provider.vendorListMapper.map(language, vendorList)
      }
      1 -> {
        val currentView = p1 as AdPrefsFragment
        val factory = target as ConsentFragmentFactory

        // Open mode is the OpenMode whose code equals the KEY_OPEN_MODE argument, or DEFAULT when
        // none matches.
        return PurposesViewModel(
            NavigatorWrapper(factory.consent.consentNavigator),
            factory.consent.component.resources,
            factory.consent.component.vendorListProvider,
            factory.consent.component.controller,
            factory.adPrefsCache,
            factory.partnersCache,
            currentView.requireArguments()
                .getInt("KEY_OPEN_MODE")
                .let { mode -> OpenMode.values().find { value -> mode == value.code } }
                ?: OpenMode.DEFAULT
        )
      }
      else -> {
        val privacyConsentStore = target as PrivacyConsentStore

        privacyConsentStore.onRegionChanged(p1 as Region)

        return Unit
      }
    }
  }
}
