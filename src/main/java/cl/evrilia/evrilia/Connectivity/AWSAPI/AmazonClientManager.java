/*
 * Lazily builds one shared DynamoDB client that authenticates through Cognito with a developer
 * authentication provider. The client's region comes from the stored node's prefix, or US_EAST_2
 * when no node is stored. getInstance creates the single manager. ddb(context) goes through
 * validateCredentials, which calls initClients only while no client exists, so later calls return
 * the same client. The DAO tasks call ddb from background threads and then set that client's
 * region themselves.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI;

import android.content.Context;

import cl.evrilia.evrilia.Box.DTO.NodeDTO;
import cl.evrilia.evrilia.Business.Node;
import cl.evrilia.evrilia.Business.User;
import cl.evrilia.evrilia.Helpers.AWSHelper;
import cl.evrilia.evrilia.Utils.Constants;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBAsyncClient;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

public class AmazonClientManager {

    /**
     * Marked volatile so that the double-checked locking in getInstance never publishes a
     * half-built manager to another thread.
     */
    private static volatile AmazonClientManager _instance;
    private AmazonDynamoDBClient ddb = null;

    private AmazonClientManager(Context appContext){
        // The constructor throws if an instance already exists, so it succeeds only once, from
        // inside getInstance.
        if (_instance != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
        validateCredentials(appContext);
    }

    public static AmazonClientManager getInstance(Context appContext){
        if (_instance == null) {
            synchronized (AmazonClientManager.class) {
                // This second check runs under the lock, so when two threads both pass the first
                // check, only one manager is created.
                if (_instance == null)
                    _instance = new AmazonClientManager(appContext);
            }
        }
        return _instance;
    }

    public AmazonDynamoDBClient ddb(Context context){
        validateCredentials(context);
        return ddb;
    }

    public void validateCredentials(Context context){
        // Once ddb is set it is never rebuilt, so a later change to the node's region does not
        // change the credentials provider's region.
        if (ddb == null){
            initClients(context);
        }
    }

    private void initClients(Context context){

        User user = new User(context);
        String awsIdentityId = user.getManager().getAwsIdentityId();

        Node node = new Node();
        NodeDTO nodeDTO = node.find();
        Regions region = Regions.US_EAST_2;
        if (nodeDTO != null){
            region = AWSHelper.Companion.GetRegion(nodeDTO.getNodePrefix());
        }

        DeveloperAuthenticationProvider developerProvider =
                new DeveloperAuthenticationProvider(context, null, Constants.AWS_API_IDENTITY_POOL_ID, region);

        CognitoCachingCredentialsProvider credentialsProvider =
                new CognitoCachingCredentialsProvider(context,
                        developerProvider,
                        region);


        CognitoCachingCredentialsProvider credentialsProviderApi =
                new CognitoCachingCredentialsProvider(context,
                        Constants.AWS_API_IDENTITY_POOL_ID.toString(),
                        region);

        // The connection timeout is 5*1000 = 5000 ms, which is 5 seconds, and the client signs
        // requests with the developer-authenticated credentials provider.
        ddb = new AmazonDynamoDBAsyncClient(credentialsProvider
                , new ClientConfiguration().withConnectionTimeout(5*1000));
    }
}
