/*
 * Reads each value from the app's resources on every call, so the values follow the given
 * context's resource configuration. Nothing here comes from the network.
 */
package online.lanvavex.app.data.repository;

import android.content.Context;
import android.content.res.Resources;

import online.lanvavex.app.R;

/** The map's configured key and style, and whether the server's may replace them. */
public class ConfigRepository {
    private final Resources resources;

    public ConfigRepository(Context context) {
        // Only the Resources are kept, not the context.
        resources = context.getResources();
    }

    public String getMapBoxKey() {
        return resources.getString(R.string.mapbox_key);
    }

    public String getMapBoxStyle() {
        return resources.getString(R.string.mapbox_style);
    }

    public boolean getUseMapKeyFromServer() {
        return resources.getBoolean(R.bool.use_map_key_from_server);
    }
}
