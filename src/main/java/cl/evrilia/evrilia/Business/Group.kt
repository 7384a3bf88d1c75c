/*
 * Wraps GroupDAO: save replaces every stored group, and find looks groups up by id, ids or
 * company.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Box.DAO.GroupDAO
import cl.evrilia.evrilia.Box.DTO.GroupDTO

class Group {
    fun save(groups: List<GroupDTO>) {
        // Clearing first makes save a full replacement rather than a merge.
        val groupDAO = GroupDAO().apply {
            removeAll()
        }
        groupDAO.put(groups)
    }

    fun find(groupId: Long): GroupDTO? = GroupDAO().find(groupId)

    fun find(groupIds: List<Long>): List<GroupDTO> = GroupDAO().find(groupIds.toLongArray())

    fun find(companyId: Int): List<GroupDTO> = GroupDAO().find(companyId)
}
