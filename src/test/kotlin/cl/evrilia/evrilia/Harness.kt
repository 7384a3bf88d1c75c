package cl.evrilia.evrilia

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.app.job.JobWorkItem
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.JobIntentService
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowJobScheduler
import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor

/**
 * Plays the phone's OS for the app under Robolectric, and no more: starts the stub server, boots the
 * launcher activity (the Application comes from the manifest), runs the JobIntentService work and the
 * started services the app hands over, connects the services it binds, grants the permissions it asks
 * for, feeds locations, delivers activity results, and lets the main looper and background work settle.
 */
object Harness {
    val app: Context get() = RuntimeEnvironment.getApplication()
    private val basedir = File(System.getProperty("basedir") ?: "..")
    const val PORT = 8765
    private var server: Process? = null
    val enqueued = ArrayDeque<Pair<ComponentName, Intent>>()
    private val running = mutableMapOf<String, Service>()
    private val bound = mutableMapOf<String, Service>()

    /** JobScheduler.enqueue keeps the work's intent, which Robolectric's own shadow drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class WorkKeepingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            enqueued.add(job.service to work.intent)
            return JobScheduler.RESULT_SUCCESS
        }
    }

    /** Connects the services the app binds: each is created on its first bind and hands over its binder. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    class BindingContextImpl : ShadowContextImpl() {
        @Implementation
        override fun bindService(intent: Intent, conn: ServiceConnection, flags: Int): Boolean {
            val name = intent.component?.className
            if (name != null && name !in bound) {
                val service = Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).get()
                service.onCreate()
                bound[name] = service
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
            }
            return super.bindService(intent, conn, flags)
        }

        /** The phone has one location service: every context (activity, service) gets the application's LocationManager. */
        @Implementation
        override fun getSystemService(name: String): Any? =
            if (name != Context.LOCATION_SERVICE) super.getSystemService(name)
            else RuntimeEnvironment.getApplication().let { a -> locationManagers.getOrPut(a) { super.getSystemService(name) } }
    }
    private val locationManagers = java.util.WeakHashMap<Context, Any?>()

    fun startServer() {
        if (server?.isAlive != true && !listening()) {
            server = ProcessBuilder("node", "stubs/server.js").directory(basedir).inheritIO()
                .apply { environment()["STUB_QUIET"] = "1" }.start()
            Runtime.getRuntime().addShutdownHook(Thread { server?.destroy() })
            val until = System.currentTimeMillis() + 10_000
            while (!listening()) { check(System.currentTimeMillis() < until) { "stub server did not start" }; Thread.sleep(100) }
        }
        post("/__stub/reset", "")
    }

    private fun listening() = try { Socket("127.0.0.1", PORT).close(); true } catch (e: Exception) { false }

    fun post(path: String, body: String): String = (URL("http://127.0.0.1:$PORT$path").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; outputStream.use { it.write(body.toByteArray()) }; inputStream.use { String(it.readBytes()) }
    }

    fun serverState() = JSONObject(URL("http://127.0.0.1:$PORT/__stub/state").readText())

    /**
     * The network the phone sits on: the AWS hosts and Microsoft Graph resolve to the stub server, every
     * other https host to a closed port (Firebase's calls to Google go nowhere). Once per JVM.
     */
    private fun routeHttps() {
        if (System.getProperty("evrilia.https.routed") != null) return
        System.setProperty("evrilia.https.routed", "1")
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection {
                    val stub = u.host.endsWith(".amazonaws.com") || u.host == "graph.microsoft.com"
                    return URL("http", "127.0.0.1", if (stub) PORT else 9, u.file).openConnection()
                }
            }
        }
    }

    /** The phone before the app starts: server up, permissions granted, bound services connectable. */
    fun boot() {
        startServer()
        routeHttps()
        // The phone's data folder, whose fixed paths the database upload zips, is this run's app data folder.
        val phoneData = Paths.get("/data/data", app.packageName)
        Files.createDirectories(phoneData.parent)
        Files.deleteIfExists(phoneData)
        Files.createSymbolicLink(phoneData, app.dataDir.toPath())
        val pm = app.packageManager
        val info = pm.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS or PackageManager.GET_SERVICES)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(info.requestedPermissions ?: emptyArray()))
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    /** Boots the app as the launcher does and lets its start-up work settle. */
    fun <T : Activity> launch(cls: Class<T>): ActivityController<T> {
        boot()
        val controller = Robolectric.buildActivity(cls).setup()
        settle()
        return controller
    }

    /** The seed manager (stubs/seed.json). */
    const val MANAGER_EMAIL = "camila.rojas@andes.example"
    const val MANAGER_PASSWORD = "Manager123"

    /** Starts the app logged out and signs in through the login screen, as a user types it. */
    fun login(email: String = MANAGER_EMAIL, password: String = MANAGER_PASSWORD): MainActivity {
        val activity = launch(MainActivity::class.java).get()
        activity.findViewById<TextView>(R.id.email).text = email
        activity.findViewById<TextView>(R.id.password).text = password
        activity.findViewById<View>(R.id.email_sign_in_button).performClick()
        settle()
        return activity
    }

    /** Runs what the app handed to the OS until nothing is left and the background threads are idle. */
    fun settle(quietMs: Long = 1500, maxMs: Long = 60_000) {
        val start = System.currentTimeMillis()
        var quietSince = System.currentTimeMillis()
        val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        while (System.currentTimeMillis() - start < maxMs) {
            var worked = false
            enqueued.removeFirstOrNull()?.let { (component, intent) -> runWork(component, intent); worked = true }
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { startService(it); worked = true }
            shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService?.let { stopService(it); worked = true }
            // a started service that stopped itself (an IntentService once its work is done) no longer runs; not destroyed
            // here, so listeners it left on its thread's looper don't break the locations fed later
            running.keys.firstOrNull { shadowOf(running[it]!!).isStoppedBySelf }?.let { running.remove(it); updateRunning(); worked = true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (worked || pool.activeCount > 0 || pool.queue.isNotEmpty()) quietSince = System.currentTimeMillis()
            else if (System.currentTimeMillis() - quietSince > quietMs) return
            Thread.sleep(20)
        }
    }

    /** Runs a JobIntentService's work for [intent] at once, on the calling thread, as settle() does for enqueued work. */
    fun runWork(component: ComponentName, intent: Intent) {
        val service = Robolectric.buildService(Class.forName(component.className).asSubclass(JobIntentService::class.java), intent).create().get()
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, intent)
    }

    private fun startService(intent: Intent) {
        val name = intent.component!!.className
        val service = running.getOrPut(name) {
            Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get()
        }
        updateRunning()
        service.onStartCommand(intent, 0, 1)
    }

    private fun stopService(intent: Intent) {
        running.remove(intent.component!!.className)?.onDestroy()
        updateRunning()
    }

    private fun updateRunning() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setServices(running.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app.packageName, it) } })
    }

    /** Runs the periodic jobs the app scheduled (JobScheduler.schedule), as the OS does when their time comes. */
    fun runScheduledJobs() {
        val js = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        for (job in js.allPendingJobs) {
            val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
            service.onStartJob(org.robolectric.shadow.api.Shadow.newInstanceOf(JobParameters::class.java))
        }
        settle()
    }

    /** A location fix from the device's providers. */
    fun feedLocation(lat: Double, lon: Double, accuracy: Float = 10f) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        for (p in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(lm).simulateLocation(Location(p).apply {
                latitude = lat; longitude = lon; this.accuracy = accuracy; time = System.currentTimeMillis()
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
        }
    }

    /** Answers the activity the app started for a result, as that screen (camera, NFC, pattern) would. */
    fun deliverResult(activity: Activity, resultCode: Int, data: Intent?): Intent {
        val started = shadowOf(activity).nextStartedActivityForResult ?: error("no activity started for a result")
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        settle()
        return started.intent
    }

    /** The texts the screen shows, in layout order. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView) (v.text?.toString()?.ifBlank { v.hint?.toString() } ?: "").let { if (it.isNotBlank()) out.add(it) }
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Closes the stores the app opened, so the next test starts from an empty phone. */
    fun shutdown() {
        enqueued.clear(); running.clear(); bound.clear()
        runCatching { ObjectBox.boxStore.close(); ObjectBox.boxStore.deleteAllFiles() }
        cl.evrilia.evrilia.Model.DAL.DBHelper::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        // The next test is a fresh app process: no fix, shift or activity held in memory from this one
        ReflectionHelpers.setStaticField(cl.evrilia.evrilia.Business.Location::class.java, "instance", null)
        ReflectionHelpers.setStaticField(cl.evrilia.evrilia.Business.Shift::class.java, "instance", null)
        ReflectionHelpers.setStaticField(cl.evrilia.evrilia.Business.Activity::class.java, "INSTANCE", null)
        // nor a punch or attempt upload left running (a run that still waits for its answer refuses new work)
        cl.evrilia.evrilia.Connectivity.Jobs.SyncPunchAttemptsJob.isSyncing = false
        cl.evrilia.evrilia.Connectivity.Jobs.SyncActivityPunchAttemptsJob.isSyncing = false
        cl.evrilia.evrilia.Connectivity.Jobs.SyncShiftPunchesJob.isSyncing = false
        cl.evrilia.evrilia.Connectivity.Jobs.SyncActivityPunchesJob.isSyncing = false
        // FileProvider keeps the folders it resolved (a static cache); the next test's phone has another data folder
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }
    }

    /** Settles in short steps until [done] holds, for what shows only a while (a snackbar); false when it never did. */
    fun settleUntil(maxMs: Long = 60_000, done: () -> Boolean): Boolean {
        val start = System.currentTimeMillis()
        while (!done()) { if (System.currentTimeMillis() - start > maxMs) return false; settle(quietMs = 0, maxMs = 200) }
        return true
    }

    /** The texts a dialog shows, in layout order. */
    fun texts(dialog: android.app.Dialog): List<String> = mutableListOf<String>().also { collect(dialog.window!!.decorView, it) }

    /** The server goes away (the phone can't reach it) until startServer() brings it back with its seed. */
    fun stopServer() { server?.run { destroy(); waitFor() }; server = null; check(!listening()) { "the stub server is not this JVM's" } }

    /**
     * The phone's clock moves on by [d], [step] at a time: the main looper's timers run, and so do the
     * periodic tasks the running services keep on their own executors, each time their period comes round.
     */
    fun advanceClock(d: Duration, step: Duration = Duration.ofSeconds(30)) {
        var left = d.toMillis()
        while (left > 0) {
            val ms = minOf(step.toMillis(), left); left -= ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
            val now = android.os.SystemClock.uptimeMillis()
            for (service in running.values.toList()) for (f in service.javaClass.declaredFields) {
                if (f.type != java.util.concurrent.ScheduledThreadPoolExecutor::class.java) continue
                val exec = f.apply { isAccessible = true }.get(service) as java.util.concurrent.ScheduledThreadPoolExecutor? ?: continue
                for (task in exec.queue.toList()) {
                    val delay = { (task as java.util.concurrent.Delayed).getDelay(java.util.concurrent.TimeUnit.MILLISECONDS) }
                    var at = clockDue.getOrPut(task) { now - ms + delay() }
                    while (at <= now && exec.remove(task)) {
                        val before = delay(); val t0 = System.currentTimeMillis()
                        task.run()
                        at += delay() - before + System.currentTimeMillis() - t0
                    }
                    clockDue[task] = at
                }
            }
            runQueued()
        }
        settle()
    }

    /** When each periodic task of the services' executors comes due next, on the looper's clock. */
    private val clockDue = java.util.WeakHashMap<Any, Long>()

    /** Runs the work and service starts the app handed over, without waiting for the background threads. */
    private fun runQueued() {
        while (true) {
            enqueued.removeFirstOrNull()?.let { (component, intent) -> runWork(component, intent); continue }
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { startService(it); continue }
            shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService?.let { stopService(it); continue }
            shadowOf(Looper.getMainLooper()).idle()
            return
        }
    }
}
