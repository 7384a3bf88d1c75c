/*
 * Callbacks SyncIntentClient runs when a SyncIntentService binds and when it drops.
 */
package cl.evrilia.evrilia.IntentServices;

public interface ISyncDelegate {
    void onConnectionExecute(SyncIntentService service);
    void onDisconnectionExecute();
}
