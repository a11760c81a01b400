/*
 * Hosts a WebView that shows the view model's url and switches a progress indicator and an error
 * panel according to the view model's state. State values reach the view through a
 * MediatorLiveData fed by SlowDownUpdater. The WebView client and openExternalUrl write new states
 * back into the view model. PDF downloads are handed to an external app through openExternalUrl,
 * and the WebView's history and pause/resume follow the fragment's saved state and lifecycle.
 */
package app.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lorrafen.crossword.puzzles.R
import fj.ViewBindingDelegate
import resources.ResourceProvider
import app.animation.FadeAnimator
import app.wrapper.DataWrapper
import ui.fragment.BaseFragment
import hh.ToolbarStyler
import app.ui.systembars.SystemBarsStyler
import consent.impl.EventHandler
import consent.lifecycle.SlowDownUpdater
import consent.lifecycle.UpdaterObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import com.lorrafen.consent2.databinding.ConsentBrowserBinding
import wf.Logs

class BrowserFragment(
    private val config: DataWrapper,
    private val resourceProvider: ResourceProvider,
    private val router: FadeAnimator
) : BaseFragment<BrowserViewModel>(R.layout.eb_consent_browser_fragment) {

    companion object

    /**
     * ViewBindingFactory builds the binding from the fragment's view, and MultiActionLambda(0) is
     * the action handed that binding, which prepares and then destroys its WebView.
     */
    private val viewBindingDelegate = ViewBindingDelegate(
        this,
        ViewBindingFactory,
        MultiActionLambda(0)
    )
    internal val binding: ConsentBrowserBinding by viewBindingDelegate
    /**
     * The store owner is this fragment (kind 0), so the ViewModel is scoped to it.
     */
    override val viewModel: BrowserViewModel by viewModels(
        ViewModelStoreProvider(BrowserLambdaProvider(this, 0))
    ) {
        // requireArguments throws if the fragment was created without arguments, so the view model
        // cannot be built without them.
        viewModelFactory { initializer { BrowserViewModel(config, requireArguments()) } }
    }

    /**
     * Starts an ACTION_VIEW intent for url. If starting it throws, for example because no app
     * handles it, the view model gets NO_EXTERNAL_APP_FOUND instead of a state change.
     */
    fun openExternalUrl(url: String) {
        var hasError = false
        try {
            val activityIntent = Intent(Intent.ACTION_VIEW)
            activityIntent.data = Uri.parse(url)
            startActivity(activityIntent)
        } catch (t: Throwable) {
            hasError = true
        }

        if (!hasError) {
            val state = viewModel.state
            val currentState = state.getValue()
            // A Failed state is rewritten as Error with the same errorType and details, because
            // onPageFinished only leaves an Error in place and would otherwise replace Failed with
            // Ready.
            if (currentState is BrowserViewState.Failed) {
                state.value = BrowserViewState.Error(
                    currentState.errorType,
                    currentState.details
                )
            } else {
                state.value = BrowserViewState.Ready
            }
        } else {
            viewModel.handleError(BrowserError.NO_EXTERNAL_APP_FOUND)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            with(SystemBarsStyler) { applySystemBarsStyle(null) }
        }

        with(binding) {
            val toolbar = toolbar
            toolbar.title = viewModel.title
            toolbar.setNavigationOnClickListener { viewModel.close() }
            ToolbarStyler.styleToolbar(toolbar)

            errorBinding.retryAction.setOnClickListener { viewModel.retry() }

            // textZoom 100 keeps page text at 100 percent; JavaScript is enabled and may open
            // windows on its own.
            webView.settings.apply {
                textZoom = 100
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            // Restores the history written by onSaveInstanceState, so a recreated view keeps its
            // pages.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState)
            }

            webView.webViewClient = object : BrowserWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // set Ready state only if browser finished load without any error
                    val viewStates = viewModel.state
                    if (viewStates.value !is BrowserViewState.Error) {
                        viewStates.value = BrowserViewState.Ready
                    } else {
                        Logs.logger.config{
                            "BrowserViewModel can't change state: " +
                                    "browser finished load url with error"
                        }
                    }
                }
            }

            // Only PDF downloads are acted on; every other download is ignored by the listener.
            webView.setDownloadListener(PdfDownloadListener(this@BrowserFragment))

            // state updates pass through SlowDownUpdater before reaching the view
            val source = viewModel.sourceData
            // combinedSource listens to source only while it has an active observer, which here
            // means while the view lifecycle is at least started.
            val combinedSource = MediatorLiveData<Any?>()
            val updateJob = Ref.ObjectRef<Job?>()
            combinedSource.addSource(
                source,
                UpdaterObserver(
                    SlowDownUpdater(updateJob, combinedSource, source, lifecycleScope)
                )
            )
            combinedSource.observe(
                viewLifecycleOwner,
                FunctionObserver<Any?> { state ->
                    when (state) {
                        // Every Loading value starts a fresh load of viewModel.url, so a repeated
                        // Loading reloads the page.
                        BrowserViewState.Loading -> {
                            router.fadeOut(errorBinding.root, null)
                            router.fadeIn(progressBar)
                            webView.loadUrl(viewModel.url)
                        }
                        BrowserViewState.Ready -> router.fadeOut(progressBar, null)
                        is BrowserViewState.Failed, is BrowserViewState.Error -> {
                            router.fadeOut(progressBar, null)
                            router.fadeIn(errorBinding.root)
                        }
                    }
                }
            )

            val events = viewModel.events
            events.observe(
                viewLifecycleOwner,
                FunctionObserver(EventHandler(this@BrowserFragment, 4))
            )
        }
    }

    /**
     * Writes the WebView's history into outState before super, so restoreState in onViewCreated
     * can read it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The WebView is resumed after the fragment and paused before it, so it runs only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }
}
