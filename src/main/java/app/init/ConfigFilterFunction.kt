/*
 * Consent and config predicates picked by _id: ids 0, 1, 3 and any other id return a Boolean,
 * while id 2 logs a config error and returns Unit. Input of the wrong type throws
 * ClassCastException.
 */
package app.init

import analytics.AnalyticsService

import app.consent3.GdprConsentStateInfo

import consent.impl.RegionConsent

import eventinfo.EventInfoLog

import java.util.logging.Level

import status.ConsentStatus

class ConfigFilterFunction(val _id: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any {
    return when (_id) {
      0 -> {
        val consent = p1 as RegionConsent
        // A missing partner entry or a null value counts as false.
        consent.partnerConsents[AnalyticsService.FIREBASE] == true
      }
      1 -> {
        val value = p1 as Int
        // For example, -1 gives false and 0 gives true.
        value != -1
      }
      2 -> {
        val error = p1 as Throwable
        val log = EventInfoLog.log
        if (log.enabled) {
          log.logger.log(Level.INFO, "[EventInfoConfig] Config wasn't updated: ${error.message}")
        }
        Unit
      }
      3 -> {
        val consent = p1 as RegionConsent
        consent.partnerConsents[AnalyticsService.ETS] == true
      }
      else -> {
        @Suppress("UNCHECKED_CAST")
        val pair = p1 as Pair<ConsentStatus, GdprConsentStateInfo>
        val (status, stateInfo) = pair
        // All three must hold: a known status plus both list state infos present.
        status != ConsentStatus.UNKNOWN && stateInfo.vendorListStateInfo != null && stateInfo.adsPartnerListStateInfo != null
      }
    }
  }
}
