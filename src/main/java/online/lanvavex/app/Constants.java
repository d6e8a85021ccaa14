package online.lanvavex.app;

public class Constants {
    public static final String PRODUCTION_URL = "http://service.example";

    /** The server the app talks to: the tech base URL while tech mode is on, else production. */
    public static String getServerUrl() {
        return DevConfig.isTechModeEnabled() ? DevConfig.baseUrl : PRODUCTION_URL;
    }
}
