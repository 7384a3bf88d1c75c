/*
 * Sorts UsuarioTurnoVM items by ascending INICIO_TRAMO, with a null INICIO_TRAMO first; a null
 * item throws NullPointerException.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Connectivity.VM.UsuarioTurnoVM
import java.util.Comparator
import kotlin.comparisons.compareValues

class ManagerScheduleComparator: Comparator<UsuarioTurnoVM> {

    override fun compare(o1: UsuarioTurnoVM?, o2: UsuarioTurnoVM?): Int {
        return compareValues(o1!!.INICIO_TRAMO, o2!!.INICIO_TRAMO)
    }

}
