/*
 * Singleton that reads the custom menu flag and link from the branding cached in the current
 * config component on each call. After destroyConfigComponent it follows the new component, whose
 * cache stays empty until a load succeeds.
 */
package online.lanvavex.app;

import online.lanvavex.app.DataModels.brandinginfo.BrandingInfo;
import online.lanvavex.app.presentation.di.Injector;

/** The custom menu item, as the server's branding sets it. */
public class SettingsController {
    private static final SettingsController instance = new SettingsController();

    public static SettingsController getInstance() {
        return instance;
    }

    private BrandingInfo brandingInfo() {
        return Injector.getInstance().provideConfigComponent().getBrandingDataRepository().getCachedBrandingInfo();
    }

    public boolean isShowCustomMenu() {
        // No cached branding counts as not showing the menu.
        return brandingInfo() != null && brandingInfo().getShowCustomMenu();
    }

    /**
     * Has no check for missing branding, so it should only be called after isShowCustomMenu
     * returned true.
     */
    public String getLink() {
        return brandingInfo().getCustomMenuLink();
    }
}
