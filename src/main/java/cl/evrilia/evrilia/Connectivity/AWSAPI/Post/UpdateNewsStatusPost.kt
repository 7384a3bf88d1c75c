/*
 * Saves one news-status record to DynamoDB on a background thread and reports the outcome through
 * a completion callback that receives a thunk. Calling the thunk returns the saved record on
 * success, or throws when the save fails or the context has been collected. The client's region is
 * taken from the stored node prefix before the mapper is built.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoNoticia_DTO
import cl.evrilia.evrilia.Helpers.AWSHelper

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.regions.Region

import java.lang.ref.WeakReference

class UpdateNewsStatusPost(private val completion: (() -> Any?) -> Unit, private val noticia: EstadoNoticia_DTO, context: WeakReference<Context>): AsyncTask<String, Int, Unit>()  {
    private val context: WeakReference<Context> = context

    /**
     * The completion is invoked here inside doInBackground, so it runs on the background thread
     * and not on the UI thread.
     */
    override fun doInBackground(vararg params: String?) {
        val context = this.context.get()
        if (null != context) {
            try {
                val ddbClient = AmazonClientManager.getInstance(context).ddb(context)
                ddbClient.setRegion(Region.getRegion(AWSHelper.GetRegion(Node().find()?.NodePrefix)))

                val ddbMapper = DynamoDBMapper(ddbClient)

                ddbMapper.save(noticia)
                completion({ noticia })

            } catch (exception: AmazonClientException) {
                exception.printStackTrace()
                // Both catch branches wrap the cause in a new Exception, so the caller only sees
                // the failure when it invokes the thunk.
                completion ({ throw Exception(exception) })
            } catch (exception: Exception) {
                exception.printStackTrace()
                completion ({ throw Exception(exception) })
            }
        } else {
            completion ({ throw Exception("ContextError") })
        }
    }
}
