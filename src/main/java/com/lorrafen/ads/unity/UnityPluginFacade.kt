package com.lorrafen.ads.unity

import com.lorrafen.unity.UnityMessage

/**
 * The ads init events Unity receives.
 */
object UnityPluginFacade {

    fun sendInitSucceedEvent() {
        UnityMessage("EAInitSucceed").send()
    }

    fun sendInitModuleFailedEvent(module: String, message: String) {
        UnityMessage("EAInitModuleFailed")
            .put("module", module)
            .put("message", message)
            .send()
    }

    fun sendInitWarningEvent(message: String) {
        UnityMessage("EAInitWarning")
            .put("message", message)
            .send()
    }
}
