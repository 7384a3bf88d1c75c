/*
 * Runs a DynamoDB scan on a background AsyncTask to fetch the form records for one company whose
 * ids are listed in the contract, then hands the outcome to the completion callback. The callback
 * receives a function rather than a value. Calling that function returns the list of matches, or
 * throws an Exception wrapping whatever failed, so success and error travel through one path. The
 * callback is invoked on the worker thread, not the main thread.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.TemplateContract
import cl.evrilia.evrilia.Helpers.AWSHelper

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression
import com.amazonaws.regions.Region
import com.amazonaws.services.dynamodbv2.model.AttributeValue

import java.lang.ref.WeakReference

class FindFormsPost(private val completion: (() -> Any?) -> Unit, private val contract: TemplateContract, private val context: WeakReference<Context>): AsyncTask<String, Void, Unit>() {

    override fun doInBackground(vararg params: String?) {

        val context = context.get()

        var delivered = false

        // With no ids an IN () clause could not be built, so an empty list is delivered at once
        // without touching the network.
        if (contract.idsFormulario.isEmpty()) {
            completion({mutableListOf<Formulario_DTO>()})
            return
        }

        try {

            val dynamoDBClient = AmazonClientManager.getInstance(context).ddb(context)
            dynamoDBClient.setRegion(Region.getRegion(AWSHelper.GetRegion(Node().find()?.NodePrefix)))
            val dynamoDbMapper = DynamoDBMapper(dynamoDBClient)

            val eav = HashMap<String, AttributeValue>()

            eav[":idEmpresa"] = AttributeValue().withS(contract.idEmpresa)

            // One placeholder per form id for the IN (...) clause
            val filterExpression = StringBuilder()
            // For ids ["a","b"] the loop produces "Id_Empresa = :idEmpresa and Id_Formulario IN
            // (:id0, :id1)", with :id0="a" and :id1="b" in the value map.
            filterExpression.append("Id_Empresa = :idEmpresa and Id_Formulario IN (")

            for (i in 0 until contract.idsFormulario.size) {
                eav[":id$i"] = AttributeValue().withS(contract.idsFormulario[i])

                filterExpression.append(":id$i")

                if (i < contract.idsFormulario.size - 1) {
                    filterExpression.append(", ")
                }
            }

            filterExpression.append(")")
            val queryExpression = DynamoDBScanExpression()
                    .withFilterExpression(filterExpression.toString())
                    .withExpressionAttributeValues(eav)

            val result = dynamoDbMapper.scan(Formulario_DTO::class.java, queryExpression)

            val resultList: MutableList<Formulario_DTO> = mutableListOf()

            // Copying the scan result walks every page of the mapper's lazily loaded list here, on
            // the background thread, before the callback sees it.
            for (element in result) {
                resultList.add(element)
            }

            // Set just before the callback so that an exception thrown by the callback itself is
            // rethrown below instead of triggering a second, error callback.
            delivered = true
            completion({resultList})

        } catch (exception: AmazonClientException) {
            if (delivered) throw exception
            exception.printStackTrace()
            completion({throw Exception(exception)})
        } catch (exception: Exception) {
            if (delivered) throw exception
            exception.printStackTrace()
            completion({throw Exception(exception)})
        }

    }

}
