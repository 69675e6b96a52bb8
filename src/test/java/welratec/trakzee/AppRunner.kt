package welratec.trakzee

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives the app under Robolectric as a person would: opens what it starts, waits for the stand-in server. */
object AppRunner {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Runs the main looper (and so the answers of background calls) until [done] holds, for up to [millis]. */
    fun waitUntil(millis: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits for the next activity the app starts and opens it. */
    fun next(millis: Long = 15000): Activity? {
        var started: Intent? = null
        waitUntil(millis) { shadowOf(app).nextStartedActivity?.also { started = it }?.component != null }
        val intent = started ?: return null
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The texts a person sees on the screen, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                val t = v.text?.toString()?.takeIf { it.isNotBlank() } ?: (v as? EditText)?.hint?.toString()
                if (!t.isNullOrBlank()) out.add(t.trim())
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    fun show(activity: Activity) = println("[${activity.javaClass.simpleName}] " + texts(activity).joinToString(" | "))
}
