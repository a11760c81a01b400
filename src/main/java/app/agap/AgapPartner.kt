/*
 * Immutable partner record with value equality: two instances are equal only when id, name and
 * policy URL all match, and hashCode combines the same three fields with the usual 31 multiplier
 * so that equal partners hash alike.
 */
package app.agap

class AgapPartner(
    val partnerId: Int,
    val name: String,
    val policyUrl: String
) {

    override fun toString(): String =
        "AgapPartner(id=$partnerId, name=${name}, policyUrl=$policyUrl)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgapPartner) return false
        if (partnerId != other.partnerId) return false
        if (name != other.name) return false
        if (policyUrl != other.policyUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = partnerId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + policyUrl.hashCode()
        return result
    }
}
