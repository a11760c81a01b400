/*
 * Routes one argument to one of several handlers chosen by the integer type, casting the stored
 * target and the argument to the types that branch expects. The branches refresh the
 * ad-preferences list, forward analytics events, migrate stored GDPR consent when a vendor list
 * arrives, hand rewarded-ad state on, log batch counts, start or stop event registration, and add
 * up impression revenue. Any other type goes to an external handler. Only target and type are
 * kept, so a mismatched target or argument fails with a ClassCastException when invoked.
 */
package app.callbacks

import adprefs.AdPrefsEvent
import analytics2.AnalyticsAdapter
import analytics3.AnalyticsModule
import app.consent3.ConsentController
import app.consent3.GdprConsentState as ConsentState
import app.selection.SelectionFactory
import app.selection.VendorListData
import app.selection.VendorListStateInfo
import app.selection.VendorListUtils
import rb.BatchSendController
import batch.EventRegistrationController
import com.lorrafen.ads.Price
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.analytics.event.CustomEvent
import com.moloco.sdk.internal.publisher.f1
import io.reactivex.Completable
import consentlog.ConsentLog
import coroutines.AppScope
import eventdata.RevenueEvent
import kotlinx.coroutines.launch
import revenue.RevenueTracker
import revenuelog.RevenueLog
import rewarded.RewardedStateHandler
import io.reactivex.schedulers.Schedulers
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import kotlin.concurrent.withLock

/**
 * Dispatches to one of several callbacks, selected by [type], each working on [target].
 */
class MultiActionLambda(val target: Any?, val type: Int) :
    Function1<Any?, Any?> {
    /**
     * Types 0 to 6 have their own branches; every other value, including negatives, falls to the
     * else branch.
     */
    override fun invoke(arg1: Any?): Any? = when (type) {
        0 -> (target as AdPrefsFragment).run {
            // The list is cast without checking its element type and assigned to the adapter's
            // items.
            listAdapter.items = arg1 as List<Nothing>
        }
        1 -> (target as AnalyticsAdapter).run {
            val event = arg1 as CustomEvent
            AnalyticsModule.logger.v { "Sending event ${event.event.name} to $id" }
            // Revenue events take a separate send path; every other event goes through sendEvent,
            // and both receive the event info.
            if (event.event is RevenueEvent) {
                sendRevenueEvent(event.event as RevenueEvent, event.eventInfo)
            } else {
                sendEvent(event.event, event.eventInfo)
            }
            Unit
        }
        2 -> (target as ConsentController).run {
            val holder = arg1 as Optional<*>
            // An empty Optional ends the branch before the store is read, so nothing is logged or
            // applied.
            if (holder !is Some<*>) return@run Unit
            val vendorListData = holder.value as VendorListData

            // newState starts as the stored state and changes only when earlier vendor list info
            // exists.
            val state = store.getState()
            var newState = state
            val vendorListStateInfoOrNull = store.getStateInfo().vendorListStateInfo

            // Without earlier info, ordinal 1 builds a filter state with all four flags true and
            // ordinal 2 with all four false. Ordinals 0 and 3 yield null, so the store is left
            // unchanged.
            val vlsInfo = if (vendorListStateInfoOrNull == null) {
                // Only states 1 and 2 get a freshly built vendor list state
                when (state.ordinal) {
                    0 -> null
                    1 -> selectionFactory.buildFilterState(vendorListData, true, true, true, true)
                    2 -> selectionFactory.buildFilterState(vendorListData, false, false, false, false)
                    3 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                val oldLegIntPurposes = vendorListStateInfoOrNull.legIntPurposes
                val oldPurposes = vendorListStateInfoOrNull.purposes
                val oldVersion = vendorListStateInfoOrNull.specificationVersion

                // Example: an old specification version of 2 with state ACCEPTED becomes PARTIAL.
                // Non-accepted with both purpose sets empty becomes REJECTED, and any non-empty
                // set gives PARTIAL. Version 3 keeps the state.
                newState = when {
                    oldVersion == 3 -> state
                    state == ConsentState.ACCEPTED -> ConsentState.PARTIAL
                    oldPurposes.isEmpty() -> {
                        when {
                            oldLegIntPurposes.isEmpty() -> ConsentState.REJECTED
                            else -> ConsentState.PARTIAL
                        }
                    }
                    else -> ConsentState.PARTIAL
                }

                val vendorData = vendorListData.vendors

                val oldLegIntVendors = vendorListStateInfoOrNull.legIntVendors
                val oldVendors = vendorListStateInfoOrNull.vendors

                // Same specification version: only the vendor bits are migrated
                if (oldVersion == 3) {
                    val newConsentVendors = VendorListUtils.consentVendorIds(vendorData)
                    val newLegIntVendors = VendorListUtils.legIntVendorIds(vendorData)
                    val count = VendorListUtils.vendorCount(vendorData)

                    // Fresh bit sets sized to the new vendor count start all false, so any vendor
                    // not set below stays without consent.
                    val consentVendors = SelectionFactory.createBitSet(count, false, null)
                    val legIntVendors = SelectionFactory.createBitSet(count, false, null)

                    // A REJECTED state skips the loop, leaving both vendor bit sets all false.
                    if (newState != ConsentState.REJECTED) {
                        vendorData.forEach { vendor ->
                            val vendorId: Int = vendor.id
                            // Vendors whose id exceeds the old vendor set's length are skipped, so
                            // they keep false.
                            if (vendorId <= oldVendors.length) {
                                // Consent needs three things: the vendor is a consent vendor in
                                // the new list, it held old consent, and it either uses an old
                                // consented purpose or is purposeless. Example: vendor 7 with
                                // purposes 1 and 3, old bit 7 set and old purpose 3 set gives
                                // true.
                                consentVendors.setBitValue(
                                    vendorId,
                                    newConsentVendors.contains(vendorId)
                                            && oldVendors.get(vendorId)
                                            && (vendor.purposes.any { purposeData ->
                                        oldPurposes.get(purposeData.id)
                                    }
                                            || VendorListUtils.purposelessVendorIds(vendorData).contains(vendorId))
                                )
                                // Legitimate interest follows the same rule but has no exception
                                // for purposeless vendors.
                                legIntVendors.setBitValue(
                                    vendorId,
                                    newLegIntVendors.contains(vendorId)
                                            && oldLegIntVendors.get(vendorId)
                                            && vendor.legIntPurposes.any { purposeData ->
                                        oldLegIntPurposes.get(purposeData.id)
                                    }
                                )
                            }
                        }
                    }

                    ConsentLog.logger.c { "[Migrate] vendorList ${vendorListStateInfoOrNull.version} -> ${vendorListData.version}" }

                    // The old specification version and purpose sets are carried over; only the
                    // vendor list version and vendor bits change.
                    VendorListStateInfo.create(
                        vendorListStateInfoOrNull.specificationVersion,
                        vendorListData.version,
                        vendorListStateInfoOrNull.purposes,
                        vendorListStateInfoOrNull.legIntPurposes,
                        consentVendors,
                        legIntVendors,
                    )
                } else {
                    // A different specification version rebuilds the purpose sets as well as the
                    // vendor sets.
                    val newConsentVendors = VendorListUtils.consentVendorIds(vendorData)
                    val newLegIntVendors = VendorListUtils.legIntVendorIds(vendorData)
                    val vendorCount = VendorListUtils.vendorCount(vendorData)

                    val consentVendors = SelectionFactory.createBitSet(vendorCount, false, null)
                    val legIntVendors = SelectionFactory.createBitSet(vendorCount, false, null)

                    val purposeCount = VendorListUtils.purposeCount(vendorListData.purposes)
                    val newConsentPurposes = SelectionFactory.createBitSet(purposeCount, false, null)
                    val newLegIntPurposes = SelectionFactory.createBitSet(purposeCount, false, null)

                    // Each known consent purpose id copies its old bit, or is set outright when
                    // newState is ACCEPTED; purpose ids outside that list stay false.
                    VendorListUtils.consentPurposeIds.forEach { purposeId ->
                        newConsentPurposes.setBitValue(
                            purposeId,
                            (newState == ConsentState.ACCEPTED) || oldPurposes.get(purposeId)
                        )
                    }
                    // Legitimate-interest purposes follow the same copy rule using their own id
                    // list and old bits.
                    VendorListUtils.legIntPurposeIds.forEach { purposeId ->
                        newLegIntPurposes.setBitValue(
                            purposeId,
                            (newState == ConsentState.ACCEPTED) || oldLegIntPurposes.get(purposeId)
                        )
                    }

                    // The vendor rules match the version-3 branch but are checked against the
                    // rebuilt purpose sets instead of the old ones.
                    if (newState != ConsentState.REJECTED) {
                        vendorData.forEach { vendor ->
                            val vendorId: Int = vendor.id
                            if (vendorId <= oldVendors.length) {
                                consentVendors.setBitValue(
                                    vendorId,
                                    newConsentVendors.contains(vendorId)
                                            && oldVendors.get(vendorId)
                                            && (vendor.purposes.any { purposeData ->
                                        newConsentPurposes.get(purposeData.id)
                                    }
                                            || VendorListUtils.purposelessVendorIds(vendorData).contains(vendorId))
                                )
                                legIntVendors.setBitValue(
                                    vendorId,
                                    newLegIntVendors.contains(vendorId)
                                            && oldLegIntVendors.get(vendorId)
                                            && vendor.legIntPurposes.any { purposeData ->
                                        newLegIntPurposes.get(purposeData.id)
                                    }
                                )
                            }
                        }
                    }

                    ConsentLog.logger.c { "[Migrate] specification $oldVersion -> ${vendorListData.specVersion}" }
                    ConsentLog.logger.c { "[Migrate] purposes $oldPurposes -> $newConsentPurposes" }
                    ConsentLog.logger.c { "[Migrate] legInt $oldLegIntPurposes -> $newLegIntPurposes" }

                    // This result carries the new list's specification version along with the
                    // rebuilt purposes.
                    VendorListStateInfo.create(
                        vendorListData.specVersion,
                        vendorListData.version,
                        newConsentPurposes,
                        newLegIntPurposes,
                        consentVendors,
                        legIntVendors,
                    )
                }
            }
            // This is logged in every case, including when no vendor list state was built and
            // nothing is applied.
            ConsentLog.logger.c {
                "[ConsentMigrate] VendorList change detected, " +
                        "state=$state -> newState=$newState, " +
                        "has vendorListStateInfo=${vendorListStateInfoOrNull != null}"
            }
            // applyChoice gets the state and the vendor info together, and only when info was
            // produced.
            if (vlsInfo != null) {
                store.applyChoice(newState, vlsInfo)
            }
            Unit
        }
        // The nullable Int is passed through to dispatchState along with the handler itself.
        3 -> (target as RewardedImpl.Handler).run { dispatchState(this, arg1 as Int?) }
        4 -> (target as BatchSendController).run {
            // This branch only logs the count and takes no other action.
            val count = arg1 as Long?
            logger.i { "[BATCH] Event Count trigger, count: $count" }
        }
        5 -> (target as EventRegistrationController).run {
            // A true argument starts registration and false stops it; a null argument fails the
            // cast.
            val start = arg1 as Boolean
            if (start) {
                logger.i { "[REG] Start registering events" }
                val eventHandler = f1(this)
                // The subscription is stored so that a later stop call can clear it through
                // set(null).
                val disposable = registry.doOnNext(eventHandler).subscribe()
                compositeDisposable.set(disposable)
                // Registration runs in a coroutine on the app scope, so invoke returns before it
                // finishes.
                AppScope.scope.launch { registerEvents() }
            } else {
                logger.i { "[REG] Stop registering events, deleting events from db" }
                // The stored subscription is cleared before the stored events are deleted.
                compositeDisposable.set(null)
                // Deletion runs on the io scheduler. Errors are reported to
                // onEventsDeletionFailed, then swallowed by onErrorComplete. The returned
                // subscription is not kept.
                val deletion = Completable.fromAction { deleteAllEvents() }
                    .subscribeOn(Schedulers.io())
                    .doOnComplete { onEventsDeleted() }
                deletion
                    .doOnError { error -> onEventsDeletionFailed(error) }
                    .onErrorComplete().subscribe()
            }
            Unit
        }
        6 -> (target as RevenueTracker).run {
            val price = arg1 as Price
            // The read of totalRevenue and its write happen under one lock, so concurrent prices
            // cannot drop each other's additions.
            lock.withLock {
                // Each value is divided by 1000.0 before use; a value of 2500 adds 2.5 to the
                // total.
                val priceMicro = price.value
                if (impressionEnabled) {
                    RevenueLog.logger.i { "[REVENUE] impression revenue ${priceMicro / 1000.0}" }
                }
                totalRevenue.set(priceMicro / 1000.0 + totalRevenue.get())
                if (impressionEnabled) {
                    RevenueLog.logger.i { "[REVENUE] total revenue ${totalRevenue.get()}" }
                }
            }
            Unit
        }
        else -> com.ogury.ad.internal.x_2.b(
            target as com.ogury.ad.internal.x_2,
            arg1 as com.ogury.ad.internal.l_2
        )
    }

}
