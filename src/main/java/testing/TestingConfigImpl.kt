/*
 * Data-class implementation with value equality and copy, whose isEnabled defaults to null.
 */
package testing

data class TestingConfigImpl(override val isEnabled: Boolean? = null) :
    TestingConfig
