/*
 * Mutable holder pairing a company name and numeric id with three string settings.
 */
package cl.evrilia.evrilia.Business.ViewModel

class CompanyVM(
    var NombreEmpresa : String, var IdEmpresa : Int,
    var ClientIdAndroid : String, var CampoIdentificador : String, var AdTenant : String
)
