package vendors

/**
 * The purposes of the IAB TCF 2.2 vendor list.
 */
object IabPurposes {
    val purposeIds: List<Int> = (1..11).toList()
}
