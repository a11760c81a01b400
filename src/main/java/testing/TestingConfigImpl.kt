package testing

/**
 * isEnabled defaults to null; equality compares that value only.
 */
internal data class TestingConfigImpl(override val isEnabled: Boolean? = null) :
    TestingConfig
