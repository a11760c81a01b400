package analytics

import io.reactivex.subjects.BehaviorSubject

/**
 * Whether Adjust and Firebase may identify the user, as the e-privacy consent allows; both start
 * refused.
 */
class EventTracker {

    val adjustConsent: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val firebaseConsent: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun setAdjustConsent(granted: Boolean) {
        adjustConsent.onNext(granted)
    }

    fun setFirebaseConsent(granted: Boolean) {
        firebaseConsent.onNext(granted)
    }
}
