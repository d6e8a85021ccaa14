/*
 * Checks three utilities under Robolectric. The first is KotlinUtils logging, which forwards to
 * Crashlytics only once a package named com.google.android.gms is installed; before that it keeps
 * the last message and exception in bundles. The second is MapKeyInfo decoding of a masked,
 * Base64-encoded JSON key, and the third is the FileProvider URI for a file in the app's files
 * folder.
 */
package online.lanvavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.crashlytics.android.Crashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import online.lanvavex.app.DataModels.MapKeyInfo;
import online.lanvavex.app.DataModels.Settings;
import online.lanvavex.app.utils.KotlinUtils;

@RunWith(RobolectricTestRunner.class)
public class KotlinUtilsTest {
    @Test
    public void logsGoToCrashlyticsOnlyWhenPlayServicesAreInstalled() {
        // The Crashlytics lists are static and outlive one test, so they are emptied before
        // anything is counted.
        Crashlytics.messages.clear();
        Crashlytics.exceptions.clear();
        KotlinUtils.log("without");
        KotlinUtils.logException(new IllegalStateException("broken"));
        assertEquals("without", KotlinUtils.INSTANCE.getMessageBundle().getString("Message"));
        assertEquals("broken", KotlinUtils.INSTANCE.getExceptionBundle().getString("Exception"));
        assertEquals(List.of(), Crashlytics.messages);

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(LanvaVexApplication.instance.getPackageManager()).installPackage(gms);
        Exception exception = new RuntimeException("reported");
        KotlinUtils.log("with");
        KotlinUtils.logException(exception);
        assertEquals(List.of("with"), Crashlytics.messages);
        assertEquals(List.of(exception), Crashlytics.exceptions);
        // With Play services present, the message bundle keeps its earlier value, so a forwarded
        // log no longer overwrites it.
        assertEquals("without", KotlinUtils.INSTANCE.getMessageBundle().getString("Message"));
    }

    @Test
    public void mapKeyInfoReadsTheServersEncodedKey() {
        byte[] json = "{\"API_key\":\"key\",\"styleUrlMono\":\"mono-url\",\"styleUrl\":\"silver-url\"}".getBytes(StandardCharsets.UTF_8);
        // Each byte is XORed with 0x0A and the result is Base64-encoded, which is the form
        // fromJson has to undo to give back the three fields.
        for (int i = 0; i < json.length; i++) {
            json[i] ^= 0x0A;
        }
        MapKeyInfo info = MapKeyInfo.Companion.fromJson(Base64.getEncoder().encodeToString(json));
        assertEquals(new MapKeyInfo("key", "mono-url", "silver-url"), info);
        assertEquals("silver-url", info.mapStyleUrl("silver"));
        assertEquals("mono-url", info.mapStyleUrl("mono"));
        // A new Settings holds no key until one is set.
        assertNull(new Settings().getMapKeyInfo());
    }

    @Test
    public void fileProviderGivesAContentUriForAFileOfTheApp() {
        File file = new File(LanvaVexApplication.instance.getFilesDir(), "inspection.jpg");
        assertEquals("content://by.hello.app.file_provider/files/inspection.jpg", KotlinUtils.INSTANCE.getFileProviderUri(file).toString());
    }
}
