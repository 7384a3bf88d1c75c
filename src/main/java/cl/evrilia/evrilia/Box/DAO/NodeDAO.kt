/*
 * Keeps Node records in the ObjectBox store behind NodeDTO, copying Id, NodePrefix, UrlApi and
 * both NTP server fields in each direction. Every call opens the box again, so the class holds no
 * state.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.Node
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DTO.NodeDTO

class NodeDAO{
    fun put(node: NodeDTO){
        ObjectBox.boxStore
                .boxFor(Node::class.java)
                .put(node.toNode())
    }

    /**
     * The query has no filter and no order, so it returns null when no row exists. With several
     * rows, this query does not fix which one comes back.
     */
    fun find(): NodeDTO?{
        return ObjectBox.boxStore
                .boxFor(Node::class.java)
                .query()
                .build()
                .findFirst()
                ?.toNodeDTO()
    }

    fun removeAll(){
        ObjectBox.boxStore.boxFor(Node::class.java).removeAll()
    }

    fun count(): Long{
        return ObjectBox.boxStore
                .boxFor(Node::class.java)
                .count()
    }

    private fun NodeDTO.toNode(): Node{
        return Node(
                this.Id,
                this.NodePrefix,
                this.UrlApi,
                this.NtpServer1,
                this.NtpServer2
        )
    }

    private fun Node.toNodeDTO(): NodeDTO{
        return NodeDTO(
                this.Id,
                this.NodePrefix,
                this.UrlApi,
                this.NtpServer1,
                this.NtpServer2
        )
    }
}
