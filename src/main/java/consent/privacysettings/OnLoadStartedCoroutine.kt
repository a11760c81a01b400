/*
 * Waits ten seconds on the Default dispatcher and then reports an HTTP 408 client timeout to the
 * view model. Cancelling the caller during the wait throws out of withContext, so no error is
 * reported.
 */
package consent.privacysettings

import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class OnLoadStartedCoroutine(
    private val viewModel: PrivacySettingsViewModel
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            OnLoadDelayCoroutine().invoke()
        }

        viewModel.onHttpError(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
    }

    /**
     * Timeout 10 sec before call [PrivacySettingsViewModel.onHttpError].
     */
    class OnLoadDelayCoroutine {

        suspend operator fun invoke() {
            delay(10000L)
        }
    }
}
