package com.lorrafen.config.utils

import analytics.AnalyticsComponent
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import we.LogConfig
import java.io.IOException

/**
 * Factory to consume acceptable parser error.
 */
internal class InvalidTypeParserFactory : TypeAdapterFactory {

    private val lazyAnalytics = lazy { AnalyticsComponent() }

    /**
     * The delegate lookup skips this factory, so each type is wrapped only once.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        val delegate = gson.getDelegateAdapter(this, type)
        return ConsumingTypeAdapter(delegate, this)
    }

    /**
     * Ignore error if occurred.
     */
    private class ConsumingTypeAdapter<T>(
            private val delegate: TypeAdapter<T>,
            private val factory: InvalidTypeParserFactory
    ) : TypeAdapter<T>() {

        @Throws(IOException::class)
        override fun read(input: JsonReader): T? {
            // A failure while reading one value becomes null instead of failing the whole config
            // parse.
            return try {
                delegate.read(input)
            } catch (t: Throwable) {
                factory.lazyAnalytics.value.reportTypeParsingIssue(t.message ?: "unknown")
                LogConfig.logger.w("Consuming error on config parsing: ${t.message}")
                // The reader is advanced past the bad token so parsing can carry on.
                skipValue(input)
                null
            }
        }

        @Throws(IOException::class)
        override fun write(output: JsonWriter?, value: T?) {
            delegate.write(output, value)
        }

        private fun skipValue(input: JsonReader) {
            // Nothing is read when the current array or object has no more elements.
            if (!input.hasNext()) return

            when (input.peek()) {
                JsonToken.STRING -> input.nextString()
                JsonToken.BEGIN_ARRAY -> {
                    input.beginArray()
                    while (input.hasNext()) skipValue(input)
                    input.endArray()
                }
                JsonToken.BEGIN_OBJECT -> {
                    input.beginObject()
                    while (input.hasNext()) skipValue(input)
                    input.endObject()
                }
                JsonToken.END_ARRAY -> input.endArray()
                JsonToken.END_OBJECT -> input.endObject()
                // Numbers are read as strings, so any numeric form is consumed without conversion.
                JsonToken.NUMBER -> input.nextString()
                JsonToken.BOOLEAN -> input.nextBoolean()
                // A name is consumed together with the value that follows it.
                JsonToken.NAME -> {
                    input.nextName()
                    skipValue(input)
                }
                JsonToken.NULL -> input.nextNull()
                else -> {}
            }
        }
    }
}
