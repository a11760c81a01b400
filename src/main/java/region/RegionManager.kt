package region

import android.content.Context
import connectivity.ConnectionManager
import geo.requestRegion
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PreferencesFactory
import prefs.PrefsSource
import prefs.PrefsValue

/**
 * Keeps the region and the vendor list versions of the last server answer in preferences; a
 * region not (yet) given by the server counts as [RegionSource.MANUAL].
 */
class RegionManager(
    context: Context,
    private val connectionManager: ConnectionManager
) : RegionProvider {

    private val prefs = PrefsSource(PreferencesFactory.create(context, "com.lorrafen.consent.REGION"))
    private val regionValue = prefs.intValue("region", Region.UNKNOWN.dbValue)
    private val sourceValue = prefs.stringValue("source", RegionSource.MANUAL.name)
    private val vendorListVersion = prefs.intValue("vendorListVersion", 0)
    private val regionSubject = BehaviorSubject.createDefault(Region.fromDbValue(regionValue.get()))
    private val statusFlow = MutableStateFlow<RegionStatus>(RegionStatus.Idle)
    private val versionFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    override val region: Region
        get() = regionSubject.value!!

    override val status: StateFlow<RegionStatus> = statusFlow

    override val regionStateFlow: StateFlow<RegionStatus> = statusFlow

    override val updates: Observable<Region> = regionSubject.hide()

    override val versionUpdates: Flow<Boolean> = versionFlow

    override val minVersion: PrefsValue<Int> = prefs.intValue("minSpecVersion", 0)

    override fun regionSource(): RegionSource = RegionSource.valueOf(sourceValue.get())

    override fun currentVersion(): Int = vendorListVersion.get()

    override fun requestRegion(): Single<Region> =
        Single.fromCallable {
            statusFlow.value = RegionStatus.Loading
            connectionManager.requestRegion()
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { result ->
                val raised = result.vendorListVersion > vendorListVersion.get()
                regionValue.set(result.region.dbValue)
                sourceValue.set(RegionSource.SERVER.name)
                vendorListVersion.set(result.vendorListVersion)
                minVersion.set(result.minSpecVersion)
                statusFlow.value = RegionStatus.Detected(result)
                versionFlow.tryEmit(raised)
                regionSubject.onNext(result.region)
            }
            .doOnError { statusFlow.value = RegionStatus.Failed(it) }
            .map { it.region }
}
