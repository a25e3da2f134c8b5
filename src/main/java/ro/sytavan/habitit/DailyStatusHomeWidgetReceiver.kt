package ro.sytavan.habitit

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/** Registers the widget with the launcher. */
class DailyStatusHomeWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * The update broadcasts the test launcher sends here are drawn by this widget.
     */
    override val glanceAppWidget: GlanceAppWidget = DailyStatusHomeWidget()
}
