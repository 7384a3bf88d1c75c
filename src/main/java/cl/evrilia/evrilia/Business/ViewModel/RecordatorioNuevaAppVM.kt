/*
 * Mutable record of Long ids and Periodo plus two string fields.
 */
package cl.evrilia.evrilia.Business.ViewModel

class RecordatorioNuevaAppVM(
    var IdEmpresa: Long, var IdUsuario: Long, var FechaBaja:String, var Periodo: Long, var FechaInicioRecordatorio:String)
