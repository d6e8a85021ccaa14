/*
 * Keeps developer settings as getter and setter pairs over the private user_settings preferences.
 * Each setter writes with apply(), which updates the in-memory values at once and saves to disk in
 * the background, so a getter called right after a setter sees the new value.
 */
package online.lanvavex.app.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import online.lanvavex.app.Constants;

public class UserSettingsRepository {
    private final SharedPreferences preferences;

    public UserSettingsRepository(Context context) {
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public String getNextAppTargetName() {
        // Empty when unset, and NextApp then leaves the link open to any app.
        return preferences.getString("nextAppTargetName", "");
    }

    public void setNextAppTargetName(String name) {
        preferences.edit().putString("nextAppTargetName", name).apply();
    }

    public boolean isBetaFunctionsEnabled() {
        return preferences.getBoolean("betaFunctions", false);
    }

    public void setBetaFunctionsEnabled(boolean enabled) {
        preferences.edit().putBoolean("betaFunctions", enabled).apply();
    }

    public boolean isShowTranslationCodes() {
        return preferences.getBoolean("translationCodes", false);
    }

    public void setShowTranslationCodes(boolean show) {
        preferences.edit().putBoolean("translationCodes", show).apply();
    }

    public boolean isTechModeEnabled() {
        return preferences.getBoolean("techMode", false);
    }

    public void setIsTechModeEnabled(boolean enabled) {
        preferences.edit().putBoolean("techMode", enabled).apply();
    }

    public String getTechBaseUrl() {
        // Defaults to the production URL, so with tech mode on but no URL saved, the app still
        // talks to production.
        return preferences.getString("techBaseUrl", Constants.PRODUCTION_URL);
    }

    public void setTechBaseUrl(String url) {
        preferences.edit().putString("techBaseUrl", url).apply();
    }
}
