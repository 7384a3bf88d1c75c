/*
 * Links a user to a group with a role, and every property starts as null.
 */
package cl.evrilia.evrilia.Model.DTO

class GrupoUsuario_DTO () {
    var ID : Long ?=null
    var ID_GRUPO : Long?=null
    var ID_USUARIO : Long?=null
    var ROL_USUARIO : String?=null
}
