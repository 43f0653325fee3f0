package br.com.lanlelin.jaya.vagas.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (not a test): starts the app under Robolectric with the job-board stand-in
 * running and the base URL pointed at it, follows the screens it opens, prints the last screen's
 * texts and writes its window to target/screens/NAME.png.
 *
 *   StartApp [NAME] [ACTIVITY | DEEP_LINK] [TAP ...]
 *
 * NAME defaults to "start". Without a second argument the app starts from its launcher; ACTIVITY
 * is a class name (full, or the simple name of a manifest activity), DEEP_LINK a URI the manifest
 * routes (https://www.jobboard.example/...). Each TAP is a text on the screen: the view showing it
 * (or its nearest clickable parent), in an open dialog first, is tapped, in order.
 * -Dstart.user=USER:PASSWORD logs that user in first, as the login screen does.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("start.name", args.getOrElse(0) { "start" })
        System.setProperty("start.target", args.getOrElse(1) { "" })
        System.setProperty("start.taps", args.drop(2).joinToString("\n"))
        val result = JUnitCore().run(StartScreen::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Run only by StartApp: JUnit is how Robolectric builds its Android sandbox. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun start() {
        println("Job board API stand-in at " + AppStart.start())
        try {
            System.getProperty("start.user")?.split(":", limit = 2)?.let { (user, password) ->
                AccountTestSupport.storeOffToken()
                AccountTestSupport.logIn(user, password)
            }
            var activity = follow(firstIntent(System.getProperty("start.target").orEmpty()))!!
            System.getProperty("start.taps").orEmpty().split("\n").filter { it.isNotEmpty() }.forEach { text ->
                var view: View? = null
                AppStart.idleUntil {
                    val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                    view = listOfNotNull(dialog, activity.window.decorView).firstNotNullOfOrNull { shown(it, text) }
                    view != null
                }
                println("Taps " + text)
                generateSequence(view ?: error("No view shows \"$text\"")) { it.parent as? View }.first { it.isClickable }.performClick()
                activity = follow(null) ?: activity
            }
            show(activity, System.getProperty("start.name"))
        } finally {
            AppStart.stop()
        }
    }

    /** Follows the screens the app opens by itself (splash -> tutorial, ...), a few at most; the last one. */
    private fun follow(first: Intent?): Activity? {
        var intent = first ?: if (AppStart.idleUntil(2_000) { shadowOf(app).peekNextStartedActivity() != null }) shadowOf(app).nextStartedActivity else null
        var activity: Activity? = null
        repeat(6) {
            val next = intent ?: return@repeat
            val className = next.component?.className ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.name
            println("Opens " + (className ?: next))
            // What no activity here answers (the permission request) is passed over.
            if (className == null) {
                intent = shadowOf(app).nextStartedActivity
                return@repeat
            }
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(className) as Class<Activity>, next).setup().get()
            AppStart.idleUntil(4_000) { shadowOf(app).peekNextStartedActivity() != null }
            intent = shadowOf(app).nextStartedActivity
        }
        AppStart.idleUntil(1_500) { false }
        return activity
    }

    /** The shown view whose text is the given one; views drawn on top are looked at first. */
    private fun shown(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text?.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (view.childCount - 1 downTo 0).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    private fun firstIntent(target: String): Intent = when {
        target.isEmpty() -> app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        target.contains("://") -> Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.packageName)
        else -> {
            @Suppress("DEPRECATION")
            val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty()
            val name = activities.map { it.name }.firstOrNull { it == target || it.endsWith(".$target") } ?: target
            Intent().setClassName(app, name)
        }
    }

    private fun show(activity: Activity, name: String) {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.ownerActivity.let { owner -> owner == null || owner == activity } }
        println("Screen: " + activity.javaClass.name)
        AppStart.texts(activity.window.decorView).forEach { println("  " + it) }
        dialog?.window?.decorView?.let { view ->
            println("Dialog:")
            AppStart.texts(view).forEach { println("  " + it) }
        }

        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(root.width.takeIf { it > 0 } ?: metrics.widthPixels,
            root.height.takeIf { it > 0 } ?: metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        dialog?.window?.decorView?.let { drawCentered(it, canvas, bitmap) }
        val file = File("target/screens/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote " + file)
    }

    /** A dialog is its own window: drawn over the activity, centred, on a dimmed background. */
    private fun drawCentered(view: View, canvas: Canvas, bitmap: Bitmap) {
        if (view.width == 0 || view.height == 0) return
        canvas.drawColor(Color.argb(120, 0, 0, 0))
        canvas.save()
        canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
