package memory

/**
 * Free ([available]) and [total] space of a disk, in bytes.
 */
data class DiskInfo(val available: Long, val total: Long)
