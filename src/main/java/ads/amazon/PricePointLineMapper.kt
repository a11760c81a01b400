/*
 * Turns "1.25,p1" into p1 to 1.25; wrong field counts or non-numeric prices give null.
 */
package ads.amazon

internal val pricePointLineMapper = { line: String ->
    val split = line.split(",")
    if (split.size == 2) {
        val value = split[0].trim().toDoubleOrNull()
        val key = split[1].trim()
        if (value != null) key to value else null
    } else null
}
