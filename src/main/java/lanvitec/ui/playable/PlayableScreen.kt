/*
 * Builds the playable screen in Compose: a WebView for the view model's URL, a close button and an
 * orientation lock, each shown according to the view model's UI state. PlayableScreen forwards
 * view model events to the callback while the lifecycle is at least STARTED. Back presses, the
 * close button and the orientation lock's close action all go to onCloseClick. The WebView is
 * created once, wired to the view model's client and to a JsBridge for page scripts, then handed
 * to AndroidView.
 */
package lanvitec.ui.playable

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.webclient.BlankWebChromeClient
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PlayableWebView(modifier: Modifier, playableViewModel: PlayableViewModel) {
    val context = LocalContext.current
    // remember keeps one WebView across recompositions, so the URL loads once; the client and URL
    // are read only here, so later changes to the view model's webViewClient never reach this
    // instance.
    val webView: WebView = remember {
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.apply {
                javaScriptEnabled = true

                cacheMode = WebSettings.LOAD_NO_CACHE
                mediaPlaybackRequiresUserGesture = false
            }
            webChromeClient = BlankWebChromeClient()
            webViewClient = playableViewModel.webViewClient
            // Page scripts reach the JsBridge under the name Android.
            addJavascriptInterface(JsBridge(playableViewModel), "Android")
            loadUrl(playableViewModel.url)
        }
    }
    // Keyed on Unit, so this runs once on entering composition; disposeWebView must return the
    // DisposableEffectResult whose cleanup runs when the view leaves.
    DisposableEffect(Unit) {
        disposeWebView(webView)
    }
    AndroidView(
        factory = { webView },
        modifier = modifier
    )
}

@Composable
fun CloseButton(modifier: Modifier, onClick: () -> Unit) {
    // The Box stays clear of display cutouts, so the button is not hidden under a notch.
    Box(
        modifier = modifier
            .displayCutoutPadding()
            .padding(4.dp)
    ) {
        IconButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(48.dp),
            onClick = onClick
        ) {
            CloseIcon()
        }
    }
}

@Composable
fun PlayableScreen(
    modifier: Modifier = Modifier,
    callback: PlayableCallback,
    campaign: CampaignModel,
    playableViewModel: PlayableViewModel = viewModel(
        factory = PlayableViewModelFactory(LocalContext.current, campaign)
    )
) {
    // forward view model events to the callback while the lifecycle is at least started
    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and restarts it
    // on return, so the callback is not invoked while stopped.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            playableViewModel.events
                .onEach { signal ->
                    signal.handle(
                        onShow = { callback.onShow() },
                        onRequestClose = { callback.onRequestClose() },
                        onError = { callback.onShowError() },
                        onClose = { callback.onClose() }
                    )
                }
                .collect()
        }
    }

    val uiState by playableViewModel.uiState.collectAsState()
    // The lock is installed only for a non-null orientation.
    uiState.orientation?.let { LockScreenOrientation(it, playableViewModel::onCloseClick) }

    // Back presses go through onCloseClick instead of the default back navigation.
    BackHandler(onBack = playableViewModel::onCloseClick)

    if (uiState.webViewVisible) {
        PlayableWebView(modifier, playableViewModel)
    }
    if (uiState.closeButtonVisible) {
        CloseButton(modifier, playableViewModel::onCloseClick)
    }
}

@Composable
fun LockScreenOrientation(
    orientation: Int,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, so a different orientation passed later is not applied while this stays in
    // composition; lockScreenOrientation must return the DisposableEffectResult.
    DisposableEffect(Unit) {
        lockScreenOrientation(context, orientation, onClose)
    }
}
