/*
 * Scans DynamoDB on a background AsyncTask for one user's status records for a given set of news
 * ids. It uses the same callback protocol as the other lookups: the completion receives a function
 * that returns the list of matches when called, or throws an Exception wrapping the cause. A
 * missing context yields a "ContextError" failure.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoNoticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsStatusContract
import cl.evrilia.evrilia.Helpers.AWSHelper

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression
import com.amazonaws.regions.Region
import com.amazonaws.services.dynamodbv2.model.AttributeValue

import java.lang.ref.WeakReference

class FindNewsStatusPost(private val completion: (() -> Any?) -> Unit, private val newsStatusContract: NewsStatusContract, private val context: WeakReference<Context>): AsyncTask<String, Void, Unit>() {

    override fun doInBackground(vararg params: String?) {

        val context = context.get()

        context ?: return completion { throw Exception("ContextError") }

        // No news ids means nothing can match, and an empty IN () is not a valid expression.
        if (newsStatusContract.idsNoticia.isEmpty()) return completion { mutableListOf<EstadoNoticia_DTO>() }

        try {

            val dynamoDBClient = AmazonClientManager.getInstance(context).ddb(context)
            dynamoDBClient.setRegion(Region.getRegion(AWSHelper.GetRegion(Node().find()?.NodePrefix)))
            val dynamoDbMapper = DynamoDBMapper(dynamoDBClient)

            val eav = HashMap<String, AttributeValue>()

            // The user id is sent as a number attribute while the news ids below are strings, and
            // each must match the stored attribute type for the comparison to succeed.
            eav[":idUsuario"] = AttributeValue().withN(newsStatusContract.idUsuario.toString())

            // One placeholder per news id for the IN (...) clause
            val filterExpression = StringBuilder()
            filterExpression.append("Id_Usuario = :idUsuario and Id_Noticia IN (")

            // With ids ["n1","n2"] the filter ends as "Id_Usuario = :idUsuario and Id_Noticia IN
            // (:id0, :id1)", with each placeholder bound to its id.
            for (i in 0 until newsStatusContract.idsNoticia.size) {
                eav[":id$i"] = AttributeValue().withS(newsStatusContract.idsNoticia[i])

                filterExpression.append(":id$i")

                if (i < newsStatusContract.idsNoticia.size - 1) {
                    filterExpression.append(", ")
                }
            }

            filterExpression.append(")")
            // The filter is applied to items after they are read, so the scan still reads the
            // table and only the matching status records come back.
            val queryExpression = DynamoDBScanExpression()
                    .withFilterExpression(filterExpression.toString())
                    .withExpressionAttributeValues(eav)

            val result = dynamoDbMapper.scan(EstadoNoticia_DTO::class.java, queryExpression)

            val resultList: MutableList<EstadoNoticia_DTO> = mutableListOf()

            // Iterating the mapper's paginated result loads every remaining page before the
            // callback runs.
            result!!.forEach { element ->
                resultList.add(element)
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
