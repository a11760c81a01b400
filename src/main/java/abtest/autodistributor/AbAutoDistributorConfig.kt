/*
 * Holds an A/B auto-distributor setting made of a timeout in seconds and an insertion-ordered map
 * from String keys to Float values, compared by value.
 */
package abtest.autodistributor

class AbAutoDistributorConfig(
    val timeoutSeconds: Long,
    val tests: LinkedHashMap<String, Float>
) {
    /**
     * Two configs whose maps hold the same entries in a different insertion order are equal,
     * because map equality ignores order; hashCode agrees since it hashes the same map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbAutoDistributorConfig) return false

        if (timeoutSeconds != other.timeoutSeconds) return false
        if (tests != other.tests) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeoutSeconds.hashCode()
        result = 31 * result + tests.hashCode()
        return result
    }

    override fun toString(): String {
        return "AbAutoDistributorConfig(timeoutSeconds=$timeoutSeconds, tests=$tests)"
    }
}
