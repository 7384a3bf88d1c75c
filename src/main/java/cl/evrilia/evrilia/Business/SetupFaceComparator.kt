/*
 * Sorts Face_DTO items by ascending getID_FACE(), with null ids first; a null item throws
 * NullPointerException.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Model.DTO.Face_DTO
import java.util.Comparator
import kotlin.comparisons.compareValues

class SetupFaceComparator : Comparator<Face_DTO> {
    override fun compare(first: Face_DTO?, second: Face_DTO?) = compareValues(first!!.getID_FACE(), second!!.getID_FACE())
}
