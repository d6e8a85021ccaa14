/*
 * Drives MapActivity against a local server that the TestApp.Server rule starts for each test.
 * Each drawer item is clicked through clickMenuItem, which also checks that the drawer closes and
 * returns the intent the click started. The rules dialog is checked with and without branding. The
 * map key and style come from the server's data when it sends a mapKey, and from configured values
 * when that field is empty.
 */
package online.lanvavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.mapbox.mapboxsdk.Mapbox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.Activities.TechActivity;
import online.lanvavex.app.presentation.di.Injector;
import online.lanvavex.app.widgets.map.googleMapbox.mapbox.factory.MapboxMapWrapper;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Rule
    public final TestApp.Server server = new TestApp.Server(TestApp.SAMPLE);
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opens the drawer without animation, clicks the item and returns the next started activity,
     * or null when the click started none.
     */
    private static Intent clickMenuItem(MapActivity map, int id) {
        map._DrawerLayout.openDrawer(GravityCompat.START, false);
        map.findViewById(id).performClick();
        // The drawer slides shut as frames are drawn.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            map._DrawerLayout.computeScroll();
        }
        assertFalse(map._DrawerLayout.isDrawerOpen(GravityCompat.START));
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void drawerItemsDoTheirWorkAndCloseTheDrawer() throws Exception {
        MapActivity map = TestApp.startMap(server.url());
        assertEquals(server.url() + "/promo/partner", clickMenuItem(map, R.id.promo_brand).getDataString());
        assertEquals("http://carsharing.example/signup", clickMenuItem(map, R.id.nav_login).getDataString());
        assertEquals("tel:+10000000000", clickMenuItem(map, R.id.bacground_menu_image).getDataString());
        assertEquals(TechActivity.class.getName(), clickMenuItem(map, R.id.nav_tech_menu).getComponent().getClassName());

        // Once a next-app target name is stored, the rides link points at that app's URL and the
        // intent is limited to its package.
        Injector.getInstance().provideApplicationComponent().getUserSettingsRepository().setNextAppTargetName("by.next.app");
        Intent rides = clickMenuItem(map, R.id.nav_my_trips);
        assertEquals("http://next.carsharing.example/rides", rides.getDataString());
        assertEquals("by.next.app", rides.getPackage());

        // The token is written with commit, which is synchronous, so the logout click has
        // something to remove.
        map.getSharedPreferences("session", 0).edit().putString("token", "t").commit();
        clickMenuItem(map, R.id.nav_logout);
        assertFalse(map.getSharedPreferences("session", 0).contains("token"));

        clickMenuItem(map, R.id.nav_about);
        TextView about = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Version " + BuildConfig.VERSION_NAME, about.getText().toString());
    }

    @Test
    public void rulesDialogShowsTheRowsThatHaveLinksAndOpensThem() throws Exception {
        MapActivity map = TestApp.startMap(server.url());
        clickMenuItem(map, R.id.nav_service_rules);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the sample branding the licence row is hidden while the privacy and parking rows
        // show.
        assertEquals(View.GONE, dialog.findViewById(R.id.licence_agreement).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.privace_policy).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.parking_rules).getVisibility());

        dialog.findViewById(R.id.privace_policy).performClick();
        assertEquals("http://carsharing.example/privacy", shadowOf(map).getNextStartedActivity().getDataString());
        // The rules link opens with a PDF MIME type as well as its URL.
        dialog.findViewById(R.id.service_rules).performClick();
        Intent rules = shadowOf(map).getNextStartedActivity();
        assertEquals("http://carsharing.example/rules.pdf", rules.getDataString());
        assertEquals("application/pdf", rules.getType());

        // Without branding the dialog still shows, and the rows that need its links open nothing.
        map.mBrandingInfo = null;
        // Showing the dialog again rebuilds its rows from the now-null branding.
        map.showRulesMenuDialog();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.privace_policy).getVisibility());
        dialog.findViewById(R.id.service_rules).performClick();
        // Earlier calls took the previous intents off the queue, so null here means this click
        // started nothing.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void mapTakesTheServersKeyAndStyleWhenItSendsThem() throws Exception {
        MapActivity map = TestApp.startMap(server.url());
        // Mapbox.getAccessToken returns the token last passed to Mapbox.getInstance, so it shows
        // which key the activity used.
        assertEquals("server-map-key", Mapbox.getAccessToken());
        assertEquals("http://maps.example/styles/server-mono.json", ((MapboxMapWrapper) map.mapWrapper).getMap().getStyle().getUri());
    }

    @Test
    public void mapTakesTheConfiguredKeyAndStyleWithoutTheServersKey() throws Exception {
        File data = folder.newFile("no-map-key.json");
        // The regex blanks the mapKey value in a copy of the sample data, so the server sends an
        // empty key and the app falls back to its configured key and style.
        Files.writeString(data.toPath(), Files.readString(Path.of(TestApp.SAMPLE)).replaceAll("\"mapKey\": \"[^\"]*\"", "\"mapKey\": \"\""));
        TestApp.Server noKey = new TestApp.Server(data.getPath());
        // This server is made outside a rule, so before and after are called by hand, with after
        // in finally so the port is released even when an assertion fails.
        noKey.before();
        try {
            MapActivity map = TestApp.startMap(noKey.url());
            assertEquals("configured-map-key", Mapbox.getAccessToken());
            assertEquals("http://maps.example/styles/configured.json", ((MapboxMapWrapper) map.mapWrapper).getMap().getStyle().getUri());
        } finally {
            noKey.after();
        }
    }
}
