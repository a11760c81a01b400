package syncsettings

import android.content.Context
import app.consent.sync.SyncDependencies
import com.google.gson.Gson
import connectivity.ConnectionManager
import io.reactivex.Observable
import io.reactivex.Single
import manifest.ManifestReader
import tracking.EventTracker

/**
 * The ids a sync request is sent with: the installation id ([updates]), the advertising id
 * ([load], empty when Play services gives none) and the app's EasyAppId.
 */
class SyncSettingsProvider(context: Context, private val eventTracker: EventTracker) {

    val updates: Observable<String> = eventTracker.installationIdStream

    fun load(): Single<String> = eventTracker.advertisingIdRequest().onErrorReturnItem("")

    val easyAppId: String = ManifestReader.getMetaDataString(context, "com.lorrafen.EasyAppId") ?: ""

    internal val dependencies = SyncDependencies(context, ConnectionManager.getInstance(context), Gson())
}
