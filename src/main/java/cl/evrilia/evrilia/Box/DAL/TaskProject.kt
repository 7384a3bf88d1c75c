/*
 * Pairs a ProjectId with a TaskId; as a plain class, it compares by reference.
 */
package cl.evrilia.evrilia.Box.DAL

class TaskProject (var Id: Long = 0,
                var ProjectId: Long? = null,
                var TaskId: Long? = null)
