/*
 * Routes a function-typed callback to one of five handlers, chosen by the id fixed at
 * construction, and casts the stored target and the argument to the types that handler needs. Id 0
 * reports an ANR through a stability tracker, 1 builds a campaign from a DTO, 2 applies a
 * rewarded-ad dismissal state, and 3 parses and closes an HTTP response. Any other id logs a
 * screenshot and tracks an analytics event. Handlers with no result return Unit, so every branch
 * yields a value.
 */
package app.analytics.stability

import android.net.Uri
import android.os.Bundle
import anr.AnrReport
import com.lorrafen.analytics.event.EventImpl
import analytics2.Analytics
import okhttp3.Response
import responses.ResponseParser
import java.util.logging.Level
import crash.CrashDataFactory
import exceptiondata.ExceptionData
import campaignlog.CampaignLog
import campaigns.CampaignRepository
import campaigndto.CampaignDto
import ads.playable.CampaignInfo
import rewarded.RewardedAdController
import screenshotlog.ScreenshotLog

internal class AnrEventHandler(private val target: Any, private val id: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // If the id and the target do not match, the cast inside the handler fails with
        // ClassCastException. For ids of 4 and above the target is not read at all.
        when (id) {
            0 -> {
                this.handleOnAnrDetected(target, p1 as AnrReport)
                return Unit
            }

            1 -> {
                return this.handleGetCampaign(target, p1)
            }

            2 -> {
                this.handleLanviTecDismissEvent(target, p1 as Int?)
                return Unit
            }

            3 -> {
                return this.handleParseResponse(target, p1 as Response)
            }

            else -> {
                this.handleNewScreenshot(p1 as Uri?)
                return Unit
            }
        }
    }

    private fun handleOnAnrDetected(target: Any, anrInfo: AnrReport) {
        val tracker = target as StabilityTracker
        var exceptionData: ExceptionData? = null
        // The first detector that yields non-null exception data wins. If none does, crashData
        // stays null and the reporter marks the event as having no type.
        for (element in tracker.detectors) {
            val exc = element.exceptionData()
            if (exc != null) {
                exceptionData = exc
                break
            }
        }
        val crashData = exceptionData?.let { CrashDataFactory.create(it) }
        tracker.reporter.reportAnr(anrInfo, crashData, tracker.config.anrStackTraceEnabled)
    }

    private fun handleGetCampaign(target: Any, campaignDto: Any?): CampaignInfo? {
        val service = target as CampaignRepository
        val dto: CampaignDto = campaignDto as CampaignDto

        // runCatching turns any throw from the campaign source into a failure, so the handler
        // returns null instead of propagating the error.
        val res = runCatching {
            service.campaignSource.create(dto)
        }
        val campaign: CampaignInfo? = res.getOrNull()

        // Campaign can't be created!
        val error: Throwable? = res.exceptionOrNull()
        if (error != null) {
            if (CampaignLog.isEnabled) {
                CampaignLog.logger.log(
                    Level.WARNING,
                    "Campaign can't be created: \n\tid: ${dto.id}\n\treason: ${error.message}"
                )
            }
        }
        return campaign
    }

    private fun handleLanviTecDismissEvent(target: Any, state: Int?) {
        val service = target as RewardedAdController

        // States 1, 4 and 7 clear lanviTecAd first. State 8 is applied only when no cross-promo
        // ad is set. Any other state is applied directly.
        if ((state == null || state != 1) && (state == null || state != 4) && (state == null || state != 7)) {
            if (state == null || state != 8) {
                val stateController = service.cacheStats
                // A null state also takes this branch and ends here at the !! with a
                // NullPointerException.
                val newState: Int = state!!
                stateController.targetState = newState
                val current = stateController.currentState
                // The target state is always recorded, but it is applied at once only when the
                // controller is at 0 or 8. For example, with current 3 and a new state 5, 5 is
                // stored as the target and 3 stays in effect.
                if (current == 0 || current == 8) {
                    stateController.applyState(newState)
                }
            } else if (service.lanviTecAd == null) {
                val stateController = service.cacheStats
                val newState: Int = state
                stateController.targetState = newState
                val current = stateController.currentState
                if (current == 0 || current == 8) {
                    stateController.applyState(newState)
                }
            }
            return
        }
        service.lanviTecAd = null
        val newState: Int = state!!
        val stateController = service.cacheStats
        stateController.targetState = newState
        val current = stateController.currentState
        if (current == 0 || current == 8) {
            stateController.applyState(newState)
        }
    }

    private fun handleParseResponse(target: Any, response: Response): Any? {
        val parser = target as ResponseParser
        // use closes the response after parsing, including when parse throws.
        return response.use { parser.parse(it) }
    }

    private fun handleNewScreenshot(uri: Uri?) {
        if (ScreenshotLog.isEnabled) {
            ScreenshotLog.logger.log(Level.INFO, "New screenshot detected: $uri")
        }
        // The event carries an empty bundle, and the URI goes only to the log.
        val bundle = Bundle()
        Analytics.instance.track(EventImpl("ad_screenshot_taken", bundle))
    }
}
