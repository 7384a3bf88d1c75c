/*
 * Fetches network time from NTP servers and stores it. The first two servers come from the stored
 * node when it sets both, otherwise from the built-in defaults, and two fixed servers follow. Each
 * request has a 1000 ms timeout, and the first success is saved through NetworkTime with the
 * device's current Date.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import cl.evrilia.evrilia.Box.DTO.NetworkTimeDTO
import cl.evrilia.evrilia.Business.NetworkTime
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Utils.SntpClient
import java.util.Date

class UpdateTimeFromNetIntentService : JobIntentService() {

    companion object {
        /**
         * Job id 8000 identifies this service's work queue in JobIntentService.
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context,
                    UpdateTimeFromNetIntentService::class.java, 8000, work)
        }
    }

    private var NTP_SERVER_1: String? = "1.south-america.pool.ntp.org"
    private var NTP_SERVER_2: String? = "2.south-america.pool.ntp.org"
    private val NTP_SERVER_3 = "1.north-america.pool.ntp.org"
    private val NTP_SERVER_4 = "2.north-america.pool.ntp.org"


    override fun onHandleWork(intent: Intent) {
        val sntpClient = SntpClient()
        val node = Node()
        val nodeDto = node.find()

        if (nodeDto != null) {
            // Both node servers must be set; if either is null, both defaults stay.
            if (nodeDto.NtpServer1 != null && nodeDto.NtpServer2 != null) {
                NTP_SERVER_1 = nodeDto.NtpServer1
                NTP_SERVER_2 = nodeDto.NtpServer2
            }
        }

        // The || chain stops at the first server that answers, so later servers are tried only
        // after earlier ones fail.
        if (sntpClient.requestTime(NTP_SERVER_1!!, 1000)
                || sntpClient.requestTime(NTP_SERVER_2!!, 1000)
                || sntpClient.requestTime(NTP_SERVER_3, 1000)
                || sntpClient.requestTime(NTP_SERVER_4, 1000)) {
            val networkDevice = NetworkTime(this)
            val now = Date()
            // Id 0, the NTP time and its reference, and the device clock read just after the
            // request are passed to insertOrUpdate.
            val networkTimeDTO = NetworkTimeDTO(java.lang.Long.valueOf(0),
                    sntpClient.ntpTime,
                    sntpClient.ntpTimeReference,
                    now)
            networkDevice.insertOrUpdate(networkTimeDTO)
        }
    }
}
