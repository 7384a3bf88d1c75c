/*
 * Looks up questionnaire records in DynamoDB that match a company id and a state, then keeps only
 * those whose user-id list contains the given user. find starts a FindItemsAsyncTask. Its
 * doInBackground takes the shared client from AmazonClientManager, points it at the node's region,
 * runs a filtered scan, and wraps either the filtered list or the thrown exception in an
 * AsyncTaskResult. onPostExecute hands that result to the delegate on the main thread.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DAO;

import android.content.Context;
import android.os.AsyncTask;

import cl.evrilia.evrilia.Box.DTO.NodeDTO;
import cl.evrilia.evrilia.Business.Node;
import cl.evrilia.evrilia.Connectivity.AWSAPI.AmazonClientManager;
import cl.evrilia.evrilia.Connectivity.AWSAPI.AsyncTaskResult;
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Cuestionario_DTO;
import cl.evrilia.evrilia.Connectivity.AsyncObjectResponse;
import cl.evrilia.evrilia.Helpers.AWSHelper;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cuestionario_DAO {

    private Context context;

    public Cuestionario_DAO(Context context){
        this.context = context;
    }

    /**
     * Nothing is returned here. The delegate later receives an AsyncTaskResult that holds either a
     * List<Cuestionario_DTO> or the exception. Call this from the main thread, as
     * AsyncTask.execute requires.
     */
    public void find (Long idUsuario, int idEmpresa, String estado, AsyncObjectResponse delegate){
        new FindItemsAsyncTask(
                idUsuario,
                idEmpresa,
                estado,
                delegate,
                this.context).execute();
    }

    private class FindItemsAsyncTask extends AsyncTask<String, Void, AsyncTaskResult<List<Cuestionario_DTO>>> {

        private AsyncObjectResponse delegate = null;
        private Context context;
        private int idEmpresa;
        private String estado;
        /**
         * The user id is narrowed to Integer for the contains() check, which compares with equals.
         * intValue() keeps only the low 32 bits of the Long, and a null idUsuario throws in the
         * constructor.
         */
        private Integer idUsuario;

        private FindItemsAsyncTask(Long idUsuario,
                                   int idEmpresa,
                                   String estado,
                                   AsyncObjectResponse delegate,
                                   Context context) {
            this.delegate = delegate;
            this.context = context;
            this.idUsuario = idUsuario.intValue();
            this.idEmpresa = idEmpresa;
            this.estado = estado;
        }

        @Override
        protected AsyncTaskResult<List<Cuestionario_DTO>> doInBackground(String... params) {
            // On the first call anywhere, ddb() builds the client here, on the background thread.
            AmazonDynamoDBClient clientManager = AmazonClientManager.getInstance(context).ddb(context);

            Node node = new Node();
            NodeDTO nodeDTO = node.find();
            // When no node is stored, the scan uses US_EAST_2. Otherwise it uses the region
            // derived from the node prefix, and that region is set on the client every task
            // shares.
            Regions region = Regions.US_EAST_2;
            if (nodeDTO != null){
                region = AWSHelper.Companion.GetRegion(nodeDTO.getNodePrefix());
            }

            clientManager.setRegion(Region.getRegion(region));
            DynamoDBMapper mapper = new DynamoDBMapper(clientManager);

            Map<String, AttributeValue> eav = new HashMap<String, AttributeValue>();
            // The company id is sent as a string attribute, so idEmpresa 7 is matched as "7"
            // against Id_Empresa.
            eav.put(":idEmpresa", new AttributeValue().withS(String.valueOf(this.idEmpresa)));
            eav.put(":estado", new AttributeValue().withS(this.estado));

            // A scan reads the whole table and applies the filter afterwards. An item is kept only
            // when both Id_Empresa and Estado match.
            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression()
                    .withFilterExpression("Id_Empresa = :idEmpresa and Estado = :estado")
                    .withExpressionAttributeValues(eav);

            try {
                // Iterating the returned list fetches its remaining pages. That happens in the
                // loop below, still inside this try and off the main thread.
                List<Cuestionario_DTO> result = mapper.scan(Cuestionario_DTO.class, scanExpression);

                List<Cuestionario_DTO> lista = new ArrayList<>();
                for (Cuestionario_DTO cuestionario : result) {
                    // A record whose getIdsUsuario() is null throws a NullPointerException here.
                    // The catch turns it into an error result for the whole lookup.
                    if (cuestionario.getIdsUsuario().contains(this.idUsuario)) {
                        lista.add(cuestionario);
                    }
                }

                return new AsyncTaskResult<>(lista);

            }catch (Exception ex){
                // Any failure, including network or credential errors, goes back to the delegate
                // as a value instead of being thrown.
                return new AsyncTaskResult<>(ex);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<List<Cuestionario_DTO>> result) {
            // This runs on the main thread. With a null delegate the result is dropped.
            if (delegate != null) delegate.processFinish(result);
        }
    }
}
