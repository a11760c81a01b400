/*
 * Loads ETS config from a ConfigSource and keeps the latest value in a BehaviorSubject for
 * synchronous reads and change observation. The constructor shares one fetch flow eagerly in
 * AppScope, replaying one item. A background collector pushes every item into the subject, while
 * the constructor blocks its thread up to one second for the first. Fetch errors fall back to the
 * current or default config.
 */
package zalvatec

import androidx.annotation.WorkerThread
import core.Logger
import io.reactivex.subjects.BehaviorSubject
import java.util.logging.Level
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.runBlocking
import app.config2.ConfigSource
import qb.ZalvaTecDeserializer
import coroutines.AppScope
import kotlin.time.Duration.Companion.seconds

class ZalvaTecManager @WorkerThread constructor(
    configSource: ConfigSource,
    deserializer: ZalvaTecDeserializer,
    private val logger: Logger
) {

    private val configSubject: BehaviorSubject<ZalvaTec> = BehaviorSubject.create()

    init {
        // On a fetch error, emits the value already in the subject, or Builder defaults if none,
        // and then the flow completes.
        val sharedConfigFlow = configSource.fetchConfig(deserializer)
            .catch { emit(configSubject.value ?: ZalvaTecImpl.Builder().build()) }
            .onEach { logger.log(Level.INFO) { "Config received: $it" } }
            .shareIn(AppScope.scope, SharingStarted.Eagerly, 1)

        sharedConfigFlow
            .onEach { configSubject.onNext(it) }
            .launchIn(AppScope.scope)

        // Blocks the calling worker thread until the initial config is available
        runBlocking {
            // Only care for the first item emitted: wrap around a timeout to prevent being stuck in suspension indefinitely
            sharedConfigFlow
                .timeout(1.seconds)
                .take(1)
                .onEach { configSubject.onNext(it) }
                .catch {
                    // Reached when no item arrives within one second or the fetch fails, so
                    // callers get defaults instead of waiting.
                    logger.log(Level.WARNING) { "Error on initial config retrieval: ${it.message}" }
                    configSubject.onNext(ZalvaTecImpl.Builder().build())
                }
                .collect()
        }
    }

    /**
     * Emits only changes of isEnabled: the first distinctUntilChanged drops equal configs, the
     * second drops configs differing only in other fields.
     */
    fun observeConfig() = configSubject
        .distinctUntilChanged()
        .map(ZalvaTec::isEnabled)
        .distinctUntilChanged()

    /**
     * Throws IllegalArgumentException if the subject holds no value yet.
     */
    val config: ZalvaTec
        get() = requireNotNull(configSubject.value)
}
