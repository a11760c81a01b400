/*
 * Chooses one of ten behaviours by matcherId, casting target and the argument to the types that
 * branch expects, so each id must be paired with a matching target or invoke fails with
 * ClassCastException. Most branches are small: they evaluate a condition, assign a field, write a
 * log line, compare for equality or forward to a static helper. Branch 4 does most of the work. It
 * rebuilds the stored ads-partner consent map when the partner list changes, reading the GDPR
 * state, vendor-list info and current partner info from the controller's store and saving the
 * result back to that store.
 */
package consent.impl

import ads.config2.AdsConfig
import adspartners.AdsPartnerListStateInfo
import adspartners.PartnerEntry
import batch.BatchEventRepository
import rb.BatchSendController
import com.ogury.ad.internal.x_2
import com.ogury.ad.internal.z7_2
import zalvatec.ZalvaTec
import consentlog.ConsentLog
import analytics.device.DeviceInfoCollector
import eprivacy.EPrivacyState
import app.consent3.ConsentController
import app.consent3.GdprConsentState
import reporting.ConfigWatcher
import java.util.logging.Level
import kotlin.coroutines.Continuation

public class ConsentMigrationFunction(val target: Any?, val matcherId: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (matcherId) {
            0 -> {
                val self = target as ConsentManager2
                // Because && binds tighter than ||, this is (e-privacy UNKNOWN and required and
                // GDPR UNKNOWN) or consentPassedSubject holding false; a null subject value does
                // not match == false.
                self.ePrivacyState.currentState() == EPrivacyState.UNKNOWN && self.ePrivacyState.isRequired() &&
                        self.gdprState.getState() == GdprConsentState.UNKNOWN || self.consentPassedSubject.value == false
            }

            // Passes target and the argument through unchanged; the Continuation cast is
            // unchecked, so a wrong argument type only fails inside the callee.
            1 -> com.moloco.sdk.acm.db.d_2.a_2.a(
                target as com.moloco.sdk.acm.db.k_2,
                p1 as Continuation<Any?>
            )

            2 -> {
                val newId = p1 as String
                (target as DeviceInfoCollector).adjustInstallId = newId
                Unit
            }

            3 -> {
                val newEnabled = p1 as ZalvaTec
                val self = target as ConfigWatcher
                // True when no reporter exists yet or the enabled flag differs; e.g. current
                // enabled true and new false gives true, while equal flags with a reporter give
                // false.
                if (self.reporter == null || self.currentConfig.isEnabled != newEnabled.isEnabled) {
                    // reporting config was updated or doesn't exist
                    true
                } else {
                    false
                }
            }

            4 -> {
                val newPartnerList = p1 as List<PartnerEntry>
                val controller = target as ConsentController
                val store = controller.store
                val state = store.getState() as GdprConsentState
                val vendorListStateInfo = store.getVendorListStateInfo()
                val adsPartnerListStateInfo = store.getAdsPartnerListStateInfo()
                val consentState = controller.agapManager.loadStateInfo()
                // Keeps only allowed codes that have an entry in the AGAP consent map, so the !!
                // below relies on that containsKey check.
                val agapVendorList = controller.allowedCodes.filter {
                    consentState.agapPartnersConsent.containsKey(it)
                }.associateWith {
                    consentState.agapPartnersConsent[it]!!
                }

                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(
                        Level.CONFIG,
                        "[ConsentMigrate] AdsPartnerList change detected, state=$state, has vendorListStateInfo=${vendorListStateInfo != null}, has adsPartnerListStateInfo=${adsPartnerListStateInfo != null}"
                    )
                }

                var migrated: AdsPartnerListStateInfo? = null
                val vendorFilter = controller.selectionFactory
                // With no stored partner info, the result depends only on the GDPR state's
                // ordinal: ordinal 1 creates info with true, 2 with false, and 0 or 3 leave it
                // null so nothing is saved.
                if (adsPartnerListStateInfo == null) {
                    // the states at ordinals 0 and 3 leave the info unset
                    migrated = when (state.ordinal) {
                        0 -> null
                        1 -> vendorFilter.createStateInfo(newPartnerList, true)
                        2 -> vendorFilter.createStateInfo(newPartnerList, false)
                        3 -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // With stored partner info but no vendor-list info, migrated stays null and
                    // the store is left untouched.
                    if (vendorListStateInfo != null) {
                        // update details when Vendor List is ready
                        val details = adsPartnerListStateInfo.partnerConsents
                        migrated = AdsPartnerListStateInfo(
                            newPartnerList.associate { partnerEntry ->
                                val internalName = partnerEntry.name
                                // Lookup order is exact name, then the first alias that is also a
                                // stored key, then the AGAP consent for the vendorId, else false;
                                // e.g. entry "b" with alias "a" and details {a=true} maps "b" to
                                // true. Partners missing from the new list are dropped.
                                val key = details[internalName]
                                    ?: details[partnerEntry.aliases.intersect(details.keys).firstOrNull()]
                                    ?: agapVendorList[partnerEntry.vendorId]
                                    ?: false
                                internalName to key
                            }
                        )
                    }
                }

                if (migrated != null) {
                    // save updated value
                    store.saveState(state, adsPartnerListStateInfo = migrated)
                    if (ConsentLog.isEnabled) {
                        ConsentLog.logger.log(
                            Level.CONFIG,
                            "[ConsentMigrate] AdsPartnerList migrated: $adsPartnerListStateInfo -> $migrated"
                        )
                    }
                }
                Unit
            }

            // Renders an element as AbstractCollection.toString does, printing a placeholder
            // instead of recursing when the collection contains itself.
            5 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()

            6 -> {
                val log = (target as BatchSendController).logger
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[BATCH] Timer trigger")
                }
                Unit
            }

            7 -> {
                val t = p1 as Throwable
                val log = (target as BatchEventRepository).logger
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "[REG] Error on delete all events: ${t.message}")
                }
                Unit
            }

            8 -> {
                target as AdsConfig
                // The bare cast only checks the target's type; the result is AdsConfig.equals
                // between the argument and the target.
                p1 as AdsConfig == target
            }

            else -> x_2.a(target as x_2, p1 as z7_2)
        }
    }
}
