/*
 * Serializable pair of IdProyecto and IdTarea, both Ints defaulting to 0.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class ProjectTaskVM(var IdProyecto: Int = 0,
                    var IdTarea: Int = 0): Serializable
