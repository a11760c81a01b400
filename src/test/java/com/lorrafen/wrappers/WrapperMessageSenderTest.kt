package com.lorrafen.wrappers

import android.os.Looper
import com.lorrafen.unity.JavaMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WrapperMessageSenderTest {

    @Test
    fun messagesReachUnitysHandlerOnTheThreadThatInitialized() {
        val got = ArrayList<String>()
        WrapperMessageSender.Initialize(JavaMessageHandler { method, message -> got.add("$method $message") })

        WrapperMessageSender.SendMessage("OnPermission", "granted")
        assertEquals(emptyList<String>(), got)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("OnPermission granted"), got)
    }
}
