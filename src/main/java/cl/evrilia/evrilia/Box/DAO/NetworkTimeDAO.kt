/*
 * Stores and reads NetworkTime records in the ObjectBox store. It converts to and from
 * NetworkTimeDTO by copying Id, LastNetWorkTime, LastElapsedTime and LastUpdate in that order.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.NetworkTime
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DTO.NetworkTimeDTO

class NetworkTimeDAO {
    fun put(networkTime: NetworkTimeDTO){
        ObjectBox.boxStore
                .boxFor(NetworkTime::class.java)
                .put(networkTime.toNetworkTime())
    }

    /**
     * The query has no filter and no order, so it returns whichever row the store yields first, or
     * null when the box is empty.
     */
    fun find(): NetworkTimeDTO? {
        return ObjectBox
                .boxStore
                .boxFor(NetworkTime::class.java)
                .query()
                .build()
                .findFirst()?.toNetworkTimeDTO()
    }

    fun removeAll(){
        ObjectBox.boxStore.boxFor(NetworkTime::class.java).removeAll()
    }

    private fun NetworkTimeDTO.toNetworkTime(): NetworkTime{
        return NetworkTime(this.Id, this.LastNetWorkTime, this.LastElapsedTime, this.LastUpdate)
    }

    private fun NetworkTime.toNetworkTimeDTO(): NetworkTimeDTO{
        return NetworkTimeDTO(this.Id, this.LastNetWorkTime, this.LastElapsedTime, this.LastUpdate)
    }
}
