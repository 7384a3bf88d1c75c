package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class Activity(
        @Id  var id: Long = 0
) {
    /**
     * The store ObjectBox's cursor sets on put and get, so that the relation can resolve its targets.
     */
    @JvmField @io.objectbox.annotation.Transient var __boxStore: io.objectbox.BoxStore? = null

    @JvmField var punches: ToMany<ActivityPunch> = ToMany(this, Activity_.punches)
}
