package app.collections

import java.util.ArrayList
import java.util.LinkedHashMap

class InsertionOrderedMap<K, V> : LinkedHashMap<K, V>() {

    val orderedKeys = ArrayList<K>()

    override fun put(key: K, value: V): V? {
        // Appended on every put, so putting an existing key again adds a duplicate entry.
        orderedKeys.add(key)
        return super.put(key, value)
    }

    override fun remove(key: K): V? {
        // ArrayList.remove drops only the first occurrence of the key.
        orderedKeys.remove(key)
        return super.remove(key)
    }

    override fun remove(key: K, value: V): Boolean {
        orderedKeys.remove(key)
        return super.remove(key, value)
    }
}
