/*
 * Decides whether a device location falls inside the circle of a group, project or user. It
 * compares the great-circle distance with the stored range plus the location's reported accuracy.
 * Each check uses the Haversine distance in whole metres, and a match passes when range + accuracy
 * >= distance. The group search tries the scheduled group first and then scans the company groups
 * in order, returning the first match. The project-list search works the same way without a
 * preferred entry, and entries lacking coordinates are skipped.
 */
package cl.evrilia.evrilia.Helpers

import android.location.Location
import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO

class GeolocationHelper {
    /**
     * Equatorial radius in kilometres, used as the sphere radius by HaversineInKM.
     */
    private val _eQuatorialEarthRadius = 6378.1370
    private val _eQuatorialEarthRadiusMiles = 3963.1906
    /**
     * Multiplier converting degrees to radians.
     */
    private val _d2r = Math.PI / 180.0

    /**
     * Truncates toward zero, so 1.9996 km becomes 1999 m, not 2000.
     */
    fun HaversineInM(lat1: Double, long1: Double, lat2: Double, long2: Double): Int
    {
        return (1000 * HaversineInKM(lat1, long1, lat2, long2)).toInt()
    }

    /**
     * a is the squared half-chord between the points and c the central angle in radians, so the
     * result is radius times angle; one degree of latitude apart gives c ≈ 0.017453 and about
     * 111.32 km.
     */
    private fun HaversineInKM(lat1: Double, long1: Double, lat2: Double, long2: Double): Double {
        val dlong = (long2 - long1) * _d2r
        val dlat = (lat2 - lat1) * _d2r
        val a = Math.pow(Math.sin(dlat / 2.0), 2.0) + Math.cos(lat1 * _d2r) * Math.cos((lat2 * _d2r)) * Math.pow(Math.sin(dlong / 2.0), 2.0)
        val c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a))
        return _eQuatorialEarthRadius * c
    }

    /**
     * Same computation as HaversineInKM, scaled by the radius in miles.
     */
    private fun HaversineInMiles(lat1: Double, long1: Double, lat2: Double, long2: Double): Double {
        val dlong = (long2 - long1) * _d2r
        val dlat = (lat2 - lat1) * _d2r
        val a = Math.pow(Math.sin(dlat / 2.0), 2.0) + Math.cos(lat1 * _d2r) * Math.cos((lat2 * _d2r)) * Math.pow(Math.sin(dlong / 2.0), 2.0)
        val c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a))
        return _eQuatorialEarthRadiusMiles * c
    }

    /**
     * Returns the scheduled group when the location reaches it, otherwise the first company group
     * in list order that it reaches, or null when nothing matches or the list is empty; with
     * accuracy 20 m and Range 50, a group up to 70 m away is accepted.
     */
    fun geolocalizarGrupoMarcacion(location: Location, scheduledGroup: GroupDTO?, gruposEmpresa: List<GroupDTO>): GroupDTO? {
        if (scheduledGroup?.Latitude != null && scheduledGroup.Longitude != null && scheduledGroup.Range != null)
        {
            try {
                val distancia = HaversineInM(location.latitude, location.longitude, scheduledGroup.Latitude?.toDouble() ?: 0.toDouble(), scheduledGroup.Longitude?.toDouble() ?: 0.toDouble()).toDouble()
                // Inclusive test: a point exactly at range + accuracy still matches.
                if (location.accuracy + (scheduledGroup.Range ?: 0) >= distancia)
                {
                    return scheduledGroup
                }
            } catch (e: Exception) {

            }
        }

        //geolocalizar todos los grupos hasta encontrar algun grupo
        for (grupoEmpresa in gruposEmpresa)
        {
            // Groups lacking coordinates or a range are skipped rather than treated as matches.
            if (grupoEmpresa.Latitude != null && grupoEmpresa.Longitude != null && grupoEmpresa.Range != null)
            {
                try {
                    val distancia = HaversineInM(location.latitude, location.longitude, grupoEmpresa.Latitude?.toDouble() ?: 0.toDouble(), grupoEmpresa.Longitude?.toDouble() ?: 0.toDouble()).toDouble()

                    if (location.accuracy + (grupoEmpresa.Range ?: 0) >= distancia)
                        return grupoEmpresa
                } catch (e: Exception) {

                }
            }
        }

        //sin grupo
        return null
    }

    /**
     * Unlike the group and project-list searches, a null Range is allowed here and counts as 0,
     * leaving only the location accuracy as tolerance; missing coordinates or an exception give
     * false.
     */
    fun geolocalizarProyectoMarcacion(location: Location, project: ProjectDTO): Boolean {
        if (project.Latitude != null && project.Longitude != null) {
            try {
                val distancia = HaversineInM(location.latitude, location.longitude, project.Latitude?.toDouble() ?: 0.toDouble(), project.Longitude?.toDouble() ?: 0.toDouble()).toDouble()
                return ((project.Range?.toDouble() ?: 0.toDouble()) + location.accuracy >= distancia)
            } catch (e: Exception) {

            }
        }

        return false
    }

    /**
     * Returns the first project in list order whose range plus accuracy covers the distance, or
     * null when none does.
     */
    fun geolocalizarProyectosMarcacion(location: Location, projects: List<ProjectDTO>): ProjectDTO? {
        for (proyectoEmpresa in projects) {
            if (proyectoEmpresa.Latitude != null && proyectoEmpresa.Longitude != null && proyectoEmpresa.Range != null) {
                try {
                    val distancia = HaversineInM(location.latitude, location.longitude, proyectoEmpresa.Latitude?.toDouble() ?: 0.toDouble(), proyectoEmpresa.Longitude?.toDouble() ?: 0.toDouble()).toDouble()
                    // The cast sits inside the try, so if Range does not hold an Int the exception
                    // is caught and this project is passed over.
                    if (location.accuracy + proyectoEmpresa.Range as Int >= distancia)
                        return proyectoEmpresa
                } catch (e: Exception) {

                }
            }
        }
        return null
    }

    /**
     * Same test as the single-project check, applied to the user's own coordinates and range,
     * where a null Range counts as 0.
     */
    fun geolocalizarUsuarioMarcacion(location: Location, usuario: UserDTO): Boolean {
        if (usuario.Latitude != null && usuario.Longitude != null) {
            try {
                val distancia = HaversineInM(location.latitude, location.longitude, usuario.Latitude?.toDouble() ?: 0.toDouble(), usuario.Longitude?.toDouble() ?: 0.toDouble()).toDouble()
                return (usuario.Range?.toDouble() ?: 0.toDouble()) + location.accuracy >= distancia
            } catch (e: Exception) {

            }
        }

        // False covers both missing coordinates and a computation that threw.
        return false
    }
}
