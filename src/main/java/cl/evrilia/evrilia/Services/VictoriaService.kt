/*
 * Runs a foreground service that shows a chronometer notification for the user's current shift or
 * activity, can track location, and enforces rules at the end of a shift. onCreate turns the
 * schedule into millisecond fields, posts the notification and schedules checkerRunnable every 30
 * seconds. That runnable moves shiftReminderStatus through its states, alerts the user and can
 * close the shift or activity and broadcast "ExitForcedFromService". While tracking is enabled, a
 * fused location listener stores locations and updateRunnable tries a sync. Bound activities use
 * LocalBinder to call the setupVictoriaServiceFor* methods, which refresh the notification or stop
 * the service.
 */
package cl.evrilia.evrilia.Services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Activities.LocationPermissionActivity
import cl.evrilia.evrilia.Activities.LocationPermissionDeniedActivity
import cl.evrilia.evrilia.Box.DTO.ScheduleDTO
import cl.evrilia.evrilia.Business.Activity
import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.microsoft.appcenter.analytics.Analytics

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Keeps its state in instance fields that are shared by the main-thread callbacks and by the
 * executor thread that runs checkerRunnable and updateRunnable.
 */
class VictoriaService : Service() {

    /**
     * Set to true only at the end of setupTracking, and set back to false wherever the location
     * listener is stopped.
     */
    internal var trackingIsSetup: Boolean = false

    /**
     * Custom notification view; setAsForeground and the setupVictoriaServiceFor* methods each
     * replace it with a fresh RemoteViews and then copy it into notification.
     */
    private var contentView: RemoteViews? = null
    /**
     * Built once in setAsForeground and reused afterwards; the setupVictoriaServiceFor* methods
     * repost it under NOTIFICATION_ID, so the foreground notification is replaced in place.
     */
    private var notification: Notification? = null
    private val mBinder = LocalBinder()
    private lateinit var mNotificationManager: NotificationManager
    /**
     * Single-thread scheduler created in onCreate and shut down in onDestroy. checkerRunnable and
     * updateRunnable share its one thread, so they never run at the same time. If a run throws,
     * the executor suppresses every later run of that task.
     */
    private var exec: ScheduledThreadPoolExecutor? = null
    /**
     * Non-null only while waiting for the answer from LocationPermissionActivity; cleared by the
     * receiver itself or by onDestroy.
     */
    private var userPermissionResponseReceiver: UserPermissionResponseReceiver? = null

    /**
     * Shift reminder state, held as one of the companion's status strings; checkerRunnable
     * advances it and setupVictoriaServiceForStartShift resets it to SIN_NOTIFICAR.
     */
    private var shiftReminderStatus = SIN_NOTIFICAR
    /**
     * Activity counterpart of the shift state; checkerRunnable only ever sets it to IDLE, which
     * turns the activity check off.
     */
    private var activityReminderStatus = SIN_NOTIFICAR

    /**
     * turnoStartMillis and turnoEndMillis are points in time taken from the schedule; the four
     * fields after them are durations measured around those points. setupServiceForShift fills all
     * six, and they stay 0 until it finds a manager setup.
     */
    private var turnoStartMillis: Long = 0
    private var turnoEndMillis: Long = 0
    private var maxHorasExtraATMillis: Long = 0
    private var maxHorasExtraDTMillis: Long = 0
    private var holguraATMillis: Long = 0
    private var holguraDTMillis: Long = 0
    /**
     * Time used by the latest check; rewritten on every tick of checkerRunnable.
     */
    private var shiftMillis: Long = 0
    /**
     * Half of the shift window, recomputed by both setup methods.
     */
    private var elapsedActivityMillisToNotify: Long = 0

    /**
     * Created by setupTracking and set to null when tracking is torn down.
     */
    internal var fusedLocationListener: FusedLocationListener? = null

    /**
     * Schedule returned by findCandidateSchedule. Because it is lateinit, reading it before
     * setupServiceForShift or setupServiceForActivity assigns it throws. checkerRunnable reads it
     * only while the user is on a shift.
     */
    lateinit var sch : ScheduleDTO

    /**
     * Intenta sincronizar las localizaciones pendientes si el tracking esta habilitado.
     */
    private var updateRunnable: Runnable = Runnable {
        // A new Setup is created on each run so the current manager setup is read. With tracking
        // disabled, the run does nothing but stays scheduled.
        val setupInstance = Setup ()
        val managerSetup = setupInstance.managerSetup
        if(managerSetup?.TrackingEnabled== true) {
            SyncClient.locationsTryToSynchronize(this)
        }
    }

    /**
     * Shift and activity setup are independent. When both apply, setupServiceForActivity runs
     * second and assigns sch and elapsedActivityMillisToNotify again.
     */
    fun setupService() {
        val workflow = Workflow(this)
        if (workflow.userOnShift()) {
            setupServiceForShift()
        }
        if (workflow.userOnActivity()) {
            setupServiceForActivity()
        }
    }

    /**
     * Turns the candidate schedule into the millisecond window that checkerRunnable compares
     * against. When managerSetup is null nothing is assigned, so the earlier values remain.
     */
    private fun setupServiceForShift() {
        val setupInstance = Setup()
        val managerSetup = setupInstance.managerSetup
        val shiftInstance = Shift.getInstance(this)
        val scheduleInstance = Schedule(this)

        if (managerSetup != null) {
            var idsch = managerSetup.Id
            // The manager setup's Id is the key for the schedule lookup, and the result stays in
            // sch for checkerRunnable.
            sch = scheduleInstance.findCandidateSchedule(managerSetup.Id)

            // Fixed shift: the start and end come from the schedule's clock times, and the before
            // and after values for overtime and float are kept separately.
            if (sch.ShiftType.equals("turnoFijo")) {
                turnoStartMillis = TimeHelper.fromString(sch.ShiftStart, applicationContext).millis
                turnoEndMillis = TimeHelper.fromString(sch.ShiftEnd, applicationContext).millis
                maxHorasExtraATMillis = TimeHelper.hhmmToMillis(sch.OvertimeBefore)
                maxHorasExtraDTMillis = TimeHelper.hhmmToMillis(sch.OvertimeAfter)
                holguraATMillis = TimeHelper.hhmmToMillis(managerSetup.StartFloat)
                holguraDTMillis = TimeHelper.hhmmToMillis(managerSetup.EndFloat)

            } else if (sch.ShiftType.equals("FijoHoras")) {
                turnoStartMillis = shiftInstance.startDate?.millis?:0
                turnoEndMillis = TimeHelper.hhmmToMillis(sch.FixedShiftHours) + turnoStartMillis

                if (turnoEndMillis > TimeHelper.fromString(sch.ThresholdEnd, applicationContext).millis) {
                    turnoEndMillis = TimeHelper.fromString(sch.ThresholdEnd, applicationContext).millis
                }
                maxHorasExtraATMillis = 0
                maxHorasExtraDTMillis =
                    TimeHelper.hhmmToMillis(sch.OvertimeBefore) + TimeHelper.hhmmToMillis(sch.OvertimeAfter)
                holguraATMillis = 0
                holguraDTMillis = TimeHelper.hhmmToMillis(managerSetup.StartFloat) +
                        TimeHelper.hhmmToMillis(managerSetup.EndFloat)

            } else {
                turnoStartMillis = TimeHelper.fromString(sch.ThresholdStart, applicationContext).millis
                turnoEndMillis = TimeHelper.fromString(sch.ThresholdEnd, applicationContext).millis
                maxHorasExtraATMillis = 0
                maxHorasExtraDTMillis = 0
                holguraATMillis = 0
                holguraDTMillis = 0
            }

            // Integer division halves the span; a 09:00 to 17:00 window of 28,800,000 ms gives
            // 14,400,000 ms.
            elapsedActivityMillisToNotify = (turnoEndMillis - turnoStartMillis) / 2
        }

    }

    /**
     * Refreshes sch for an activity and recomputes the half span from whatever window fields are
     * currently set.
     */
    fun setupServiceForActivity() {
        val managerSetupInstance = Setup()
        val workflow = Workflow(this)
        val managerSetup = managerSetupInstance.managerSetup
        val scheduleInstance = Schedule(this)
        if (managerSetup != null) {
            sch = scheduleInstance.findCandidateSchedule(managerSetup.Id)

            elapsedActivityMillisToNotify = (turnoEndMillis -
                    turnoStartMillis) / 2
        }

    }


    /**
     * Returns the same LocalBinder to every client, which gives callers in the same process direct
     * access to this instance.
     */
    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }


    override fun onCreate() {
        val workflow = Workflow(this)
        // The executor must exist before setAsForeground schedules checkerRunnable on it.
        // setupService runs before that so the window fields and sch are ready for the first
        // check, which runs without delay.
        exec = ScheduledThreadPoolExecutor(1)

        super.onCreate()
        setupService()

        mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        setAsForeground()

        // Local listeners are told the service started only when the user is working.
        if (workflow.userIsWorking()) {
            val intent = Intent()
            intent.action = "ServiceStarted"
            intent.putExtra("SyncDataResponse", "Ok")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Stops the scheduled checks and syncs, drops any pending permission receiver and stops
     * location updates, so nothing keeps running once the service is gone.
     */
    override fun onDestroy() {
        exec?.shutdown()
        userPermissionResponseReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        userPermissionResponseReceiver = null
        fusedLocationListener?.stopLocationUpdates()
        trackingIsSetup = false
        fusedLocationListener = null
        super.onDestroy()
    }

    /**
     * StartService works only as a guard: if the user is no longer working, the service tears down
     * tracking and stops; otherwise the intent has no effect. StopService stops the service
     * without touching the listener, leaving that to onDestroy. A null intent or null action is
     * ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val workflow = Workflow(this)

        if (intent != null && intent.action != null) {

            when (intent.action) {
                "StartService" -> {
                    if (!workflow.userIsWorking()) {

                        stopForeground(true)
                        if (fusedLocationListener != null) {
                            fusedLocationListener?.stopLocationUpdates()
                            trackingIsSetup = false
                            fusedLocationListener = null
                        }
                        stopSelf()
                    }
                }
                "StopService" -> {
                    stopForeground(true)
                    stopSelf()
                }
            }
        }
        // Returns the default Service result.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Builds the notification view, puts the service in the foreground, starts tracking when it is
     * enabled and begins the 30-second checks.
     */
    private fun setAsForeground() {
        val workflow = Workflow(this)
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        contentView = RemoteViews(packageName, R.layout.main_notification_layout)
        
        contentView?.setTextViewText(R.id.title, getString(R.string.app_name_alias))
        

        val shiftInstance = Shift.getInstance(this)
        val actInstance = Activity.getInstance(this)
        
        // A shift takes precedence over an activity; with neither, the view keeps only its title,
        // icon and click action.
        if (workflow.userOnShift()) {
            contentView?.setTextViewText(R.id.text, getString(R.string.WorkingOnShift))
            contentView?.setTextViewText(
                R.id.punch_time,
                TimeHelper.hhmmString24h(shiftInstance.startDate)
            )
            // getBaseFromDate supplies the chronometer base, so the counter runs from the shift
            // start.
            val base = TimeHelper.getBaseFromDate(shiftInstance.startDate, this)
            contentView?.setChronometer(R.id.chronometer, base, null, true)
        } else if(workflow.userOnActivity()) {
            contentView?.setTextViewText(R.id.text, getString(R.string.WorkingOnActivity))
            val base = TimeHelper.getBaseFromDate(actInstance.currentActivityStartDate, this)
            contentView?.setChronometer(R.id.chronometer, base, null, true)
        }
        
        // Clicking the view opens MainActivity with FLAG_ACTIVITY_SINGLE_TOP; the notification's
        // own content intent comes from createNotification.
        contentView?.setOnClickPendingIntent(R.id.layout, pendingIntent)
        contentView?.setImageViewResource(R.id.image, R.drawable.ic_launcher)

        // The channel is created before the notification is built, because the builder refers to
        // CHANNEL_ID.
        createNotificationChannel()
        notification = createNotification()

        try {
            // From API 33 onward, the location service type is passed explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                startForeground(
                    NOTIFICATION_ID,
                    notification!!
                )
            } else {
                startForeground(
                    NOTIFICATION_ID,
                    notification!!,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            }
        } catch (e: Exception) {
            // If startForeground throws, the exception message is sent to App Center Analytics as
            // the event name and setup continues.
            Analytics.trackEvent(e.message)
        }

        val setupInstance = Setup ()
        val managerSetup = setupInstance.managerSetup

        // Tracking starts only when the manager setup enables it; a null setup counts as disabled.
        if(managerSetup?.TrackingEnabled == true) {

            this.tryToSetupTracking()

        }

        // The first check runs at once, and later checks follow every 30 seconds.
        exec?.scheduleAtFixedRate(checkerRunnable, 0, 30, TimeUnit.SECONDS)
    }


    /**
     * Prepara la notificacion que se mostrara al usuario
     */
    private fun createNotification(): Notification {
        val notificationIntent = Intent(this, MainActivity::class.java)
        // TaskStackBuilder adds MainActivity's parent stack, so back navigation from the opened
        // screen follows the declared hierarchy.
        val resultPendingIntent = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(notificationIntent)
            getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
        }

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)

        // The same contentView serves as both the collapsed and the expanded layout, and
        // setOngoing keeps the user from swiping the notification away.
        val notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.drawable.ic_launcher_white)
            .setContent(contentView)
            .setCustomBigContentView(contentView)
            .setContentIntent(resultPendingIntent)//here is our pendingintent
            .setPriority(Notification.PRIORITY_DEFAULT)
            .build()

        return notification
    }

    /**
     * Creating a channel that already exists with the same values has no effect, so this can run
     * on every call to setAsForeground.
     */
    private fun createNotificationChannel() {
        val serviceChannel = NotificationChannel(CHANNEL_ID, "My Background Service",
            NotificationManager.IMPORTANCE_DEFAULT).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        val manager: NotificationManager =
            getSystemService(NotificationManager::class.java) as NotificationManager
        manager.createNotificationChannel(serviceChannel)
    }

    /**
     * Runs on the executor thread. It reads the length of the reminder window from resources and
     * takes a time from GeneralHelper. It then runs the shift chain and the activity check.
     */
    private val checkerRunnable = Runnable {
        val reminderNotificationTime = resources.getInteger(R.integer.Reminder_millis_before_end_shift)
        var now = GeneralHelper.horaConfiableDiff(this)
        val setupInstance = Setup()
        var workflow = Workflow(this)
        var activityInstance = Activity.getInstance(this)

        val managerSetup = setupInstance.managerSetup

        // Indica si el usuario tiene holgura de salida configurada.
        fun isHEConfigurado(): Boolean {
            return !(managerSetup?.EndFloat.equals(null)
                    || managerSetup!!.EndFloat == "00:00"
                    || managerSetup.EndFloat == "--:--")
        }

        // Indica si el horario del usuario tiene horas extra configuradas.
        fun isHEAntes(): Boolean {
            return !(sch.OvertimeBefore.equals(null)
                    || sch.OvertimeAfter == "00:00"
                    || sch.OvertimeAfter == "--:--")
        }

        // Every comparison below uses this one value, so all branches in a tick see the same time.
        shiftMillis = now.first!!.millis

        // Each shift alert fires once per state because every branch sets shiftReminderStatus and
        // then skips itself while that status holds. IDLE switches the whole shift block off
        // until a new shift is started.
        if (workflow.userOnShift() and (shiftReminderStatus != IDLE)) {
            // Only the first matching branch of this chain runs on each tick. This is the pre-end
            // warning: with the end at 17:00 and a 15-minute reminder window, it fires once
            // between 16:45 and 17:00.
            if ((shiftMillis >= turnoEndMillis - reminderNotificationTime) &&
                (shiftMillis < turnoEndMillis) &&
                (shiftReminderStatus != PENDIENTE_CERRAR)
            ) {
                shiftReminderStatus = PENDIENTE_CERRAR
                notifyAlarm(
                    getString(R.string.Pendiente_cerrar),
                    ID_ALERT_SHIFT_NOTIFICATION
                )
            } else if (
                    !isHEConfigurado() &&
                    !isHEAntes() &&
                    (shiftReminderStatus != OUTSIDE_SHIFT) &&
                    (shiftMillis >= turnoEndMillis))
            {
                // With no end float and no overtime, the shift counts as outside once the end has
                // passed. If punching outside the shift is allowed, the user is only warned.
                // Otherwise the shift is closed, the user is notified and listeners receive
                // ExitForcedFromService.
                shiftReminderStatus = OUTSIDE_SHIFT
                if (managerSetup?.PunchOutsideShiftEnabled == true) {
                    notifyAlarm(
                        getString(R.string.Notificar_over_shift),
                        ID_ALERT_SHIFT_NOTIFICATION
                    )
                } else {
                    workflow.closeShift(managerSetup!!, true)
                    notifyAlarm(
                        getString(R.string.Notificar_over_time),
                        ID_ALERT_SHIFT_NOTIFICATION
                    )
                    val intent = Intent()
                    intent.action = "ExitForcedFromService"
                    intent.putExtra("SyncDataResponse", "Ok")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
                
            }
            else if ((shiftMillis >= turnoEndMillis) &&
                     (shiftMillis < turnoEndMillis + holguraDTMillis) &&
                     (shiftReminderStatus != EN_HOLGURA_DT) &&
                     isHEConfigurado()
            ){
                // With an end float configured, the user is told about the float period between
                // the end and end plus float, for example 17:00 to 17:30 with a 30-minute float.
                shiftReminderStatus = EN_HOLGURA_DT
                notifyAlarm(
                    getString(R.string.En_holgura_dt),
                    ID_ALERT_SHIFT_NOTIFICATION
                )
            }
            else if ((!isHEAntes()) &&
                    isHEConfigurado() &&
                    (shiftReminderStatus != OUTSIDE_SHIFT) &&
                    (shiftMillis >= (turnoEndMillis + holguraDTMillis))
            ){
                // With a float but no overtime, the same outside-shift handling applies once end
                // plus float has passed.
                shiftReminderStatus = OUTSIDE_SHIFT
                if (managerSetup?.PunchOutsideShiftEnabled == true) {
                    notifyAlarm(
                        getString(R.string.Notificar_over_shift),
                        ID_ALERT_SHIFT_NOTIFICATION
                    )
                } else {
                    workflow.closeShift(managerSetup!!, true)
                    notifyAlarm(
                        getString(R.string.Notificar_over_time),
                        ID_ALERT_SHIFT_NOTIFICATION
                    )
                    val intent = Intent()
                    intent.action = "ExitForcedFromService"
                    intent.putExtra("SyncDataResponse", "Ok")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            }
            else if ((shiftMillis >= (turnoEndMillis + holguraDTMillis))&&
                (shiftMillis < (turnoEndMillis + holguraDTMillis + maxHorasExtraDTMillis - reminderNotificationTime)) &&
                (isHEAntes()) &&
                (shiftReminderStatus != EN_HORAS_EXTRA_DT)
            ) {
                // With overtime configured, overtime is announced from end plus float up to the
                // reminder window before the overtime limit. With an end at 17:00, a 30-minute
                // float, two hours of overtime and a 15-minute window, this covers 17:30 to 19:15.
                shiftReminderStatus = EN_HORAS_EXTRA_DT
                notifyAlarm(
                    getString(R.string.En_horas_extra_dt),
                    ID_ALERT_SHIFT_NOTIFICATION
                )
            } else if ((shiftMillis >= (turnoEndMillis + holguraDTMillis + maxHorasExtraDTMillis)) &&
                isHEAntes() &&
                (shiftReminderStatus != OUTSIDE_SHIFT)
            ) {
                // Past end plus float plus overtime, which is 19:30 in that example, the
                // outside-shift handling applies.
                shiftReminderStatus = OUTSIDE_SHIFT
                if (managerSetup?.PunchOutsideShiftEnabled == true) {
                    notifyAlarm(
                        getString(R.string.Notificar_over_shift),
                        ID_ALERT_SHIFT_NOTIFICATION
                    )
                } else {
                    workflow.closeShift(managerSetup!!, true)
                    notifyAlarm(
                        getString(R.string.Notificar_over_time),
                        ID_ALERT_SHIFT_NOTIFICATION
                    )
                    val intent = Intent()
                    intent.action = "ExitForcedFromService"
                    intent.putExtra("SyncDataResponse", "Ok")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            }

            // This check is separate from the chain: reaching the schedule's ThresholdEnd closes
            // the shift and sets IDLE. IDLE stops all further shift checks until
            // setupVictoriaServiceForStartShift resets the status.
            if (shiftMillis >= TimeHelper.fromString(sch.ThresholdEnd, applicationContext).millis
                && shiftReminderStatus != IDLE
            ) {
                shiftReminderStatus = IDLE
                workflow.closeShift(managerSetup!!, true)
                notifyAlarm(
                    getString(R.string.Notificar_over_time),
                    ID_ALERT_SHIFT_NOTIFICATION
                )
                val intent = Intent()
                intent.action = "ExitForcedFromService"
                intent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }

        }
        // The activity check is skipped once activityReminderStatus is IDLE.
        if ( workflow.userOnActivity() && activityReminderStatus != IDLE ) {
            if (managerSetup == null) {
                // A null manager setup ends the whole tick here, after the shift block has already
                // run.
                return@Runnable
            }
            // The punch is looked up by the setup's ActivityPunchId; when there is no id or no
            // match, the check is skipped.
            val activityPunchInstance =
                managerSetup.ActivityPunchId?.let { activityInstance.find(it) }
            // Only a punch of type "Ingreso" is checked. When checkPunchValidityUtil rejects its
            // date, the activity is closed, an alert goes out under the activity alert id and
            // ExitForcedFromService is broadcast.
            if(activityPunchInstance?.PunchType == "Ingreso"){
                val isValid = TimeHelper.checkPunchValidityUtil(TimeHelper.fromString(activityPunchInstance!!.PunchDate,this),this)
                if(!isValid){
                    activityReminderStatus = IDLE
                    workflow.closeActivity(managerSetup, true)
                    notifyAlarm(
                        getString(R.string.Notificar_over_time),
                        ID_ALERT_ACTIVITY_NOTIFICATION
                    )
                    val intent = Intent()
                    intent.action = "ExitForcedFromService"
                    intent.putExtra("SyncDataResponse", "Ok")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            }

        }
    }

    /**
     * Tracking starts at once only if both fine and coarse location are granted. Otherwise a
     * receiver waits for "userPermissionStatus" and LocationPermissionActivity is opened, with
     * FLAG_ACTIVITY_NEW_TASK because it is started from a service.
     */
    private fun tryToSetupTracking() {
        if (android.content.pm.PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION )
                &&
                android.content.pm.PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION ) ) {
            setupTracking()
        } else {
            userPermissionResponseReceiver = UserPermissionResponseReceiver()
            val pushReceiverIntentFilter = IntentFilter("userPermissionStatus")
            LocalBroadcastManager.getInstance(this).registerReceiver(userPermissionResponseReceiver!!, pushReceiverIntentFilter)

            val intent = Intent(this, LocationPermissionActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * Creates the listener, connects it and schedules updateRunnable on exec.
     */
    private fun setupTracking() {
        /**
         * Configuracion del listener, logica que se ejecuta cada vez que se actualiza la locacion.
         */
        fusedLocationListener = object : FusedLocationListener(showUserLocation = false, activity = this@VictoriaService) {
            // Location store obtained once for each listener.
            val locationBusiness: Location = Location.getInstance()
            
            override fun onLocationChanged(location: android.location.Location) {
                super.onLocationChanged(location)

                val setupInstance = Setup ()
                val managerSetup = setupInstance.managerSetup

                var now = GeneralHelper.horaConfiableDiff(this@VictoriaService)
                // The fix's timestamp is replaced with the time from horaConfiableDiff before the
                // fix is compared or stored.
                location.time = now.first!!.millis
                val worflow = Workflow(this@VictoriaService)

                // The fix is offered to setIfBetter even when the user is logged out, because this
                // call comes before the login check.
                locationBusiness.setIfBetter(location)

                if (!worflow.userIsLoggedIn()) {

                    return
                }
                // Locations are stored only while tracking is enabled and the user is working.
                // Otherwise the listener stops itself and is dropped, and only another call to
                // setupTracking starts it again.
                if(managerSetup?.TrackingEnabled == true && worflow.userIsWorking()) {
                    locationBusiness.storeManagerLocation(location, now.first!!, this@VictoriaService)
                } else {
                    fusedLocationListener?.stopLocationUpdates()
                    trackingIsSetup = false
                    fusedLocationListener = null
                }

            }
        }
        // The displacement and interval are set before connect so the location request uses them.
        fusedLocationListener!!.smallestDisplacement = SMALLEST_DISPLACEMENT.toFloat()
        fusedLocationListener!!.interval = BACKGROUND_LOCATION_DESIRED_INTERVAL
        fusedLocationListener!!.connect()

        //Un scheduler para intentar un envío de localizaciones cada cierto tiempo.
        exec?.scheduleAtFixedRate(updateRunnable, 0, UPDATE_LOCATION_TIME, TimeUnit.SECONDS)

        // Set only after the listener is connected and the sync is scheduled.
        trackingIsSetup = true

    }


    /**
     * Posts an alert on the channel returned by Channel.getChannel; when that returns null, the
     * alert is dropped. The Business Notification class is fully qualified because
     * android.app.Notification is imported under the same simple name.
     */
    fun notifyAlarm(message: String, idAlert: Int) {
        val channelId = Channel.getChannel(this)
          
        if(channelId != null) {
            val notificationInstance = cl.evrilia.evrilia.Business.Notification(this)
            notificationInstance.notifyAlarm(message, R.drawable.ic_schedule_black, idAlert, channelId, null, this)
        }

    }

    /**
     * Configura la notificacion del servicio para el turno iniciado.
     */
    fun setupVictoriaServiceForStartShift() {
        // Resetting the status turns the shift chain in checkerRunnable back on, even after IDLE,
        // and the window is recomputed for the new shift.
        shiftReminderStatus = SIN_NOTIFICAR
        setupServiceForShift()
        val shiftInstance = Shift.getInstance(this)
        contentView = RemoteViews(packageName, R.layout.main_notification_layout)
        contentView?.setTextViewText(R.id.text, getString(R.string.WorkingOnShift))
        contentView?.setTextViewText(R.id.title, getString(R.string.app_name_alias))
        // Without a start date, the method returns before touching the notification, so the
        // rebuilt view is not shown.
        if(shiftInstance.startDate == null) {
            return
        }
        val base = TimeHelper.getBaseFromDate(shiftInstance.startDate,this)
        contentView!!.setChronometer(R.id.chronometer, base, null, true)
        // Requires setAsForeground to have built notification; posting under NOTIFICATION_ID
        // replaces the foreground notification in place.
        notification!!.contentView = contentView
        val mNotifyMgr = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotifyMgr.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Called when a shift ends. If an activity is still running, the notification switches to it;
     * otherwise the service leaves the foreground and stops.
     */
    fun setupVictoriaServiceForEndShift() {
        val actInstance = Activity.getInstance(this)
        val worflow = Workflow(this)
        contentView = RemoteViews(packageName, R.layout.main_notification_layout)
        contentView?.setTextViewText(R.id.title, getString(R.string.app_name_alias))
        if (worflow.userOnActivity()) {
            contentView?.setTextViewText(R.id.text, getString(R.string.WorkingOnActivity))
            val base = TimeHelper.getBaseFromDate(actInstance.currentActivityStartDate, this)
            contentView?.setChronometer(R.id.chronometer, base, null, true)
            if (notification != null) {
                notification!!.contentView = contentView
                val mNotifyMgr =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotifyMgr.notify(NOTIFICATION_ID, notification)
            }
        } else {
            // Location updates stop before stopSelf, and onDestroy finishes the teardown.
            stopForeground(true)
            fusedLocationListener?.stopLocationUpdates()
            trackingIsSetup = false
            stopSelf()
        }

    }

    /**
     * Mirror of setupVictoriaServiceForEndShift for the end of an activity, switching back to the
     * shift view when a shift is still open.
     */
    fun setupVictoriaServiceForEndActivity() {
        val shiftInstance = Shift.getInstance(this)
        val worflow = Workflow(this)
        contentView = RemoteViews(packageName, R.layout.main_notification_layout)
        contentView?.setTextViewText(R.id.title, getString(R.string.app_name_alias))
        if (worflow.userOnShift()) {
            contentView?.setTextViewText(R.id.text, getString(R.string.WorkingOnShift))
            val base = TimeHelper.getBaseFromDate(shiftInstance.startDate, this)
            contentView?.setChronometer(R.id.chronometer, base, null, true)
            if (notification != null) {
                notification!!.contentView = contentView
                val mNotifyMgr =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotifyMgr.notify(NOTIFICATION_ID, notification)
            }
        } else {
            stopForeground(true)
            fusedLocationListener?.stopLocationUpdates()
            trackingIsSetup = false
            stopSelf()
        }
    }



    /**
     * Clase usada para utilizar el servicio desde actividades.
     */
    inner class LocalBinder : Binder() {
        /**
         * Returns the outer instance, so callers in the same process invoke its methods directly.
         */
        val service: VictoriaService
            get() = this@VictoriaService
    }

    /**
     * Receptor de respuesta de la actividad LocationPermissionActivity
     */
    private inner class UserPermissionResponseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is read as a ResultCode.Result. Only ResultCode.OK starts tracking; any
            // other value opens LocationPermissionDeniedActivity.
            val userPermissionResponse = intent.getSerializableExtra("userPermissionResponse") as ResultCode.Result
            if (userPermissionResponse == ResultCode.OK) {
                setupTracking()
            } else {
                val intent2 = Intent(this@VictoriaService, LocationPermissionDeniedActivity::class.java)
                intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent2)
            }
            // After one answer, whichever it is, the receiver unregisters itself and clears the
            // field, so onDestroy has nothing left to unregister.
            val userPermissionResponseReceiver = userPermissionResponseReceiver
            if (userPermissionResponseReceiver != null) {
                LocalBroadcastManager.getInstance(this@VictoriaService).unregisterReceiver(userPermissionResponseReceiver)
                this@VictoriaService.userPermissionResponseReceiver = null
            }

        }
    }

    companion object {
        /**
         * Channel used by createNotificationChannel and createNotification.
         */
        const val CHANNEL_ID = "ForegroundServiceChannel"
        const val START_SERVICE = "START_SERVICE"
        const val STOP_SERVICE = "STOP_SERVICE"

        /**
         * Final status for both shiftReminderStatus and activityReminderStatus; it turns off the
         * matching check in checkerRunnable.
         */
        const val IDLE = "IDLE"

        /**
         * Shift reminder states compared in checkerRunnable; SIN_NOTIFICAR is the starting value.
         */
        const val SIN_NOTIFICAR = "SinNotificar"
        const val NOTIFICADO = "Notificado"
        const val PENDIENTE_CERRAR = "PendienteCerrar"
        const val OUTSIDE_SHIFT = "OutsideShift"
        const val EN_HORAS_EXTRA_DT = "EnHorasExtraDT"
        const val EN_HOLGURA_DT = "EnHolguraDT"

        /**
         * Passed to notifyAlarm to tell shift alerts apart from activity alerts.
         */
        const val ID_ALERT_SHIFT_NOTIFICATION = 789320
        const val ID_ALERT_ACTIVITY_NOTIFICATION = 789321

        /**
         * Assigned to the listener's interval in setupTracking.
         */
        const val BACKGROUND_LOCATION_DESIRED_INTERVAL = 60 * 1000

        const val SMALLEST_DISPLACEMENT = 15

        /**
         * Period of updateRunnable in seconds, which is ten minutes.
         */
        const val UPDATE_LOCATION_TIME = 600L
        /**
         * Id of the foreground notification, used by startForeground and by every repost.
         */
        const val NOTIFICATION_ID = 1
    }
}
