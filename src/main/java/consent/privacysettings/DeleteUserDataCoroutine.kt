/*
 * Deletes the user's data in three steps. First, the repository cleaner and then the deleter run
 * on the IO dispatcher. Next, if the view model is enabled, it is disabled and notifications are
 * turned off for the advertising id, with any exception swallowed. Last, the app's user data is
 * cleared.
 */
package consent.privacysettings

import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteUserDataCoroutine(
    private val viewModel: PrivacySettingsViewModel,
    private val advertisingId: String
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            DeleteUserDataTask(viewModel).invoke()
        }

        runCatching {
            if (viewModel.isEnabled) {
                viewModel.isEnabled = false
                viewModel.notificationProvider.turnOff(advertisingId)
            }
        }

        viewModel.systemServices.activityManager.clearApplicationUserData()
    }

    class DeleteUserDataTask(
        private val viewModel: PrivacySettingsViewModel
    ) {

        operator fun invoke() {
            // The deleter starts only after the cleaner completes. A timeout after 30 seconds or
            // an error from either is turned into completion, so invoke always returns normally.
            viewModel.consentRepository.userDataCleaner
                .deleteUserData()
                .andThen(
                    viewModel.consentRepository.userDataDeleter.deleteUserData()
                )
                .timeout(30L, TimeUnit.SECONDS, Schedulers.io())
                .onErrorComplete()
                .blockingAwait()
        }
    }
}
