/*
 * One query, whether Google Play services are available, answered as an implementation decides.
 */
package online.lanvavex.app.data.mobileservices

interface MobileServices {
    fun isGmsAvailable(): Boolean
}
