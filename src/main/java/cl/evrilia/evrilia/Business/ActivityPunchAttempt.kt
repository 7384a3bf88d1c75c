/*
 * Stores punch attempts and fetches a user's latest one, each call going through a newly created
 * ActivityPunchAttemptDAO.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Box.DAO.ActivityPunchAttemptDAO
import cl.evrilia.evrilia.Box.DTO.ActivityPunchAttemptDTO

 class ActivityPunchAttempt {



    fun save(attempt: ActivityPunchAttemptDTO) {
        val attemptsDAO = ActivityPunchAttemptDAO()
        attemptsDAO.put(attempt)

    }

    fun findLast(userId: Long): ActivityPunchAttemptDTO? {
        val attemptsDAO = ActivityPunchAttemptDAO()
        return attemptsDAO.findLast(userId)

    }
}
