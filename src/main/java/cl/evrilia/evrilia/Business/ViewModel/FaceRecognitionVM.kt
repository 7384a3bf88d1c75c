/*
 * Serializable recognition result combining an optional face and verification with a response
 * string and optional code, quality issue and media path.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class FaceRecognitionVM(val Face:FaceVM?, val VerifyResponse: VerifyVM?
                       , val Response:String, val ResponseCode: String?, val QualityIssue: String?, val PathMedio: String?):
    Serializable {
}
