/*
 * Holds a company's numeric ID and its name, both mutable.
 */
package cl.evrilia.evrilia.Model.DTO

class Empresa_DTO (
                    var ID_EMPRESA:Long,
                    var NOMBRE_EMPRESA:String
                    )
