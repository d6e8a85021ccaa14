package online.lanvavex.app.widgets.map.googleMapbox.factory

/** A ready map of one provider. */
interface MapWrapper
