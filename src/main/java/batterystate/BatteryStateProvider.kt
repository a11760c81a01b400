package batterystate

import io.reactivex.subjects.BehaviorSubject

/** Whether the device is charging; the latest state is kept for new subscribers. */
class BatteryStateProvider {

    val chargingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
}
