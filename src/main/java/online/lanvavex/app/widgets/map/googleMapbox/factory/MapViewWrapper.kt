package online.lanvavex.app.widgets.map.googleMapbox.factory

import android.os.Bundle

/** A map view of one provider, driven by its activity's lifecycle. */
interface MapViewWrapper {
    fun getWidth(): Int
    fun onCreate(savedInstanceState: Bundle?)
    fun getMapAsync(callback: (MapWrapper) -> Unit)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onSaveInstanceState(outState: Bundle)
    fun onDestroy()
    fun onLowMemory()
}
