package cl.evrilia.evrilia.Business

import android.content.Context
import android.os.SystemClock
import android.util.Pair
import cl.evrilia.evrilia.Box.DAO.NetworkTimeDAO
import cl.evrilia.evrilia.Box.DTO.NetworkTimeDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Model.DTO.NetworkTimeResponseDTO
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.util.TimeZone
import kotlin.math.abs

class NetworkTime(private val context: Context) {

    // Inserta una nueva hora de red o actualiza la existente (si hay una hora de red guardada)
    @Synchronized
    fun insertOrUpdate(time: NetworkTimeDTO) {
        // Keeps a single stored record; an existing one is updated in place so its identity is
        // preserved.
        val dao: NetworkTimeDAO = NetworkTimeDAO()
        val savedTime: NetworkTimeDTO? = dao.find() // Obtiene la última hora de red guardada

        if (savedTime == null) {
            // Si no hay ninguna hora de red guardada, insertamos una nueva.
            dao.put(time)
        } else {
            // Si existe, actualizamos los campos.
            savedTime.LastElapsedTime = time.LastElapsedTime
            savedTime.LastNetWorkTime = time.LastNetWorkTime
            savedTime.LastUpdate = time.LastUpdate
            dao.put(savedTime)
        }
    }

    // Obtiene la hora actual, corregida por el desfase de la red si es posible y segura.
    fun get(): Pair<DateTime, Long> {
        val dao: NetworkTimeDAO = NetworkTimeDAO()
        val setup: Setup = Setup()
        val savedTime: NetworkTimeDTO? = dao.find()
        val setupManager: SetupDTO? = setup.getManagerSetup()

        if (savedTime != null) {
            // Whole hours, as DateTimeZone.forOffsetHours requires.
            val companyOffsetInHours: Int? = setupManager?.TimeZoneOffset // Offset esperado por la empresa
            val lastNetworkTime: Long = savedTime.LastNetWorkTime ?: 0L // Última hora UTC conocida de la red
            val elapsedTime: Long = savedTime.LastElapsedTime ?: 0L // Tiempo desde el arranque al momento del último sync con red
            // elapsedRealtime counts from boot and ignores changes to the wall clock, so it
            // measures time since the last sync.
            val currentElapsedTime: Long = SystemClock.elapsedRealtime() // Tiempo transcurrido desde el arranque del dispositivo
            val deviceTime: Long = DateTime.now().millis // Hora actual del dispositivo (local)

            // Sin offset de la empresa (null o -1000, el valor "sin offset"), usar hora del dispositivo
            if (companyOffsetInHours == null || companyOffsetInHours == -1000) {
                // Without a company offset the result stays in the device default zone.
                return Pair(DateTime.now(), -1L) // Usar hora del dispositivo, offset -1 (desconocido)
            }

            val timeZone: DateTimeZone = DateTimeZone.forOffsetHours(companyOffsetInHours)

            // Si no hay información válida para calcular (tiempo transcurrido es 0 o el dispositivo se reinició)
            if (elapsedTime <= 0L || currentElapsedTime <= elapsedTime || lastNetworkTime <= 0L) {
                return Pair(DateTime.now().withZone(timeZone), -1L)
            }

            // Cálculo de la hora sincronizada
            // La hora sincronizada es la última hora UTC de la red más el tiempo transcurrido desde que se obtuvo.
            val realTime: Long = lastNetworkTime + (currentElapsedTime - elapsedTime)

            // Example: a network time of 1000000 stored at elapsed 50000, with elapsed now 80000,
            // gives realTime 1030000.
            val realDate: DateTime = DateTime(realTime).withZone(timeZone)
            // This is the last network time, so the difference below equals the time elapsed since
            // the sync.
            val deviceDate: DateTime = DateTime(lastNetworkTime).withZone(timeZone)

            // Comprobación de seguridad: la hora calculada no debe alejarse demasiado de la última hora de red.
            val difference: Duration = Duration(deviceDate, realDate)

            // Falls back when more than 6 whole hours have passed since the sync (standardHours
            // truncates, so 6h59m passes) or when the day of month changed in the company zone.
            return if (Math.abs(difference.standardHours) > 6L || realDate.dayOfMonth() != deviceDate.dayOfMonth()) {
                // Si la diferencia es muy grande (más de 6 horas) o si cambió el día, es riesgoso, usar hora del dispositivo.
                return Pair(DateTime.now().withZone(timeZone), -1L) // Offset -1
            } else {
                // Verificar si hay desfase entre el offset de la empresa y el offset local del dispositivo.
                val localOffset = TimeZone.getDefault().getOffset(deviceTime) / 3600000 // Offset local en horas

                // Integer division truncates, so a +5:30 device zone compares as 5. The offset
                // includes DST at deviceTime.
                if (localOffset != companyOffsetInHours) {
                    // Si el offset local no coincide con el de la empresa, se marca con -2.
                    return Pair(realDate, -2L) // Hora sincronizada, offset de desfase de zona (-2)
                } else {
                    // Caso ideal: La hora sincronizada se calcula.
                    // La diferencia absoluta entre la hora sincronizada y la hora actual del dispositivo.
                    return Pair(realDate, abs(deviceTime - realTime)) // Hora sincronizada, offset de desfase en ms
                }
            }
        } else {
            // Si no hay hora de red guardada, usar la hora del dispositivo.
            return Pair(DateTime.now(), -1L)
        }
    }

    // Obtiene la hora actual, con detalles de la sincronización con la red y el desfase.
    // Nota: Este método usa UTC como zona horaria base.
    fun getUtc(): NetworkTimeResponseDTO {
        val dao: NetworkTimeDAO = NetworkTimeDAO()
        val setup: Setup = Setup()
        val savedTime: NetworkTimeDTO? = dao.find()
        val setupManager: SetupDTO? = setup.getManagerSetup()

        if (savedTime != null) {
            val companyOffsetInHours: Int? = setupManager?.TimeZoneOffset
            val lastNetworkTime: Long = savedTime.LastNetWorkTime ?: 0L
            val elapsedTime: Long = savedTime.LastElapsedTime ?: 0L
            val currentElapsedTime: Long = SystemClock.elapsedRealtime()
            val deviceTime: Long = DateTime.now().millis

            // Sin offset de la empresa, usar hora del dispositivo en UTC
            if (companyOffsetInHours == null || companyOffsetInHours == -1000) {
                // The offset is reported as 0 when the company offset is unknown.
                return NetworkTimeResponseDTO(DateTime.now().withZone(DateTimeZone.UTC), 0, -1L, false)
            }

            val timeZone: DateTimeZone = DateTimeZone.UTC

            // Si no hay información válida para calcular
            if (elapsedTime <= 0L || currentElapsedTime <= elapsedTime || lastNetworkTime <= 0L) {
                return NetworkTimeResponseDTO(DateTime.now().withZone(timeZone), companyOffsetInHours, -1L, false)
            }

            val realTime: Long = lastNetworkTime + (currentElapsedTime - elapsedTime)

            val realDate: DateTime = DateTime(realTime).withZone(timeZone)
            val deviceDate: DateTime = DateTime(lastNetworkTime).withZone(timeZone)

            val difference: Duration = Duration(deviceDate, realDate)

            // The day change is judged in UTC here, so it can differ from get() near midnight in
            // the company zone.
            if (Math.abs(difference.standardHours) > 6L || realDate.dayOfMonth() != deviceDate.dayOfMonth()) {
                // Si la diferencia es muy grande, retornar hora del dispositivo (offset -1, no sincronizado)
                return NetworkTimeResponseDTO(DateTime.now().withZone(DateTimeZone.UTC), companyOffsetInHours, -1L, false)
            } else {
                // Verificar desfase de zona.
                val localOffset = TimeZone.getDefault().getOffset(deviceTime) / 3600000

                if (localOffset != companyOffsetInHours) {
                    // Si hay desfase, retornar hora sincronizada con -2 (desfase de zona).
                    return NetworkTimeResponseDTO(realDate, companyOffsetInHours, -2L, true)
                } else {
                    // Caso ideal: Retornar hora sincronizada con el offset de desfase.
                    return NetworkTimeResponseDTO(realDate, companyOffsetInHours, abs(deviceTime - realTime), true)
                }
            }
        } else {
            // Si no hay hora de red guardada, usar la hora del dispositivo con zona UTC.
            return NetworkTimeResponseDTO(DateTime.now().withZone(DateTimeZone.UTC), 0, -1L, false)
        }
    }
}
