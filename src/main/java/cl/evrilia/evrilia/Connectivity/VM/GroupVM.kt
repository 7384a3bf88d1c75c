/*
 * Serializable record whose fields are all nullable strings.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

/**
 * Latitud, Longitud and Precision are held as strings, so callers must parse them before numeric
 * use.
 */
class GroupVM(var IdGrupo: String? = null,
              var IdEmpresa: String? = null,
              var Descripcion: String? = null,
              var Direccion: String? = null,
              var Latitud: String? = null,
              var Longitud: String? = null,
              var Precision: String? = null): Serializable
