package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class Activity(
        @Id  var id: Long = 0
) {
    /**
     * Must be assigned before it is read; lateinit throws otherwise.
     */
    lateinit var punches: ToMany<ActivityPunch>
}
