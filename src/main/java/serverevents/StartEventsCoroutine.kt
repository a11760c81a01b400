/*
 * Runs the server side events pipeline: it waits for the settings store's advertising id request
 * to finish, then watches session state. Each started session resubscribes to the manager's config
 * flow, whose replayed latest config is logged, filtered to enabled ones and turned into a
 * background load of events followed by sending them. The nested classes are the filter, logger
 * and action stages of that chain.
 */
package serverevents

import app.serverevents.ServerEventsConfig
import app.session.SessionState
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await
import serverevents.ServerEventsLog
import java.util.logging.Level

internal class StartEventsCoroutine(
    private val manager: ServerEventsManager
) {
    /**
     * Suspends until the request completes; errors accepted by LoadErrorPredicate complete
     * quietly, while any other error is thrown from await and ends run before sessions are
     * watched.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        // Waits until the settings are loaded before listening to sessions
        manager.settingsStore
            .advertisingIdRequest()
            .ignoreElement()
            .onErrorComplete(LoadErrorPredicate())
            .await()

        // Every new session switches to the latest received config: a session starts once (a
        // return within the session is MERGED)
        return manager.sessionTracker.getStateFlow().map { it == SessionState.STARTED }
            .let(::EnabledStateFlow)
            .onEach(NewSessionLogger()::invoke)
            .flatMapLatest { manager.eventsFlow.asSharedFlow() }
            .onEach(ConfigReceivedLogger()::invoke)
            .collect(
                ConfigEnabledFilter(
                    LoadServerEventsAction(manager)
                )
            )
    }

    /**
     * Keeps only true values, so only STARTED states reach flatMapLatest, where each one cancels
     * the previous config collection and starts a new one; for example, two started sessions with
     * one enabled config give two loads from the same replayed config.
     */
    private class EnabledStateFlow(
        private val upstream: Flow<Boolean>
    ) : Flow<Boolean> {
        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ) {
            upstream.collect(
                EnabledFilterCollector(collector)
            )
        }
    }

    private class EnabledFilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                downstream.emit(value)
            }
        }
    }

    /**
     * Runs once for each started session, before that session's config arrives.
     */
    private class NewSessionLogger {
        suspend operator fun invoke(enabled: Boolean) {
            val log = ServerEventsLog
            if (log.enabled) {
                log.logger.log(Level.FINE, "[ServerEvents] New session started, waiting for config")
            }
        }
    }

    private class ConfigReceivedLogger {
        suspend operator fun invoke(config: ServerEventsConfig) {
            val log = ServerEventsLog
            if (log.enabled) {
                log.logger.log(Level.FINE, "[ServerEvents] Config is received, isEnabled: ${config.enabled}")
            }
        }
    }

    /**
     * Fires off the load-then-send chain on the computation scheduler and returns at once, so emit
     * does not wait for network work; a failure in either step only produces a warning log when
     * logging is enabled.
     */
    private class LoadServerEventsAction(
        private val manager: ServerEventsManager
    ) : FlowCollector<ServerEventsConfig> {
        override suspend fun emit(value: ServerEventsConfig) {
            val log = ServerEventsLog
            if (log.enabled) {
                log.logger.log(Level.FINE, "[ServerEvents] start loading server side events")
            }

            manager.eventsRepository
                .loadEvents()
                .flatMap { events -> manager.eventsRepository.send(events) }
                .subscribeOn(Schedulers.computation())
                .subscribe({ }, { error ->
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "[ServerEvents] loading or sending server side events failed", error)
                    }
                })
        }
    }
}
