/*
 * Serializable bundle of an optional project, task, group id and file; any of them may be null.
 */
package cl.evrilia.evrilia.Business.ViewModel

import cl.evrilia.evrilia.Model.DTO.File_DTO
import java.io.Serializable

class DatosMarcaVM (val project: ProjectVM?, val task: TaskVM?, val idGrupo: Long?, val file: File_DTO?) :
    Serializable {
}
