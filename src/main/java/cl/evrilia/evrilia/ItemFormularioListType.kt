package cl.evrilia.evrilia

import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.ItemFormulario_DTO

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a list of ItemFormulario_DTO.
 */
class ItemFormularioListType : TypeToken<List<ItemFormulario_DTO>>()
