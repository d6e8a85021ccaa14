package online.lanvavex.app.DataModels

import online.lanvavex.app.DataModels.radar.SettingsCarRadar

/**
 * Carries app settings, with a default for every field so an instance can be built without
 * arguments. nextAppUrl is the only mutable field.
 */
data class Settings(
    var nextAppUrl: String = "",
    val isUseCaptchaOnSignUp: Boolean = false,
    val minPhotoCountOnFinishOrder: Int = 0,
    val minPhotoCountOnPark: Int = 0,
    val registrationPageUrl: String = "",
    val maxPhotosCountOnInspect: Int = 0,
    val carRadar: SettingsCarRadar = SettingsCarRadar(),
    val freeBookSeconds: Long = 0L,
    val isSupportChatAvailable: Boolean = false,
    val isInsuranceEnabled: Boolean = false,
    val mapKey: String = "",
) {
    /**
     * The key is decoded again on each read, and the result is null while mapKey is empty.
     */
    val mapKeyInfo get() = MapKeyInfo.fromJson(mapKey)
}
