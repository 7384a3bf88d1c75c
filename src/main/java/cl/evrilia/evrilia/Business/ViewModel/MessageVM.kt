/*
 * Serializable message with a result code, optional action, user and payload, and two user id
 * lists.
 */
package cl.evrilia.evrilia.Business.ViewModel

import cl.evrilia.evrilia.Utils.ResultCode
import java.io.Serializable

/**
 * Serialization throws at runtime if data holds a non-serializable object, because Any? is
 * unchecked; userIdsForceExit defaults to empty.
 */
class MessageVM(val resultCode: ResultCode.Result,
                val action: String?,
                val userId: Long?,
                val userIds: List<Int>,
                val data: Any?,
                val userIdsForceExit: List<Int> = emptyList()): Serializable {
}
