/*
 * Scans DynamoDB on a background thread for form-sending records whose Id_Empresa_Envio starts
 * with the contract's idEmpresaEnvio, and passes the result to a completion callback as a provider
 * lambda. The client region is set from the prefix of the node returned by Node().find(). Every
 * page of the paginated scan is copied into an ArrayList. Any exception is wrapped, so the
 * provider rethrows it when the caller invokes it.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingContract
import cl.evrilia.evrilia.Helpers.AWSHelper

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList
import com.amazonaws.regions.Region
import com.amazonaws.services.dynamodbv2.model.AttributeValue

import java.lang.ref.WeakReference

class FindFormSendingsPost (completion: ((() -> Any?) -> Unit), contract: FormSendingContract, context: WeakReference<Context>) : AsyncTask<String, Unit, Unit>()
{
    private var _completion                                         = completion
    private val _contract: cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingContract    = contract
    private val _context: WeakReference<Context>?                   = context

    override fun doInBackground(vararg params: String)
    {
        val context = _context?.get()

        try
        {
            val ddb = AmazonClientManager.getInstance(context).ddb(context)
            val nodeDTO = Node().find()
            ddb.setRegion(Region.getRegion(AWSHelper.GetRegion(nodeDTO?.NodePrefix)))
            val mapper = DynamoDBMapper(ddb)
            val scanExpression = DynamoDBScanExpression()
            var eav = HashMap<String, AttributeValue>()
            eav[":idEmpresaEnvio"] = AttributeValue().withS(_contract.idEmpresaEnvio)
            // begins_with is a prefix match: for example, ":idEmpresaEnvio" = "ab" matches "ab"
            // and "abc" but not "xab".
            scanExpression.withFilterExpression("begins_with(Id_Empresa_Envio, :idEmpresaEnvio)").withExpressionAttributeValues(eav)

            val paginatedList = mapper.scan(EnvioFormulario_DTO::class.java, scanExpression) as PaginatedScanList<EnvioFormulario_DTO>
            val formSendingList = arrayListOf<EnvioFormulario_DTO>()

            // Iterating loads the remaining scan pages, so all network reads finish here before
            // the callback runs.
            for(formSendingDTO in paginatedList)
                formSendingList.add(formSendingDTO)

            _completion({ formSendingList })
        }
        catch (e: AmazonClientException)
        {
            e.printStackTrace()
            // Wrapped into a provider that throws, so errors reach the caller only through the
            // same callback as results.
            _completion({ throw Exception(e) })
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            _completion({ throw Exception(e) })
        }
    }
}
