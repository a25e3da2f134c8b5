/*
 * Holds the Glance composable lambdas for the daily status widget as values of one object, so each
 * lambda is built once and the same instance is reused whenever the widget composes. The pieces
 * nest: the badge label sits in the badge Box of the PRO row, and HabitItPROView lays that row
 * out. That view closes the unlock content, which the unlock prompt centres in a full-size Column.
 * The add-habit placeholder takes a ColumnScope receiver, so its caller must run it inside a
 * Column.
 */
package ro.sytavan.habitit

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * Members are internal vals rather than functions, so callers invoke them as lambdas and pass a
 * scope receiver where the type declares one.
 */
internal object ComposableSingletonsDailyStatusHomeWidgetKt {
	// Label inside the "PRO" badge
	internal val proBadgeLabel: @Composable () -> Unit = {
		Text(
			"PRO",
			GlanceModifier.padding(horizontal = 3.dp),
			TextStyle(
				color = ColorProvider(Color.White),
				fontSize = 12.sp,
				fontWeight = FontWeight.Normal
			),
			maxLines = 1
		)
	}

	// App icon, app name and the "PRO" badge
	internal val proViewContent: @Composable RowScope.() -> Unit = {
		Image(
			ImageProvider(R.drawable.ic_notification),
			"Transparent App Icon",
			GlanceModifier.size(24.dp)
		)
		Text(
			"Habit It",
			style = TextStyle(
				color = ColorProvider(R.color.app_text_lighter),
				fontSize = 16.sp,
				fontWeight = FontWeight.Bold
			)
		)
		Spacer(GlanceModifier.width(4.dp))
		Box(
			GlanceModifier.cornerRadius(5.dp).background(ColorProvider(Color(0xFF5092DC))),
			Alignment.Center,
			proBadgeLabel
		)
	}

	// "Unlock" title above the PRO view
	internal val unlockPromptContent: @Composable ColumnScope.() -> Unit = {
		Text(
			"Unlock",
			style = TextStyle(
				color = ColorProvider(R.color.app_text_lighter),
				fontSize = 24.sp,
				fontWeight = FontWeight.Normal
			)
		)
		Spacer(GlanceModifier.height(4.dp))
		HabitItPROView()
	}

	/**
	 * Full-size Column that centres the unlock content both ways; it needs no receiver, so it can
	 * stand as the widget's whole content.
	 */
	internal val unlockPrompt: @Composable () -> Unit = {
		Column(
			GlanceModifier.fillMaxSize(),
			Alignment.CenterVertically,
			Alignment.CenterHorizontally,
			unlockPromptContent
		)
	}

	// "Add a Habit" placeholder
	internal val addHabitPlaceholder: @Composable ColumnScope.() -> Unit = {
		Spacer(GlanceModifier.height(12.dp))
		Image(
			ImageProvider(R.drawable.ic_add),
			"Add Icon",
			GlanceModifier.size(44.dp)
		)
		Spacer(GlanceModifier.height(10.dp))
		Text(
			"Add a Habit",
			style = TextStyle(
				color = ColorProvider(R.color.app_text_lighter),
				fontSize = 21.sp,
				fontWeight = FontWeight.Normal,
				textAlign = TextAlign.Center
			),
			maxLines = 2
		)
	}
}
