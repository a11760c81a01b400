package events

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Play services' advertising id info, with its limit-ad-tracking flag. The lookup blocks and is
 * refused on the main thread, so it runs on the io scheduler; it fails when Play services can't
 * give one. Open so a test can hand in an answer.
 */
open class EventTracker(private val context: Context) {

    open fun events(): Single<AdvertisingIdClient.Info> =
        Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())
}
