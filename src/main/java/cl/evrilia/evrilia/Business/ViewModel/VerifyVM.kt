/*
 * Serializable verification outcome: an IsIdentical flag and a double Confidence value.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class VerifyVM (val IsIdentical : Boolean, val Confidence : Double):
    Serializable {
}
