package tracking

import analytics.eventinfo.EventConfigStorage
import android.content.Context
import app.api.ServiceUrl
import app.euid.EuidStoreImpl
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import euidprefs.EuidPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import manifest.ManifestReader
import okhttp3.Request
import prefs.PreferencesFactory
import singleton.InstanceFactory
import java.net.HttpURLConnection
import java.util.UUID

/**
 * The ids the app reports itself by. AppInitializer makes it first of the lifecycle holders; the
 * others take it with getInstance (Java: holder.getInstance).
 */
class EventTracker(private val context: Context) {

    private val preferences = PreferencesFactory.create(context, "event_tracker")

    /** Made on first use and kept in preferences, so it stays the same across restarts. */
    private val installationId: String by lazy {
        preferences.getString(KEY_INSTALLATION_ID, null)
            ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(KEY_INSTALLATION_ID, it).apply()
            }
    }

    /** Gives the installation id to each subscriber. */
    @JvmField
    val installationIdStream: Observable<String> = Observable.fromCallable { installationId }

    /**
     * Play services' advertising id. The lookup blocks, and Play services refuses it on the main
     * thread, so it runs on the io scheduler; it fails when Play services can't give one.
     */
    fun advertisingIdRequest(): Single<String> =
        Single.fromCallable<String> { AdvertisingIdClient.getAdvertisingIdInfo(context).id }
            .subscribeOn(Schedulers.io())

    /** Play services' advertising info (id and limit-ad-tracking flag), looked up off the main thread. */
    val adInfoSingle: Single<AdvertisingIdClient.Info> =
        Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())

    /**
     * The advertising info; without Play services' (no id can be had) an empty id, tracking not
     * limited.
     */
    fun getAdvertisingInfo(): Single<AdvertisingIdClient.Info> =
        adInfoSingle.onErrorReturnItem(AdvertisingIdClient.Info("", false))

    /** Firebase's installation id; nothing when Firebase can't give one. */
    val firebaseInstanceIdObservable: Observable<String> =
        Observable.fromCallable { Tasks.await(FirebaseInstallations.getInstance().id) }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.empty())

    /** The user id the app's reports carry: the installation id. */
    @JvmField
    val userIdPublisher: Observable<String> = installationIdStream

    /** The attribution id Unity asks for: the adid Adjust gives this install. */
    @JvmField
    val adjustIdStream: Observable<String> =
        Observable.create { emitter -> Adjust.getAdid { emitter.onNext(it); emitter.onComplete() } }

    /** The euid the service gave this install, kept in preferences. */
    internal val euidManager = EuidStoreImpl(EuidPreferences(context))

    /** Whether analytics collection is on, as the Firebase adapter last set it. */
    val settings = TrackerSettings(preferences)

    /**
     * The events config text the service holds for this app's EasyAppId and version, fetched with
     * [storage]'s client. The stored ETag is sent and a new one kept; an unchanged config (304), a
     * failed request or a missing EasyAppId throw.
     */
    suspend fun getEventsConfig(storage: EventConfigStorage): String = withContext(Dispatchers.IO) {
        val appID = ManifestReader.getMetaDataString(context, "com.lorrafen.EasyAppId") ?: ""
        if (appID.isEmpty()) throw Throwable("EasyAppId is missing")
        val builder = Request.Builder()
            .url(ServiceUrl.resolve("https://s3-analytics-events.example/$appID/${storage.appVersion}/config.csv"))
        val preferences = storage.settings.preferences
        val storedEtag = preferences.getString("event_info_config_etag", "") ?: ""
        if (storedEtag.isNotEmpty()) {
            builder.header("If-None-Match", storedEtag)
        }
        storage.clientProvider.provide().newCall(builder.build()).execute().use { response ->
            when {
                response.isSuccessful -> {
                    response.header("ETag")?.let { preferences.edit().putString("event_info_config_etag", it).apply() }
                    response.body?.string().orEmpty()
                }
                response.code == HttpURLConnection.HTTP_NOT_MODIFIED -> throw Throwable("not changed")
                else -> throw Throwable(response.body?.string())
            }
        }
    }

    companion object holder : InstanceFactory<EventTracker, Context>({ EventTracker(it.applicationContext) }) {
        private const val KEY_INSTALLATION_ID = "installation_id"
    }
}
