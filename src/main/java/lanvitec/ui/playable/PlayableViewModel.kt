package lanvitec.ui.playable

import ads.playable.PlayableCampaignInfo
import android.content.Context
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.cache.state.CacheStateRepositoryImpl
import component.CrossPromoComponentImpl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Shows a playable campaign from the cache: the page's web client, the screen state and its
 * events. The campaign is told of the impression once the page is shown, and of the close when
 * the screen ends.
 */
class PlayableViewModel(
    private val context: Context,
    private val campaign: CampaignModel,
    val cacheRepository: CacheStateRepositoryImpl,
) : ViewModel(), ShowCallback {

    val campaignInfo = campaign.campaign as PlayableCampaignInfo
    val url: String = campaignInfo.campaignUrl
    var webViewClient: WebViewClient = WebViewClient()
    var isShown = false
    var hasError = false

    val mutableUiState = MutableStateFlow(PlayableUiState(webViewVisible = true, closeButtonVisible = true, orientation = null))
    val uiState: StateFlow<PlayableUiState> = mutableUiState.asStateFlow()

    val closeEvents = Channel<PlayableSignal>(Channel.UNLIMITED)
    val events = closeEvents.receiveAsFlow()

    override val state: PlayableViewModel get() = this

    init {
        viewModelScope.launch {
            ShowCampaignCoroutine(this@PlayableViewModel, this@PlayableViewModel).show()
            if (isShown) {
                campaign.onShown()
                closeEvents.send(PlayableSignal.ShowSignal)
            } else {
                closeEvents.send(PlayableSignal.ErrorSignal)
            }
        }
    }

    fun onClick() = campaign.onClicked(context)

    fun onCloseClick() {
        viewModelScope.launch { CloseCoroutine(this@PlayableViewModel).close() }
    }

    override fun onCleared() {
        campaign.onClosed(isShown && !hasError)
    }
}

class PlayableViewModelFactory(
    private val context: Context,
    private val campaign: CampaignModel,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PlayableViewModel(context, campaign, CrossPromoComponentImpl.instance().cacheRepository) as T
}
