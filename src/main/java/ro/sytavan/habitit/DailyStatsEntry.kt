/*
 * Parses the per-day JSON the widget reads into pro status and habit counts.
 */
package ro.sytavan.habitit

import org.json.JSONObject

data class DailyStatsEntry(val isProUser: Boolean, val totalCount: Int, val completedCount: Int) {
    companion object {
        private fun empty(): DailyStatsEntry {
            return DailyStatsEntry(isProUser = false, totalCount = 0, completedCount = 0)
        }

        fun fromJsonString(
            data: String?,
            default: DailyStatsEntry = empty()
        ): DailyStatsEntry {
            // Null or empty input gives the default, which is a non-pro entry with zero counts
            // unless one is passed; the widget shows that as the unlock prompt.
            if (data.isNullOrEmpty()) return default

            val json = JSONObject(data)
            return DailyStatsEntry(
                isProUser = json.getBoolean("isProUser"),
                totalCount = json.getInt("totalCount"),
                completedCount = json.getInt("completedCount")
            )
        }
    }
}
