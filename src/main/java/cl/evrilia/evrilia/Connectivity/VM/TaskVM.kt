/*
 * Serializable holder of three nullable strings: IdTarea, IdEmpresa and Descripcion.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class TaskVM(var IdTarea: String? = null,
             var IdEmpresa: String? = null,
             var Descripcion: String? = null): Serializable
