/*
 * Reads the stored analytics list version once at construction and reports the result through a
 * one-shot MaybeSubject. A negative version is reset to 0 and signals success, and any other
 * version completes empty. If reading or writing throws, the error is only logged and
 * extractionResult is left unterminated.
 */
package app.analytics2

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import io.reactivex.subjects.MaybeSubject
import of.Settings
import wf.Logs

class AdsAnalyticsListInfo(
    settings: Settings
) {

    /**
     * Subscribers arriving after init still receive the single success or completion that was
     * already emitted.
     */
    val extractionResult = MaybeSubject.create<Unit>()
    val analyticsDataList = AnalyticsData.values().toList()

    init {
        try {
            val version = settings.analyticsListVersion().get()
            if (version < 0) {
                settings.analyticsListVersion().set(0)
                extractionResult.onSuccess(Unit)
            } else {
                extractionResult.onComplete()
            }

            Logs.logger.config {
                "Ads analytics list info extracted, " +
                        "version=0, " +
                        "bool analytics count=${analyticsDataList.size}, "
            }

        } catch (e: Throwable) {
            Logs.logger.error { "Can't extract ads analytics list info: ${e.message}" }
        }
    }
}
