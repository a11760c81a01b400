package com.lorrafen.ads.unity

import com.lorrafen.unity.UnityMessage

/**
 * Sends each ad state name to Unity as the event [name] with the parameter "state".
 */
internal class UnityCallback(private val name: String) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        UnityMessage(name)
            .put("state", state as String)
            .send()
    }
}
