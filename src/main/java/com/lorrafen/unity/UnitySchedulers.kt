package com.lorrafen.unity

import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.asScheduler

/**
 * The rx Scheduler of the plug-in's thread, the one [UnityCoroutines.dispatcher] runs on; callers
 * take it as this object, as [unityScheduler] or as [getMainThreadScheduler].
 */
object UnitySchedulers : Scheduler() {

    @JvmStatic
    val unityScheduler: Scheduler = UnityCoroutines.dispatcher.asScheduler()

    @JvmStatic
    fun getMainThreadScheduler(): Scheduler = unityScheduler

    override fun createWorker(): Worker = unityScheduler.createWorker()
}
