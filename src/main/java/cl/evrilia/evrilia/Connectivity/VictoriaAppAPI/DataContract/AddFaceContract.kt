/*
 * Bundles a user id and a company id with an optional photo, a width/height/left/top box and an
 * optional date string.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract

import android.graphics.Bitmap

class AddFaceContract(val idUsuario: Long, val idEmpresa: Long, val photo: Bitmap?, val width: Int, val height: Int, val left: Int, val top: Int, val fechaMedio: String?)
