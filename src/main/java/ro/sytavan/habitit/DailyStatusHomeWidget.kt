package ro.sytavan.habitit

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.layout.Box
import androidx.glance.currentState
import androidx.glance.action.clickable
import androidx.glance.layout.fillMaxSize
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DailyStatusHomeWidget : GlanceAppWidget() {
    @Composable
    private fun GlanceContent(context: Context, currentState: HomeWidgetGlanceState) {
        val sharedData = currentState.preferences
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        // The date is taken in the device's default time zone, so the key changes at local
        // midnight.
        val today = LocalDate.now()
        // Stats are stored per day under a "dd-MM-yyyy" key, so 5 March 2024 reads "05-03-2024"; a
        // day with no entry gives null and the empty stats.
        val data = sharedData.getString(formatter.format(today), null)

        val stats = DailyStatsEntry.fromJsonString(data)
        val uri = Uri.parse("homeWidget://action=dailyStatsClick")
        val intent = Intent(context, MainActivity::class.java)
        intent.data = uri
        // This action and the homeWidget URI let the launched activity tell a widget tap apart
        // from a normal start.
        intent.action = "es.antonborri.home_widget.action.LAUNCH"

        Box(
            modifier = GlanceModifier.fillMaxSize().clickable(actionStartActivity(intent))
        ) {
            DayStatsWidgetView(stats = stats)
        }
    }

    override val stateDefinition: GlanceStateDefinition<*>
        get() = HomeWidgetGlanceStateDefinition()
    /**
     * Single size mode renders one layout at the widget's minimum size rather than one per
     * reported size.
     */
    override val sizeMode: SizeMode = SizeMode.Single
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Reading the state inside provideContent makes the content recompose when the shared
            // preferences state updates.
            val state = currentState<HomeWidgetGlanceState>()
            GlanceContent(context, state)
        }
    }
}
