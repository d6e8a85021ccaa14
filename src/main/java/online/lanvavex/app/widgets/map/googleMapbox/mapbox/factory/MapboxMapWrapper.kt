/*
 * Pairs a ready MapboxMap with the Mapbox view wrapper it came from.
 */
package online.lanvavex.app.widgets.map.googleMapbox.mapbox.factory

import com.mapbox.mapboxsdk.maps.MapboxMap
import online.lanvavex.app.widgets.map.googleMapbox.factory.MapWrapper

class MapboxMapWrapper(val viewWrapper: MapboxMapViewWrapper, val map: MapboxMap) : MapWrapper
