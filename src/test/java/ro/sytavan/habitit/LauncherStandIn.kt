package ro.sytavan.habitit

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Launcher stand-in: places the widget on a home screen the way a launcher does, with Robolectric
 * as the host. Run only when named: it prints what a new install's widget shows and what a tap on
 * it starts.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherStandIn {
    @Test
    fun start() {
        val launcher = Launcher()
        val widget = launcher.place()
        texts(widget).forEach { println(it) }
        val started = tap(widget)
        println("started ${started.component?.className} action=${started.action} data=${started.data}")
    }
}

class Launcher {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val appWidgetManager = AppWidgetManager.getInstance(context)
    private val provider = ComponentName(context, DailyStatusHomeWidgetReceiver::class.java)
    /**
     * Any id will do, as long as place and update use the same one.
     */
    private val widgetId = 1

    init {
        // What WorkManager's startup provider does on a device; Glance runs its sessions on it.
        // WorkManager may be initialized only once a JVM: one Launcher a test run.
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    /** Binds a widget id to the receiver and updates it, as the launcher does when it is placed. */
    fun place(): View {
        // A new view for each update, as each of the widget's layouts differs
        shadowOf(appWidgetManager).setAlwaysRecreateViewsDuringUpdate(true)
        // The id is bound to this receiver before the update broadcast, so the update has a widget
        // to draw.
        shadowOf(appWidgetManager).addBoundWidget(widgetId, AppWidgetProviderInfo().also { it.provider = provider })
        return update()
    }

    /** Sends the widget APPWIDGET_UPDATE and returns the views it then shows. */
    fun update(): View {
        // The old view is kept to tell when the widget has drawn anew; views are recreated on each
        // update, so a new object means new content.
        val before = shadowOf(appWidgetManager).getViewFor(widgetId)
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        )
        // The widget draws on background work, so this polls for up to 20 seconds, idling the main
        // looper and sleeping in 10 ms steps.
        val deadline = System.currentTimeMillis() + 20_000
        var view = before
        while (view === before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
            view = shadowOf(appWidgetManager).getViewFor(widgetId)
        }
        // Fails when no new view came before the deadline.
        check(view !== before) { "the widget showed nothing new" }
        return view
    }
}

/** Every text the widget shows, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the widget and returns the intent of the activity that the tap started. */
fun tap(widget: View): Intent {
    // Throws a null pointer error when no view in the tree has a click listener.
    clickable(widget)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // Robolectric records the activity the tap started on the application.
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

private fun clickable(view: View): View? {
    // Depth first: a parent is checked before its children, and earlier children before later
    // ones.
    if (view.hasOnClickListeners()) return view
    if (view !is ViewGroup) return null
    return (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
}
