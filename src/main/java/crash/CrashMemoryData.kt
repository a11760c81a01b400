/*
 * Bundles RAM and disk memory snapshots into one crash data record.
 */
package crash

import memory.DiskInfo
import memory.MemoryInfoProvider.MemoryInfo as RamInfo

data class CrashMemoryData(
    val ramInfo: RamInfo,
    val diskInfo: DiskInfo,
)
