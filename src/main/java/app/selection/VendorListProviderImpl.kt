/*
 * Supplies vendor list data as a Single, refreshing from the network when the stored copy is stale
 * and loading the stored copy otherwise. The init block merges four triggers into
 * refreshVendorList, which skips when ad prefs are not needed or the list is current; otherwise
 * the caller that claims refreshGuard fetches, parses, maps and saves, while later callers wait on
 * the guard. saveVendorList records versions, language, country and count in settings and writes
 * the raw JSON under lock, then completes the vendor count. getVendorList chains refresh, wait,
 * optional timeout and error recovery ahead of loadVendorList.
 */
package app.selection

import android.annotation.SuppressLint
import android.content.Context
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import vendorlist.getSIMOrNetworkCountryCode
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.consent3.GdprConsentSettings
import app.consent3.GdprConsentState
import app.bitset.OneShotSignal
import kotlinx.coroutines.CompletableDeferred
import nf.VendorListDto
import nf.VendorListMapper
import eprivacy.EPrivacyState
import eprivacy.EPrivacyStateProvider
import kotlinx.coroutines.rx2.asObservable
import region.Region
import region.RegionProvider
import consentlog.ConsentLog
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * Default implementation of [VendorListProvider].
 *
 * @param context application context
 * @param dependencies context and connection manager used for loading the vendor list
 */
internal class VendorListProviderImpl(
    scheduler: Observable<*>,
    val settings: VendorListSettings,
    private val gdprConsentSettings: GdprConsentSettings,
    private val privacyConsentSettings: EPrivacyStateProvider,
    @SuppressLint("StaticFieldLeak") val context: Context,
    val regionProvider: RegionProvider,
    private val dependencies: VendorListDependencies,
) : VendorListProvider {

    internal val gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    /**
     * Shared by the refresh path and by VendorListCallbackFactory variant 0 inside loadVendorList.
     */
    internal val vendorListMapper = VendorListMapper()
    /**
     * Its fired flag admits one network refresh at a time. Other callers wait on observe().
     */
    private val refreshGuard     = OneShotSignal()
    private val refreshEvents    = PublishSubject.create<Unit>()
    /**
     * Guards the settings writes and the file write in saveVendorList so concurrent saves can't
     * interleave their fields.
     */
    private val lock             = ReentrantLock()

    /**
     * cache() makes the assets read run at most once, on first subscription; later subscribers get
     * the same string or the same error.
     */
    internal val vendorListLazy = lazy {
        Single.fromCallable(EmbeddedVendorListLoader(this)).cache()
    }

    /**
     * Completed by the embedded loader when the asset count is positive, or by saveVendorList;
     * only the first complete() takes effect.
     */
    internal val vendorsCountState = CompletableDeferred<Int>()

    /**
     * The first source emits once at construction whether or not the list is current, since its
     * result isn't filtered, and refreshVendorList re-checks. onErrorComplete inside
     * flatMapCompletable keeps one failed refresh from ending the merged stream.
     */
    init {
        // every trigger below starts a vendor list refresh
        Observable.mergeArray(
            Observable.fromCallable { isVendorListUpToDate() }
                .doOnNext {
                    val logger = ConsentLog.logger
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.FINE, "[VendorList] refresh on init")
                    }
                },
            scheduler
                .doOnNext {
                    val logger = ConsentLog.logger
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.FINE, "[VendorList] refresh on external event")
                    }
                },
            regionProvider.versionUpdates.asObservable()
                .filter { it }
                .doOnNext {
                    val logger = ConsentLog.logger
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.FINE, "[VendorList] refresh on region provider update")
                    }
                },
            regionProvider.updates
                .scan(Pair(false, regionProvider.region), RegionTransitionReducer())
                .filter { it.first }
                .doOnNext {
                    // Reached only for a move into EU: the scan is seeded with the region at
                    // construction, so starting in EU does not fire, while non-EU then EU does.
                    val logger = ConsentLog.logger
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.FINE, "[VendorList] refresh on switching to EU region")
                    }
                }
        )
            .flatMapCompletable { refreshVendorList(false).onErrorComplete() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Start asynchronous refresh of the vendor list.
     * Fire refresh event when the vendor list is saved.
     *
     * @param forceEvent refresh even when ad prefs won't be shown
     */
    internal fun refreshVendorList(
        forceEvent: Boolean
    ): Completable {
        return when {
            // Skips only when every condition holds; a forced call, an EU region, or any GDPR or
            // ePrivacy state other than UNKNOWN goes on to the freshness check.
            regionProvider.region != Region.EU
            && gdprConsentSettings.state.get() == GdprConsentState.UNKNOWN
            && privacyConsentSettings.currentState() == EPrivacyState.UNKNOWN
            && !forceEvent -> {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped")
                }
                Completable.complete()
            }
            // forceEvent does not bypass this check, so a current list is never refetched.
            isVendorListUpToDate() -> {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
                }
                Completable.complete()
            }
            // compareAndSet checks and claims the guard atomically, so of two concurrent callers
            // only one starts a request.
            refreshGuard.fired.compareAndSet(false, true) -> {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[VendorList] refresh started")
                }
                // Saved with the result, so a later isVendorListUpToDate compares against the
                // country used for this request.
                val countryCode = context.getSIMOrNetworkCountryCode()
                val specVersion = regionProvider.currentVersion() // get region and spec version for current country at one moment
                val dependencies = dependencies

                // Nothing is requested until the returned Completable is subscribed; the request,
                // mapping and save then run on an io thread.
                Single.create<String> { emitter ->
                    // requests the vendor list for the country and spec version
                    emitter.onSuccess(dependencies.connectionManager.requestVendorList(countryCode, specVersion))
                }
                    .subscribeOn(Schedulers.io())
                    .map { json ->
                        val language = settings.language.get().ifEmpty { "en" }
                        // The raw JSON is kept next to the mapped data so the file written matches
                        // what was fetched.
                        Pair(vendorListMapper.map(language, parseVendorListJson(json)), json)
                    }
                    .doOnSuccess { (vendorListData, json) ->
                        saveVendorList(vendorListData, countryCode, json)
                    }
                    .doFinally {
                        // Runs on success, error or dispose, so a failed request still frees the
                        // guard for the next caller.
                        refreshGuard.reset()
                    }
                    .ignoreElement()
            }
            else -> {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
                }
                refreshGuard.observe()
            }
        }
    }

    /**
     * A source for loading the stored vendor list.
     *
     * @param forceCurrentVendorListEnabled
     * - `true` to accept the stored vendor list without version checks;
     * - `false` to validate the stored content against [RegionProvider.minVersion] and [RegionProvider.currentVersion];
     * @throws [Exception] if [forceCurrentVendorListEnabled] == `false` and the stored versions are lower than both.
     * @return [vendor list data][VendorListData]
     */
    private fun loadVendorList(forceCurrentVendorListEnabled: Boolean): Single<VendorListData> {
        // Stages: CachedVendorListLoader output, Gson parse, mapping with the stored language,
        // then version validation; an exception at any stage fails the Single, and subscribeOn
        // runs the chain on an io thread.
        return Single.fromCallable(CachedVendorListLoader(this))
            .map(::parseVendorListJson)
            .map(VendorListCallbackFactory(this, 0))
            .subscribeOn(Schedulers.io())
            .map(CachedVendorListValidator(this, forceCurrentVendorListEnabled))
            .map { vendorListData -> vendorListData as VendorListData }
    }

    /**
     * Save refreshed vendor list version and content on disk and update caches.
     */
    private fun saveVendorList(
        vendorListData: VendorListData,
        countryCode: String,
        rawJson: String
    ) {
        val vendors = vendorListData.vendors
        lock.withLock {
            settings.run {
                // These are the values isVendorListUpToDate and hasValidCachedVendorList read
                // back.
                specificationVersion.set(vendorListData.specVersion)
                vendorListVersion.set(vendorListData.version)
                language.set(vendorListData.language)
                this.countryCode.set(countryCode)
                vendorCount.set(vendors.size)
            }

            // Overwrites vendor_list.json in the app's files directory with the fetched text.
            File(context.filesDir, "vendor_list.json").writeText(rawJson)
        }

        // If the embedded count completed the deferred first, this size is ignored.
        vendorsCountState.complete(vendors.size)
        refreshEvents.onNext(Unit)
    }

    private fun parseVendorListJson(json: String): VendorListDto {
        return gson.fromJson(json, VendorListDto::class.java)
    }

    override fun getVendorList(
        forceEvent: Boolean,
        forceCurrentVendorList: Boolean,
        timeout: Long?,
        needToBlockConfigsLoading: Boolean
    ): Single<VendorListData> {
        // Refreshes only when the list is stale and either no valid cached list exists or the
        // caller doesn't block config loading; for example, a stale list with a valid cache and
        // needToBlockConfigsLoading true returns the cached list at once.
        return when {
            !isVendorListUpToDate()
                    && (!hasValidCachedVendorList() || !needToBlockConfigsLoading) -> {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[VendorList] get vendorList, outdated version detected. Start refresh...")
                }

                // After the refresh, also waits on the guard; a non-null timeout is in
                // milliseconds, and its timeout error, like any refresh error, goes to
                // RefreshErrorHandler before the load.
                refreshVendorList(forceEvent)
                    .andThen(refreshGuard.observe())
                    .run {
                        timeout?.let {
                            this.timeout(it, TimeUnit.MILLISECONDS)
                        } ?: this
                    }
                    .onErrorResumeNext(RefreshErrorHandler(this, forceCurrentVendorList))
                    .andThen(loadVendorList(forceCurrentVendorList))
            }
            else -> {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[VendorList] get vendorList, loading cached version")
                }

                // Always loads with version checks on, whatever forceCurrentVendorList was passed.
                loadVendorList(false)
            }
        }
    }

    private fun currentVendorListVersion(): Int {
        return settings.vendorListVersion.get()
    }

    private fun isVendorListUpToDate(): Boolean {
        // Example: stored version 120, spec 3, region current version 118 and an unchanged country
        // give true; a country change alone gives false.
        val isSpecVersionSupported = settings.specificationVersion.get() >= 3
        // -1 is rejected explicitly as no stored version.
        val isVersionActual = currentVendorListVersion() >= regionProvider.currentVersion()
                && currentVendorListVersion() != -1
        val isSameCountry = context.getSIMOrNetworkCountryCode() == settings.countryCode.get()
        return isVersionActual && isSpecVersionSupported && isSameCountry
    }

    /**
     * Checks that a vendor list of a supported specification version is stored.
     */
    private fun hasValidCachedVendorList(): Boolean {
        // Unlike isVendorListUpToDate, this ignores the region version and country, so a stale
        // list still counts as valid.
        return currentVendorListVersion() != -1
                && settings.specificationVersion.get() >= 3
    }

    /**
     * Exposes the same save path, with its lock and events, to other classes in the module.
     */
    internal fun save(vendorListData: VendorListData, countryCode: String, rawJson: String) =
        saveVendorList(vendorListData, countryCode, rawJson)
}
