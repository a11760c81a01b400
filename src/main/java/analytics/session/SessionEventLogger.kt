/*
 * Holds the collaborators that session events are built from. On construction it starts sending
 * any predicted event saved earlier.
 */
package analytics.session

import analytics2.Analytics
import analytics2.AnalyticsApi
import app.prediction.PredictedEventTracker
import scopes.CoroutineScopes
import config.ConfigProvider
import kotlinx.coroutines.launch
import repository.SessionRepository
import storage.StorageProvider
import analytics.environment.WebViewInfoProvider

class SessionEventLogger(
    val config: ConfigProvider,
    val storage: StorageProvider,
    val eventSender: WebViewInfoProvider,
    val sessionRepository: SessionRepository,
    val tracker: PredictedEventTracker,
) {

    /**
     * The Analytics singleton also serves as the sender for events.
     */
    val clock: AnalyticsApi = Analytics

    var sessionStartTime = 0L

    init {
        // Runs in the app scope, so construction returns before the saved event is loaded or sent.
        CoroutineScopes.appScope.launch {
            SessionEventLoggerCollector(this@SessionEventLogger).collect()
        }
    }
}
