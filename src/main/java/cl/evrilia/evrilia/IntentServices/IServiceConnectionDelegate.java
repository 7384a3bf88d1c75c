/*
 * Callbacks ServiceConnectionClient runs when VictoriaService binds and when that binding drops.
 */
package cl.evrilia.evrilia.IntentServices;

import cl.evrilia.evrilia.Services.VictoriaService;

public interface IServiceConnectionDelegate {
    void onConnectionExecute(VictoriaService service);
    void onDisconnectionExecute();
}
