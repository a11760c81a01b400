/*
 * Binds a PrivacySettingsFragmentBinding to an already inflated view. The fragment's binding
 * delegate uses the single shared BINDER instance.
 */
package consent.privacysettings

import android.view.View
import com.lorrafen.consent2.databinding.PrivacySettingsFragmentBinding

internal class ViewBindingFactory : (View) -> PrivacySettingsFragmentBinding {
    override fun invoke(view: View): PrivacySettingsFragmentBinding {
        return PrivacySettingsFragmentBinding.bind(view)
    }

    companion object {
        val BINDER = ViewBindingFactory()
    }
}
