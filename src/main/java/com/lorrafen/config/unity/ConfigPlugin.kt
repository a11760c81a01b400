package com.lorrafen.config.unity

import com.lorrafen.unity.UnityCoroutines
import com.lorrafen.unity.UnityMessage
import app.config2.ConfigManager
import app.config2.ConfigSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import we.LogConfig
import scopes.AppScopes

object ConfigPlugin {

    private val configService: ConfigSource = ConfigManager.instance

    @JvmStatic
    fun ConfigInit() {
        // Each stream has its own coroutine, so a failure in one does not stop the other.
        AppScopes.main.launch(UnityCoroutines.dispatcher) {
            // An error ends this collection for good; it is only logged, never restarted.
            runCatching {
                configService
                        .configState()
                        .collect {
                            UnityMessage("EConfigUpdated").send()
                        }
            }.onFailure {
                LogConfig.logger.e("Error received in stream EConfigUpdated", it)
            }
        }
        AppScopes.main.launch(UnityCoroutines.dispatcher) {
            runCatching {
                configService
                        .fetchConfig(mapper = ExternalConfigMapper())
                        .distinctUntilChanged()
                        .collect {
                            UnityMessage("EConfigReceived")
                                .put("config", it)
                                .send()
                        }
            }.onFailure {
                LogConfig.logger.e("Error received in stream EConfigReceived", it)
            }
        }
    }
}
