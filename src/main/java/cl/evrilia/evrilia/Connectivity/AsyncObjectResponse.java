/*
 * Callback through which the DAO tasks deliver their AsyncTaskResult.
 */
package cl.evrilia.evrilia.Connectivity;

public interface AsyncObjectResponse {
    void processFinish(Object output);
}
