package cl.evrilia.evrilia

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): boots the app as the phone does, against
 * the stub server, prints the texts the first screen shows and saves it as start.png in the build folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        val activity = Harness.launch(MainActivity::class.java).get()
        println("== ${activity.javaClass.simpleName} ==")
        Harness.texts(activity).forEach { println(it) }
        val png = File("start.png").absoluteFile
        Harness.screenshot(activity, png)
        println("== saved $png ==")
        Harness.shutdown()
    }
}
