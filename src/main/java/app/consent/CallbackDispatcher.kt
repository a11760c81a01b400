/*
 * Runs one of several callbacks chosen by caseIndex, casting target and the argument p1 to the
 * types that case expects. Case 0 turns an analytics status code into a string, 1 marks the
 * consent initial check as passed, 2 forwards an event to a tracker, 3 restarts the rewarded ad
 * load, 4 builds a consent purpose fragment, 5 logs a batch trigger, and any other index handles
 * an LAT refresh error. Only cases 0 and 4 return a computed value; the rest return Unit. If
 * target or p1 does not have the runtime type that the chosen case expects, the call fails with
 * ClassCastException.
 */
package app.consent

import android.os.Parcelable
import app.analytics2.statusCode
import app.consent.ui.ConsentFragmentFactory
import app.navigation.NavigatorWrapper
import analytics2.EventTracker
import rb.BatchSendController
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.impl.ConsentManager2
import consent.impl.ConsentScreen
import consent.lat.LatState
import consent.logging.ConsentLogger
import consent.lat.LatProviderImpl
import consent.purpose.ActivityResultPopup
import consent.purpose.ConsentPurposeFragment
import jalverel.JalveRel
import kotlinx.coroutines.launch
import rewarded.RewardedAdController
import ads.rewarded.RewardedLogger
import java.util.logging.Level

/**
 * Shared callback whose behaviour is selected by [caseIndex]; [target] is the object the callback acts on.
 */
class CallbackDispatcher(val target: Any, val caseIndex: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (caseIndex) {
      0 -> {
        // The status is computed against the list state held in target.
        return (p1 as AnalyticsData).statusCode(target as AnalyticsListStateInfo).toString()
      }
      1 -> {
        val initResult = p1 as ConsentScreen?
        val logger = ConsentLogger.log
        if (logger.enabled) {
          logger.logger.log(Level.CONFIG, "[ConsentManager] initial check passed")
        }
        (target as ConsentManager2).settings.initialCheckPassed.set(true)
      }
      2 -> {
        (target as EventTracker).track(p1 as Event)
      }
      3 -> {
        val owner = target as RewardedAdController
        p1 as Unit?
        val logger = RewardedLogger.log
        if (logger.enabled) {
          logger.logger.log(Level.FINE, "Mediator ad ready: restarting load cycle")
        }
        // Failures while interrupting the current load are swallowed so the cleanup and reload
        // below still run.
        runCatching { owner.interruptLoad(true) }
        // Disposing and clearing any pending cache job before loadAd means the new cycle starts
        // with no scheduled cache job.
        val existingCacheJob = owner.scheduledCacheJob
        existingCacheJob?.let {
          job -> job.dispose()
        }
        owner.scheduledCacheJob = null
        owner.loadAd()
      }
      4 -> {
        val fragment = p1 as ActivityResultPopup
        val adPrefsCache = target as ConsentFragmentFactory
        val consentManager = adPrefsCache.consent
        val consentNavigator = consentManager.consentNavigator
        val rootNavigator = NavigatorWrapper(consentNavigator)
        val publisher = consentManager.component.publisher
        // A missing KEY_PURPOSE_DATA argument throws NullPointerException here; a value that is
        // not PurposeData throws ClassCastException on the next line.
        val parcelable = fragment.requireArguments().getParcelable<Parcelable>("KEY_PURPOSE_DATA")!!
        val purposeData = parcelable as PurposeData
        return ConsentPurposeFragment(adPrefsCache.adPrefsCache, purposeData, rootNavigator, publisher)
      }
      5 -> {
        val imp = target as BatchSendController
        p1 as Int?
        val logger = imp.logger
        if (logger.enabled) {
          logger.logger.log(Level.CONFIG, "[BATCH] Background trigger received, delaying")
        }
      }
      else -> {
        // Every unmatched caseIndex ends up here, so p1 must be a Throwable.
        val cause = p1 as Throwable
        val logger = ConsentLogger.log
        if (logger.enabled) {
          logger.logger.log(Level.WARNING, "[LatProvider] Error on LAT refresh: ${cause.message}")
        }
        val scope = JalveRel.scope
        val latProvider = target as LatProviderImpl
        // The previous isEnabled is kept but initial becomes false; refreshing is reset only after
        // the launch.
        scope.launch { latProvider.getState().emit(LatState(latProvider.getState().value.isEnabled, false)) }
        // launch does not wait for the emit, so this flag can be cleared before the new state is
        // published.
        latProvider.refreshing.set(false)
      }
    }
    return Unit
  }
}
