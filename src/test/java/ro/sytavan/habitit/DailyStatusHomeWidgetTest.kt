/*
 * Robolectric tests for DailyStatusHomeWidget. store writes one day's stats as JSON into the
 * preferences file the widget reads. render composes the widget and inflates the result into a
 * FrameLayout. texts and tap then read back what the widget shows and what a tap starts. The last
 * test checks how DailyStatsEntry.fromJsonString parses stored entries.
 */
package ro.sytavan.habitit

import android.content.Context
import android.widget.FrameLayout
import androidx.glance.appwidget.compose
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class DailyStatusHomeWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val unlock = listOf("Unlock", "Habit It", "PRO")

    /** Stores a day's stats where the app keeps them for the widget. */
    private fun store(day: LocalDate, isProUser: Boolean, totalCount: Int, completedCount: Int) {
        // The file name must match the one the widget reads, and the key is the day in dd-MM-yyyy
        // form. commit writes synchronously, so the data is stored before the next render.
        context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit()
            .putString(
                DateTimeFormatter.ofPattern("dd-MM-yyyy").format(day),
                """{"isProUser":$isProUser,"totalCount":$totalCount,"completedCount":$completedCount}"""
            )
            .commit()
    }

    private fun render() = runBlocking { DailyStatusHomeWidget().compose(context) }
        .apply(context, FrameLayout(context))

    @Test
    fun showsUnlockPromptUnlessTodayIsPro() {
        assertEquals(unlock, texts(render()))
        // A pro entry for yesterday doesn't change what the widget shows, because only today's key
        // is read.
        store(LocalDate.now().minusDays(1), isProUser = true, totalCount = 4, completedCount = 1)
        assertEquals(unlock, texts(render()))
        store(LocalDate.now(), isProUser = false, totalCount = 4, completedCount = 1)
        assertEquals(unlock, texts(render()))
    }

    @Test
    fun showsTodaysStatsToProUser() {
        // With zero habits the widget shows "Add a Habit" instead of "0 / 0".
        store(LocalDate.now(), isProUser = true, totalCount = 0, completedCount = 0)
        assertEquals(listOf("Add a Habit"), texts(render()))
        store(LocalDate.now(), isProUser = true, totalCount = 5, completedCount = 2)
        // The widget shows completed over total, here "2 / 5".
        assertEquals(listOf("2 / 5"), texts(render()))
    }

    @Test
    fun tapStartsMainActivity() {
        val started = tap(render())
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("es.antonborri.home_widget.action.LAUNCH", started.action)
        assertEquals("homeWidget://action=dailyStatsClick", started.dataString)
    }

    @Test
    fun placedWidgetShowsNewStatsAfterUpdate() {
        store(LocalDate.now(), isProUser = true, totalCount = 3, completedCount = 1)
        // Launcher initializes WorkManager, which is allowed only once per JVM.
        val launcher = Launcher()
        assertEquals(listOf("1 / 3"), texts(launcher.place()))
        store(LocalDate.now(), isProUser = true, totalCount = 3, completedCount = 2)
        // update waits until the widget shows a new view, so this text reflects the second store.
        assertEquals(listOf("2 / 3"), texts(launcher.update()))
    }

    @Test
    fun fromJsonStringGivesDefaultForNoDataAndThrowsForBadData() {
        val empty = DailyStatsEntry(isProUser = false, totalCount = 0, completedCount = 0)
        val given = DailyStatsEntry(isProUser = true, totalCount = 2, completedCount = 1)
        // A null string gives the default entry of false, 0 and 0, and an empty string gives back
        // the default passed in.
        assertEquals(empty, DailyStatsEntry.fromJsonString(null))
        assertEquals(given, DailyStatsEntry.fromJsonString("", given))
        assertThrows(JSONException::class.java) { DailyStatsEntry.fromJsonString("{not json") }
        // A missing completedCount key throws instead of falling back to a default.
        assertThrows(JSONException::class.java) {
            DailyStatsEntry.fromJsonString("""{"isProUser":true,"totalCount":1}""")
        }
    }
}
