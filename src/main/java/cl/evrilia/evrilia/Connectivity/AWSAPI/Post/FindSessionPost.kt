/*
 * Looks up a user's session in DynamoDB on an AsyncTask background thread and reports the result
 * through a callback. doInBackground takes the client from AmazonClientManager and sets its region
 * from the NodePrefix of Node().find(), via AWSHelper.GetRegion. It then queries Session_DTO with
 * idUser as the hash key. The callback receives a lambda rather than a value: invoking it returns
 * the first session or null, or throws an Exception that wraps the failure.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Session_DTO
import cl.evrilia.evrilia.Helpers.AWSHelper
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression
import com.amazonaws.regions.Region
import java.lang.ref.WeakReference

class FindSessionPost(
        private val completion: ( task: (() -> Any?)) -> Unit,
        private val idUser: String,
        private val context: WeakReference<Context>
): AsyncTask<String,Unit, Unit>() {

    override fun doInBackground(vararg strings: String?) {

        // The context is only weakly held, so it may already have been collected; in that case the
        // callback gets a lambda that throws "ContextError".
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
                val session = Session_DTO()
                session.userId = this.idUser

                // Only the hash key is set, so the query matches every session stored under this
                // userId.
                val queryExpression: DynamoDBQueryExpression<Session_DTO> = DynamoDBQueryExpression<Session_DTO>()
                        .withHashKeyValues(session)

                val list = mapper.query(Session_DTO::class.java, queryExpression)

                if (list != null)
                    // An empty result list also gives null, through firstOrNull, just as a null
                    // list does.
                    this.completion({ -> list.firstOrNull()})
                else
                    this.completion({ -> null as Session_DTO? })

            } catch (e: AmazonClientException) {
                e.printStackTrace()
                this.completion({ -> throw Exception(e) })
            }catch (e: Exception){
                e.printStackTrace()
                this.completion({ -> throw Exception(e) })
            }

        }else
        {
            this.completion({ -> throw Exception("ContextError") })
        }

    }

}
