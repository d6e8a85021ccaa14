package online.lanvavex.app.utils

class TimeFormatter {
    companion object {
        /** Whole days, hours and minutes with the given words, leaving out the parts that are zero: 1500 gives "1 d 1 h". */
        fun minutesToFormat(minutes: Int, dayWord: String, hourWord: String, minuteWord: String): String =
            listOf(minutes / 1440 to dayWord, minutes % 1440 / 60 to hourWord, minutes % 60 to minuteWord)
                .filter { it.first > 0 }
                .joinToString(" ") { "${it.first} ${it.second}" }
    }
}
