/*
 * Id and LastVersion default to 0 and are never null; DeadLine and DateShown stay unparsed
 * strings.
 */
package cl.evrilia.evrilia.Box.DTO

class UpdateMessageDTO(
        var Id: Long = 0,
        var LastVersion: Int = 0,
        var DeadLine: String? = null,
        var Notify : Int? = null,
        var DateShown : String? = null
)
