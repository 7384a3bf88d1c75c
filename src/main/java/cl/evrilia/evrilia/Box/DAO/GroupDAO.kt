/*
 * Reads and writes Group rows in the shared ObjectBox store, copying field by field between the
 * GroupDTO that callers use and the Group entity that is stored. Every method fetches the box from
 * ObjectBox.boxStore on each call, so the instance holds no state and calls need no particular
 * order. Lookups go by Id, by a set of Ids or by CompanyId. Deletes either clear the box or drop
 * one company's rows.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.Group
import cl.evrilia.evrilia.Box.DAL.Group_
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DTO.GroupDTO

class GroupDAO{
    fun put(group: GroupDTO){
        ObjectBox.boxStore
                .boxFor(Group::class.java)
                .put(group.toGroup())
    }
    fun put(groups: List<GroupDTO>){
        ObjectBox.boxStore
                .boxFor(Group::class.java)
                .put(groups.map { it.toGroup() })
    }

    fun find(id: Long): GroupDTO?{
        return ObjectBox.boxStore
                .boxFor(Group::class.java)
                .query()
                .equal(Group_.Id, id)
                .build()
                .findFirst()
                ?.toGroupDTO()
    }

    fun find(ids: LongArray): List<GroupDTO>{
        return ObjectBox.boxStore
                .boxFor(Group::class.java)
                .query()
                .`in`(Group_.Id, ids)
                .build()
                .find()
                .map { it.toGroupDTO() }
    }

    /**
     * This overloads find(id: Long). A plain literal such as find(5) resolves to this Int version,
     * so a lookup by Id must be written find(5L).
     */
    fun find(companyId: Int): List<GroupDTO>{
        return ObjectBox.boxStore
                .boxFor(Group::class.java)
                .query()
                .equal(Group_.CompanyId, companyId.toLong())
                .build()
                .find()
                .map { it.toGroupDTO() }
    }

    fun removeAll(){
        ObjectBox.boxStore.boxFor(Group::class.java).removeAll()
    }

    /**
     * Deletes in two steps: a query collects the company's rows, then box.remove drops exactly
     * those entities.
     */
    fun remove(companyId: Int) {
        val box = ObjectBox.boxStore
                .boxFor(Group::class.java)
        val groups = box
                .query()
                .equal(Group_.CompanyId, companyId.toLong())
                .build()
                .find()
        box.remove(groups)
    }

    fun count(): Long{
        return ObjectBox.boxStore
                .boxFor(Group::class.java)
                .count()
    }

    /**
     * Arguments reach the constructor by position, so their order must follow the Group parameter
     * order. If same-typed parameters are swapped, the code still compiles.
     */
    private fun GroupDTO.toGroup(): Group{
        return Group(
                this.Id,
                this.Description,
                this.Address,
                this.Latitude,
                this.Longitude,
                this.Range,
                this.CompanyId
        )
    }

    private fun Group.toGroupDTO(): GroupDTO{
        return GroupDTO(
                this.Id,
                this.Description,
                this.Address,
                this.Latitude,
                this.Longitude,
                this.Range,
                this.CompanyId
        )
    }
}
