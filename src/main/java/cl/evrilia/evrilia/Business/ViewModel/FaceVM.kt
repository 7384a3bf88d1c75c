/*
 * Serializable face record: an optional id plus integer width, height, left and top values.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class FaceVM (val FaceId:String?, val Width: Int, val Height: Int, val Left: Int, val Top: Int):
    Serializable {
}
