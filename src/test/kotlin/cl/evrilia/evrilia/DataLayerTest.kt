/*
 * Exercises both local stores directly, without the UI. The ObjectBox DAOs are tested for shift
 * and activity punches, a greenDAO DAO for a round trip, and the greenDAO helper's upgrade for
 * copying users and setups into ObjectBox. Each test initialises ObjectBox itself, and closeStore
 * deletes the store's files afterwards, so no test sees another's rows.
 */
package cl.evrilia.evrilia

import android.app.Application
import org.robolectric.RuntimeEnvironment
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAO.ActivityPunchDAO
import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Box.DAO.SetupDAO
import cl.evrilia.evrilia.Box.DAO.UserDAO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoMaster
import cl.evrilia.evrilia.Model.DAO.Empresa_DAO
import cl.evrilia.evrilia.Model.DTO.Empresa_DTO
import android.database.sqlite.SQLiteDatabase
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stores the jobs rest on: ObjectBox (Box/) and greenDAO (Model/). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** DBHelper keeps its session in a static field, which outlives Robolectric's app between tests. */
    @Before fun forgetSession() = DBHelper::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
    /**
     * The store is closed before its files are deleted, so the next test's ObjectBox.init starts
     * empty.
     */
    @After fun closeStore() { ObjectBox.boxStore.close(); ObjectBox.boxStore.deleteAllFiles() }

    @Test fun shiftPunchIsStoredAndFoundAgain() {
        ObjectBox.init(app)
        val dao = ShiftPunchDAO()
        // One unsynced punch for user 7; findLast returns it and findNotSynced counts it.
        dao.put(PunchDTO(PunchDate = "2026-12-17 08:00:00", PunchType = "IngresoJornada", UserId = 7))
        val last = dao.findLast(7)!!
        assertEquals("IngresoJornada", last.PunchType)
        assertEquals(1, dao.findNotSynced().size)
        // Putting the same object back with its Id updates it rather than adding a copy, so
        // findSynced lists just that Id.
        last.Synced = true
        dao.put(last)
        assertEquals(listOf(last.Id), dao.findSynced().map { it.Id })
    }

    @Test fun activityExitJoinsItsEntrysActivity() {
        ObjectBox.init(app)
        val dao = ActivityPunchDAO()
        dao.put(PunchDTO(PunchDate = "2026-12-17 08:00:00", PunchType = "Ingreso", UserId = 7, ProjectId = 3, TaskId = 4))
        val entry = dao.findLast(7)!!
        // There is no exit yet, so the entry has no related punch.
        assertNull(dao.findRelated(entry))
        // An exit for the same user, project and task becomes the entry's related punch;
        // findRelated also works from the exit back to the entry, giving project 3.
        dao.put(PunchDTO(PunchDate = "2026-12-17 09:00:00", PunchType = "Salida", UserId = 7, ProjectId = 3, TaskId = 4))
        entry.Synced = true
        dao.put(entry) // an update keeps the link
        assertEquals("Salida", dao.findRelated(entry)?.PunchType)
        assertEquals(3L, dao.findRelated(dao.findLast(7)!!)?.ProjectId)
    }

    @Test fun greenDaoRowRoundTrips() {
        ObjectBox.init(app)
        val dao = Empresa_DAO(app)
        dao.insert(Empresa_DTO(12, "Constructora Sur"))
        assertEquals("Constructora Sur", dao.find(12)?.NOMBRE_EMPRESA)
        // The opened database's version must equal DaoMaster.SCHEMA_VERSION, that is, the file is
        // at the current schema.
        assertEquals(DaoMaster.SCHEMA_VERSION, DBHelper.getInstance(app).session.database.let { (it as StandardDatabase).sqLiteDatabase.version })
    }

    /** A database left at schema 1037 moves its users and setups into ObjectBox on its upgrade. */
    @Test fun upgradeMigratesUsersAndSetupsIntoObjectBox() {
        val file = app.getDatabasePath(app.getString(R.string.database_name)).apply { parentFile!!.mkdirs() }
        // Builds the current tables, drops one FORMULARIO column and stamps version 1037 so the
        // file looks older; use closes it before DBHelper opens it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            DaoMaster.createAllTables(StandardDatabase(db), false)
            db.execSQL("ALTER TABLE FORMULARIO DROP COLUMN PREGUNTAR__MARCA__SALIDA__ACTIVIDAD")
            db.execSQL("INSERT INTO USUARIO (ID__USUARIO, NOMBRE, DNI, ES__MANAGER, ID__EMPRESA, SESION__ACTIVA) VALUES (41, 'Ana', '11111111-1', 1, 3, 1)")
            db.execSQL("INSERT INTO USER__SETUP (ID__USUARIO, USA__APP, ID__EMPRESA) VALUES (41, 1, 3)")
            db.version = 1037
        }
        // The helper is opened first and sees the old version; ObjectBox is initialised after it,
        // and the user and setup with id 41 must then be found through the ObjectBox DAOs.
        DBHelper.getInstance(app)
        ObjectBox.init(app)
        assertEquals("Ana", UserDAO().find(41L)?.Name)
        assertEquals(true, SetupDAO().find(41L)?.AppEnabled)
    }
}
