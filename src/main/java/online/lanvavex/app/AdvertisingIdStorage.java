package online.lanvavex.app;

/** The advertising id that the app keeps. The ad-id service is not part of this build, so none is kept. */
public class AdvertisingIdStorage {
    public static String getAdvertisingId() {
        return null;
    }
}
