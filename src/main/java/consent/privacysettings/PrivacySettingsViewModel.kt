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
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import userdata.ActivityManagerWrapper
import navigation.PrivacySettingsMode
import region.RegionProvider
import tracking.EventTracker
import ui.fragment.BaseViewModel

/**
 * The privacy settings web page: loads it with the X-Easy-* headers and ends the loading state
 * when it finishes, or after 10 s with an error. The page asks the app to delete the user's data
 * by opening the restart deeplink it was given.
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
    val consentRepository: ConsentManager2,
    val notificationProvider: FcmManager,
    val systemServices: ActivityManagerWrapper,
) : BaseViewModel<NavigatorWrapper>(navigator) {

    /** Whether push notifications are on for this install. */
    var isEnabled: Boolean
        get() = notificationProvider.settings.enabled.get()
        set(value) = notificationProvider.settings.enabled.set(value)

    /** The link the page opens once the user asked to delete their data. */
    val restartDeeplink: String = "exampleapp://launch_" + context.packageName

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

    fun onLoadFinished() {
        loadTimeout.cancel()
        _state.value = State.HideLoading
        _state.value = State.Ready
    }

    fun onHttpError(code: Int) {
        _state.value = State.HideLoading
        _state.value = State.SessionExpired
    }

    /**
     * The user's data are deleted: the progress shows while Unity and the analytics services
     * delete theirs, then notifications go off and the app's data are cleared.
     */
    fun deleteUserData() {
        onStartProcessing.value = true
        viewModelScope.launch {
            val advertisingId = eventTracker.getAdvertisingInfo().map { it.id.orEmpty() }.await()
            DeleteUserDataCoroutine(this@PrivacySettingsViewModel, advertisingId)()
        }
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
