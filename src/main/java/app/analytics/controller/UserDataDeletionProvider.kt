/*
 * Deletes the analytics data of every adapter the controller holds, as a Completable that does
 * nothing until subscribed and then works on the computation scheduler.
 */
package app.analytics.controller

import analytics3.AnalyticsModule
import android.content.Context
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.runBlocking
import privacy.UserDataDeleter

class UserDataDeletionProvider(
    val controller: AnalyticsControllerImpl2,
    val context: Context,
) : UserDataDeleter {
    override fun deleteUserData(): Completable {
        return Completable.fromAction {
            controller.adapters.forEach { analyticsAdapter ->
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Deleting data for ${analyticsAdapter.service}")
                }
                // runBlocking waits for each adapter's suspend deletion in turn. A throw fails the
                // Completable and skips the adapters after it.
                runBlocking {
                    analyticsAdapter.deleteAnalyticsData(context)
                }
            }
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "Analytics data was deleted")
            }
        }.subscribeOn(Schedulers.computation())
    }
}
