/*
 * Scans DynamoDB on a background AsyncTask for one company's news items whose availability date
 * lies in the contract's range. It then keeps only those whose user id list includes the
 * contract's user. Results reach the completion callback as a function that returns the list when
 * called, or throws an Exception wrapping the failure.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Noticia_DTO
import cl.evrilia.evrilia.Helpers.AWSHelper

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression
import com.amazonaws.regions.Region
import com.amazonaws.services.dynamodbv2.model.AttributeValue

import java.lang.ref.WeakReference

class FindNewsPost(private val completion: (() -> Any?) -> Unit, private val newsContract: NewsContract, private val context: WeakReference<Context>): AsyncTask<String, Void, Unit>() {

    override fun doInBackground(vararg string: String?) {

        val context = context.get()

        // Without a live context no client can be built, so the callback gets a function that
        // throws "ContextError" instead.
        context ?: return completion { throw Exception("ContextError") }

        try {

            val dynamoDBClient = AmazonClientManager.getInstance(context).ddb(context)
            // The region comes from AWSHelper, given the prefix of the stored Node, which may be
            // null.
            dynamoDBClient.setRegion(Region.getRegion(AWSHelper.GetRegion(Node().find()?.NodePrefix)))
            val dynamoDbMapper = DynamoDBMapper(dynamoDBClient)

            val eav = HashMap<String, AttributeValue>()

            eav[":idEmpresa"] = AttributeValue().withS(newsContract.idEmpresa.toString())
            eav[":fechaInicio"] = AttributeValue().withS(newsContract.fechaInicio)
            eav[":fechaFin"] = AttributeValue().withS(newsContract.fechaFin)

            val filterExpression = StringBuilder()
            // The between test compares the date strings as text, so the bounds select the
            // intended range only when their format sorts in time order; both ends are inclusive.
            filterExpression.append("Id_Empresa = :idEmpresa and Fecha_Disponibilidad between :fechaInicio and :fechaFin")

            val queryExpression = DynamoDBScanExpression()
                    .withFilterExpression(filterExpression.toString())
                    .withExpressionAttributeValues(eav)

            val result = dynamoDbMapper.scan(Noticia_DTO::class.java, queryExpression)

            val resultList: MutableList<Noticia_DTO> = mutableListOf()

            // Keep only news addressed to this user
            for (element in result) {
                // Per-user filtering happens on the device after the scan, matching the user id in
                // its string form.
                if (element.idsUsuario.contains(newsContract.idUsuario.toString())) {
                    newsContract.idUsuario
                    resultList.add(element)
                }
            }

            completion { resultList }

        } catch (exception: AmazonClientException) {
            exception.printStackTrace()
            completion { throw Exception(exception) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            completion { throw Exception(exception) }
        }

    }

}
