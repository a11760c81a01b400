/*
 * Contract for a testing flag whose value may be true, false or null.
 */
package testing

interface TestingConfig {

    val isEnabled: Boolean?
}
