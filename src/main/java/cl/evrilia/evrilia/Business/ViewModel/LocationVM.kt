/*
 * Pairs a possibly null Android Location with a result string; it does not implement Serializable.
 */
package cl.evrilia.evrilia.Business.ViewModel

import android.location.Location

class LocationVM(val location: Location?, val result: String) {
}
