package com.lorrafen.config.dto

/** The triggers config as TriggersConfigDtoDeserializer reads it. */
class TriggersConfig {

    /** The standard fields of the triggers object. */
    class Dto

    /** [triggers] holds the `p_` arrays by key, or null when there are none. */
    data class Result(val dto: Dto, val triggers: Map<String, List<Any>>?)
}
