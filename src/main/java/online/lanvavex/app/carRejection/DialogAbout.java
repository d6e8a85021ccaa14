/*
 * Dialog fragment with the app name as its title, the build's version name in its message and a
 * close button that only dismisses.
 */
package online.lanvavex.app.carRejection;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import online.lanvavex.app.BuildConfig;
import online.lanvavex.app.R;

/** The app's name and version. */
public class DialogAbout extends DialogFragment {
    /**
     * Must be set before the dialog is created, because the builder uses it as its context.
     */
    public Activity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.about_version, BuildConfig.VERSION_NAME))
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
