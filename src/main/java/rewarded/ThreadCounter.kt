package rewarded

class ThreadCounter {
    fun count(): Int = Thread.activeCount()
}
