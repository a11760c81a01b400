/*
 * Looks up serializers in per-class registries: contextual serializers built from type-argument
 * serializers, and polymorphic subclass serializers found by name, with a per-base-class fallback
 * provider.
 */
package serializers

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class SerializerFactory {

    val contextualSerializers: Map<KClass<*>, (List<KSerializer<*>>) -> KSerializer<*>> = emptyMap()
    val classSerializers: Map<KClass<*>, Any> = emptyMap()
    val serializerProviders: Map<KClass<*>, Any> = emptyMap()
    val namedSerializers: Map<KClass<*>, Map<String?, KSerializer<*>>> = emptyMap()
    val defaultDeserializers: Map<KClass<*>, Any> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> lookupSerializer(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? {
        // Yields null when no contextual factory is registered for kClass; otherwise the factory's
        // result is cast, unchecked, to KSerializer<T>.
        return contextualSerializers[kClass]?.invoke(typeArgumentsSerializers) as KSerializer<T>?
    }

    @Suppress("UNCHECKED_CAST")
    fun findPolymorphicSerializer(
        subclassName: String?,
        baseClass: KClass<*>
    ): KSerializer<*>? {
        // A serializer registered by name under the base class wins; the fallback provider runs
        // only when this lookup yields null.
        val registered = namedSerializers[baseClass]?.get(subclassName)
        if (registered != null) return registered
        // Falls back to a provider function registered for the base class
        val provider = defaultDeserializers[baseClass] as? (String?) -> KSerializer<*>?
        return provider?.invoke(subclassName)
    }
}
