/*
 * Sends one client request to an SNTP server and, if the reply passes the checks, works out the
 * server's clock from the four time stamps of the exchange. The result is tied to elapsedRealtime
 * at the moment the reply arrived, so a caller can later add the ticks elapsed since
 * ntpTimeReference. On any failure both fields keep their earlier values.
 */
package cl.evrilia.evrilia.Utils

import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * One SNTP (RFC 4330) request over UDP port 123. After requestTime returns true, ntpTime is the
 * server's time (ms since 1970) at the moment SystemClock.elapsedRealtime() was ntpTimeReference.
 */
class SntpClient {

    var ntpTime: Long = 0
        private set
    var ntpTimeReference: Long = 0
        private set

    fun requestTime(host: String, timeout: Int): Boolean {
        try {
            DatagramSocket().use { socket ->
                socket.soTimeout = timeout
                val buffer = ByteArray(48)
                buffer[0] = 0x1B // leap 0, version 3, mode 3 (client)
                val requestTime = System.currentTimeMillis()
                val requestTicks = SystemClock.elapsedRealtime()
                writeTimeStamp(buffer, 40, requestTime)
                // The same buffer also receives the reply, so the sent stamp is copied before the
                // receive, for the originate-time check below.
                val sent = buffer.copyOfRange(40, 48)
                socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), 123))

                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTicks = SystemClock.elapsedRealtime()
                // Built from monotonic ticks, so a change to the wall clock during the exchange
                // does not move it.
                val responseTime = requestTime + (responseTicks - requestTicks)

                val leap = (buffer[0].toInt() shr 6) and 3
                val mode = buffer[0].toInt() and 7
                val stratum = buffer[1].toInt() and 0xff
                val transmitTime = readTimeStamp(buffer, 40)
                // A valid server reply echoes our transmit time as its originate time.
                if (response.length < 48 || leap == 3 || (mode != 4 && mode != 5) || stratum == 0 || stratum > 15
                        || transmitTime == 0L || !buffer.copyOfRange(24, 32).contentEquals(sent)) {
                    return false
                }
                val receiveTime = readTimeStamp(buffer, 32)
                // Example: request 1000, server receive 1600, server transmit 1610 and response
                // 1210 give (600 + 400) / 2 = 500, so ntpTime is 1710, which is the server's
                // transmit time plus half the 200 ms round-trip delay.
                val clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
                ntpTime = responseTime + clockOffset
                ntpTimeReference = responseTicks
                return true
            }
        } catch (e: Exception) {
            // Timeouts, unknown hosts and socket errors all end here as false.
            return false
        }
    }

    // NTP time stamps count seconds since 1900 (32 bits) plus a 32-bit binary fraction.
    private val offset1900To1970 = (365L * 70 + 17) * 24 * 60 * 60

    private fun readTimeStamp(buffer: ByteArray, offset: Int): Long {
        var seconds = 0L
        var fraction = 0L
        for (i in 0 until 4) {
            seconds = (seconds shl 8) or (buffer[offset + i].toLong() and 0xff)
            fraction = (fraction shl 8) or (buffer[offset + 4 + i].toLong() and 0xff)
        }
        // An all-zero stamp reads as 0, the value that requestTime treats as a missing transmit
        // time.
        if (seconds == 0L && fraction == 0L) return 0
        return (seconds - offset1900To1970) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimeStamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + offset1900To1970
        // The fraction counts units of 2^-32 s: 500 ms is written as 0x80000000, and readTimeStamp
        // turns it back into 0x80000000 * 1000 / 2^32 = 500.
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            // Bytes are written most significant first, the order readTimeStamp reads them in.
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }
}
