package tracking

import android.content.Context
import app.euid.EuidStoreImpl
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import euidprefs.EuidPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import prefs.PreferencesFactory
import singleton.InstanceFactory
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

    /** Firebase's installation id; nothing when Firebase can't give one. */
    val firebaseInstanceIdObservable: Observable<String> =
        Observable.fromCallable { Tasks.await(FirebaseInstallations.getInstance().id) }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.empty())

    /** The user id the app's reports carry: the installation id. */
    @JvmField
    val userIdPublisher: Observable<String> = installationIdStream

    /** The attribution id Unity asks for: this install's id, as DeviceInfoCollector reports it. */
    @JvmField
    val adjustIdStream: Observable<String> = installationIdStream

    /** The euid the service gave this install, kept in preferences. */
    internal val euidManager = EuidStoreImpl(EuidPreferences(context))

    companion object holder : InstanceFactory<EventTracker, Context>({ EventTracker(it.applicationContext) }) {
        private const val KEY_INSTALLATION_ID = "installation_id"
    }
}
