/*
 * Serializable enrollment result: a required face id plus an optional enroll id and path.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class FaceEnrollVM (val FaceId:String, val EnrollId: Long?, val Path:String?):
    Serializable {
}
