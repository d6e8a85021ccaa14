package online.lanvavex.app.utils

import android.content.Context
import android.content.pm.PackageManager
import online.lanvavex.app.LanvaVexApplication
import online.lanvavex.app.data.mobileservices.MobileServices

/** Google Play services count as there when their package is installed on the device. */
fun kotlinUtilsMobileServices(): MobileServices = object : MobileServices {
    override fun isGmsAvailable() = try {
        LanvaVexApplication.instance.packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)
