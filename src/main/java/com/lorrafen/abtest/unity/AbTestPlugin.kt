/*
 * Static entry points through which Unity starts ab-test updates and reads or sets ab-test groups,
 * all delegating to one shared AbTestApi instance. AbTestInit launches a coroutine in the app
 * scope that collects the ab-test map flow and forwards each map to Unity as an EABTestUpdated
 * message. ApplyAbGroup and GetAbTestGroup pass their arguments straight through and return
 * synchronously. @Keep and @JvmStatic keep these methods as static members under their own names
 * after shrinking, so they can be called from outside Kotlin.
 */
package com.lorrafen.abtest.unity

import abtest.AbTestApi
import abtest.AbTests
import abtestlog.AbTestLogger
import androidx.annotation.Keep
import com.lorrafen.unity.UnityCoroutines
import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import scopes.AppScopes

/** Plugin to process ab-test events from Unity. */
@Keep
object AbTestPlugin {

    private val abTests: AbTestApi = AbTests.getInstance()

    /** Starting listening to ab-test updates. */
    @Keep
    @JvmStatic
    fun AbTestInit() {
        // The launched job is not stored, so collection lasts until AppScopes.scope is cancelled
        // or the flow ends.
        AppScopes.scope.launch(UnityCoroutines.dispatcher) {
            abTests.observeAbTests()
                .flowOn(UnityCoroutines.dispatcher)
                .onEach { abTestPayloadList: Map<String, String> ->
                    AbTestLogger.v { "Sending a/b tests to Unity (EABTestUpdated): $abTestPayloadList" }

                    // Each map entry becomes one field of a single message, so an empty map still
                    // sends a message with no fields.
                    val message = UnityMessage("EABTestUpdated")
                    abTestPayloadList.forEach { (k, v) -> message.put(k, v) }
                    message.send()
                }
                .catch { error ->
                    AbTestLogger.e(error) { "Error received in stream EABTestUpdated" }
                }
                .collect()
        }
    }

    /**
     * @param testName  ab-test name.
     * @param groupName ab-test group.
     */
    @Keep
    @JvmStatic
    fun ApplyAbGroup(
        testName: String,
        groupName: String,
    ) {
        abTests.applyAbGroup(
            testName,
            groupName,
        )
    }

    /**
     * @param testName Name of AB test.
     * @return The test group for the provided test.
     */
    @Keep
    @JvmStatic
    fun GetAbTestGroup(testName: String): String? {
        return abTests.getAbTestGroup(testName)
    }
}
