/*
 * Joins two lists into one, keeping the first list's items first.
 */
package app.billing2

class ListMerger : (Any?, Any?) -> Any? {

    override fun invoke(products1: Any?, products2: Any?): Any? =
        (products1 as List<*>) + (products2 as List<*>)
}
