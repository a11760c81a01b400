package anr

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The ANR source of [AnrTracker]: while subscribed, a [NewAnrDetector] watches the main thread and
 * each ANR it reports is emitted.
 */
class AnrDetector : ObservableOnSubscribe<AnrReport> {

    override fun subscribe(emitter: ObservableEmitter<AnrReport>) {
        val detector = NewAnrDetector { emitter.onNext(it) }
        emitter.setCancellable {
            detector.stop()
            detector.close()
        }
        detector.start()
    }
}
