/*
 * Keeps the last branding that loaded. loadBrandingInfo fetches /api/branding and stores the
 * result only on success, so a failed load leaves the previous value in place, which is null at
 * first.
 */
package online.lanvavex.app.data.repository;

import io.reactivex.Single;
import online.lanvavex.app.DataModels.brandinginfo.BrandingInfo;
import online.lanvavex.app.data.ServerApi;

public class BrandingDataRepository {
    private BrandingInfo cachedBrandingInfo;

    public BrandingInfo getCachedBrandingInfo() {
        return cachedBrandingInfo;
    }

    public Single<BrandingInfo> loadBrandingInfo() {
        return ServerApi.<BrandingInfo>get("/api/branding", BrandingInfo.class).doOnSuccess(info -> cachedBrandingInfo = info);
    }
}
