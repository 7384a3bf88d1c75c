/*
 * Pairs an Int user id with an optional photo bitmap.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract

import android.graphics.Bitmap

class FaceContract(val idUsuario: Int, val photo: Bitmap?)
