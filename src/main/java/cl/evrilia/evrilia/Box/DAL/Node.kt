/*
 * ObjectBox entity for a node's prefix, API URL and NTP servers; only the second server may be
 * null.
 */
package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class Node (
    @Id var Id: Long = 0,
    var NodePrefix: String = "",
    var UrlApi: String = "",
    var NtpServer1: String = "",
    var NtpServer2: String? = null
)
