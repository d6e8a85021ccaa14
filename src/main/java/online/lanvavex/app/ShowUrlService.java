package online.lanvavex.app;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import online.lanvavex.app.utils.KotlinUtils;

public class ShowUrlService {
    /** PDF links go to a PDF viewer, others to the browser. */
    public static void showUrl(FragmentActivity activity, String url) {
        if (CustomMenuModule.isCheckPdf(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"));
        } else {
            KotlinUtils.INSTANCE.openUri(activity, url);
        }
    }
}
