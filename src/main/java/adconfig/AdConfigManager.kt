package adconfig

import io.reactivex.subjects.BehaviorSubject

/**
 * State of the ads config: Ready once a config is set.
 */
class AdConfigManager {

    sealed class State
    object Loading : State()
    class Ready(val config: Config) : State()

    class AbTest(private val enabled: Boolean, private val group: String?) {
        fun isEnabled(): Boolean = enabled
        fun getGroup(): String? = group
    }

    class AdUnitConfig(val adUnitId: String)

    class Config(private val abTest: AbTest, private val rewardedConfig: AdUnitConfig) {
        fun getAbTest(): AbTest = abTest
        fun getRewardedConfig(): AdUnitConfig = rewardedConfig
    }

    private val state = BehaviorSubject.createDefault<State>(Loading)

    fun getState(): State = state.value!!

    fun setConfig(config: Config) {
        state.onNext(Ready(config))
    }
}
