/*
 * Maps a node prefix to an AWS region: "es01" selects EU_WEST_3, and any other value, including
 * null, gives US_EAST_2.
 */
package cl.evrilia.evrilia.Helpers

import com.amazonaws.regions.Regions

class AWSHelper {
    companion object {
        fun GetRegion(nodePrefix: String?): Regions {
            return when (nodePrefix) {
                "default" -> Regions.US_EAST_2
                "es01" -> Regions.EU_WEST_3
                else -> Regions.US_EAST_2
            }
        }
    }
}
