/*
 * Gives the Robolectric tests a shared way to reach MapActivity through the app's normal start-up.
 * The server URL must be saved before the application's onCreate runs again. LoadingActivity is
 * built next and polled until it finishes, and then the MapActivity it started is built from the
 * captured intent.
 */
package online.lanvavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import carsharing.CarsharingServer;
import online.lanvavex.app.Activities.LoadingActivity;
import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.data.repository.UserSettingsRepository;
import online.lanvavex.app.presentation.di.Injector;

/** Runs the app as a tester does: tech mode on with the server stand-in's URL saved, a restart, LoadingActivity. */
public class TestApp {
    /**
     * This path is relative, so it resolves against the working directory the tests run in.
     */
    public static final String SAMPLE = "stubs/carsharing/sample-data.json";

    /** The server stand-in on a free port for one test. */
    public static class Server extends ExternalResource {
        public final String dataFile;
        public HttpServer http;

        public Server(String dataFile) {
            this.dataFile = dataFile;
        }

        @Override
        protected void before() throws Exception {
            // Port 0 lets the system pick a free port, which url() reads back, so each test gets
            // its own port.
            http = CarsharingServer.start(dataFile, 0);
        }

        @Override
        protected void after() {
            http.stop(0);
        }

        public String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }
    }

    public static void restartWithServer(String url) {
        UserSettingsRepository settings = Injector.getInstance().provideApplicationComponent().getUserSettingsRepository();
        settings.setIsTechModeEnabled(true);
        settings.setTechBaseUrl(url);
        // onCreate runs again after the settings are saved, so the app's start-up code picks up
        // the new server URL.
        LanvaVexApplication.instance.onCreate();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times with 10 ms sleeps, about ten seconds, and idles the main looper
        // each time so posted callbacks run; the final assertion fails the test if the condition
        // never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Builds the activity that {@code from} started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the captured intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static MapActivity startMap(String url) throws InterruptedException {
        restartWithServer(url);
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        waitUntil(loading::isFinishing);
        return follow(loading, MapActivity.class);
    }
}
