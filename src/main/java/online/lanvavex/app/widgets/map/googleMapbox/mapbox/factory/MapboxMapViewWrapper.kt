/*
 * Creates a Mapbox MapView inside the given container and forwards the host's lifecycle calls to
 * it. The access key and style URL come from cached branding info when the config enables the
 * server map key, and otherwise from the configured values. getMapAsync applies fixed UI settings,
 * loads the style, then activates the location component and builds a circle manager before
 * passing a wrapped map to the caller. onDestroy releases that manager before the view it was
 * built on.
 */
package online.lanvavex.app.widgets.map.googleMapbox.mapbox.factory

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager
import online.lanvavex.app.LanvaVexApplication
import online.lanvavex.app.R
import online.lanvavex.app.data.repository.BrandingDataRepository
import online.lanvavex.app.data.repository.ConfigRepository
import online.lanvavex.app.presentation.di.Injector
import online.lanvavex.app.widgets.map.googleMapbox.factory.MapViewWrapper
import online.lanvavex.app.widgets.map.googleMapbox.factory.MapWrapper

class MapboxMapViewWrapper(activity: Activity, container: ViewGroup) : MapViewWrapper {

    private val configRepository: ConfigRepository by lazy {
        Injector
            .getInstance()
            .provideConfigComponent()
            .getConfigRepository()
    }

    private val brandingRepository: BrandingDataRepository by lazy {
        Injector.getInstance().provideConfigComponent().getBrandingDataRepository()
    }

    private val mapView: MapView

    /**
     * Read once at construction; selects which style URL the branding key info returns.
     */
    private val styleTypeToApply =
        activity.resources.getString(R.string.mapbox_branding_settings_style_type)

    /**
     * Recomputed on every access. With the flag on and a cached branding URL, that URL wins; with
     * the flag off, or on but no branding cached, the branch yields null and the elvis falls back
     * to getMapBoxStyle().
     */
    private val mapBoxStyle: String?
        get() = if (configRepository.getUseMapKeyFromServer()) {
            brandingRepository.getCachedBrandingInfo()?.settings?.mapKeyInfo?.mapStyleUrl(
                styleTypeToApply
            )
        } else {
            null
        }
            ?: configRepository.getMapBoxStyle()

    private var circleManager: CircleManager? = null

    init {
        // The key must be resolved before Mapbox.getInstance, which in turn runs before the
        // MapView is built; a cached apiKey replaces the configured key only when the flag is on
        // and that key is non-null.
        var mapBoxKey = configRepository.getMapBoxKey()
        if (configRepository.getUseMapKeyFromServer()) {
            brandingRepository.getCachedBrandingInfo()?.settings?.mapKeyInfo?.apiKey?.let {
                mapBoxKey = it
            }
        }
        Mapbox.getInstance(activity, mapBoxKey)

        mapView = MapView(activity)
        container.addView(mapView)
    }

    override fun getWidth(): Int = mapView.width

    override fun onCreate(savedInstanceState: Bundle?) = mapView.onCreate(savedInstanceState)

    override fun getMapAsync(callback: (MapWrapper) -> Unit) {
        mapView.getMapAsync { map ->
            val uiSettings = map.uiSettings
            uiSettings.isCompassEnabled = false
            uiSettings.isLogoEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isDisableRotateWhenScaling = true
            // When no style resolves to a non-null value, setStyle is skipped and the callback is
            // never invoked.
            mapBoxStyle?.let { style ->
                map.setStyle(style) {
                    // The location component and the circle manager both need the loaded style, so
                    // they are set up in this callback. Each getMapAsync call releases and replaces
                    // circleManager.
                    val locationComponent = map.locationComponent
                    locationComponent.activateLocationComponent(
                        LocationComponentActivationOptions.builder(
                            LanvaVexApplication.instance, it
                        ).build()
                    )

                    circleManager?.onDestroy()
                    circleManager = CircleManager(mapView, map, it)

                    callback(MapboxMapWrapper(this, map))
                }
            }
        }
    }

    override fun onStart() = mapView.onStart()

    override fun onResume() = mapView.onResume()

    override fun onPause() = mapView.onPause()

    override fun onStop() = mapView.onStop()

    override fun onSaveInstanceState(outState: Bundle) = mapView.onSaveInstanceState(outState)

    /**
     * The circle manager is destroyed before the MapView it was created on.
     */
    override fun onDestroy() {
        circleManager?.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() = mapView.onLowMemory()
}
