package com.lorrafen.config.dto

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TriggersConfigDtoDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(TriggersConfig.Result::class.java, TriggersConfigDtoDeserializer())
        .create()

    private fun triggers(json: String) = gson.fromJson(json, TriggersConfig.Result::class.java)!!.triggers

    @Test
    fun keepsOnlyPrefixedArraysOfOneBasicType() {
        assertEquals(
            mapOf("p_int" to listOf(1, 2), "p_double" to listOf(1.5, 2.0), "p_text" to listOf("a", "b")),
            triggers(
                """{"p_int":[1,2],"p_double":[1.5,2.0],"p_text":["a","b"],
                   "p_mixed":[1,"a"],"p_ints_then_double":[1,2.5],"p_empty":[],"p_bool":[true],
                   "p_nested":[[1]],"p_single":3,"other":[1,2]}"""
            )
        )
    }

    @Test
    fun noUsableArraysGiveNullTriggers() {
        assertNull(triggers("""{}"""))
        assertNull(triggers("""{"p_mixed":[1,"a"],"p_empty":[],"q_x":[1]}"""))
    }
}
