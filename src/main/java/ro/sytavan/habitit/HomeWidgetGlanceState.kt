package ro.sytavan.habitit

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/** The shared preferences file where the app stores each day's stats for the widget. */
private const val PREFERENCES = "HomeWidgetPreferences"

class HomeWidgetGlanceState(val preferences: SharedPreferences)

class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<HomeWidgetGlanceState> {
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<HomeWidgetGlanceState> {
        // The file key is ignored, so every widget id reads the one preferences file the app
        // writes each day's stats to.
        return HomeWidgetGlanceDataStore(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }

    override fun getLocation(context: Context, fileKey: String): File {
        // This must be where Android keeps that preferences file, so Glance watches the same file
        // the store reads.
        return File(context.applicationInfo.dataDir, "shared_prefs/$PREFERENCES.xml")
    }
}

/**
 * Hands out a new state object on each read, so that the widget recomposes when it is updated.
 */
private class HomeWidgetGlanceDataStore(private val preferences: SharedPreferences) :
    DataStore<HomeWidgetGlanceState> {
    override val data: Flow<HomeWidgetGlanceState>
        get() = flow { emit(HomeWidgetGlanceState(preferences)) }

    override suspend fun updateData(
        transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState
    ): HomeWidgetGlanceState {
        // The transform's result is returned but not kept; each read of data starts from the
        // preferences again.
        return transform(HomeWidgetGlanceState(preferences))
    }
}
