package crash

import deviceinfo.DiskInfo
import deviceinfo.RamInfo

/**
 * Data class: two instances are equal when both the RAM and the disk info are equal.
 */
data class CrashMemoryData(
    val ramInfo: RamInfo,
    val diskInfo: DiskInfo,
)
