/*
 * Draws the home screen widget from the state that the Glance state definition supplies.
 * provideGlance reads that state during composition and hands it to GlanceContent, which looks up
 * today's entry by date key and parses it. GlanceContent then wraps the view in a full-size
 * clickable Box that opens MainActivity. DayStatsWidgetView picks one of three layouts from the
 * parsed entry and reuses HabitItPROView inside the unlock prompt.
 */
package ro.sytavan.habitit

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import androidx.glance.currentState
import androidx.glance.action.clickable
import androidx.glance.layout.fillMaxSize
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DailyStatusHomeWidget : GlanceAppWidget() {
    @Composable
    private fun GlanceContent(context: Context, currentState: HomeWidgetGlanceState) {
        // The key is day, month and four-digit year joined by hyphens; when no entry is stored for
        // today, the lookup gives null.
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        val today = LocalDate.now()
        val data = currentState.preferences.getString(formatter.format(today), null)

        val stats = DailyStatsEntry.fromJsonString(data)
        // Tapping anywhere on the widget starts MainActivity with this fixed URI and action set on
        // the intent.
        val intent = Intent(context, MainActivity::class.java)
        intent.data = Uri.parse("homeWidget://action=dailyStatsClick")
        intent.action = "es.antonborri.home_widget.action.LAUNCH"

        Box(
            modifier = GlanceModifier.fillMaxSize().clickable(actionStartActivity(intent))
        ) {
            DayStatsWidgetView(stats = stats)
        }
    }

    /**
     * The getter builds a new definition on each access.
     */
    override val stateDefinition: GlanceStateDefinition<*>
        get() = HomeWidgetGlanceStateDefinition()
    override val sizeMode: SizeMode = SizeMode.Single
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val state = currentState<HomeWidgetGlanceState>()
            GlanceContent(context, state)
        }
    }
}

/** App icon, app name and the "PRO" badge in a row. */
@Composable
fun HabitItPROView() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        content = ComposableSingletonsDailyStatusHomeWidgetKt.proViewContent
    )
}

/**
 * The "Unlock" prompt for a user who is not pro, the "Add a Habit" placeholder for a pro user
 * with no habits, else today's completed count of the total.
 */
@Composable
fun DayStatsWidgetView(stats: DailyStatsEntry) {
    // The early return skips the Column below, because the unlock prompt brings its own full-size
    // Column.
    if (!stats.isProUser) {
        ComposableSingletonsDailyStatusHomeWidgetKt.unlockPrompt()
        return
    }
    Column(
        GlanceModifier.fillMaxSize(),
        Alignment.CenterVertically,
        Alignment.CenterHorizontally
    ) {
        // A pro user with no habits gets the placeholder; otherwise completedCount 3 and
        // totalCount 5 show as 3 / 5.
        if (stats.totalCount == 0) {
            // The placeholder extends ColumnScope, so the Column's scope is passed in explicitly.
            ComposableSingletonsDailyStatusHomeWidgetKt.addHabitPlaceholder(this)
        } else {
            Text(
                "${stats.completedCount} / ${stats.totalCount}",
                style = TextStyle(
                    color = ColorProvider(R.color.app_text_lighter),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}
