/*
 * Holds one optional segment string, with value equality and copy from the data class.
 */
package ads.config3

data class PropertiesConfig(
    val segment: String?
)
