package online.lanvavex.app;

/** Developer settings of the running process; LanvaVexApplication restores them from the saved ones. */
public class DevConfig {
    public static String baseUrl = Constants.PRODUCTION_URL;
    private static boolean techModeEnabled;

    public static boolean isTechModeEnabled() {
        return techModeEnabled;
    }

    public static void setTechModeEnabled(boolean enabled) {
        techModeEnabled = enabled;
    }
}
