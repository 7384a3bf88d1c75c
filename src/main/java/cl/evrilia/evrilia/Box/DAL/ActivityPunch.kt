/*
 * Defines an ObjectBox entity holding one punch record, with its time, location, sync state and
 * version fields, and a to-one link to an Activity.
 */
package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * Because the Id is not assignable, ObjectBox assigns it on put, and a value of 0 marks an object
 * not yet stored.
 */
@Entity
data class ActivityPunch(
 @Id(assignable = false) var Id:Long = 0,
 var PunchId:Long? = null,
 var PunchDate: String? = null,
 var PunchType: String? = null,
 var Latitude: String? = null,
 var Longitude: String? = null,
 var Accuracy: String? = null,
 var UserId: Long =0,
 var ProjectId:Long = -1,
 var TaskId:Long = 0,
 var Synced:Boolean=false,
 var ProjectDescription:String? = null,
 var TrustedDateThreshold:Long=0,
 var TrustedDate:Boolean=true,
 var SyncErrorCode:Int=0,
 var SyncDate:String? = null,
 var ManagerId:Long?=null,
 var LocalTimeZoneOffset:Int?=null,
 var AppVersion:Long?=null

)
{

 /**
  * The store ObjectBox's cursor sets on put and get, so that the relation can resolve its target.
  */
 @JvmField @io.objectbox.annotation.Transient var __boxStore: io.objectbox.BoxStore? = null

 /**
  * Uses the generated ActivityPunch_.activity property and needs __boxStore to be set before the
  * target can be resolved.
  */
 @JvmField public var activity: ToOne<Activity> = ToOne(this, ActivityPunch_.activity);

}
