/*
 * Writes an arbitrary object to DynamoDB on an AsyncTask background thread. The client comes from
 * AmazonClientManager, with its region set from the NodePrefix of Node().find() via
 * AWSHelper.GetRegion. DynamoDBMapper then saves item, so item's class must carry DynamoDBMapper
 * annotations. The callback receives a lambda that returns null on success or throws an Exception
 * wrapping the caught error.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Helpers.AWSHelper
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.regions.Region
import java.lang.ref.WeakReference

class SaveItemPost(
        private val completion: ( task: (() -> Any?)) -> Unit,
        private val item: Any,
        private val context: WeakReference<Context>
): AsyncTask<String,Unit, Unit>() {

    override fun doInBackground(vararg strings: String?) {
        val c = this.context.get()

        if (c != null) {

            try {

                val clientManager = AmazonClientManager.getInstance(c)
                val ddb = clientManager.ddb(c)

                val nodeDTO = Node().find()

                val regionStr = AWSHelper.GetRegion(nodeDTO?.NodePrefix)

                val region = Region.getRegion(regionStr)

                ddb.setRegion(region)

                val mapper = DynamoDBMapper(ddb)
                // save creates the item, or updates the one that has the same key.
                mapper.save(item)

                this.completion({ null })

            } catch (e: AmazonClientException) {
                e.printStackTrace()
                this.completion({ throw Exception(e) })
            }catch (e: Exception){
                e.printStackTrace()
                this.completion({ throw Exception(e) })
            }

        }else
        {
            // Reached when the weakly held context was collected before the task ran.
            this.completion({ throw Exception("ContextError") })
        }

    }
}
