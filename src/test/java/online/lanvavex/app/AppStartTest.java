/*
 * Robolectric tests of the start path against TestApp's local server with the sample data. They
 * cover branding loading into MapActivity, an unreachable server with retry, the tech URL used
 * only while tech mode is saved, and MapActivity without branding sending the user back to
 * loading.
 */
package online.lanvavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import carsharing.CarsharingServer;
import online.lanvavex.app.Activities.LoadingActivity;
import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.presentation.di.Injector;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * As a JUnit rule, it runs around each test in this class.
     */
    @Rule
    public final TestApp.Server server = new TestApp.Server(TestApp.SAMPLE);

    @Test
    public void startLoadsTheServersBrandingAndOpensTheMap() throws Exception {
        MapActivity map = TestApp.startMap(server.url());
        // These values come from TestApp.SAMPLE as the server returns it.
        assertEquals("RUB/min", map.mBrandingInfo.getCurrencyMin());
        assertEquals("http://carsharing.example/privacy", map.mBrandingInfo.getLinks().getPrivacyPolicyUrl());
        assertEquals(300L, map.mBrandingInfo.getSettings().getFreeBookSeconds());
    }

    @Test
    public void unreachableServerShowsTheErrorAndRetryLoads() throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing the socket releases it, so nothing listens
        // there until CarsharingServer starts on it below.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        TestApp.restartWithServer("http://127.0.0.1:" + port);
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        View retry = loading.findViewById(R.id.buttonRetry);
        TestApp.waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        TextView status = loading.findViewById(R.id.textLoadingStatus);
        // The text is the server_unreachable string with the server URL filled in.
        assertEquals("Can't reach the server http://127.0.0.1:" + port, status.getText().toString());

        // A server now starts on that same port, so the retry's request, built from the same URL,
        // reaches it.
        HttpServer later = CarsharingServer.start(TestApp.SAMPLE, port);
        try {
            retry.performClick();
            // isFinishing turns true once the success callback has called finish().
            TestApp.waitUntil(loading::isFinishing);
            TestApp.follow(loading, MapActivity.class);
        } finally {
            later.stop(0);
        }
    }

    @Test
    public void restartUsesTheSavedTechUrlOnlyWhileTechModeIsSaved() {
        TestApp.restartWithServer(server.url());
        // Seeing the test server's URL here means the restart restored tech mode as on, with this
        // URL.
        assertEquals(server.url(), Constants.getServerUrl());

        Injector.getInstance().provideApplicationComponent().getUserSettingsRepository().setIsTechModeEnabled(false);
        // Rerunning the application's onCreate reinitializes Injector and rereads the saved
        // settings. With tech mode saved as off, production wins even though the tech URL is still
        // saved.
        LanvaVexApplication.instance.onCreate();
        assertEquals(Constants.PRODUCTION_URL, Constants.getServerUrl());
    }

    @Test
    public void screenWithoutBrandingGoesBackToLoading() {
        // No branding is cached in this test's application, so create() alone ends in shouldAbort.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).create().get();
        assertTrue(map.isFinishing());
        // The next started activity is the intent from LoadingActivity.newIntent.
        assertEquals(LoadingActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }
}
