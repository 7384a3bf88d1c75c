/*
 * Callback through which Get and Post deliver a response string.
 */
package cl.evrilia.evrilia.Connectivity;

public interface AsyncResponse {
    void processFinish(String output);
}
