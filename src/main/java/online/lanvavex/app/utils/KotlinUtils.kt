/*
 * Shared helpers: logging that goes to Crashlytics when the mobile services report GMS available
 * and otherwise keeps only the latest text in a bundle, plus small dialog, file-sharing, intent
 * and unit helpers. Every log call writes to Logcat first, whichever branch follows.
 */
package online.lanvavex.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.crashlytics.android.Crashlytics
import online.lanvavex.app.LanvaVexApplication
import online.lanvavex.app.data.mobileservices.MobileServices
import java.io.File

object KotlinUtils {

    /**
     * Built on first access and reused, so log and logException query the same instance each time.
     */
    val mobileServices: MobileServices by lazy { kotlinUtilsMobileServices() }

    /**
     * Each putString overwrites the same key, so these bundles hold only the most recent message
     * or exception message, not a history.
     */
    val messageBundle: Bundle = Bundle()
    val exceptionBundle: Bundle = Bundle()

    @JvmStatic
    fun log(message: String) {
        Log.e("asdf", "Crashlytics.log $message")
        if (mobileServices.isGmsAvailable()) {
            Crashlytics.log(message)
        } else {
            messageBundle.putString("Message", message)
        }
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e("asdf", "Crashlytics.logException", throwable)
        if (mobileServices.isGmsAvailable()) {
            Crashlytics.logException(throwable)
        } else {
            exceptionBundle.putString("Exception", throwable.message)
        }
    }

    @JvmStatic
    fun clearBackground(dialogFragment: DialogFragment) {
        // Both non-null assertions throw if the fragment has no dialog yet or the dialog has no
        // window, so call this only after the dialog exists.
        val dialog = dialogFragment.dialog!!
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun getFileProviderUri(file: File): Uri =
        FileProvider.getUriForFile(LanvaVexApplication.instance, "by.hello.app.file_provider", file)

    @JvmStatic
    fun logMethod(obj: Any) {
        // On Android, frames 0 to 2 are the stack-trace calls and logMethod itself, so index 3
        // names the method that called logMethod; routing the call through another helper would
        // shift it to the wrong frame.
        val methodName = Thread.currentThread().stackTrace[3].methodName
        log("${obj.javaClass.simpleName}.$methodName ${obj.hashCode()}")
    }

    fun openUri(activity: Activity, uri: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = online.lanvavex.app.utils.dpToPx(context, dp)
}
