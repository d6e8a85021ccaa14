package online.lanvavex.app.DataModels.brandinginfo

import online.lanvavex.app.DataModels.Settings

/** The server's branding, read with Gson; fields the server leaves out keep these defaults. */
data class BrandingInfo(
    val currency: String = "",
    val currencyMin: String = "",
    val currencyKm: String = "",
    val links: Links = Links(),
    val settings: Settings = Settings(),
    val showCustomMenu: Boolean = false,
    val customMenuLink: String = "",
)

data class Links(
    val ratesUrl: String = "",
    val helpUrl: String = "",
    val rulesUrl: String = "",
    val licenceAgreementUrl: String = "",
    val privacyPolicyUrl: String = "",
    val refuelingRulesUrl: String = "",
)
