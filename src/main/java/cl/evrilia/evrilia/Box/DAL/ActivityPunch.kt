package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * Id stays 0 until ObjectBox assigns it on the first put, so new rows must not set it.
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
  * ObjectBox fills this relation in; reading it earlier throws
  * UninitializedPropertyAccessException.
  */
 public lateinit var activity: ToOne<Activity>;

}
