/*
 * Pairs an id with optional entry and exit punch records.
 */
package cl.evrilia.evrilia.Box.DTO

import cl.evrilia.evrilia.Box.DAL.ActivityPunch

class ActivityDTO(
    var Id: Long = 0,
    var EntryPunch: ActivityPunch? = null,
    var ExitPunch: ActivityPunch? = null
)
