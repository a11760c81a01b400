package app.storage

import io.reactivex.Observable

interface SettingsStore {
    fun getSpentTimeSeconds(): Long

    fun setSpentTimeSeconds(seconds: Long)

    fun getObservableSpentTimeSeconds(): Observable<Long>
}
