/*
 * Same fields as GroupVM, with IdProyecto in place of IdGrupo, plus a nullable Int
 * EsTurnoEmergencia.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

/**
 * Every field except EsTurnoEmergencia is a nullable String.
 */
class ProjectVM(var IdProyecto: String? = null,
                var IdEmpresa: String? = null,
                var Descripcion: String? = null,
                var Direccion: String? = null,
                var Latitud: String? = null,
                var Longitud: String? = null,
                var Precision: String? = null,
                var EsTurnoEmergencia: Int? = null): Serializable
