/*
 * Opens a section of the next app by appending a fixed path to the branding's nextAppUrl and
 * sending it as an ACTION_VIEW intent.
 */
package online.lanvavex.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.presentation.di.Injector;

/** Sections of the next app, at Settings.nextAppUrl: in the app named by the tech menu when it is installed. */
public class NextApp {
    public static void goToMyRides(MapActivity activity) {
        open(activity, "/rides");
    }

    public static void goToPaymentMethods(MapActivity activity) {
        open(activity, "/payment-methods");
    }

    public static void goToPurchaseBonuses(MapActivity activity) {
        open(activity, "/bonuses");
    }

    private static void open(MapActivity activity, String section) {
        String target = Injector.getInstance().provideApplicationComponent().getUserSettingsRepository().getNextAppTargetName();
        // Reads mBrandingInfo, so the activity must have passed onCreate without aborting.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.mBrandingInfo.getSettings().getNextAppUrl() + section));
        try {
            // An empty target name gives setPackage(null), so any app may take the link. A named
            // package that isn't installed throws, and then the copy-free original goes out with
            // no package set.
            activity.startActivity(new Intent(intent).setPackage(target.isEmpty() ? null : target));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(intent);
        }
    }
}
