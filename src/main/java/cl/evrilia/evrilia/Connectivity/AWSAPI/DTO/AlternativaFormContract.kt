/*
 * Immutable value holder pairing a nombre with a titulo, both non-null and fixed at construction.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class AlternativaFormContract (
    val nombre: String,
    val titulo: String
    )
