/*
 * Saves PunchAttemptDTO records and fetches a user's latest attempt. Each call creates a new
 * PunchAttemptDAO.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Box.DAO.PunchAttemptDAO
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO

class PunchAttempt {

    fun save(attempt: PunchAttemptDTO) {
        val dao = PunchAttemptDAO()
        dao.put(attempt)
    }

    fun findLast(userId: Long): PunchAttemptDTO? {
        val dao = PunchAttemptDAO()
        return dao.findLast(userId)
    }
}
