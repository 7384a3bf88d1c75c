/*
 * Reads and writes questionnaire-answer records in DynamoDB on background threads. find scans for
 * answers matching a numeric user id and a state, and save writes one answer through
 * DynamoDBMapper. Both tasks take the shared client from AmazonClientManager and set its region
 * from the stored node, using US_EAST_2 when there is none. Each reports to its delegate on the
 * main thread with an AsyncTaskResult holding the data, ResultCode.OK, or the caught exception.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DAO;

import android.content.Context;
import android.os.AsyncTask;

import cl.evrilia.evrilia.Box.DTO.NodeDTO;
import cl.evrilia.evrilia.Business.Node;
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager;
import cl.evrilia.evrilia.Connectivity.AWSAPI.AsyncTaskResult;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCuestionario_DTO;
import cl.evrilia.evrilia.Connectivity.AsyncObjectResponse;
import cl.evrilia.evrilia.Helpers.AWSHelper;
import cl.evrilia.evrilia.Utils.ResultCode;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Respuesta_DAO {

    private Context context;

    public Respuesta_DAO(Context context){
        this.context = context;
    }

    /**
     * idUsuario must not be null. It is turned into text before the try in doInBackground, so a
     * null throws out of the task instead of reaching the delegate as an error.
     */
    public void find (Long idUsuario, String estado, AsyncObjectResponse delegate){
        new FindItemsAsyncTask(
                idUsuario,
                estado,
                delegate,
                this.context).execute();
    }

    private class FindItemsAsyncTask extends AsyncTask<String, Void, AsyncTaskResult<List<RespuestaCuestionario_DTO>>> {

        private AsyncObjectResponse delegate = null;
        private Context context;
        private Long idUsuario;
        private String estado;

        private FindItemsAsyncTask(Long idUsuario,
                                   String estado,
                                   AsyncObjectResponse delegate,
                                   Context context) {
            this.delegate = delegate;
            this.context = context;
            this.idUsuario = idUsuario;
            this.estado = estado;
        }

        @Override
        protected AsyncTaskResult<List<RespuestaCuestionario_DTO>> doInBackground(String... params) {
            // ddb() returns the single client that every DAO task shares, building it on first
            // use.
            AmazonDynamoDBClient clientManager = AmazonClientManager.getInstance(context).ddb(context);

            Node node = new Node();
            NodeDTO nodeDTO = node.find();
            Regions region = Regions.US_EAST_2;
            if (nodeDTO != null){
                region = AWSHelper.Companion.GetRegion(nodeDTO.getNodePrefix());
            }

            // setRegion changes the shared client itself, so each task sets the region again
            // before it uses the client.
            clientManager.setRegion(Region.getRegion(region));
            DynamoDBMapper mapper = new DynamoDBMapper(clientManager);

            Map<String, AttributeValue> eav = new HashMap<String, AttributeValue>();
            // The user id is sent as a number attribute, unlike the company id in the
            // questionnaire lookup. So 42L is sent as N "42" and matches only an Id_Usuario stored
            // as a number.
            eav.put(":idUsuario", new AttributeValue().withN(this.idUsuario.toString()));
            eav.put(":estado", new AttributeValue().withS(this.estado));

            // A scan reads the whole table and filters afterwards. Both the user id and the state
            // must match.
            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression()
                    .withFilterExpression("Id_Usuario = :idUsuario and Estado = :estado")
                    .withExpressionAttributeValues(eav);

            try {
                // PaginatedScanList loads further pages lazily on access, so all pages are
                // loaded here, on the background thread and inside this try.
                PaginatedScanList<RespuestaCuestionario_DTO> result = mapper.scan(RespuestaCuestionario_DTO.class, scanExpression);
                result.loadAllResults();
                // The delegate gets the paginated list itself. Because all its pages are already
                // loaded, reading it on the main thread makes no further requests.
                return new AsyncTaskResult<List<RespuestaCuestionario_DTO>>(result);

            }catch (Exception ex){
                return new AsyncTaskResult<>(ex);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<List<RespuestaCuestionario_DTO>> result) {
            // This runs on the main thread, and a null delegate means the result is discarded.
            if (delegate != null) delegate.processFinish(result);
        }
    }

    /**
     * Writes one answer in the background. The delegate receives ResultCode.OK on success, or the
     * exception.
     */
    public void save (RespuestaCuestionario_DTO respuestaCuestionario_dto, AsyncObjectResponse delegate){
        new StoreItemAsyncTask(
                respuestaCuestionario_dto,
                delegate,
                this.context).execute();
    }

    private class StoreItemAsyncTask extends AsyncTask<String, Void, AsyncTaskResult<ResultCode.Result>> {

        private AsyncObjectResponse delegate = null;
        private Context context;
        private RespuestaCuestionario_DTO respuesta;

        private StoreItemAsyncTask(RespuestaCuestionario_DTO respuesta,
                                    AsyncObjectResponse delegate,
                                    Context context) {
            this.delegate = delegate;
            this.context = context;
            this.respuesta = respuesta;
        }

        @Override
        protected AsyncTaskResult<ResultCode.Result> doInBackground(String... params) {
            AmazonDynamoDBClient clientManager = AmazonClientManager.getInstance(context).ddb(context);

            Node node = new Node();
            NodeDTO nodeDTO = node.find();
            Regions region = Regions.US_EAST_2;
            if (nodeDTO != null){
                region = AWSHelper.Companion.GetRegion(nodeDTO.getNodePrefix());
            }

            // Like the find task, this resets the shared client's region before every write.
            clientManager.setRegion(Region.getRegion(region));
            DynamoDBMapper mapper = new DynamoDBMapper(clientManager);

            try {
                // Any exception from the mapper, including network or credential failures, is
                // caught and returned to the delegate instead of crashing the task.
                mapper.save(respuesta);
                return new AsyncTaskResult<>(ResultCode.OK);
            }catch (Exception ex){
                return new AsyncTaskResult<>(ex);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<ResultCode.Result> result) {
            // This is delivered on the main thread, and nothing is sent when the delegate is null.
            if (delegate != null) delegate.processFinish(result);
        }
    }
}
