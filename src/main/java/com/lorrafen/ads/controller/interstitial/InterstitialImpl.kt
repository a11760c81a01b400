package com.lorrafen.ads.controller.interstitial

import ads.interstitial2.AbstractInterstitialAdapter
import ads.interstitial2.FullscreenAd
import ads.interstitial2.Interstitial
import android.app.Activity
import core.Logger
import impression.ImpressionData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job
import lifecycle.activity.ActivityTracker

/**
 * An interstitial with its impression data; [stateObservable] gives its state codes
 * (3 shown, 4 show failed, 5 clicked, 6 closed) and [callback], when given, hears the same events.
 */
open class InterstitialImpl(
    private val impressionData: ImpressionData,
    private val callback: InterstitialCallback?
) : Interstitial, FullscreenAd {

    private val states = PublishSubject.create<Int>()
    val stateObservable: Observable<Int> = states

    override var isShowing: Boolean = false

    var placement: String = ""
        protected set

    override fun getImpressionData(): ImpressionData = impressionData

    override fun show(activity: Activity, placement: String): Boolean {
        this.placement = placement
        shown()
        return true
    }

    fun shown() {
        isShowing = true
        callback?.onShown(placement)
        states.onNext(3)
    }

    fun clicked() {
        callback?.onClicked(placement)
        states.onNext(5)
    }

    fun showFailed() {
        isShowing = false
        callback?.onShowFailed(placement)
        states.onNext(4)
    }

    fun close() {
        isShowing = false
        callback?.onClosed(placement)
        states.onNext(6)
    }

    override fun destroy() {
        states.onComplete()
    }

    /**
     * Watches a loaded ad until it is shown; AbstractInterstitialAdapter.handleEvent drives it
     * from the ad's state codes.
     */
    abstract class ShowWatcher(
        activityTracker: ActivityTracker,
        logger: Logger
    ) : AbstractInterstitialAdapter(activityTracker, logger) {

        var job: Job? = null

        abstract fun startWatching()
    }
}
