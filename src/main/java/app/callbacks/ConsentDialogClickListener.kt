/*
 * Handles a click on the consent dialog by comparing the Firebase consent recorded when the screen
 * opened with the current selection. It takes the revocation path only when the selection is not
 * true and differs from the original value. In that case it posts a revocation event, but only if
 * the view model is active. Every other case confirms the choice.
 */
package app.callbacks

import adprefs.AdPrefsEvent
import android.content.DialogInterface
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import app.runtime.Preconditions2

class ConsentDialogClickListener(val presenter: AdPrefsFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = presenter.viewModel
        val state = viewModel.state
        val originalConsentState =
            state.initialAnalytics?.get(AnalyticsData.FIREBASE) ?: false
        val selectedConsentState =
            state.selectedAnalytics()[AnalyticsData.FIREBASE]
        // This flag is shared and sticky: once a click finds the original consent true, later
        // clicks keep it true even if their own original value is false.
        Preconditions2.debugEnabled = Preconditions2.debugEnabled || originalConsentState

        // Firebase consent was given before and is now withdrawn
        if (Preconditions2.debugEnabled
            && selectedConsentState != true
            && originalConsentState != selectedConsentState
        ) {
            if (viewModel.isActive) {
                viewModel.events.postValue(AdPrefsEvent.FirebaseConsentRevoked)
            }
        }
        else viewModel.confirm()
    }
}
