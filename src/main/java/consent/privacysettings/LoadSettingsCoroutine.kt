/*
 * Resolves the URL and headers for the privacy settings page and publishes the pair to the view
 * model's request body. The fragment observes it to load the web view, and the blocking zip runs
 * off the main thread on Dispatchers.Default.
 */
package consent.privacysettings

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadSettingsCoroutine(
    private val viewModel: PrivacySettingsViewModel
) {

    suspend operator fun invoke() {
        viewModel._requestBody.value = withContext(Dispatchers.Default) {
            FetchConsentCoroutine(viewModel).invoke()
        }
    }

    class FetchConsentCoroutine(
        private val viewModel: PrivacySettingsViewModel
    ) {

        /**
         * Blocks until the first installation id and the advertising info are both available. An
         * error from either source is thrown from blockingGet.
         */
        operator fun invoke(): Pair<String, Map<String, String>> {
            return Pair(
                viewModel.url, Single.zip(
                    viewModel.eventTracker.installationIdStream.firstOrError(),
                    viewModel.eventTracker.getAdvertisingInfo(),
                    HeaderFactory(viewModel),
                ).blockingGet()
            )
        }
    }
}
