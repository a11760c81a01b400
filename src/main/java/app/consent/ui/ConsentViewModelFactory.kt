/*
 * Supplies ConsentViewModel to ViewModelProvider. It wires the view model with the navigator,
 * second consent manager and resources taken from the ConsentManager, plus the given mode and
 * AdPrefsCache.
 */
package app.consent.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import consent.impl.ConsentManager
import ui.adprefs.AdPrefsCache

internal class ConsentViewModelFactory(
    private val consent: ConsentManager,
    private val mode: NavigationMode,
    private val adPrefsCache: AdPrefsCache
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype being requested, such as ViewModel itself,
        // and in that case ConsentViewModel is a T, so the unchecked cast holds.
        if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            return ConsentViewModel(
                consent.consentNavigator,
                mode,
                consent.component.consentManager2,
                consent.component.resources,
                adPrefsCache
            ) as T
        }
        // Any other requested class fails immediately.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
