/*
 * Carries a company id and the form ids for the form lookup.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class TemplateContract(val idEmpresa: String, val idsFormulario:List<String>)
