/*
 * Tests the tech menu opened from the map drawer: applying a new server URL, saving its fields and
 * switches, and copying marketing info. The apply test starts a second server and types its URL
 * with a leading space. It then follows the chain the click starts, from TechActivity to
 * LoadingActivity to MapActivity, to check that the app ends up using the new server.
 */
package online.lanvavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import online.lanvavex.app.Activities.LoadingActivity;
import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.Activities.TechActivity;
import online.lanvavex.app.data.repository.UserSettingsRepository;
import online.lanvavex.app.presentation.di.Injector;

@RunWith(RobolectricTestRunner.class)
public class TechActivityTest {
    @Rule
    public final TestApp.Server server = new TestApp.Server(TestApp.SAMPLE);

    private TechActivity openTechMenu() throws Exception {
        MapActivity map = TestApp.startMap(server.url());
        map.findViewById(R.id.nav_tech_menu).performClick();
        return TestApp.follow(map, TechActivity.class);
    }

    @Test
    public void applyLogsOutSavesAndReloadsAgainstTheTypedServer() throws Exception {
        TechActivity tech = openTechMenu();
        // The local-server option is checked because TestApp.startMap saved the first server's URL
        // with tech mode on.
        assertTrue(((RadioButton) tech.findViewById(R.id.radioServerUrlLocal)).isChecked());
        EditText serverUrl = tech.findViewById(R.id.textServerUrl);
        assertEquals(server.url(), serverUrl.getText().toString());
        tech.getSharedPreferences("session", 0).edit().putString("token", "t").commit();

        TestApp.Server other = new TestApp.Server(TestApp.SAMPLE);
        other.before();
        String otherUrl = other.url();
        try {
            // The leading space checks that the URL is trimmed before it is saved, since the
            // stored value must equal otherUrl exactly.
            serverUrl.setText(" " + otherUrl);
            tech.findViewById(R.id.apply).performClick();
            assertFalse(tech.getSharedPreferences("session", 0).contains("token"));
            UserSettingsRepository settings = Injector.getInstance().provideApplicationComponent().getUserSettingsRepository();
            assertTrue(settings.isTechModeEnabled());
            assertEquals(otherUrl, settings.getTechBaseUrl());
            // Applying also clears the cached branding, so the reload does not keep data from the
            // first server.
            assertEquals(null, Injector.getInstance().provideConfigComponent().getBrandingDataRepository().getCachedBrandingInfo());

            // peek leaves the intent queued for TestApp.follow to take next; the CLEAR_TASK flag
            // shows the reload replaces the task instead of stacking on it.
            Intent reload = shadowOf(tech).peekNextStartedActivity();
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, reload.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
            LoadingActivity loading = TestApp.follow(tech, LoadingActivity.class);
            TestApp.waitUntil(loading::isFinishing);
            TestApp.follow(loading, MapActivity.class);
            // Constants.getServerUrl reports the server the app uses after the reload.
            assertEquals(otherUrl, Constants.getServerUrl());
        } finally {
            other.after();
        }
    }

    @Test
    public void fieldsAndSwitchesAreSavedAndShownAgain() throws Exception {
        TechActivity tech = openTechMenu();
        ((EditText) tech.findViewById(R.id.textNextAppTargetName)).setText("by.next.app");
        ((Switch) tech.findViewById(R.id.betaFunctionsSwitch)).setChecked(true);
        ((Switch) tech.findViewById(R.id.translationCodesSwitch)).setChecked(true);

        // A second instance reads the values back with no apply click, so the fields and switches
        // are saved as they change.
        TechActivity reopened = Robolectric.setupActivity(TechActivity.class);
        assertEquals("by.next.app", ((EditText) reopened.findViewById(R.id.textNextAppTargetName)).getText().toString());
        assertTrue(((Switch) reopened.findViewById(R.id.betaFunctionsSwitch)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.translationCodesSwitch)).isChecked());
        // Tech mode stays on because startMap enabled it.
        assertTrue(((Switch) reopened.findViewById(R.id.techModeSwitch)).isChecked());
    }

    @Test
    public void marketingInfoGoesToTheClipboard() throws Exception {
        TechActivity tech = openTechMenu();
        tech.findViewById(R.id.techCopyMarketingInfo).performClick();
        ClipboardManager clipboard = (ClipboardManager) tech.getSystemService(Context.CLIPBOARD_SERVICE);
        String info = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Each assertion passes the text as its message, so a failure shows the whole clipboard
        // content.
        assertTrue(info, info.contains("Android bundle Id: by.hello.app\n"));
        // (?s) lets .* cross newlines, and the device ID must be a run of non-space characters
        // followed by a newline.
        assertTrue(info, info.matches("(?s).*Appsflyer Device ID: \\S+\n.*"));
        assertTrue(info, info.endsWith("Currency: RUB"));
    }
}
