/*
 * Bundles a Joda DateTime with two offsets and a TrustedDate flag.
 */
package cl.evrilia.evrilia.Model.DTO

import org.joda.time.DateTime

class NetworkTimeResponseDTO(
    var DateTimeUtc: DateTime,
    var TimeZoneOffset:Int,
    var LocalOffset:Long,
    var TrustedDate:Boolean
)
