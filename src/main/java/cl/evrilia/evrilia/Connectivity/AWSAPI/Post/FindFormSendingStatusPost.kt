/*
 * Scans DynamoDB on a background thread for form-sending status records of one user whose
 * sending-company id is in a given list, and hands the outcome to a completion callback as a
 * result provider. doInBackground first reads the context from the weak reference; if it is gone,
 * the provider throws Exception("ContextError"). An empty id list returns an empty list with no
 * network call. Otherwise the client region comes from the node prefix, a filter with one
 * placeholder per id is built, and every scanned page is copied into an ArrayList. Exceptions are
 * wrapped so the provider rethrows them when invoked.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingStatusContract
import cl.evrilia.evrilia.Helpers.AWSHelper

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList
import com.amazonaws.regions.Region
import com.amazonaws.services.dynamodbv2.model.AttributeValue

import java.lang.ref.WeakReference

class FindFormSendingStatusPost(completion: ((() -> Any?) -> Unit), contract: FormSendingStatusContract, context: WeakReference<Context>) : AsyncTask<String, Unit, Unit>()
{
    /**
     * Invoked on the AsyncTask worker thread, not the main thread, with a lambda that either
     * returns the list or throws.
     */
    private var _completion                                         = completion
    private val _contract: cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingStatusContract    = contract
    /**
     * Held weakly so the task does not keep the context alive; it is read only once, at the start
     * of doInBackground.
     */
    private val _context: WeakReference<Context>?                   = context

    override fun doInBackground(vararg params: String)
    {
        val context = _context?.get()

        if (context != null)
        {
            try
            {
                // Returns before any client or region setup, so no request is made for an empty id
                // list.
                if (_contract.idsEmpresaEnvio.count() == 0)
                {
                    _completion({ arrayListOf<EstadoEnvioFormulario_DTO>() })
                    return
                }

                val ddb = AmazonClientManager.getInstance(context).ddb(context)
                val nodeDTO = Node().find()
                // The region depends on the stored node's prefix; when Node().find() gives null,
                // GetRegion receives null.
                ddb.setRegion(Region.getRegion(AWSHelper.GetRegion(nodeDTO?.NodePrefix)))

                val mapper = DynamoDBMapper(ddb)

                // :idUsuario shares this map with the :idN placeholders added below, so their
                // names must not collide.
                var eav = HashMap<String, AttributeValue>()
                eav[":idUsuario"] = AttributeValue().withS(_contract.idUsuario)

                val stringBuilder = StringBuilder()
                // One placeholder per id. For example, ids ["a", "b"] give "IN (:id0, :id1)" with
                // :id0 = "a" and :id1 = "b". With no ids no scan is made and the list is empty.
                stringBuilder.append("Id_Usuario = :idUsuario and Id_Empresa_Envio IN (")
                for (i in 0 until _contract.idsEmpresaEnvio.count())
                {
                    eav[":id" + i] = AttributeValue().withS(_contract.idsEmpresaEnvio[i])
                    stringBuilder.append(":id" + i)
                    if(i < _contract.idsEmpresaEnvio.count() - 1)
                        stringBuilder.append(", ")
                }
                stringBuilder.append(")")

                val query = DynamoDBScanExpression().withFilterExpression(stringBuilder.toString())
                    .withExpressionAttributeValues(eav)

                // Iterating a PaginatedScanList fetches further pages as it goes, so the copy
                // below loads every page here on the worker thread.
                val paginatedList = mapper.scan(EstadoEnvioFormulario_DTO::class.java, query) as PaginatedScanList<EstadoEnvioFormulario_DTO>
                val formSendingStatusList = arrayListOf<EstadoEnvioFormulario_DTO>()

                for(formSendingStatusDTO in paginatedList)
                    formSendingStatusList.add(formSendingStatusDTO)

                _completion({ formSendingStatusList })
            }
            catch (e: AmazonClientException)
            {
                e.printStackTrace()
                // The exception is not thrown here; the caller sees it only when it invokes the
                // provider.
                _completion({ throw Exception(e) })
            }
            catch (e: Exception)
            {
                e.printStackTrace()
                _completion({ throw Exception(e) })
            }
            // Stops the ContextError callback below from also running after a result or error was
            // already delivered.
            return
        }

        _completion { throw Exception("ContextError") }
    }
}
