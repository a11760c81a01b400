package app.collections

import java.util.ArrayList
import java.util.LinkedHashMap

class InsertionOrderedMap<K, V> : LinkedHashMap<K, V>() {

    val orderedKeys = ArrayList<K>()

    override fun put(key: K, value: V): V? {
        // A key put again moves to the end, so each key is listed once, in the order of its last put.
        orderedKeys.remove(key)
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
