/*
 * Resolves a kotlinx.serialization serializer for a KType. It looks first in caches split by
 * nullability and by whether the type has arguments, then builds one through a SerializerFactory.
 * The class also implements DalvaVelPoundConfig with fixed empty, zero or false answers.
 */
package serializer

import app.brivitra.DalvaVelPoundConfig
import builtins.BuiltinSerializers
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import platform.KTypeClasses
import serializerlookup.SerializerCaches
import serializerlookup.SerializerLookup
import serializers.SerializerFactory

class SerializerResolver : DalvaVelPoundConfig {
    override fun getPoundCount(): Int {
        return 0
    }

    override fun getNetworks(): Set<String> {
        return emptySet()
    }

    override fun isSoftStepNextAdUnit(): Boolean {
        return false
    }

    override fun getHardSteps(): List<Double> {
        return emptyList()
    }

    override fun getSoftStep(): Double {
        return 0.0
    }

    override fun getAdapterThreadCount(): Int {
        return 0
    }

    override fun isEnabled(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun findSerializer(
            factory: SerializerFactory,
            type: KType,
            allowShadowed: Boolean
        ): KSerializer<Any?>? {
            val kClass = KTypeClasses.classOf(type)
            val isNullable = type.isMarkedNullable
            val arguments = type.arguments
            // A star projection has no type, so any such argument, as in List<*>, rejects the
            // whole type with an exception.
            val types = arguments.map {
                it.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
            }

            val serializer: KSerializer<Any?>? = if (types.isEmpty()) {
                if (isNullable) {
                    SerializerCaches.nullable.get(kClass)
                } else {
                    SerializerCaches.plain.get(kClass)
                }
            } else {
                val serializerOrNull = if (isNullable) {
                    SerializerCaches.parametrizedNullable.get(kClass, types)
                } else {
                    SerializerCaches.parametrized.get(kClass, types)
                }
                // With allowShadowed false, a failure recorded in the cache ends the search with
                // null. With it true, the failure is dropped and the factory path below is tried.
                if (!allowShadowed) {
                    if (serializerOrNull.exceptionOrNull() != null) {
                        return null
                    }
                }
                serializerOrNull.getOrNull()
            }
            if (serializer != null) {
                return serializer
            }

            // For a parametrized type the argument serializers are resolved first, and null ends
            // the search. A serializer from parametrizedSerializer is then preferred over a
            // factory lookup.
            val desiredSerializer = if (types.isEmpty()) {
                factory.lookupSerializer(kClass, emptyList())
            } else {
                val argumentsSerializers = SerializerLookup.argumentSerializers(factory, types, allowShadowed) ?: return null
                SerializerLookup.parametrizedSerializer(kClass, types, argumentsSerializers) ?: factory.lookupSerializer(
                    kClass,
                    argumentsSerializers
                )
            } ?: return null
            // For a nullable type such as String?, the serializer that was found is passed through
            // BuiltinSerializers.nullable before it is returned.
            return if (isNullable) BuiltinSerializers.nullable(desiredSerializer) else desiredSerializer
        }
    }
}
