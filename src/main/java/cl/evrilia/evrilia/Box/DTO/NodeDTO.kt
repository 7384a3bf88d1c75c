/*
 * Node settings: prefix, API URL and two NTP servers, the second optional.
 */
package cl.evrilia.evrilia.Box.DTO

class NodeDTO(
    var Id: Long = 0,
    var NodePrefix: String = "",
    var UrlApi: String = "",
    var NtpServer1: String = "",
    var NtpServer2: String? = null
)
