package region

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import prefs.Preference

/**
 * The user's region and the vendor list versions the server gives for the user's country.
 */
interface RegionProvider : RegionState {

    /**
     * The current region on subscribe, then each region set.
     */
    val updates: Observable<Region>

    /**
     * The detection state; the same flow as [status].
     */
    val regionStateFlow: StateFlow<RegionStatus>

    /**
     * True each time a region answer raises the current vendor list version.
     */
    val versionUpdates: Flow<Boolean>

    /**
     * The lowest vendor list specification version the server accepts.
     */
    val minVersion: Preference<Int>

    fun regionSource(): RegionSource

    /**
     * The vendor list version the server names as current for the user's country.
     */
    fun currentVersion(): Int

    /**
     * Asks the server for the region; the region it gives is stored and published.
     */
    fun requestRegion(): Single<Region>
}
