/*
 * Serializable result holding a list of detected faces and a response string.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class FaceDetectionVM (val Faces:List<FaceVM>, val Response:String):
    Serializable {
}
