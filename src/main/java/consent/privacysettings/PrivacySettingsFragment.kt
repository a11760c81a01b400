/*
 * Shows the privacy settings page in a web view driven by the view model. On view creation it
 * turns off caching, enables JavaScript, and sends page-finished and restart-deeplink events to
 * the view model. It then observes LiveData: processing and state fade the progress bar and web
 * view, each request body loads the page with its headers, and exit events open a confirmation
 * dialog. The fragment owns that dialog and dismisses it in onDestroyView.
 */
package consent.privacysettings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.ui.systembars.SystemBarsStyler.applySystemBarsStyle
import com.lorrafen.crossword.puzzles.R
import app.animation.FadeAnimator
import consent.lifecycle.LifecycleOwnerAdapter
import consent.lifecycle.OwnerLifecycle
import unity.events.PluginEventSender
import fj.ViewBindingDelegate
import hh.applyToolbarStyle
import ui.fragment.BaseFragment
import com.lorrafen.consent2.databinding.PrivacySettingsFragmentBinding

/**
 * Fragment class that manages showing privacy settings screen in a web view.
 */
internal class PrivacySettingsFragment(
    private val adConfig: com.renlarix.sdk.TaskFunction,
    private val consentRepository: FadeAnimator,
) : BaseFragment<PrivacySettingsViewModel>(
    R.layout.eb_consent_privacy_settings_fragment,
) {

    /**
     * The binding comes from the fragment's view through the shared ViewBindingFactory.BINDER.
     */
    private val binding by ViewBindingDelegate(this, ViewBindingFactory.BINDER, PluginEventSender(2))

    /**
     * The view model is created by PrivacySettingsViewModelFactory from adConfig and this
     * fragment, and viewModels scopes it to the fragment.
     */
    override val viewModel: PrivacySettingsViewModel by viewModels {
        PrivacySettingsViewModelFactory(adConfig, this)
    }

    /**
     * Holds the exit confirmation currently shown so it can be replaced or dismissed. It is null
     * when none is open.
     */
    private var dialog: AlertDialog? = null

    override fun onPause() {
        super.onPause()
        // The web view is paused and resumed together with the fragment's own lifecycle.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onDestroyView() {
        // Dismissing before the view is destroyed keeps the dialog from outliving the view, and
        // clearing the field drops the reference.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applySystemBarsStyle(null)
        with(binding) {
            toolbar.setNavigationOnClickListener { viewModel.close() }
            toolbar.applyToolbarStyle()
            with(webView) {
                // LOAD_NO_CACHE makes every load fetch the page from the network instead of the
                // cache.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.javaScriptEnabled = true
                webViewClient = object : BaseWebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        viewModel.onLoadFinished()
                    }

                    // The page's request to delete the user's data.
                    @Deprecated("Called for the links of the page")
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        // Only the exact restart deeplink is intercepted and consumed. Any other
                        // URL returns false, so the web view loads it normally.
                        if (url != viewModel.restartDeeplink) return false
                        viewModel.deleteUserData()
                        return true
                    }
                }
            }
            // Both this flag and the State values below fade the progress bar, so whichever emits
            // last decides whether it is visible.
            viewModel.onStartProcessing.observe(viewLifecycleOwner) { processing ->
                if (processing) {
                    consentRepository.fadeIn(progressBar)
                } else {
                    consentRepository.fadeOut(progressBar, null)
                }
            }
            viewModel.state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    PrivacySettingsViewModel.State.ShowLoading -> consentRepository.fadeIn(progressBar)
                    PrivacySettingsViewModel.State.HideLoading -> consentRepository.fadeOut(progressBar, null)
                    // An expired session hides the web view; it only reappears on PrivacySettingsViewModel.State.Ready.
                    PrivacySettingsViewModel.State.SessionExpired -> consentRepository.fadeOut(webView, null)
                    PrivacySettingsViewModel.State.Ready -> consentRepository.fadeIn(webView)
                }
            }
            // Observed a second time through a wrapped lifecycle owner
            viewModel.state.observe(LifecycleOwnerAdapter(OwnerLifecycle(viewLifecycleOwner))) { state ->
                if (state == PrivacySettingsViewModel.State.SessionExpired) {
                    // Stops any page load still running once the session expires.
                    webView.stopLoading()
                }
            }
            // Each emitted pair loads its URL with the map sent as extra request headers, which
            // are the ones built by HeaderFactory.
            viewModel.requestBody.observe(viewLifecycleOwner) { (deeplinkURL, headersMap) ->
                webView.loadUrl(deeplinkURL, headersMap)
            }
            viewModel.events.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is PrivacySettingsViewModel.Event.ShowExit -> {
                        // Closes any earlier dialog first so that at most one exit confirmation is
                        // open.
                        dialog?.dismiss()
                        dialog = buildDialog {
                            setTitle(R.string.eb_consent_privacy_exit_confirmation_title)
                            setMessage(R.string.eb_consent_privacy_exit_confirmation_message)
                            // Only the positive button runs the event's callback. The negative
                            // button has no listener and just closes the dialog.
                            setPositiveButton(
                                R.string.eb_consent_privacy_exit_confirmation_positive_button,
                            ) { _, _ ->
                                event.onPositiveClick()
                            }
                            setNegativeButton(
                                R.string.eb_consent_privacy_exit_confirmation_negative_button,
                                null,
                            )
                        }.also { it.show() }
                    }
                }
            }
        }
    }
}
