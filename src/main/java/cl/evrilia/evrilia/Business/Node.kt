/*
 * Saves, reads and clears a NodeDTO through NodeDAO. When a node is already stored, save copies
 * that node's Id onto the new one before the put.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Box.DAO.NodeDAO
import cl.evrilia.evrilia.Box.DTO.NodeDTO

class Node {

    fun save(node: NodeDTO) {
        val dao = NodeDAO()
        val nodeBox = dao.find()
        if (nodeBox == null)
            dao.put(node)
        else {
            node.Id = nodeBox.Id
            dao.put(node)
        }
    }

    fun find(): NodeDTO? {
        val dao = NodeDAO()
        return dao.find()
    }

    fun removeAll() {
        NodeDAO().removeAll()
    }
}
