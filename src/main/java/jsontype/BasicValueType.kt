package jsontype

import com.google.gson.JsonElement

/** The value types a config array may hold. */
enum class BasicValueType {
    INT,
    DOUBLE,
    STRING
}

/**
 * A string is STRING, a number is INT when it reads as an Int and DOUBLE otherwise; any other
 * element (boolean, null, array, object) has no basic type.
 */
fun JsonElement.toBasicType(): BasicValueType? {
    if (!isJsonPrimitive) return null
    val primitive = asJsonPrimitive
    return when {
        primitive.isString -> BasicValueType.STRING
        primitive.isNumber -> if (primitive.asString.toIntOrNull() != null) BasicValueType.INT else BasicValueType.DOUBLE
        else -> null
    }
}
