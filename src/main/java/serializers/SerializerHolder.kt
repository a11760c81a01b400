package serializers

/**
 * One shared factory, built on first access to this object.
 */
object SerializerHolder {
    /**
     * Instance of serializers factory
     */
    val serializerFactory: SerializerFactory = SerializerFactory()
}
