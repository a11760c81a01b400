package consent.privacysettings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.ServiceUrl
import app.euid.EuidStore
import app.navigation.NavigatorWrapper
import analytics.device.DeviceInfoCollector
import ccpa.CcpaStateProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.PrivacySettingsMode
import region.RegionProvider
import tracking.EventTracker
import ui.fragment.BaseViewModel

/**
 * The privacy settings web page: loads it with the X-Easy-* headers and ends the loading state
 * when it finishes, or after 10 s with an error.
 */
internal class PrivacySettingsViewModel(
    val context: Context,
    navigator: NavigatorWrapper,
    val eventTracker: EventTracker,
    val euidStore: EuidStore,
    val regionHolder: RegionProvider,
    val ccpaConsentProvider: CcpaStateProvider,
    val deviceInfo: DeviceInfoCollector,
    val openMode: PrivacySettingsMode,
) : BaseViewModel<NavigatorWrapper>(navigator) {

    val url: String = ServiceUrl.resolve("https://consent.service.example/privacy-settings")

    val _requestBody = MutableLiveData<Pair<String, Map<String, String>>>()
    val requestBody: LiveData<Pair<String, Map<String, String>>> = _requestBody

    private val _state = MutableLiveData<State>(State.ShowLoading)
    val state: LiveData<State> = _state

    val onStartProcessing = MutableLiveData<Boolean>()

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    private val loadTimeout: Job = viewModelScope.launch { OnLoadStartedCoroutine(this@PrivacySettingsViewModel)() }

    init {
        viewModelScope.launch {
            runCatching { LoadSettingsCoroutine(this@PrivacySettingsViewModel)() }
        }
    }

    fun getAdvertisingInfo(): Single<AdvertisingIdClient.Info> =
        Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }.subscribeOn(Schedulers.io())

    fun onLoadFinished() {
        loadTimeout.cancel()
        _state.value = State.HideLoading
        _state.value = State.Ready
    }

    fun onHttpError(code: Int) {
        _state.value = State.HideLoading
        _state.value = State.SessionExpired
    }

    fun close() {
        _events.value = Event.ShowExit { navigator.dismiss() }
    }

    enum class State { ShowLoading, HideLoading, SessionExpired, Ready }

    sealed class Event {
        class ShowExit(val onPositiveClick: () -> Unit) : Event()
    }
}

/**
 * Gives the fragment the view model that [build] makes for it.
 */
internal class PrivacySettingsViewModelFactory(
    private val build: (Any?) -> Any?,
    private val fragment: PrivacySettingsFragment,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = build(fragment) as T
}
