/*
 * Saves the given EstadoEnvioFormulario_DTO to DynamoDB on an AsyncTask background thread. Before
 * the save, the AmazonClientManager client's region is set from the NodePrefix of Node().find()
 * through AWSHelper.GetRegion. The callback is handed a lambda instead of a result: calling it
 * returns null after a successful save, or throws an Exception wrapping the caught error or
 * "ContextError". This lets the caller handle success and failure at the point where it invokes
 * the lambda.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.Post

import android.content.Context
import android.os.AsyncTask
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Helpers.AWSHelper
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.regions.Region
import java.lang.ref.WeakReference

//updateFormSendingStatus
class UpdateFormSendingStatusPost(
        private val completion: ( task: (() -> Any?)) -> Unit,
        private val estado: EstadoEnvioFormulario_DTO,
        private val context: WeakReference<Context>
): AsyncTask<String,Unit, Unit>() {

    /**
     * The vararg params are not read; all input comes from the constructor.
     */
    override fun doInBackground(vararg params: String?) {

        val c = this.context.get()

        if (c != null) {

            try {

                val clientManager = AmazonClientManager.getInstance(c)
                val ddb = clientManager.ddb(c)

                val nodeDTO = Node().find()

                // With no Node found, a null NodePrefix is passed to GetRegion unchanged.
                val regionStr = AWSHelper.GetRegion(nodeDTO?.NodePrefix)

                val region = Region.getRegion(regionStr)

                ddb.setRegion(region)

                val mapper = DynamoDBMapper(ddb)
                mapper.save(this.estado)

                this.completion({ null })

            } catch (e: AmazonClientException) {
                e.printStackTrace()
                // Both catch blocks print the stack trace and then deliver the same kind of
                // wrapped failure.
                this.completion({ throw Exception(e) })
            }catch (e: Exception){
                e.printStackTrace()
                this.completion({ throw Exception(e) })
            }

        }else
        {
            this.completion({ throw Exception("ContextError") })
        }

    }

}
