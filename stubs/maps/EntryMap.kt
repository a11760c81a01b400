// Stand-in for the Kotlin standard library's AbstractMap (maps.EntryMap in this tree) and the private
// entry formatting its toString runs through a lambda, merged into kind 1 of app.init2.InitCallback,
// which no job here runs.
package maps

abstract class EntryMap : AbstractMap<Any?, Any?>() {
    companion object {
        /** "key=value"; the map itself prints as "(this Map)". */
        @JvmStatic
        fun formatEntry(map: EntryMap, entry: Map.Entry<*, *>): String {
            fun text(o: Any?) = if (o === map) "(this Map)" else o.toString()
            return text(entry.key) + "=" + text(entry.value)
        }
    }
}
