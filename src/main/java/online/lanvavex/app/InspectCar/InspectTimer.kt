package online.lanvavex.app.InspectCar

/** Type 0 carries the free time left; any other type says it ran out. */
data class InspectTimer(val type: Int, val timer: String)
